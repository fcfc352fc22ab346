/*
 * BaseResponse subclass carrying a page of RecordlistEntity rows and a separate record count.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class RecordlistRsp extends BaseResponse<RecordlistRsp> {

    /**
     * Set independently of recordList, so it may differ from the list size; nothing here keeps
     * them in step.
     */
    private int totalRecord;
    private List<RecordlistEntity> recordList;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<RecordlistEntity> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordlistEntity> recordList) {
        this.recordList = recordList;
    }
}
