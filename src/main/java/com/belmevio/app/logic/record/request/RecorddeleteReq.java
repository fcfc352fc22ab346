/*
 * Holds one int id behind a plain getter and setter; when never set, it reads 0.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class RecorddeleteReq extends BaseEntity<RecorddeleteReq> {

    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
