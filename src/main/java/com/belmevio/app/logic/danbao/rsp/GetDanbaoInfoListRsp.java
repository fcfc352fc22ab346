/*
 * Response handed to getDanbaolist's listener. It pairs an int totalRecord with a list of
 * DanbaoListItemInfo, each with a plain getter and setter.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.logic.danbao.vo.DanbaoListItemInfo;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 *担保列表查询接口应答
 */
public class GetDanbaoInfoListRsp extends BaseResponse<GetDanbaoInfoListRsp>
{
    private static final long serialVersionUID = 1L;
    /**
     * Set independently of dbgcList, so it need not match dbgcList.size(). For example,
     * totalRecord can be 25 while the list holds 10 items.
     */
    private int totalRecord;

    @Override
	public String toString() {
		return "GetDanbaoInfoListRsp [totalRecord=" + totalRecord
				+ ", dbgcList=" + dbgcList + "]";
	}
	/**
	 * Declared after toString, but field order has no effect here. It is null until setDbgcList is
	 * called.
	 */
	private List<DanbaoListItemInfo> dbgcList;
   

    /**
     * @return the totalRecord
     */
    public int getTotalRecord()
    {
        return totalRecord;
    }

    /**
     * @param totalRecord the totalRecord to set
     */
    public void setTotalRecord( int totalRecord )
    {
        this.totalRecord = totalRecord;
    }

    /**
     * @return the dbgcList
     */
    public List<DanbaoListItemInfo> getDbgcList()
    {
        return dbgcList;
    }

    /**
     * @param dbgcList the dbgcList to set
     */
    public void setDbgcList( List<DanbaoListItemInfo> dbgcList )
    {
        this.dbgcList = dbgcList;
    }

}
