/*
 * Dialog for one record's consultation thread: it lists existing questions and replies and lets a
 * logged-in user post a new question or a reply. On creation it requests the list with catId and
 * infoid, appends the results to dataList and refreshes the adapter through refreshHandler.
 * Choosing reply on a row through huifuListener records the target id, shows which entry is being
 * answered and opens the keyboard. Submitting then sends that id as qid, or 0 for a new question.
 * A successful submit closes the dialog and calls the IZixunListener.
 */
package com.belmevio.app.ui.danbao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetZixunListReq;
import com.belmevio.app.logic.danbao.req.ZiXunReq;
import com.belmevio.app.logic.danbao.rsp.GetZixunListRsp;
import com.belmevio.app.logic.danbao.rsp.ZiXunRsp;
import com.belmevio.app.logic.danbao.vo.ZixunListItem;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.ui.common.window.BaseDialog;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.base.SingletonFactory;

import java.util.ArrayList;
import java.util.List;

public class ZiXunDialog extends BaseDialog {

	private EditText zixunContentEt;

	private TextView submitTextView, showReplayInfoTextView;

	private Context mContext;

	private int pageSize = 1000, pageNum = 1;

	private ListView zixunListView;

	/**
	 * Stays null until the first successful list response creates it.
	 */
	private List<ZixunListItem> dataList;

	private ZixunListAdapter adapter;

	/**
	 * This message is sent only after dataList is assigned in the list callback, so the size check
	 * never sees null; the list view stays hidden while there are no entries.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dataList.size() == 0) {
				zixunListView.setVisibility(View.GONE);
			} else {
				zixunListView.setVisibility(View.VISIBLE);
			}
			if (adapter == null) {
				adapter = new ZixunListAdapter(mContext, dataList, huifuListener);
				zixunListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	};

	private IZixunListener listener;

	private int catId;
	private int infoid;

	/**
	 * True while the next submit should be a reply; it is reset after every submit, whether it
	 * succeeds or fails.
	 */
	private boolean huifuFlag = false;
	/**
	 * Id of the entry being answered, sent as qid only while huifuFlag is true; 0 means a new
	 * question.
	 */
	private int qId = 0;
	// 显示第几条数据提问信息id
	private int showId = 0;

	/**
	 * 回复监听
	 */
	private ZixunHuifuListener huifuListener = new ZixunHuifuListener() {
		@Override
		public void huifu(int id, int sId) {
			huifuFlag = true;
			qId = id;
			showId = sId;
			// Message 1 updates the reply label; clearing any pending one first keeps only the
			// latest choice.
			handler.removeMessages(1);
			handler.sendEmptyMessage(1);

			// 设置可获得焦点
			zixunContentEt.setFocusableInTouchMode(true);
			zixunContentEt.setFocusable(true);
			zixunContentEt.requestFocus();
			// 获取焦点 键盘弹出
			InputMethodManager inputManager = (InputMethodManager) zixunContentEt
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput with SHOW_FORCED brings up the keyboard for the field that was just
			// focused.
			inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 0: {
				// Message 0 is sent only after a successful submit: it closes the dialog, shows a
				// toast and notifies the listener if one was given.
				dismiss();
				SingletonFactory.getInstance(ToastManager.class).showMessage(
						"提交成功");
				// 成功后 回调 提交成功列表
				if (listener != null) {
					listener.success();
				}
				break;
			}
			case 1: {
				// Scans every entry and keeps the name of the last one whose itemid equals showId;
				// if none match, the label reads just 回复:. With showId 0 or no entries, the label
				// is left unchanged.
				if (showId > 0 && dataList != null && dataList.size() > 0) {
					String content = "";
					for (int i = 0; i < dataList.size(); i++) {
						if (showId == dataList.get(i).getItemid()) {
							content = dataList.get(i).getName();
						}
					}
					showReplayInfoTextView.setText("回复:" + content);
				}
			}
			default: {
				break;
			}
			}
		};
	};

	public ZiXunDialog(Context context, int catId, int infoid,
			IZixunListener listener) {
		super(context);
		this.mContext = context;
		this.catId = catId;
		this.infoid = infoid;
		this.listener = listener;
	}

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.zixun_dialog);
		zixunContentEt = (EditText) findViewById(R.id.zx_content_tv);
		submitTextView = (TextView) findViewById(R.id.submit_tv);

		zixunListView = (ListView) findViewById(R.id.zxlist_view);

		showReplayInfoTextView = (TextView) findViewById(R.id.show_replay_content);
		// The list request starts as soon as the views are found, and its callback may arrive
		// after the dialog is shown.
		getZixunList();

		return true;
	}

	@Override
	protected boolean onCreateAddListener(Bundle savedInstanceState) {
		submitTextView.setOnClickListener(clickListener);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {

		return true;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// Two checks guard the submit, Tools.isUserLogined and a non-null current user name,
			// because the request needs the user name.
			if (!Tools.isUserLogined()) {
				SingletonFactory.getInstance(ToastManager.class).showMessage(
						"请先登录");
				return;
			} else {

				String userName = null;
				if (UserFactory.getInstance().getCurrentUser() != null
						&& UserFactory.getInstance().getCurrentUser()
								.getUserName() != null)
					userName = UserFactory.getInstance().getCurrentUser()
							.getUserName();

				if (userName == null) {
					// 登录信息为空
					SingletonFactory.getInstance(ToastManager.class)
							.showMessage("请先登录");
					return;
				}
				// Empty but non-null text still passes this check and is submitted.
				if (zixunContentEt.getText() == null)
					return;

				ZiXunReq req = new ZiXunReq();
				req.setInfoid(String.valueOf(infoid));
				// qid 0 posts a new question; a reply overrides it with the chosen entry's id.
				req.setQid(0);
				if (huifuFlag)
					req.setQid(qId);
				req.setUsername(userName);
				req.setContent(zixunContentEt.getText().toString());
				DanbaoFactory.getInstance().ziXunRequest(req,
						new IBaseUIListener<ZiXunRsp>() {
							@Override
							public void onSuccess(ZiXunRsp rsp) {
								// 如果huifuFlag 为真后，发送消息后需要恢复为false
								huifuFlag = false;
								// 发送消息 关闭对话框
								handler.removeMessages(0);
								handler.sendEmptyMessage(0);
							}

							@Override
							public void onFailed(int errorCode, String errorMsg) {
								// The flag is cleared on failure too, so retrying without choosing
								// reply again sends a new question.
								huifuFlag = false;
								SingletonFactory.getInstance(
										ToastManager.class).showMessage(
										"提交咨询失败，" + errorMsg);
							}
						});
			}
		}
	};

	private void getZixunList() {

		GetZixunListReq req = new GetZixunListReq();
		req.setMid(catId);
		req.setInfoid(infoid);
		req.setPageNumber(pageSize);
		req.setPageSize(pageNum);
		DanbaoFactory.getInstance().getZiXunListRequest(req,
				new IBaseUIListener<GetZixunListRsp>() {
					@Override
					public void onSuccess(GetZixunListRsp rsp) {
						// The list is created lazily and afterwards only appended to. A null
						// bidask list leaves it unchanged but still triggers a refresh, which
						// keeps the list view hidden while dataList is empty.
						if (dataList == null) {
							dataList = new ArrayList<ZixunListItem>();
						}

						if (rsp.getBidaskList() != null)
							for (ZixunListItem i : rsp.getBidaskList()) {
								dataList.add(i);
							}
						refreshHandler.removeMessages(0);
						refreshHandler.sendEmptyMessage(0);
					}
					@Override
					public void onFailed(int errorCode, String errorMsg) {
						SingletonFactory.getInstance(ToastManager.class)
								.showMessage("获取咨询列表失败！ " + errorMsg);
					}
				});
	}

}
