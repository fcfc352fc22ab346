/*
 * Response holding one record detail, typed as the same ReconcileEntity used in ReconcileRsp
 * lists, so one view can render both.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.service.entity.BaseResponse;

public class RecorddetailRsp extends BaseResponse<RecorddetailRsp> {

    private ReconcileEntity recordDetail;

    public ReconcileEntity getRecordDetail() {
        return recordDetail;
    }

    public void setRecordDetail(ReconcileEntity recordDetail) {
        this.recordDetail = recordDetail;
    }

}
