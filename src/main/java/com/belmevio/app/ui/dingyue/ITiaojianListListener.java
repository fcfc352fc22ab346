/*
 * Callback through which the list adapter reports a deleted entry's id.
 */
package com.belmevio.app.ui.dingyue;

public interface ITiaojianListListener {
	public void deleteItem(int itemId);
}
