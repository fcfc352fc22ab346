/*
 * Describes one contact row in a list reply: its int id, name, username, mobile, an int industry
 * code, a sortLetters string and an edit flag. AddresslistRsp holds a list of these in
 * addressList.
 */
package com.belmevio.app.logic.record.contact.respnse;

import com.belmevio.service.entity.BaseEntity;

public class AddressListEntity extends BaseEntity<AddressListEntity> {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String username;
    private String mobile;
    /**
     * An int here, though the add and edit requests send industry as a String.
     */
    private int industry;
    private String sortLetters;
    /**
     * A primitive boolean, so it stays false unless setEdit(true) is called.
     */
    private boolean edit;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
