/*
 * Enumerates the states a published item can be in, each pairing a numeric code with a display
 * text. The codes are 0 to 4 plus 8 and 9, with nothing for 5, 6 or 7.
 */
package com.belmevio.app.logic.personcenter.vo;

/**
 * 我的发布信息的各种状态
 */
public enum MyPublishItemStatus {
	closed(0, "已关闭"), 
	notApproved(1, "未通过审核"), 
	approving(2, "审核中"), 
	published(3, "已发布"), 
	expired(4, "已过期"),
	zhongbiao(8, "中标"),
	liubiao(9, "流标");
	private Integer value;
	private String descption;

	private MyPublishItemStatus(Integer value, String descption) {
		this.value = value;
		this.descption = descption;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	public String getDescption() {
		return descption;
	}

	public void setDescption(String descption) {
		this.descption = descption;
	}

	/**
	 * Scans values() in declaration order and returns the first constant whose value matches, or
	 * null when none does; for example, 5 yields null.
	 */
	public static MyPublishItemStatus getInstance(Integer value) {
		MyPublishItemStatus result = null;
		MyPublishItemStatus[] myPublishBatchOptionTypes = MyPublishItemStatus.values();
		for (MyPublishItemStatus type : myPublishBatchOptionTypes) {
			if (type.getValue() == value) {
				result = type;
				break;
			}
		}
		return result;
	}

}
