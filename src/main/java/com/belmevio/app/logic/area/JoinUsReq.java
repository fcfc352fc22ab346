/*
 * Wraps a JoinUsFormInfo as a request entity built on BaseEntity, exposing it through a getter and
 * setter and printing it in toString.
 */
package com.belmevio.app.logic.area;

import com.belmevio.app.logic.area.vo.JoinUsFormInfo;
import com.belmevio.service.entity.BaseEntity;

public class JoinUsReq extends BaseEntity<JoinUsReq> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until setJoininfo is called, and toString then prints null.
	 */
	private JoinUsFormInfo Joininfo;

	@Override
	public String toString() {
		return "JoinUsReq [Joininfo=" + Joininfo + "]";
	}

	public JoinUsFormInfo getJoininfo() {
		return Joininfo;
	}

	public void setJoininfo(JoinUsFormInfo joininfo) {
		Joininfo = joininfo;
	}

}
