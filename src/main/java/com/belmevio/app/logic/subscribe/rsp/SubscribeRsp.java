/*
 * Response bean extending BaseResponse for the subscription list. It holds a totalRecord count and
 * a list of DingyueListItem stored in the capitalised field MySubscribeList, both reached through
 * setters and getters.
 */
package com.belmevio.app.logic.subscribe.rsp;

import com.belmevio.app.logic.dingyue.vo.DingyueListItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class SubscribeRsp extends BaseResponse<SubscribeRsp> {
    private static final long serialVersionUID = 1L;
    private int totalRecord;
    private List<DingyueListItem> MySubscribeList;

    @Override
    public String toString() {
        return "SubscribeRsp [totalRecord=" + totalRecord + ", MySubscribeList=" + MySubscribeList + "]";
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<DingyueListItem> getMySubscribeList() {
        return MySubscribeList;
    }

    public void setMySubscribeList(List<DingyueListItem> mySubscribeList) {
        // No this. is needed here, because the parameter mySubscribeList differs from the field
        // MySubscribeList in the case of its first letter.
        MySubscribeList = mySubscribeList;
    }

}
