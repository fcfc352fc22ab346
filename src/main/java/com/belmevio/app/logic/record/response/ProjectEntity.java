/*
 * Bean for one project row: an int id, string fields from name through material, and a list of
 * OpeartorlistEntity items from the request package. Every accessor reads or writes its field
 * directly, so nothing is validated, converted or copied. Unset strings and the list read as null.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.service.entity.BaseEntity;

import java.util.List;

public class ProjectEntity extends BaseEntity<ProjectEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an id that was never set reads as 0 rather than null; code that must tell
     * a missing id from a present one has to treat 0 specially.
     */
    private int id;
    private String name;
    private String projectid;
    private String projectname;
    private String company;
    private String address;
    private String content;
    private String date;
    /**
     * total, borrow and surplus are kept as strings, not numbers. Any sum or comparison has to
     * parse them first, and the class never relates one to another.
     */
    private String total;
    private String borrow;
    private String surplus;
    private String material;
    private List<OpeartorlistEntity> opeartorlist;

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

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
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

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public List<OpeartorlistEntity> getOpeartorlist() {
        return opeartorlist;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getOpeartorlist.
     */
    public void setOpeartorlist(List<OpeartorlistEntity> opeartorlist) {
        this.opeartorlist = opeartorlist;
    }
}
