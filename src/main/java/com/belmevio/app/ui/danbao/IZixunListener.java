/*
 * Callback with one no-argument method that reports success.
 */
package com.belmevio.app.ui.danbao;

public interface IZixunListener {
	
	public void success();
}
