/*
 * Adds nothing to LinearLayoutManager; the one-argument constructor gives a vertical, non-reversed
 * layout, which passes AnimRFRecyclerView's LinearLayoutManager check.
 */
package com.belmevio.app.ui.view.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向的LinearLayoutManager, 用于AnimRFRecyclerView.
 */
public class AnimRFLinearLayoutManager extends LinearLayoutManager {

	public AnimRFLinearLayoutManager(Context context) {
		super(context);
	}
}
