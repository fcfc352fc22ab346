/*
 * Carries the result handed to getMyTeamList's listener: one list of DanbaoTeamInfo on top of what
 * BaseResponse provides.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.logic.danbao.vo.DanbaoTeamInfo;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class DanbaoMyTeamRsp extends BaseResponse<DanbaoMyTeamRsp>
{
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setMybidList is called. The getter returns this same list reference, not a
     * copy.
     */
    private List<DanbaoTeamInfo> mybidList;

    @Override
    public String toString()
    {
        return "DanbaoMyTeamRsp [mybidList=" + mybidList + "]";
    }
	/**
	 * @return the mybidList
	 */
	public List<DanbaoTeamInfo> getMybidList() {
		return mybidList;
	}
	/**
	 * @param mybidList the mybidList to set
	 */
	public void setMybidList(List<DanbaoTeamInfo> mybidList) {
		this.mybidList = mybidList;
	}
   
}
