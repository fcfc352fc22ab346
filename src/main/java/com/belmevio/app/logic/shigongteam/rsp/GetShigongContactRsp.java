/*
 * Response bean extending BaseResponse that carries two int flags, ispay and iscontent, plus a
 * ContactInfo held as sgdContact. All three are written and read through plain setters and
 * getters.
 */
package com.belmevio.app.logic.shigongteam.rsp;

import com.belmevio.app.logic.projectinfo.vo.ContactInfo;
import com.belmevio.app.service.entity.BaseResponse;

public class GetShigongContactRsp extends BaseResponse<GetShigongContactRsp> {

    private static final long serialVersionUID = 1L;
    /**
     * On a new instance an int that is never set reads as 0, so callers cannot tell a missing flag
     * from an explicit 0.
     */
    private int ispay;
    private ContactInfo sgdContact;
    private int iscontent;

    @Override
    public String toString() {
        // The string lists ispay and sgdContact only; iscontent does not appear in it.
        return "GetShigongContactRsp [ispay=" + ispay + ", sgdContact=" + sgdContact + "]";
    }

    public int getIspay() {
        return ispay;
    }

    public void setIspay(int ispay) {
        this.ispay = ispay;
    }

    public ContactInfo getSgdContact() {
        return sgdContact;
    }

    public void setSgdContact(ContactInfo sgdContact) {
        this.sgdContact = sgdContact;
    }

    public int getIscontent() {
        return iscontent;
    }

    public void setIscontent(int iscontent) {
        this.iscontent = iscontent;
    }

}
