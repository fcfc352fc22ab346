/*
 * Pairs a mobile string with a mobileCode string, both set and read without any check, and nothing
 * here compares one against the other.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class CodeReq extends BaseEntity<CodeReq> {

    private static final long serialVersionUID = 1L;

    private String mobile;
    private String mobileCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }
}
