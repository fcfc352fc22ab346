/*
 * Bean for one list row: an int id plus leibie and title strings, all stored and returned as
 * given.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.service.entity.BaseEntity;

public class RecordlistEntity extends BaseEntity<RecordlistEntity> {

    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * A String here, while ReconcileEntity keeps leibie as an int; moving values between them
     * needs explicit parsing.
     */
    private String leibie;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLeibie() {
        return leibie;
    }

    public void setLeibie(String leibie) {
        this.leibie = leibie;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
