/*
 * Holds the values for one entry: gongzhong, name, date, money and remark strings, two int fields,
 * leibie and project, and three receipt strings. Every accessor is a plain get or set with no
 * checks, so money and date stay free text.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class MaterialoutReq extends BaseEntity<MaterialoutReq> {

    private static final long serialVersionUID = 1L;

    private String gongzhong;
    /**
     * leibie and project are primitive ints, so either one reads 0 when never set. RecordeditReq
     * holds leibie and project as strings instead, so moving a value between the two classes needs
     * a conversion.
     */
    private int leibie;
    private int project;
    private String name;
    private String date;
    private String money;
    private String remark;
    /**
     * receipt, receipt1 and receipt2 are independent slots. Setting one never touches the others,
     * and an unused slot stays null.
     */
    private String receipt;
    private String receipt1;
    private String receipt2;

    public String getGongzhong() {
        return gongzhong;
    }

    public void setGongzhong(String gongzhong) {
        this.gongzhong = gongzhong;
    }

    public int getLeibie() {
        return leibie;
    }

    public void setLeibie(int leibie) {
        this.leibie = leibie;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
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
