/*
 * Carries only the int id of the contact to remove; as a primitive, an omitted id arrives as 0.
 */
package com.belmevio.app.logic.record.contact.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class DeleteaddressEntity extends BaseEntity<DeleteaddressEntity> {

    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
