/*
 * Holds one area, with a numeric id and a name, plus a selection flag, and is the element type of
 * ProvinceRsp's list; it has only getters, setters and toString.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class AreaEntity extends BaseEntity<AreaEntity>{

    private int areaid;
    private String areaname;
    /**
     * Starts false on every new instance, so an area counts as unselected until setSelect(true) is
     * called.
     */
    private  boolean select = false;

    public int getAreaid() {
        return areaid;
    }

    @Override
    public String toString() {
        return "AreaEntity{" +
                "areaid=" + areaid +
                ", areaname='" + areaname + '\'' +
                ", select=" + select +
                '}';
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
