/*
 * Request body that sends a project id together with a list of OpeartorlistEntity items, so
 * several operators are added to one project in one call. toString quotes the id and prints the
 * list.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

public class AddopeartorReq extends BaseEntity<AddopeartorReq> {

    /**
     * Kept as a String, so the id goes out exactly as the caller formats it.
     */
    private String projectid;

    /**
     * Uses the same entity type that OpeartorlistRsp returns, so listed items can be sent back in
     * this request.
     */
    private List<OpeartorlistEntity> opeartorlist;

    @Override
    public String toString() {
        return "AddopeartorReq{" +
                "projectid='" + projectid + '\'' +
                ", opeartorlist=" + opeartorlist +
                '}';
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public List<OpeartorlistEntity> getOpeartorlist() {
        return opeartorlist;
    }

    public void setOpeartorlist(List<OpeartorlistEntity> opeartorlist) {
        this.opeartorlist = opeartorlist;
    }
}
