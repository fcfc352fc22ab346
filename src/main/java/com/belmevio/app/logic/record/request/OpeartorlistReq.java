/*
 * Holds pageNumber, pageSize and projectid, all as strings with plain accessors. None is parsed or
 * defaulted, so unset fields are null.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.service.entity.BaseEntity;

public class OpeartorlistReq extends BaseEntity<OpeartorlistReq> {

    private static final long serialVersionUID = 1L;

    private String pageNumber;
    private String pageSize;
    /**
     * projectid is a string here but an int in RecordlistReq, so the two requests do not share a
     * type for it.
     */
    private String projectid;

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }
}
