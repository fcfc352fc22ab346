/*
 * Search request bean holding a keyword, a module id and two paging ints, plus a toString that
 * prints all four fields.
 */
package com.belmevio.app.logic.search.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 搜索请求
 */
public class SearchReq extends BaseEntity<SearchReq> {

	private static final long serialVersionUID = 1L;
	private String keyWord;
	/**
	 * moduleid, pageNumber and pageSize are primitive ints, so they read as 0 unless set.
	 */
	private int moduleid;
	private int pageNumber; // 每页条数
	private int pageSize; // 页码

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so a null keyWord prints as "null".
		return "SearchReq [keyWord=" + keyWord + ", moduleid=" + moduleid + ", pageNumber="
				+ pageNumber + ", pageSize=" + pageSize + "]";
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getModuleid() {
		return moduleid;
	}

	public void setModuleid(int moduleid) {
		this.moduleid = moduleid;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
