/*
 * Callback interface with a single, argument-free success notification.
 */
package com.belmevio.app.ui.jubao;

public interface DanbaoListener {
	
	public void success();

}
