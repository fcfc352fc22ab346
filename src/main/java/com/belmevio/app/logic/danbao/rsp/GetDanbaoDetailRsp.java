/*
 * Wraps the single DanbaoDetailInfo delivered to getDanbaoInfoDetail's listener. It extends
 * BaseResponse with one field and its accessors.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.logic.danbao.vo.DanbaoDetailInfo;
import com.belmevio.app.service.entity.BaseResponse;

/**
 *担保贷款信息详情接口应答
 */
public class GetDanbaoDetailRsp extends BaseResponse<GetDanbaoDetailRsp>
{

    private static final long serialVersionUID = 1L;

    /**
     * Holds one detail object rather than a list. It is null until setDbinfoTail runs, and
     * toString then prints dbinfoTail=null.
     */
    private DanbaoDetailInfo dbinfoTail;
   
   

    @Override
	public String toString() {
		return "GetDanbaoDetailRsp [dbinfoTail=" + dbinfoTail + "]";
	}

	/**
     * @return the dbinfoTail
     */
    public DanbaoDetailInfo getDbinfoTail()
    {
        return dbinfoTail;
    }

    /**
     * @param dbinfoTail the dbinfoTail to set
     */
    public void setDbinfoTail( DanbaoDetailInfo dbinfoTail )
    {
        this.dbinfoTail = dbinfoTail;
    }

}
