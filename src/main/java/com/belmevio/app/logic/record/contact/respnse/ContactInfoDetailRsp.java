/*
 * Response whose single payload is one AddressdetailRsp held under the infodeTail field; toString
 * prints that nested object.
 */
package com.belmevio.app.logic.record.contact.respnse;

import com.belmevio.app.service.entity.BaseResponse;

public class ContactInfoDetailRsp extends BaseResponse<ContactInfoDetailRsp> {

    /**
     * The mixed-case field name is used as it stands by the getter and the setter.
     */
    private AddressdetailRsp infodeTail;

    @Override
    public String toString() {
        return "ContactInfoDetailRsp{" +
                "infodeTail=" + infodeTail +
                '}';
    }

    public AddressdetailRsp getInfodeTail() {
        return infodeTail;
    }

    public void setInfodeTail(AddressdetailRsp infodeTail) {
        this.infodeTail = infodeTail;
    }
}
