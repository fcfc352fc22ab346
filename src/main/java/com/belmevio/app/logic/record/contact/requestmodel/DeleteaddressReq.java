/*
 * Request body that wraps a list of DeleteaddressEntity items under the deleteaddressList field,
 * so one request can carry several deletions; the list reference is stored as passed.
 */
package com.belmevio.app.logic.record.contact.requestmodel;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

public class DeleteaddressReq extends BaseEntity<DeleteaddressReq> {
    private List<DeleteaddressEntity> deleteaddressList;

    public List<DeleteaddressEntity> getDeleteaddressList() {
        return deleteaddressList;
    }

    public void setDeleteaddressList(List<DeleteaddressEntity> deleteaddressList) {
        this.deleteaddressList = deleteaddressList;
    }
}
