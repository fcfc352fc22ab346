/*
 * GridView that measures tall enough to show every row at once, so it can sit inside a scrolling
 * parent without scrolling itself.
 */
package com.belmevio.app.ui.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView: 高度撑开到显示全部内容, 可放在ScrollView中.
 */
public class CommonNoScrollBarGridView extends GridView {

	public CommonNoScrollBarGridView(Context context) {
		super(context);
	}

	public CommonNoScrollBarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonNoScrollBarGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its size in 30 bits, so MAX_VALUE >> 2 is the largest size that
		// fits. AT_MOST then lets the grid take the full height of all rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
