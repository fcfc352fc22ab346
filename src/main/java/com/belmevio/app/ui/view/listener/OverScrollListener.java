/*
 * Callback through which a view reports an over-scroll, passing the vertical scroll amount as an
 * int.
 */
package com.belmevio.app.ui.view.listener;

public interface OverScrollListener {

	void overScrollBy(int scrollY);

}
