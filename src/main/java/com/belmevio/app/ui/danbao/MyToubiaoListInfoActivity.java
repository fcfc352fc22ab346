/*
 * Shows the current user's bid list page by page and also asks PersonCenterFactory to refresh the
 * member info when the screen opens. getProjectInfoList builds a request from the paging fields;
 * each success appends the returned rows to personalaborInfoList and posts a refresh that binds or
 * updates the adapter. Reaching the last row while totalCount exceeds the rows held raises the
 * page counter and fetches again. A failure lowers the counter and shows a toast.
 */
package com.belmevio.app.ui.danbao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetMyToubiaoReq;
import com.belmevio.app.logic.danbao.rsp.GetMyToubiaoRsp;
import com.belmevio.app.logic.danbao.vo.MyToubiaoItem;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.service.base.SingletonFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息列表
 * 
 */
public class MyToubiaoListInfoActivity extends Activity {

	private static final String TAG = MyToubiaoListInfoActivity.class.getSimpleName();

	private ImageView backImageView;
	private ListView infoListView;

	private MyToubiaoListInfoListAdapter personalabInfoListAdapter;

	private List<MyToubiaoItem> personalaborInfoList = new ArrayList<MyToubiaoItem>();

	/**
	 * Page counter sent as pagesize: it starts at 1 and grows by one per extra page, while
	 * pageNumber stays at 10 and is sent as pagenumber.
	 */
	private int pageSize = 1;
	private int pageNumber = 10;
	private int totalCount;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_toubiao_info_list_activity_layout);

		backImageView = (ImageView) findViewById(R.id.back_to_iv);
		infoListView = (ListView) findViewById(R.id.person_lab_info_listview);

		backImageView.setOnClickListener(clickListener);
		infoListView.setOnScrollListener(personalabListViewScrollListener);
		getProjectInfoList();
		PersonCenterFactory.getInstance().getMemberInfo();//刷新个人信息

	}

	private void getProjectInfoList() {
		GetMyToubiaoReq req = new GetMyToubiaoReq();
		req.setPagenumber(pageNumber);
		req.setPagesize(pageSize);
		req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
		DanbaoFactory.getInstance().getMyToubiaoList(req,
				new IBaseUIListener<GetMyToubiaoRsp>() {

					@Override
					public void onSuccess(GetMyToubiaoRsp m) {
						totalCount = m.getTotalRecord();
						// Zero records means nothing is appended and no adapter is ever set.
						if (totalCount >0) {
							personalaborInfoList.addAll(m.getMytbList());
							// Clearing a pending refresh first means bursts of responses cause one
							// redraw.
							refreshHandler.removeMessages(0);
							refreshHandler.sendEmptyMessage(0);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						// Steps back one page on any failure past the first, so a failed page 3
						// leaves pageSize at 2 and the next scroll to the end asks for page 3
						// again.
						if (pageSize > 1) {
							pageSize--;
						}
						SingletonFactory.getInstance(ToastManager.class).showMessage(
								"获取数据列表失败 ! " + " " + errorMsg);
					}
				});
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_to_iv:
				finish();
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

				// Built once around the shared list; later pages need only notifyDataSetChanged.
				if (personalabInfoListAdapter == null) {
					personalabInfoListAdapter = new MyToubiaoListInfoListAdapter(
							MyToubiaoListInfoActivity.this, personalaborInfoList);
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

	private OnScrollListener personalabListViewScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// With totalCount 18 and 10 rows loaded, stopping on the last row requests another
				// page; once 18 rows are held, scrolling fetches nothing.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					if (totalCount > personalaborInfoList.size()) {
						pageSize++;
						getProjectInfoList();
					}
				}

				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

}
