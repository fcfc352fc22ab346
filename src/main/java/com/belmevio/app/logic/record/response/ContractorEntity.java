/*
 * Holds an int id, seven strings (name, username, mobile, project, allsalary, borrow and surplus)
 * and a list of ProjectEntity, all behind plain accessors.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.service.entity.BaseEntity;

import java.util.List;

public class ContractorEntity extends BaseEntity<ContractorEntity> {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String username;
    private String mobile;
    /**
     * project is a single string alongside projectList, and nothing keeps the two in step.
     */
    private String project;
    /**
     * allsalary, borrow and surplus are independent strings, and nothing here computes surplus
     * from the other two. For example, allsalary "100" and borrow "30" can sit beside any surplus
     * value.
     */
    private String allsalary;
    private String borrow;
    private String surplus;
    /**
     * The setter keeps the given list reference and the getter hands it back, so edits made
     * through either side are shared. The field is null until set.
     */
    private List<ProjectEntity> projectList;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getAllsalary() {
        return allsalary;
    }

    public void setAllsalary(String allsalary) {
        this.allsalary = allsalary;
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

    public List<ProjectEntity> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectEntity> projectList) {
        this.projectList = projectList;
    }
}
