/*
 * Request bean with a single sgdid value, set through its setter. toString shows just that field
 * and prints null when it was never set.
 */
package com.belmevio.app.logic.shigongteam.req;

import com.belmevio.service.entity.BaseEntity;

public class GetShigongTeamDetailReq extends BaseEntity<GetShigongTeamDetailReq> {
    private static final long serialVersionUID = 1L;
    private String sgdid;

    @Override
    public String toString() {
        return "GetShigongTeamDetailReq [sgdid=" + sgdid + "]";
    }

    public String getSgdid() {
        return sgdid;
    }

    public void setSgdid(String sgdid) {
        this.sgdid = sgdid;
    }

}
