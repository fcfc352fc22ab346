/*
 * Holds an int id and name, mobile and position strings with plain accessors and no checks.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

/**
 * 经办人. 姓名只有一个: rname、realname 与 name 读写同一个值.
 */
public class OpeartorlistEntity extends BaseEntity<OpeartorlistEntity> {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String mobile;
    private String position;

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

    /**
     * Example: setName("A") followed by setRname("B") leaves both getName() and getRealname()
     * returning "B". Whichever of the three setters runs last decides the value.
     */
    public String getRealname() {
        return name;
    }

    public void setRealname(String realname) {
        this.name = realname;
    }

    /**
     * There is no matching getRname, so a value written through rname is only read back through
     * getName or getRealname.
     */
    public void setRname(String rname) {
        this.name = rname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
