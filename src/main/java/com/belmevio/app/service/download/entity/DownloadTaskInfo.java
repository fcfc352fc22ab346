/*
 * A named download task holding the TaskItemInfo list that DownloadTaskManagerImpl.download starts
 * one item at a time; that method rejects a null or empty list.
 */
package com.belmevio.app.service.download.entity;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

public class DownloadTaskInfo extends BaseEntity<DownloadTaskInfo>{
    private static final long serialVersionUID = 1L;
    
    private List<TaskItemInfo> taskItemInfoList;
    private String taskName;

    public List<TaskItemInfo> getTaskItemInfoList() {
        return taskItemInfoList;
    }
    
    public void setTaskItemInfoList(List<TaskItemInfo> taskItemInfoList) {
        this.taskItemInfoList = taskItemInfoList;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so a null list shows as "null".
        return "DownloadTaskInfo [taskName=" + taskName + ", taskItemInfoList="
                + taskItemInfoList + "]";
    }
}
