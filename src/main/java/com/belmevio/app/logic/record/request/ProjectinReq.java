/*
 * Holds gongzhong, project, name, two date strings, price, number, money and remark as strings,
 * and days as an int, all with plain accessors.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class ProjectinReq extends BaseEntity<ProjectinReq> {

    private static final long serialVersionUID = 1L;

    private String gongzhong;
    private String project;
    private String name;
    private String fromdate;
    private String enddate;
    /**
     * days is an int while fromdate and enddate are strings, and nothing here derives one from the
     * others. A request with fromdate and enddate set but days unset reads days as 0.
     */
    private int days;
    private String price;
    private String number;
    /**
     * money is stored separately from price and number, and nothing here keeps money equal to
     * price times number. For example, price "10" and number "3" can sit beside money "0".
     */
    private String money;
    private String remark;

    public String getGongzhong() {
        return gongzhong;
    }

    public void setGongzhong(String gongzhong) {
        this.gongzhong = gongzhong;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFromdate() {
        return fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
