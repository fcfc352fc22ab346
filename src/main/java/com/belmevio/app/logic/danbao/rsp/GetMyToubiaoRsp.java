/*
 * Response for getMyToubiaoList. It holds a count and a list of MyToubiaoItem, set and read
 * through plain accessors.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.logic.danbao.vo.MyToubiaoItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 *担保业务下我的投标列表
 */
public class GetMyToubiaoRsp extends BaseResponse<GetMyToubiaoRsp>
{
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0 and is never derived from mytbList, so callers must read it as a separate
     * value.
     */
    private int totalRecord;

    @Override
	public String toString() {
		return "GetMyToubiaoRsp [totalRecord=" + totalRecord + ", mytbList="
				+ mytbList + "]";
	}
	/**
	 * Null until set, and getMytbList returns the stored reference itself.
	 */
	private List<MyToubiaoItem> mytbList;
   

    public int getTotalRecord() {
		return totalRecord;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	public List<MyToubiaoItem> getMytbList() {
		return mytbList;
	}
	public void setMytbList(List<MyToubiaoItem> mytbList) {
		this.mytbList = mytbList;
	}
	
}
