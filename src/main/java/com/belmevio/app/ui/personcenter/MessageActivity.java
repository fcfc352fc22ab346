/*
 * Shows the user's site messages in a pull-to-refresh list that loads pages from the end. The
 * first page loads at creation, and each pull-up requests the next page and appends it. Results go
 * through mHandler on the main thread, which appends the messages, ends the refresh and hides the
 * progress indicator.
 */
package com.belmevio.app.ui.personcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.GetMessageListRsp;
import com.belmevio.app.logic.personcenter.vo.MessageItem;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.personcenter.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内信
 */
public class MessageActivity extends BaseActivity {

	private PullToRefreshListView messageListView;
	private List<MessageItem> messageList;
	private MessageAdapter messageAdapter;
	/**
	 * Holds the next page number to request, starting at 1; it grows by one after every non-null
	 * response.
	 */
	private int pageSize = 1;
	private User curUser = UserFactory.getInstance().getCurrentUser();

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.message_layout);
		messageListView = (PullToRefreshListView) findViewById(R.id.message_list_list);
		// Only a pull-up from the bottom triggers a load, matching the append-only paging.
		messageListView.setMode(Mode.PULL_FROM_END);
		messageList = new ArrayList<MessageItem>();
		messageAdapter = new MessageAdapter(this, messageList);
		messageListView.setAdapter(messageAdapter);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		messageListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				startLoadData();
			}
		});
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
		startLoadData();
	}

	@Override
	protected void onCreateTaskAddView() {

	}

	@Override
	protected String getTopViewTitle() {
		return "站内信";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	private void startLoadData() {
		showProgress();
		// Requests page number pageSize for the current user; for example, after two successful
		// loads it asks for page 3.
		PersonCenterFactory.getInstance().getmessagelist(curUser.getUserName(), pageSize,
				new IBaseUIListener<GetMessageListRsp>() {

					@Override
					public void onSuccess(GetMessageListRsp m) {
						if (m != null) {
							mHandler.sendMessage(mHandler.obtainMessage(1, m));
							// Advanced only on a non-null response, so a failed load asks for the
							// same page on the next pull.
							pageSize++;
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						dismissProgress();
						toastInfor("获取站内信失败! " + "原因：" + errorMsg);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Ending the refresh touches the view, so it is posted to the main
								// thread.
								messageListView.onRefreshComplete();
							}
						});
					}
				});
	}

	Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			GetMessageListRsp rsp = (GetMessageListRsp) msg.obj;
			// An empty or missing page appends nothing, but the refresh still ends and the
			// progress indicator is still hidden below.
			if (rsp != null && rsp.getMessageList() != null && !rsp.getMessageList().isEmpty())
				messageList.addAll(rsp.getMessageList());
			messageListView.onRefreshComplete();
			messageAdapter.notifyDataSetChanged();
			dismissProgress();
		}
	};
}
