/*
 * Carries one contractor record as mostly String fields plus two ints, days and project, with
 * every accessor storing or returning its value unchanged. It shares type, provider, gongzhong,
 * remark and money with the borrow request, but it spans a fromdate to an enddate instead of a
 * single date and adds price and number. Nothing relates money, price, number or days to each
 * other, and nothing checks that enddate follows fromdate.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class AddcontractorReq extends BaseEntity<AddcontractorReq> {

    private static final long serialVersionUID = 1L;

    private String type;
    private String provider;
    private String fromdate;
    private String enddate;
    private String gongzhong;
    private String remark;
    private String money;
    private String price;
    private String number;
    /**
     * Primitive ints, so days and project read as 0 when the client omits them, unlike the String
     * fields, which stay null.
     */
    private int days;
    private int project;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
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

    public String getGongzhong() {
        return gongzhong;
    }

    public void setGongzhong(String gongzhong) {
        this.gongzhong = gongzhong;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }
}
