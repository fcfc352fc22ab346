/*
 * Extends BaseResponse typed on itself and adds an int projectid and a name string; projectid
 * reads 0 until it is set.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.service.entity.BaseResponse;

public class AddprojectRsp extends BaseResponse<AddprojectRsp> {

    private int projectid;
    private String name;

    public int getProjectid() {
        return projectid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
