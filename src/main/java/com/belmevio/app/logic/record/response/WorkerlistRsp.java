/*
 * BaseResponse subclass carrying a page of WorkerEntity rows with a record count.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class WorkerlistRsp extends BaseResponse<WorkerlistRsp> {

    /**
     * Set separately from workerList, so it may not equal the list size.
     */
    private int totalRecord;
    private List<WorkerEntity> workerList;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<WorkerEntity> getWorkerList() {
        return workerList;
    }

    public void setWorkerList(List<WorkerEntity> workerList) {
        this.workerList = workerList;
    }
}
