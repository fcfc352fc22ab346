/*
 * Holds gongzhong, name, date, money, remark and receipt strings plus two int fields, project and
 * operator. All are behind plain getters and setters with no validation.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class ProjectborrowReq extends BaseEntity<ProjectborrowReq> {

    private static final long serialVersionUID = 1L;

    private String gongzhong;
    /**
     * Both int fields read 0 when unset, so a missing project or operator looks the same as one
     * whose value is 0.
     */
    private int project;
    private int operator;
    private String name;
    private String date;
    /**
     * money is text, so no sign, scale or range is enforced here; "-5" and "abc" are stored as
     * readily as "100.00".
     */
    private String money;
    private String remark;
    /**
     * There is only one receipt string here, whereas MaterialoutReq and RecordeditReq hold three.
     */
    private String receipt;

    public String getGongzhong() {
        return gongzhong;
    }

    public void setGongzhong(String gongzhong) {
        this.gongzhong = gongzhong;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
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
}
