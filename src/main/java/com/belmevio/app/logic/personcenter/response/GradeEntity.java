/*
 * Describes one group with groupid, groupname and introduce, all text. It sits in the response
 * package but extends BaseEntity rather than BaseResponse, so it has none of BaseResponse's
 * members.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.service.entity.BaseEntity;

public class GradeEntity extends BaseEntity<GradeEntity> {

	private static final long serialVersionUID = 1L;

	private String groupid;
	private String groupname;
	private String introduce;

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

}
