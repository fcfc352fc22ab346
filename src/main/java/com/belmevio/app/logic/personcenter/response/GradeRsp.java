/*
 * Response holding four string values named complete, orderid, ordercharge and ordername, each
 * with a getter and setter; toString wraps every value in single quotes.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

public class GradeRsp extends BaseResponse<GradeRsp> {

    private String complete;
    private String orderid;
    /**
     * Kept as a String, so any arithmetic on the charge needs a parse, which throws on null or
     * non-numeric text.
     */
    private String ordercharge;
    private String ordername;

    @Override
    public String toString() {
        return "GradeRsp{" +
                "complete='" + complete + '\'' +
                ", orderid='" + orderid + '\'' +
                ", ordercharge='" + ordercharge + '\'' +
                ", ordername='" + ordername + '\'' +
                '}';
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdercharge() {
        return ordercharge;
    }

    public void setOrdercharge(String ordercharge) {
        this.ordercharge = ordercharge;
    }

    public String getOrdername() {
        return ordername;
    }

    public void setOrdername(String ordername) {
        this.ordername = ordername;
    }
}
