/*
 * Bean for one worker row: an int id and string fields for name, username, mobile, timejob,
 * overtime, contractor, salary, borrow and surplus. Accessors read and write fields directly with
 * no checks.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.service.entity.BaseEntity;

public class WorkerEntity extends BaseEntity<WorkerEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int id;
    private String name;
    private String username;
    /**
     * mobile is a string, so leading zeros or a plus sign survive as given; no format is checked.
     */
    private String mobile;
    /**
     * timejob and overtime are strings; nothing here parses or totals them.
     */
    private String timejob;
    private String overtime;
    private String contractor;
    /**
     * salary, borrow and surplus are also strings with no numeric check, and none of them is
     * computed from the others here.
     */
    private String salary;
    private String borrow;
    private String surplus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTimejob() {
        return timejob;
    }

    public void setTimejob(String timejob) {
        this.timejob = timejob;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getContractor() {
        return contractor;
    }

    public void setContractor(String contractor) {
        this.contractor = contractor;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getBorrow() {
        return borrow;
    }

    public void setBorrow(String borrow) {
        this.borrow = borrow;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }
}
