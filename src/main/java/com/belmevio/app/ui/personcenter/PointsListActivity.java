/*
 * Shows the current user's points records as a list that grows page by page. startLoadData asks
 * PersonCenterFactory for page pageSize, and a non-null response is posted to mHandler. mHandler
 * appends its items to rechargeList, the same list the adapter reads, then ends the refresh and
 * the progress display. pageSize starts at 1 and rises after each non-null response, so the first
 * load fetches page 1 and each pull at the end of the list fetches the next page.
 */
package com.belmevio.app.ui.personcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.GetPointsListRsp;
import com.belmevio.app.logic.personcenter.vo.RechargeItem;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.personcenter.adapter.RechargeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录列表
 * 
 */
public class PointsListActivity extends BaseActivity {

	/** 当前页 */
	private int pageSize = 1;
	private RechargeAdapter rechargeAdapter;
	private List<RechargeItem> rechargeList;
	private PullToRefreshListView rechargeListView;
	private User curUser = UserFactory.getInstance().getCurrentUser();

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.recharge_layout);
		rechargeListView = (PullToRefreshListView) findViewById(R.id.recharge_list_list);
		// Only a pull at the bottom of the list starts a load, so the gesture loads more rather
		// than reloading; existing items are never cleared.
		rechargeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		rechargeList = new ArrayList<RechargeItem>();
		// The adapter is given this same list instance, so the appends in mHandler become visible
		// after notifyDataSetChanged.
		rechargeAdapter = new RechargeAdapter(this, rechargeList);
		rechargeListView.setAdapter(rechargeAdapter);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		rechargeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				startLoadData();
			}
		});
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
		startLoadData();
	}

	private void startLoadData() {
		showProgress();
		PersonCenterFactory.getInstance().getPointslist(curUser.getUserName(),
				pageSize, new IBaseUIListener<GetPointsListRsp>() {

					@Override
					public void onSuccess(GetPointsListRsp m) {
						if (m != null) {

							mHandler.sendMessage(mHandler.obtainMessage(1, m));
							// Counted up only on a non-null response, and a failure leaves it
							// unchanged, so the next pull asks for the same page again. Example:
							// page 1 succeeds, the value becomes 2, and the next pull requests
							// page 2.
							pageSize++;
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						dismissProgress();
						toastInfor("获取积分流水失败! 原因：" + errorMsg);
						// onRefreshComplete is posted to the UI thread so the pull indicator
						// resets even though no items arrived.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								rechargeListView.onRefreshComplete();
							}
						});
					}
				});
	}

	/**
	 * Created on the thread that builds the activity, so dispatchMessage runs there and may touch
	 * the list view and adapter. The message's what value is not read.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			GetPointsListRsp rsp = (GetPointsListRsp) msg.obj;
			// An empty or missing page adds nothing, but the refresh indicator and the progress
			// display are still cleared below.
			if (rsp != null && rsp.getPointsList() != null
					&& !rsp.getPointsList().isEmpty()) {
				rechargeList.addAll(rsp.getPointsList());
			}
			rechargeListView.onRefreshComplete();
			rechargeAdapter.notifyDataSetChanged();
			dismissProgress();
		}
	};

	@Override
	protected void onCreateTaskAddView() {

	}

	@Override
	protected String getTopViewTitle() {
		return "积分记录";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}
}
