/*
 * Callback for a tap on the three-item bottom bar, receiving a zero-based index.
 */
package com.belmevio.app.ui.minfolist;

public interface CommonListBottomListener {
	
	void clickItem(int position);

}
