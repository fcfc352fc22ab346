package com.belmevio.app.ui.common.listener;

/**
 * 跳转到发布页面监听接口
 * 
 *
 */
public interface IJumpPublishPageListener extends BaseListener {
	/**
	 * 跳转到发布页面
	 */
	public void toPublishPage();

}
