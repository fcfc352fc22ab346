/*
 * Response that splits reconcile records into two ReconcileEntity lists, a "my" list and an
 * "other" list, and prints both in toString.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class ReconcileRsp extends BaseResponse<ReconcileRsp> {
    /**
     * Kept apart from otherreconcileList, so callers choose which side to show.
     */
    private List<ReconcileEntity> myreconcileList;
    /**
     * Same element type as myreconcileList; either list may be null when unset.
     */
    private List<ReconcileEntity> otherreconcileList;

    public List<ReconcileEntity> getMyreconcileList() {
        return myreconcileList;
    }

    @Override
    public String toString() {
        return "ReconcileRsp{" +
                "myreconcileList=" + myreconcileList +
                ", otherreconcileList=" + otherreconcileList +
                '}';
    }

    public void setMyreconcileList(List<ReconcileEntity> myreconcileList) {
        this.myreconcileList = myreconcileList;
    }

    public List<ReconcileEntity> getOtherreconcileList() {
        return otherreconcileList;
    }

    public void setOtherreconcileList(List<ReconcileEntity> otherreconcileList) {
        this.otherreconcileList = otherreconcileList;
    }
}
