/*
 * Carries one record entry as seven String fields (type, gongzhong, provider, date, remark, money
 * and name), each stored and returned unchanged. Because even date and money are text, no format
 * or number is checked here; any string set into money comes back from getMoney exactly as given.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class AddborrowReq extends BaseEntity<AddborrowReq> {

    private static final long serialVersionUID = 1L;

    private String type;
    private String gongzhong;
    private String provider;
    private String date;
    private String remark;
    /**
     * Text, so totals over several records need parsing first; an unset value stays null.
     */
    private String money;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
