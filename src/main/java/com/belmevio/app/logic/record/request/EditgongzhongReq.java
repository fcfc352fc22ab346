/*
 * Holds the same four strings as AddgongzhongReq plus an int id, all with plain accessors and no
 * checks. Because id is a primitive int, a request without it reads 0, and the class cannot tell
 * that apart from a real id of 0.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class EditgongzhongReq extends BaseEntity<EditgongzhongReq> {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String mobile;
    private String industry;
    private String gongzhong;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getGongzhong() {
        return gongzhong;
    }

    public void setGongzhong(String gongzhong) {
        this.gongzhong = gongzhong;
    }
}
