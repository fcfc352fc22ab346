/*
 * Holds type, gongzhong, provider, date, money, overtime and remark strings plus an int project,
 * with plain accessors. It carries every field of AddsalaryReq except days, in the same types, so
 * values can be copied across field by field without conversion.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class TimejobEntity extends BaseEntity<TimejobEntity> {

    private static final long serialVersionUID = 1L;

    private String type;
    private String gongzhong;
    private String provider;
    /**
     * project is an int and reads 0 when unset.
     */
    private int project;
    private String date;
    private String money;
    /**
     * overtime is stored as text, separately from money. Nothing here adds it into money or checks
     * either one as a number.
     */
    private String overtime;
    private String remark;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGongzhong() {
        return gongzhong;
    }

    public void setGongzhong(String gongzhong) {
        this.gongzhong = gongzhong;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
