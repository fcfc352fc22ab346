/*
 * Response for getZiXunListRequest. It holds totalRecord and a list of ZixunListItem named
 * bidaskList, each with a getter and setter.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.logic.danbao.vo.ZixunListItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 *担保业务下咨询列表接口应答
 */
public class GetZixunListRsp extends BaseResponse<GetZixunListRsp>
{
    private static final long serialVersionUID = 1L;
    private int totalRecord;

    
	@Override
	public String toString() {
		// Prints bidaskList even though it is declared below the accessors. Field order does not
		// affect the value shown.
		return "GetZixunListRsp [totalRecord=" + totalRecord + ", bidaskList="
				+ bidaskList + "]";
	}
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
	 * Null until setBidaskList runs. It has no link to totalRecord, so the two can disagree.
	 */
	private List<ZixunListItem> bidaskList;
   
	/**
	 * @return the bidaskList
	 */
	public List<ZixunListItem> getBidaskList() {
		return bidaskList;
	}
	/**
	 * @param bidaskList the bidaskList to set
	 */
	public void setBidaskList(List<ZixunListItem> bidaskList) {
		this.bidaskList = bidaskList;
	}

}
