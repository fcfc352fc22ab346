/*
 * Holds gongzhong, mobile, name, username and remark strings and a float money, with plain
 * accessors and no checks.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class TransferReq extends BaseEntity<TransferReq> {

    private static final long serialVersionUID = 1L;

    private String gongzhong;
    private String mobile;
    private String name;
    private String username;
    /**
     * money is the only float amount in these classes; the others hold money as a string. A float
     * keeps about seven significant digits, so 123456.78 is stored as 123456.78125, and an unset
     * money reads 0.0.
     */
    private float money;
    private String remark;

    public String getGongzhong() {
        return gongzhong;
    }

    public void setGongzhong(String gongzhong) {
        this.gongzhong = gongzhong;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
