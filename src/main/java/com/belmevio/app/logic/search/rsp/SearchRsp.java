/*
 * Search response holding a total count and a list of SearchResultInfo entries, with accessors and
 * a toString for logging.
 */
package com.belmevio.app.logic.search.rsp;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class SearchRsp extends BaseResponse<SearchRsp> {

    private static final long serialVersionUID = 1L;

    /**
     * Held apart from the list, so it need not match cotentList.size(). It is 0 until set.
     */
    private int totalRecord;

    private List<SearchResultInfo> cotentList;


    @Override
    public String toString() {
        return "SearchRsp [totalRecord=" + totalRecord + ", cotentList=" + cotentList + "]";
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<SearchResultInfo> getCotentList() {
        return cotentList;
    }

    public void setCotentList(List<SearchResultInfo> cotentList) {
        this.cotentList = cotentList;
    }


}
