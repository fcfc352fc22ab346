/*
 * Holds an int id, type, name and money strings, an int day and a boolean right, with plain
 * accessors and no checks.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.service.entity.BaseEntity;

public class CheckBillEntity extends BaseEntity<CheckBillEntity> {

    private static final long serialVersionUID = 1L;

    private int id;
    private String type;
    private String name;
    private String money;
    /**
     * day is an int and reads 0 when unset.
     */
    private int day;
    /**
     * right defaults to false, so an entry whose flag is never set reads as false. Its getter is
     * isRight, the JavaBeans form for a primitive boolean.
     */
    private boolean right;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
