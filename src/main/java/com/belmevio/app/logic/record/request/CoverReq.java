/*
 * Holds five strings, gongzhong, type, username, year and mounth, behind plain getters and
 * setters. It has the same fields, types and accessor names as ReconcileReq. The two are still
 * separate classes, so an instance of one cannot be used where the other is declared.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class CoverReq extends BaseEntity<CoverReq> {

    private static final long serialVersionUID = 1L;

    private String gongzhong;
    private String type;
    private String username;
    private String year;
    private String mounth;

    public String getGongzhong() {
        return gongzhong;
    }

    public void setGongzhong(String gongzhong) {
        this.gongzhong = gongzhong;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMounth() {
        return mounth;
    }

    public void setMounth(String mounth) {
        this.mounth = mounth;
    }
}
