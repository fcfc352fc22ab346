/*
 * Paging state lives in two flags: isLoadingMore blocks further requests after onLoadMore fires,
 * and noMoreData blocks them for good. The caller must call loadMoreComplate after every page,
 * whether it succeeded or failed, or no further onLoadMore is made.
 */
package com.belmevio.app.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks its LoadDataListener for the next page when scrolled to the last row,
 * until loadMoreComplate is called and as long as setNoMoreData(true) has not been set.
 */
public class AnimRFRecyclerView extends RecyclerView {

	public interface LoadDataListener {
		void onRefresh();

		void onLoadMore();
	}

	private LoadDataListener loadDataListener;
	private boolean isLoadingMore = false;
	private boolean noMoreData = false;

	public AnimRFRecyclerView(Context context) {
		super(context);
	}

	public AnimRFRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimRFRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLoadDataListener(LoadDataListener loadDataListener) {
		this.loadDataListener = loadDataListener;
	}

	public void loadMoreComplate() {
		isLoadingMore = false;
	}

	public void setNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		// Only a settled, idle scroll is checked, so a fling past the end fires once rather than
		// on every frame.
		if (state != SCROLL_STATE_IDLE || loadDataListener == null || isLoadingMore || noMoreData) {
			return;
		}
		LayoutManager layoutManager = getLayoutManager();
		// This works only with LinearLayoutManager or a subclass of it. With 20 rows the last
		// position is 19, so showing row 19 triggers a load. With an empty adapter the threshold
		// is -1, and the no-view position -1 meets it, so an idle empty list also asks for more.
		if (layoutManager instanceof LinearLayoutManager && getAdapter() != null
				&& ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
			// The flag is set before the call out, so a listener that scrolls the list does not
			// start a second load.
			isLoadingMore = true;
			loadDataListener.onLoadMore();
		}
	}
}
