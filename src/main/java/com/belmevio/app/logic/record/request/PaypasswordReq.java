/*
 * Request body holding a single paypassword string; the setter stores the value exactly as given.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class PaypasswordReq extends BaseEntity<PaypasswordReq> {

    private String paypassword;

    public String getPaypassword() {
        return paypassword;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }
}
