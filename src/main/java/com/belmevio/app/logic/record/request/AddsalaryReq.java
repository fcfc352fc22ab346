/*
 * Mutable holder for eight strings and one int, read and written through plain getters and setters
 * with no checks. Numeric-looking values such as days, money and overtime stay strings, so nothing
 * here parses or bounds them.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class AddsalaryReq extends BaseEntity<AddsalaryReq> {

    private static final long serialVersionUID = 1L;

    private String type;
    private String gongzhong;
    private String provider;
    private String date;
    private String days;
    /**
     * Kept as text, so "12.50" and "12.5" count as different values under string comparison.
     */
    private String money;
    private String overtime;
    private String remark;
    /**
     * project is an int, unlike the string values above, so a request that never sets it reads 0
     * rather than null. That 0 cannot be told apart from an explicit 0.
     */
    private int project;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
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

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }
}
