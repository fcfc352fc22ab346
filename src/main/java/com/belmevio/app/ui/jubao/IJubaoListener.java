/*
 * Callback reporting a successful report, carrying its category and info ids.
 */
package com.belmevio.app.ui.jubao;

public interface IJubaoListener {
	
	public void jubaoSuccess(int catId, int infoId);

}
