/*
 * List response on top of BaseResponse in which grList holds PersonalabInfo entries and
 * totalRecord holds a separate count.
 */
package com.belmevio.app.logic.infomation.responsmodl;

import com.belmevio.app.logic.infomation.vo.PersonalabInfo;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class GetPersonalabListRsp extends BaseResponse<GetPersonalabListRsp>{

	private static final long serialVersionUID = 1L;
	/**
	 * Set independently of grList, so it need not equal grList.size(); neither setter checks its
	 * value, and grList may be null.
	 */
	private int totalRecord;
	private List<PersonalabInfo> grList;
	
	@Override
	public String toString() {
		return "GetPersonalabListRsp [totalRecord=" + totalRecord + ", grList="
				+ grList + "]";
	}
	public List<PersonalabInfo> getGrList() {
		return grList;
	}
	public void setGrList(List<PersonalabInfo> grList) {
		this.grList = grList;
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	
}
