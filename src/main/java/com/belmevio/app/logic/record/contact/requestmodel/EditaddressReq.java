/*
 * Request body that wraps a list of EditaddressEntity items under editaddressList, so one request
 * can carry several edits, with a toString for readable output.
 */
package com.belmevio.app.logic.record.contact.requestmodel;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

public class EditaddressReq extends BaseEntity<EditaddressReq> {
    private List<EditaddressEntity> editaddressList;

    /**
     * Prints the list through its own toString, so each element is shown only as far as
     * EditaddressEntity formats itself.
     */
    @Override
    public String toString() {
        return "EditaddressReq{" +
                "editaddressList=" + editaddressList +
                '}';
    }

    public List<EditaddressEntity> getEditaddressList() {
        return editaddressList;
    }

    public void setEditaddressList(List<EditaddressEntity> editaddressList) {
        this.editaddressList = editaddressList;
    }
}
