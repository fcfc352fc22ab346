/*
 * Holds one int id through a plain getter and setter, and an id that is never set reads 0.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class DelopeartorReq extends BaseEntity<DelopeartorReq> {

    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
