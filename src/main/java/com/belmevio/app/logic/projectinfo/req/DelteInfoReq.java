/*
 * Request body shared by the delete, refresh and top calls. It carries a module id, an info id, a
 * username, a status and a top_expire value, and each caller fills only the fields its action
 * uses.
 */
package com.belmevio.app.logic.projectinfo.req;

import com.belmevio.service.entity.BaseEntity;

public class DelteInfoReq extends BaseEntity<DelteInfoReq> {

    /**
     * A primitive int, so an unset value reads as 0 rather than null, unlike the Integer fields
     * below, which stay null until set.
     */
    private int top_expire;
    
    private static final long serialVersionUID = 1L;
    
    private Integer moduleid;
    
    private Integer infoid;
    
    private String username;
    
    private Integer status;

    
    
    public int getTop_expire() {
        return top_expire;
    }


    public void setTop_expire(int top_expire) {
        this.top_expire = top_expire;
    }


    public Integer getModuleid() {
        return moduleid;
    }

    
    public void setModuleid(Integer moduleid) {
        this.moduleid = moduleid;
    }


    public Integer getInfoid() {
        return infoid;
    }


    public void setInfoid(Integer infoid) {
        this.infoid = infoid;
    }


    public String getUsername() {
        return username;
    }


    public void setUsername(String username) {
        this.username = username;
    }


    public Integer getStatus() {
        return status;
    }


    public void setStatus(Integer status) {
        this.status = status;
    }


    /**
     * Lists every field, with unset Integers shown as null and an unset top_expire shown as 0.
     */
    @Override
    public String toString() {
        return "DelteInfoReq [top_expire=" + top_expire + ", moduleid=" + moduleid + ", infoid=" + infoid
                + ", username=" + username + ", status=" + status + "]";
    }
    
    
}
