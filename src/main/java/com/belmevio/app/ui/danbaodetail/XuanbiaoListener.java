/*
 * Callback that the dialog invokes after the server accepts a bid choice.
 */
package com.belmevio.app.ui.danbaodetail;

public interface XuanbiaoListener {
	public void xuanbiaoSuccess();
}
