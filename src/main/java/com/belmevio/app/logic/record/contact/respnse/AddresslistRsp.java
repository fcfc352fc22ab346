/*
 * Returns one page of contacts as a list of AddressListEntity plus a separate int totalRecord;
 * nothing here ties totalRecord to the list's size.
 */
package com.belmevio.app.logic.record.contact.respnse;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class AddresslistRsp extends BaseResponse<AddresslistRsp> {

    private int totalRecord;
    private List<AddressListEntity> addressList;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<AddressListEntity> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressListEntity> addressList) {
        // Keeps the given list reference as is, without copying it.
        this.addressList = addressList;
    }
}
