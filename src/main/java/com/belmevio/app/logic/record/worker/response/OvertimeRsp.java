/*
 * Response entity wrapping a single list of HomeRankEntity items, with a toString that prints the
 * list for logging.
 */
package com.belmevio.app.logic.record.worker.response;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 * 工人加班月份列表响应实体
 */

public class OvertimeRsp extends BaseResponse<OvertimeRsp> {

    /**
     * Stays null until setOvertimeList is called, and the setter stores the given list reference
     * as is.
     */
    private List<HomeRankEntity> overtimeList;


    @Override
    public String toString() {
        return "OvertimeRsp{" +
                "overtimeList=" + overtimeList +
                '}';
    }

    public List<HomeRankEntity> getOvertimeList() {
        return overtimeList;
    }

    public void setOvertimeList(List<HomeRankEntity> overtimeList) {
        this.overtimeList = overtimeList;
    }
}
