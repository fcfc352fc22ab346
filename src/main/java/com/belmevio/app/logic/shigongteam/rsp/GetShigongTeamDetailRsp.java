/*
 * Response bean extending BaseResponse that wraps one SgTeamDetailInfo under the field sgddeTail,
 * exposed through a getter and setter and printed by toString.
 */
package com.belmevio.app.logic.shigongteam.rsp;

import com.belmevio.app.logic.shigongteam.vo.SgTeamDetailInfo;
import com.belmevio.app.service.entity.BaseResponse;

public class GetShigongTeamDetailRsp extends BaseResponse<GetShigongTeamDetailRsp> {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setSgddeTail is called, so getSgddeTail can return null.
     */
    private SgTeamDetailInfo sgddeTail;

    @Override
    public String toString() {
        return "GetShigongTeamDetailRsp [sgddeTail=" + sgddeTail + "]";
    }

    public SgTeamDetailInfo getSgddeTail() {
        return sgddeTail;
    }

    public void setSgddeTail(SgTeamDetailInfo sgddeTail) {
        this.sgddeTail = sgddeTail;
    }

}
