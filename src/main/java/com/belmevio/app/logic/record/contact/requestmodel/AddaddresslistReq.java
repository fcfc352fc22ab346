/*
 * Request body that carries a list of AddaddressReq items, so several address entries go in one
 * call; the setter keeps the list reference it is given.
 */
package com.belmevio.app.logic.record.contact.requestmodel;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

public class AddaddresslistReq extends BaseEntity<AddaddresslistReq> {
    private List<AddaddressReq> addresslist;

    public List<AddaddressReq> getAddresslist() {
        return addresslist;
    }

    public void setAddresslist(List<AddaddressReq> addresslist) {
        this.addresslist = addresslist;
    }
}
