/*
 * Holds pageSize, leibie and mobile strings and an int projectid, with plain accessors. Unlike the
 * other paging requests it has no pageNumber field, and projectid reads 0 when never set.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class RecordlistReq extends BaseEntity<RecordlistReq> {

    private static final long serialVersionUID = 1L;

    private String pageSize;
    /**
     * leibie is a string here, as in RecordeditReq, but an int in MaterialoutReq.
     */
    private String leibie;
    private String mobile;
    private int projectid;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getLeibie() {
        return leibie;
    }

    public void setLeibie(String leibie) {
        this.leibie = leibie;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProjectid() {
        return projectid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }
}
