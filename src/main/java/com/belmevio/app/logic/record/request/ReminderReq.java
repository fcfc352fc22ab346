/*
 * Holds type, mobile, name and projectname strings behind plain getters and setters with no
 * validation, so a null or malformed mobile is stored as given. The project is named by text here
 * rather than by the int project values that requests such as AddsalaryReq carry.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class ReminderReq extends BaseEntity<ReminderReq> {

    private static final long serialVersionUID = 1L;

    private String type;
    private String mobile;
    private String name;
    private String projectname;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }
}
