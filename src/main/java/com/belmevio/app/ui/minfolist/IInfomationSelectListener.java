/*
 * Callback receiving the list position of a tapped selection-menu row.
 */
package com.belmevio.app.ui.minfolist;

public interface IInfomationSelectListener {
	
	void selectItem(int position);

}
