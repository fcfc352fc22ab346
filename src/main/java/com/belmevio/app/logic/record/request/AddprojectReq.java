/*
 * Mutable holder for five strings and a list of OpeartorlistEntity objects, with no checks in any
 * accessor. The date is kept as a plain string, so no format or calendar check happens here.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

public class AddprojectReq extends BaseEntity<AddprojectReq> {

    private static final long serialVersionUID = 1L;

    private String name;
    private String company;
    private String address;
    private String content;
    private String date;
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes made through either side show in the other. The field stays null until it is set.
     */
    private List<OpeartorlistEntity> opeartorlist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<OpeartorlistEntity> getOpeartorlist() {
        return opeartorlist;
    }

    public void setOpeartorlist(List<OpeartorlistEntity> opeartorlist) {
        this.opeartorlist = opeartorlist;
    }
}
