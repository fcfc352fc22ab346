/*
 * Response carrying two ranking lists of HomeRankEntity items, one for overtime and one for
 * income. It reuses the worker package's entity type, so both lists share one shape.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.logic.record.worker.response.HomeRankEntity;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class IncomeRsp extends BaseResponse<IncomeRsp> {
    /**
     * Separate from incomeList; the two lists are never merged or compared here.
     */
    private List<HomeRankEntity> overtimeList;
    private List<HomeRankEntity> incomeList;

    /**
     * Prints incomeList first, the reverse of the order in which the fields are declared.
     */
    @Override
    public String toString() {
        return "IncomeRsp{" +
                "incomeList=" + incomeList +
                ", overtimeList=" + overtimeList +
                '}';
    }

    public List<HomeRankEntity> getOvertimeList() {
        return overtimeList;
    }

    public void setOvertimeList(List<HomeRankEntity> overtimeList) {
        this.overtimeList = overtimeList;
    }

    public List<HomeRankEntity> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<HomeRankEntity> incomeList) {
        this.incomeList = incomeList;
    }
}
