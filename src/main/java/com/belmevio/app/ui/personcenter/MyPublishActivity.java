/*
 * Lists the current user's own publications page by page. The first page loads at startup, and the
 * next page loads each time the list is pulled up from its end. Each response goes to mhandler on
 * the main thread, which appends the items, ends the pull indicator and refreshes the adapter;
 * pageNumber advances after every non-null response. Tapping a row either fetches danbao detail
 * and opens it through a second handler, or goes straight to Tools.checkDetailInfo with the module
 * and item ids. The title bar's right button starts a new publication.
 */
package com.belmevio.app.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoDetailReq;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoDetailRsp;
import com.belmevio.app.logic.danbao.vo.DanbaoDetailInfo;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.GetMyPublishListRsp;
import com.belmevio.app.logic.personcenter.vo.MyPublishItem;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.utils.PublishControlManager;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.personcenter.adapter.MyPublishAdapter;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.app.ui.publishinfo.PublishProjectActivity;
import com.belmevio.service.base.SingletonFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布列表
 */
public class MyPublishActivity extends BaseActivity {

    private static final int LOAD_DATA = 100;

    private PullToRefreshListView publishListView;

    /**
     * Backing list shared with the adapter. Rows are only ever appended, never cleared.
     */
    private List<MyPublishItem> myPublishList;

    private MyPublishAdapter myPublishAdapter;

    private User curUser;

    /**
     * Next page to request. It starts at 1 and goes up by one after each non-null response, so the
     * startup load asks for page 1 and the first pull-up asks for page 2.
     */
    private int pageNumber = 1;

    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DATA:
                    GetMyPublishListRsp rsp = (GetMyPublishListRsp) msg.obj;
                    // A null or empty page adds nothing, but the refresh indicator is still ended
                    // and the adapter still notified.
                    if (rsp != null && rsp.getMyPublishList() != null && !rsp.getMyPublishList().isEmpty()) {
                        myPublishList.addAll(rsp.getMyPublishList());
                    }
                    publishListView.onRefreshComplete();
                    myPublishAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.my_publish_list_layout);
        publishListView = (PullToRefreshListView) this.findViewById(R.id.my_publish_listview);
        // Only pulling from the bottom triggers onRefresh, so the gesture acts as load-more rather
        // than reload.
        publishListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        myPublishList = new ArrayList<MyPublishItem>();
        myPublishAdapter = new MyPublishAdapter(this, myPublishList);
        publishListView.setAdapter(myPublishAdapter);

        curUser = UserFactory.getInstance().getCurrentUser();
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        publishListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                startLoadMyPublish();
            }
        });
        publishListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Progress is shown before branching; in the danbao branch, both the success and
                // the failure paths dismiss it.
                BaseActivity.getLastActivity().showProgress();
				// The clicked position counts the pull-to-refresh list's leading header row, so
				// subtracting one maps it to myPublishList.
				MyPublishItem item = (MyPublishItem) myPublishList
						.get(arg2 - 1);
				// Items whose is_dbgc is "1" need their detail fetched first. All others are
				// opened directly from their module id and item id.
				if ("1".equals(item.getIs_dbgc())) {

					GetDanbaoInfoDetailReq req = new GetDanbaoInfoDetailReq();
					req.setInfoid(item.getItemid());
					DanbaoFactory.getInstance().getDanbaoInfoDetail(req,
							new IBaseUIListener<GetDanbaoDetailRsp>() {

								@Override
								public void onSuccess(GetDanbaoDetailRsp m) {
									if (m != null && m.getDbinfoTail() != null) {
										DanbaoDetailInfo data = m
												.getDbinfoTail();
										// A pending detail message is dropped before sending, so
										// if two fetches finish close together only the latest one
										// is opened.
										handler.removeMessages(0);
										handler.sendMessage(handler
												.obtainMessage(0, data));
										BaseActivity.getLastActivity()
												.dismissProgress();
									} else {
										SingletonFactory
												.getInstance(
														ToastManager.class)
												.showMessage("获取工程信息详情错误数据");
										BaseActivity.getLastActivity()
												.dismissProgress();
									}
								}

								@Override
								public void onFailed(int errorCode,
										String errorMsg) {
									BaseActivity.getLastActivity()
											.dismissProgress();
									SingletonFactory.getInstance(
											ToastManager.class).showMessage(
											"获取工程信息详情失败");
								}
							});

				} else {
					Tools.checkDetailInfo(MyPublishActivity.this,
							item.getModuleid(), item.getItemid());
				}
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
        startLoadMyPublish();
    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    protected String getTopViewTitle() {
        return "我的发布";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {
        text.setText("继续发布");
        text.setTextColor(getResources().getColor(R.color.top_right_text_color));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPublishActivity.this, PublishProjectActivity.class);
                MyPublishActivity.this.startActivity(intent);
                // 发布
                PublishControlManager.operationPublishNotify();
            }
        });
    }

    /**
     * 开始加载数据
     */
    private void startLoadMyPublish() {
        // Used for both the initial load and each pull-up. Because pageNumber only increments on a
        // non-null success, a failed request is retried with the same page.
        PersonCenterFactory.getInstance().getMyPublish(curUser.getUserName(), pageNumber, new IBaseUIListener<GetMyPublishListRsp>() {
            @Override
            public void onSuccess(GetMyPublishListRsp m) {
                if (m != null) {
                    mhandler.sendMessage(mhandler.obtainMessage(LOAD_DATA, m));
                    pageNumber++;
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                toastInfor("加载数据失败!");
                // Only the pull indicator is reset, on the UI thread, and the list keeps the rows
                // it already has.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        publishListView.onRefreshComplete();
                    }
                });
            }
        });
    }
    
    /**
     * Opens fetched danbao detail on the main thread. Every message is cast to DanbaoDetailInfo;
     * the only sender here is the item click, which uses what 0 with that object.
     */
    private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			DanbaoDetailInfo data = (DanbaoDetailInfo) msg.obj;
			Tools.checkDanbaoDetailInfo(MyPublishActivity.this, data);
		};
	};

}
