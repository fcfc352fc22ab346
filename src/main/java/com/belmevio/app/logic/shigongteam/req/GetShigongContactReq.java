/*
 * Request bean holding an sgdid and a username. Callers create it with the no-argument constructor
 * and fill both fields through setters, and toString prints both values, with a field that was
 * never set shown as null.
 */
package com.belmevio.app.logic.shigongteam.req;

import com.belmevio.service.entity.BaseEntity;

public class GetShigongContactReq extends BaseEntity<GetShigongContactReq> {
    private static final long serialVersionUID = 1L;
    private String sgdid;
    private String username;

    public GetShigongContactReq() {
        super();
    }

    @Override
    public String toString() {
        return "GetShigongContactReq [sgdid=" + sgdid
                + ", username=" + username + "]";
    }

    public String getSgdid() {
        return sgdid;
    }

    public void setSgdid(String sgdid) {
        this.sgdid = sgdid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
