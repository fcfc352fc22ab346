/*
 * Response that ContactCategoryManager caches after its first success. Its datas list holds the
 * ContactCategoryDatasEntity groups, and toString prints them in full.
 */
package com.belmevio.app.logic.record.contact.respnse;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class ContactCategoryRsp extends BaseResponse<ContactCategoryRsp> {

    /**
     * Shared by every caller of the cached response, so changing this list affects later reads.
     */
    private List<ContactCategoryDatasEntity> datas;

    @Override
    public String toString() {
        return "ContactCategoryRsp{" +
                "datas=" + datas +
                '}';
    }

    public List<ContactCategoryDatasEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<ContactCategoryDatasEntity> datas) {
        this.datas = datas;
    }
}
