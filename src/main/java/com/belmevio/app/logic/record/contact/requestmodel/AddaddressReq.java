/*
 * Carries the six text fields of a new contact (name, mobile, company, email, position and
 * industry) through plain setters and getters, with no validation, defaults or toString of its
 * own. It has no id field; the edit request adds an int id on top of these same six fields.
 */
package com.belmevio.app.logic.record.contact.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class AddaddressReq extends BaseEntity<AddaddressReq> {

    private static final long serialVersionUID = 1L;

    private String name;
    private String mobile;
    private String company;
    private String email;
    private String position;
    /**
     * Text here, but an int in the list and detail responses, so a conversion sits between them.
     */
    private String industry;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}
