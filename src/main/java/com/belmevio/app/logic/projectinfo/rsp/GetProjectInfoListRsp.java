/*
 * Response body for a project list request. It carries the count of all matching records alongside
 * the ProjectInfo list returned in this reply, and both are stored exactly as their setters
 * receive them.
 */
package com.belmevio.app.logic.projectinfo.rsp;

import com.belmevio.app.logic.projectinfo.vo.ProjectInfo;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 * 描述: 获取项目信息列表请求结果
 */
public class GetProjectInfoListRsp extends BaseResponse<GetProjectInfoListRsp> {

	/** 默认序列化ID */
	private static final long serialVersionUID = 1L;

	/** 符合条件的项目信息记录总数 */
	private int totalRecord;
	/** 项目信息内容列表 */
	private List<ProjectInfo> infoList;

	@Override
	public String toString() {
		return "GetProjectInfoListRsp [totalRecord=" + totalRecord + ", infoList=" + infoList + "]";
	}

	/** 
	 * 获取:符合条件的项目信息记录总数
	 */
	public int getTotalRecord() {
		// Nothing ties this count to infoList, so it can differ from infoList.size(); a caller
		// that pages through results should read the total from here.
		return totalRecord;
	}

	/** 
	 * 设置:符合条件的项目信息记录总数
	 */
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	/** 
	 * 获取:项目信息内容列表
	 */
	public List<ProjectInfo> getInfoList() {
		// Returns the stored list itself, so a caller's changes to it are seen by this object;
		// null until set.
		return infoList;
	}

	/** 
	 * 设置:项目信息内容列表
	 */
	public void setInfoList(List<ProjectInfo> infoList) {
		this.infoList = infoList;
	}

}
