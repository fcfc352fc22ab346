/*
 * Response for an operator list that also carries a projectList. Both lists use OpeartorlistEntity
 * from the request package, so the same type flows into AddopeartorReq. A totalRecord count comes
 * with them, and there is no toString override.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class OpeartorlistRsp extends BaseResponse<OpeartorlistRsp> {

    /**
     * A primitive int that defaults to 0. Nothing here ties it to either list's size.
     */
    private int totalRecord;

    private List<OpeartorlistEntity> opeartorList;
    /**
     * Same element type as opeartorList, so both lists are read with the same accessors.
     */
    private List<OpeartorlistEntity> projectList;

    public List<OpeartorlistEntity> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<OpeartorlistEntity> projectList) {
        this.projectList = projectList;
    }

    public List<OpeartorlistEntity> getOpeartorList() {
        return opeartorList;
    }

    public void setOpeartorList(List<OpeartorlistEntity> opeartorList) {
        this.opeartorList = opeartorList;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

}
