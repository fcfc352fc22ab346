/*
 * Shows the current user's dingyue tiaojian entries in a list, lets the user remove them through
 * the adapter, and opens the add screen or a login prompt. Each load sends a paged request with
 * the current user's name. A non-empty response replaces the contents of personalaborInfoList, and
 * message 0 on refreshHandler then creates the adapter over that same list on the first pass or
 * calls notifyDataSetChanged afterwards. Deletions in the adapter come back through
 * tiaojianListListener, which edits the same list and posts the same refresh message.
 */
package com.belmevio.app.ui.dingyue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.dingyue.DingyueFactory;
import com.belmevio.app.logic.dingyue.req.GetMyDingyuetiaojianListReq;
import com.belmevio.app.logic.dingyue.rsp.GetMydingyuetiaojianListRsp;
import com.belmevio.app.logic.dingyue.vo.MyDingyueTiaojianItem;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class DingyueTiaojianListActivity extends Activity {
	private ImageView backImageView;
	private TextView addTv;
	private ListView infoListView;
	private DingyueTiaojianListAdapter personalabInfoListAdapter;
	private static final String TAG = DingyueTiaojianListActivity.class
			.getSimpleName();
	/**
	 * Shared by reference with the adapter, so it must be changed in place (clear, addAll, remove)
	 * for notifyDataSetChanged to show the change.
	 */
	private List<MyDingyueTiaojianItem> personalaborInfoList = new ArrayList<MyDingyueTiaojianItem>();
	private int pageSize = 1;
	private int pageNumber = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.belmevio.R.layout.dingyuetiaojian_list_activity_layout);
		backImageView = (ImageView) findViewById(com.belmevio.R.id.back_to_iv);
		addTv = (TextView) findViewById(R.id.adddingyue);
		infoListView = (ListView) findViewById(com.belmevio.R.id.person_lab_info_listview);
		addTv.setOnClickListener(clickListener);
		backImageView.setOnClickListener(clickListener);
		getPersonalabInfoList();
	}

	private void getPersonalabInfoList() {
		GetMyDingyuetiaojianListReq req = new GetMyDingyuetiaojianListReq();
		req.setPagenumber(pageNumber);
		req.setPagesize(pageSize);
		req.setUsername(UserFactory.getInstance().getCurrentUser()
				.getUserName());
		DingyueFactory.getInstance().getDingyueTiaojianList(req,
				new IBaseUIListener<GetMydingyuetiaojianListRsp>() {

					@Override
					public void onSuccess(GetMydingyuetiaojianListRsp m) {
						// Only a non-empty list replaces the shown entries; a null or empty
						// response leaves the previous entries on screen.
						if (m != null && m.getSubscribeList() != null
								&& m.getSubscribeList().size() > 0) {
							personalaborInfoList.clear();
							personalaborInfoList.addAll(m.getSubscribeList());
							// Removing any pending message 0 before sending folds repeated
							// refreshes into one, and handling it on the handler keeps adapter
							// work on the main thread where the activity and this handler were
							// created.
							refreshHandler.removeMessages(0);
							refreshHandler.sendEmptyMessage(0);
						}

					}

					@Override
					public void onFailed(final int errorCode,
							final String errorMsg) {
						SingletonFactory.getInstance(ToastManager.class)
								.showMessage("获取信息失败");

					}
				});
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case com.belmevio.R.id.back_to_iv:
				Logger.i(TAG, "back..", false);
				finish();
				break;
			case R.id.adddingyue:
				Logger.i(TAG, "dingyue add..", false);
				// Users who are not logged in get a dialog whose confirm button opens
				// LoginActivity; cancel just closes it.
				if (!Tools.isUserLogined()) {
					new AlertDialog.Builder(DingyueTiaojianListActivity.this)
							.setTitle("请先登录哟").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													DingyueTiaojianListActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									}).setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				} else {
					Intent dingyueIntent = new Intent(
							DingyueTiaojianListActivity.this,
							DingyueActivity.class);
					startActivity(dingyueIntent);
				}
				break;
			default:
				break;
			}
		}
	};

	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The adapter is built lazily on the first refresh, wrapping the list after the
				// first successful load; later refreshes reuse it.
				if (personalabInfoListAdapter == null) {
					personalabInfoListAdapter = new DingyueTiaojianListAdapter(
							DingyueTiaojianListActivity.this,
							personalaborInfoList, tiaojianListListener);
					infoListView.setAdapter(personalabInfoListAdapter);
				} else {
					personalabInfoListAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;

			}
		}
	};

	private ITiaojianListListener tiaojianListListener = new ITiaojianListListener() {
		@Override
		public void deleteItem(final int itemId) {
			// Removes only the first entry whose id matches; if none matches the list is unchanged
			// but the refresh is still posted.
			for (int i = 0; i < personalaborInfoList.size(); i++) {
				if (personalaborInfoList.get(i).getId() == itemId) {
					personalaborInfoList.remove(i);
					break;
				}
			}
			refreshHandler.removeMessages(0);
			refreshHandler.sendEmptyMessage(0);

		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads whenever the activity returns to the foreground, such as after the add or login
		// screens close; on first launch this follows directly after the request made in onCreate.
		getPersonalabInfoList();
	}

}
