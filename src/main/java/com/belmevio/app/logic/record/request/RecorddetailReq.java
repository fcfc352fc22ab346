/*
 * Holds a single int id with plain accessors, and an unset id reads 0.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class RecorddetailReq extends BaseEntity<RecorddetailReq> {

    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
