/*
 * Response for getMyDanbaoList. It pairs an int totalRecord with a list of MyDanbaoItem, each
 * stored and returned as given.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.logic.danbao.vo.MyDanbaoItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 *担保业务下我的借款列表接口应答
 */
public class GetMydanbaoRsp extends BaseResponse<GetMydanbaoRsp>
{
    private static final long serialVersionUID = 1L;
    /**
     * Independent of mydbgcList. A value of 40 alongside a list of 10 is accepted, since no setter
     * cross-checks them.
     */
    private int totalRecord;

    @Override
	public String toString() {
		return "GetMydanbaoRsp [totalRecord=" + totalRecord + ", mydbgcList="
				+ mydbgcList + "]";
	}
	/**
	 * Null until setMydbgcList runs, and toString then prints mydbgcList=null.
	 */
	private List<MyDanbaoItem> mydbgcList;
   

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
     * @return the mydbgcList
     */
    public List<MyDanbaoItem> getMydbgcList()
    {
        // Returns the stored reference, so changes made through it show up in this response.
        return mydbgcList;
    }

    /**
     * @param mydbgcList the mydbgcList to set
     */
    public void setMydbgcList( List<MyDanbaoItem> mydbgcList )
    {
        this.mydbgcList = mydbgcList;
    }

}
