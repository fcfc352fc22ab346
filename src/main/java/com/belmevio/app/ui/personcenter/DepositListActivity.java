/*
 * Shows the member's withdrawal records as a pull-to-refresh list that loads one page per pull,
 * starting with one page on open. startLoadData requests page pageSize for the current user. A
 * non-null response is posted to mHandler, which appends its items to depositList, refreshes the
 * adapter and ends both the refresh and the progress indicators. A failed request ends the
 * indicators directly instead.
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
import com.belmevio.app.logic.personcenter.response.GetDepositListRsp;
import com.belmevio.app.logic.personcenter.vo.DepositItem;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.personcenter.adapter.DepositAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录列表
 */
public class DepositListActivity extends BaseActivity {

	private PullToRefreshListView depositListView;
	private List<DepositItem> depositList;
	private DepositAdapter depositAdapter;

	/**
	 * Sent as the page number with each request. It starts at 1 and advances only after a non-null
	 * response, so a failed load asks for the same page again.
	 */
	private int pageSize = 1;

	private User curUser = UserFactory.getInstance().getCurrentUser();

	Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Items are only ever appended, so each pull adds the next page below the earlier
			// ones; a null or empty list just ends the refresh.
			GetDepositListRsp rsp = (GetDepositListRsp) msg.obj;
			if (rsp != null) {
				if (rsp.getDepositList() != null
						&& !rsp.getDepositList().isEmpty()) {
					depositList.addAll(rsp.getDepositList());
				}
			}

			depositListView.onRefreshComplete();
			depositAdapter.notifyDataSetChanged();

			dismissProgress();
		}
	};

	@Override
	protected boolean onCreateFindView(Bundle savedStateInstance) {
		setContentView(R.layout.deposit_layout);

		depositListView = (PullToRefreshListView) findViewById(R.id.deposit_list_list);
		// Only pulling up past the bottom triggers a load, which fits the append-only paging.
		depositListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		depositList = new ArrayList<DepositItem>();
		depositAdapter = new DepositAdapter(this, depositList);
		depositListView.setAdapter(depositAdapter);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		depositListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						startLoadData();
					}
				});
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedStateInstance) {
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
		startLoadData();
	}

	private void startLoadData() {
		showProgress();
		PersonCenterFactory.getInstance().getdepositlist(
				curUser.getUserName(), pageSize,
				new IBaseUIListener<GetDepositListRsp>() {

					@Override
					public void onSuccess(GetDepositListRsp m) {
						// A null response posts nothing and advances no page, so the progress and
						// refresh indicators are left as they are.
						if (m != null) {
							mHandler.sendMessage(mHandler.obtainMessage(1, m));
							pageSize++;
						}
					}

					@Override
					public void onFailed(int errorId, String message) {
						dismissProgress();
						toastInfor("获取提现记录失败! " + "原因：" + message);

						// Ending the pull-to-refresh is posted to the UI thread, while
						// dismissProgress and the toast are called directly from the callback.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								depositListView.onRefreshComplete();
							}
						});
					}
				});
	}

	@Override
	protected void onCreateTaskAddView() {
	}

	@Override
	protected String getTopViewTitle() {
		return "提现记录";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
	}
}
