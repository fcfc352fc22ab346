/*
 * Holds an int id and an int operator plus eighteen strings. Together their names cover every
 * field name of AddsalaryReq, MaterialoutReq, ProjectborrowReq, ProjectinReq and TimejobEntity,
 * though some types differ. All accessors are plain, with no checks. Fields that a given entry
 * does not use stay null, or 0 for the ints.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class RecordeditReq extends BaseEntity<RecordeditReq> {

    private static final long serialVersionUID = 1L;

    /**
     * id is a primitive int, so an edit request that omits it reads 0.
     */
    private int id;
    /**
     * leibie is a string here but an int in MaterialoutReq. A value copied across needs a
     * conversion, and a non-numeric string has no int form.
     */
    private String leibie;
    private String type;
    private String gongzhong;
    private String provider;
    /**
     * project is a string here, as in ProjectinReq, while AddsalaryReq, MaterialoutReq,
     * ProjectborrowReq and TimejobEntity hold it as an int. operator stays an int, as in
     * ProjectborrowReq.
     */
    private String project;
    private int operator;
    private String name;
    private String date;
    private String fromdate;
    private String enddate;
    /**
     * days is a string here but an int in ProjectinReq, and its value is not checked against
     * fromdate and enddate.
     */
    private String days;
    private String price;
    private String number;
    private String money;
    private String overtime;
    private String remark;
    /**
     * The three receipt strings are independent. Setting receipt never clears receipt1 or
     * receipt2, so earlier values remain unless each one is set explicitly.
     */
    private String receipt;
    private String receipt1;
    private String receipt2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLeibie() {
        return leibie;
    }

    public void setLeibie(String leibie) {
        this.leibie = leibie;
    }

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

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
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

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getReceipt1() {
        return receipt1;
    }

    public void setReceipt1(String receipt1) {
        this.receipt1 = receipt1;
    }

    public String getReceipt2() {
        return receipt2;
    }

    public void setReceipt2(String receipt2) {
        this.receipt2 = receipt2;
    }
}
