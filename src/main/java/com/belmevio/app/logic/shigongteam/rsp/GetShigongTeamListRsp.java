/*
 * Response bean extending BaseResponse that pairs a totalRecord count with a list of
 * ShigongTeamInfo entries. Both are stored exactly as given through their setters.
 */
package com.belmevio.app.logic.shigongteam.rsp;

import com.belmevio.app.logic.shigongteam.vo.ShigongTeamInfo;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class GetShigongTeamListRsp extends BaseResponse<GetShigongTeamListRsp> {
    private static final long serialVersionUID = 1L;
    /**
     * Kept apart from the list, so nothing here makes it equal sgdList.size(); it reads 0 until
     * set.
     */
    private int totalRecord;
    private List<ShigongTeamInfo> sgdList;

    public GetShigongTeamListRsp() {
        super();
    }

    @Override
    public String toString() {
        return "GetShigongTeamListRsp [totalRecord=" + totalRecord + ", sgdList=" + sgdList + "]";
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it show up in this
     * response.
     */
    public List<ShigongTeamInfo> getSgdList() {
        return sgdList;
    }

    public void setSgdList(List<ShigongTeamInfo> sgdList) {
        this.sgdList = sgdList;
    }

}
