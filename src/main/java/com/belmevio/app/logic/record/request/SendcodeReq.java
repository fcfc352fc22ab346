/*
 * Holds a single mobile string with a plain getter and setter; nothing here checks its format or
 * rejects null.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class SendcodeReq extends BaseEntity<SendcodeReq> {

    private static final long serialVersionUID = 1L;

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
