/*
 * Holds one contact tag as an int id and a String name, both plain settable fields with no
 * toString; an unset id reads as 0.
 */
package com.belmevio.app.logic.record.contact.respnse;

import com.belmevio.service.entity.BaseEntity;

/**
 * 联系人标签
 */
public class ContactCategogyEntity extends BaseEntity<ContactCategogyEntity> {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
