package com.belmevio.app.ui.danbao;

/**
 * Callback for choosing an entry to answer; showId is the itemid whose name ZiXunDialog shows in
 * its reply label.
 */
public interface ZixunHuifuListener {
	/**
	 * 
	 * 回复方法
	 * 
	 * @param id
	 *            id==0 提问，否则回复
	 */
	public void huifu(int id, int showId);
}
