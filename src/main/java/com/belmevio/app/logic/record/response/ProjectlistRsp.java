/*
 * BaseResponse subclass carrying a page of ProjectEntity rows plus a record count.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class ProjectlistRsp extends BaseResponse<ProjectlistRsp> {

    /**
     * Set separately from projectList, so it may differ from the list size; nothing here keeps the
     * two in step.
     */
    private int totalRecord;
    private List<ProjectEntity> projectList;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<ProjectEntity> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectEntity> projectList) {
        this.projectList = projectList;
    }
}
