/*
 * Response for getMyZhongbiaoList. It holds totalRecord and two lists, myzbList and mytbList, both
 * of MyZhongbiaoItem.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.logic.danbao.vo.MyZhongbiaoItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 *担保业务下我的中标列表
 */
public class GetMyZhongbiaoRsp extends BaseResponse<GetMyZhongbiaoRsp>
{
    
	@Override
	public String toString() {
		// Prints both lists, so when only one has been set the other shows as null.
		return "GetMyZhongbiaoRsp [totalRecord=" + totalRecord + ", myzbList="
				+ myzbList + ", mytbList=" + mytbList + "]";
	}
    private static final long serialVersionUID = 1L;
    private int totalRecord;

    
	private List<MyZhongbiaoItem> myzbList;
    /**
     * Has the same element type as myzbList, but the two lists have separate setters and nothing
     * here keeps them in step.
     */
    private List<MyZhongbiaoItem> mytbList;
    
	public List<MyZhongbiaoItem> getMytbList() {
		return mytbList;
	}
	public void setMytbList(List<MyZhongbiaoItem> mytbList) {
		this.mytbList = mytbList;
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	public List<MyZhongbiaoItem> getMyzbList() {
		return myzbList;
	}
	public void setMyzbList(List<MyZhongbiaoItem> myzbList) {
		this.myzbList = myzbList;
	}
   

   
}
