/*
 * Shows the current user's recharge records in a list that grows page by page. The first page
 * loads from onCreateTaskLoadData, and each pull-up at the list's end loads the next one; both go
 * through startLoadData. Its success callback hands the response to mHandler, which appends the
 * items and ends the refresh. onCreateFindView must build the list and adapter before any load
 * starts, since both paths use them.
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
import com.belmevio.app.logic.personcenter.response.GetRechargeListRsp;
import com.belmevio.app.logic.personcenter.vo.RechargeItem;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.personcenter.adapter.RechargeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @funciton 建程币流水
 * 
 *
 */
public class ReChargeListActivity extends BaseActivity {
	private PullToRefreshListView rechargeListView;
	private List<RechargeItem> rechargeList;
	private RechargeAdapter rechargeAdapter;
	/**
	 * Used as the page number of each request: it starts at 1 and grows by one after each non-null
	 * response, so the second load asks for page 2.
	 */
	private int pageSize = 1;
	/**
	 * Resolved once, when the activity is constructed, and reused for every page request.
	 */
	private User curUser = UserFactory.getInstance().getCurrentUser();
	Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			GetRechargeListRsp rsp = (GetRechargeListRsp)msg.obj;
			if(rsp != null && rsp.getRechargeList() != null && rsp.getRechargeList().isEmpty() == false){
				rechargeList.addAll(rsp.getRechargeList());
			}
			rechargeListView.onRefreshComplete();
			rechargeAdapter.notifyDataSetChanged();
			dismissProgress();
		}
		
	};

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.recharge_layout);
		rechargeListView = (PullToRefreshListView)findViewById(R.id.recharge_list_list);
		// Only pulling up from the bottom triggers loading, which fetches the next page instead of
		// reloading.
		rechargeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		rechargeList = new ArrayList<RechargeItem>();
		rechargeAdapter = new RechargeAdapter(ReChargeListActivity.this, rechargeList);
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
	protected String getTopViewTitle() {
		return "建程币流水";
	}

	@Override
	protected void onCreateTaskAddView() {

	}

	@Override
	protected void onCreateTaskLoadData() {
		startLoadData();
	}
	
	private void startLoadData(){
		showProgress();
		PersonCenterFactory.getInstance().getRechargelist(curUser.getUserName(),pageSize, new IBaseUIListener<GetRechargeListRsp>() {
			
			@Override
			public void onSuccess(GetRechargeListRsp rsp) {
				if(rsp != null){
					mHandler.sendMessage(mHandler.obtainMessage(1, rsp));
					// The page advances even if the returned list is empty.
					pageSize ++;
				}
			}
			
			@Override
			public void onFailed(int errorCode, final String errorMsg) {
				dismissProgress();
				toastInfor("获取建程币流水失败! 原因："+errorMsg);
				// Posted to the UI thread so the list leaves its loading state whatever thread
				// delivers the failure.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						rechargeListView.onRefreshComplete();
					}
				});
				
			}
		});
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}

}
