/*
 * Shows a paged list of MyZhongbiaoItem records for the current user and loads more rows when the
 * list is scrolled to the bottom. getProjectInfoList sends a request for the current page. Its
 * success callback appends the results to personalaborInfoList, and refreshHandler then creates or
 * notifies the adapter on the UI thread. The adapter holds that same list object, so appended rows
 * appear after notifyDataSetChanged. totalCount from the last response decides whether the scroll
 * listener asks for another page. pageSize is the page index: it advances on each extra load and
 * steps back on failure.
 */
package com.belmevio.app.ui.danbao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetMyZhongbiaoReq;
import com.belmevio.app.logic.danbao.rsp.GetMyZhongbiaoRsp;
import com.belmevio.app.logic.danbao.vo.MyZhongbiaoItem;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.service.base.SingletonFactory;

import java.util.ArrayList;
import java.util.List;

public class MyZhongbiaoListInfoActivity extends Activity {

    //记录列表
    private List<MyZhongbiaoItem> personalaborInfoList = new ArrayList<MyZhongbiaoItem>();
    //列表
    private ListView infoListView;
    //列表适配器
    private MyZhongbiaoListInfoListAdapter personalabInfoListAdapter;

    private ImageView backImageView;

    //页码
    private int pageSize = 1;
    //每页显示大小
    private int pageNumber = 10;

    //总记录数
    private int totalCount;
    private static final String TAG = MyZhongbiaoListInfoActivity.class
            .getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_zhongbiao_info_list_activity_layout);
        backImageView = (ImageView) findViewById(R.id.back_to_iv);
        infoListView = (ListView) findViewById(R.id.person_lab_info_listview);
        backImageView.setOnClickListener(clickListener);
        infoListView.setOnScrollListener(personalabListViewScrollListener);
        // Only the first page is requested here; later pages come only from the scroll listener.
        getProjectInfoList();
        PersonCenterFactory.getInstance().getMemberInfo();
    }

    /**
     * 获取项目信息列表
     */
    private void getProjectInfoList() {
        GetMyZhongbiaoReq req = new GetMyZhongbiaoReq();
        // pageNumber is the fixed row count per page, 10, sent through setPagenumber.
        req.setPagenumber(pageNumber);
        // pageSize holds the page index: 1 for the first load, raised before each load-more
        // request and lowered again when a request fails.
        req.setPagesize(pageSize);
        // Precondition: a user must be logged in, because getCurrentUser is dereferenced without a
        // null check.
        req.setUsername(UserFactory.getInstance().getCurrentUser()
                .getUserName());

        DanbaoFactory.getInstance().getMyZhongbiaoList(req,
                new IBaseUIListener<GetMyZhongbiaoRsp>() {
                    public void onSuccess(GetMyZhongbiaoRsp rsp) {
                        // totalCount keeps the latest reported total, which the scroll listener
                        // compares with the number of rows already loaded.
                        totalCount = rsp.getTotalRecord();
                        // When the server reports zero records, nothing is appended and no message
                        // is sent, so the adapter is never created and the list stays empty.
                        if (totalCount > 0) {
                            // 更新界面
                            personalaborInfoList.addAll(rsp.getMyzbList());
                            // Dropping any pending refresh before sending collapses several quick
                            // responses into one adapter update.
                            refreshHandler.removeMessages(0);
                            refreshHandler.sendEmptyMessage(0);
                        }
                    };
                    public void onFailed(int errorCode, String errorMsg) {
                        // 请求失败时回退页码，以便下次重新请求该页
                        if (pageSize > 1) {
                            // The index never drops below 1, so after a failed first load the next
                            // request is still for page 1.
                            pageSize--;
                        }
                        SingletonFactory.getInstance(ToastManager.class)
                                .showMessage("获取数据列表失败 ! " + errorMsg);
                    };
                });

    }

    /**
     * 视图刷新
     */
    private Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 显示
            case 0: {
                // The adapter is built lazily on the first refresh, after data exists; later
                // refreshes only notify it.
                if (personalabInfoListAdapter == null) {
                    personalabInfoListAdapter = new MyZhongbiaoListInfoListAdapter(
                            MyZhongbiaoListInfoActivity.this,
                            personalaborInfoList);
                    infoListView.setAdapter(personalabInfoListAdapter);
                } else {
                    personalabInfoListAdapter.notifyDataSetChanged();
                }
                break;
            }
            default: {
                break;
            }
            }
        };
    };
    private AbsListView.OnScrollListener personalabListViewScrollListener = new AbsListView.OnScrollListener() {
        // 滚动变化
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only the idle state is handled, so the bottom check runs once a scroll stops, not on
            // every scroll frame. The bottom is reached when the last visible position equals the
            // final index, e.g. position 9 with 10 rows loaded.
            switch (scrollState) {
            // 当不滚动时
            case SCROLL_STATE_IDLE: {
                // 判断是否滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Example with totalCount 25: after 10 rows page 2 is requested, after 20 rows
                    // page 3, and at 25 rows no further request is made.
                    if (totalCount > personalaborInfoList.size()) {
                        // 更新列表
                        pageSize++;
                        // 向后台请求更多的数据
                        getProjectInfoList();
                    }
                }
                break;
            }
            default: {
                break;
            }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * 单击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.back_to_iv: {
                // 关闭当前页面
                finish();
                break;
            }
            default: {
                break;
            }
            }
        };
    };

}
