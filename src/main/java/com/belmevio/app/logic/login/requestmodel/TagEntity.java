/*
 * Wraps a single push tag id String; LoginRsp returns a list of these in its tagidlist.
 */
package com.belmevio.app.logic.login.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 推送标签
 */
public class TagEntity extends BaseEntity<TagEntity> {

	private static final long serialVersionUID = 1L;

	private String tagid;

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}
}
