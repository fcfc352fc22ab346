/*
 * Shows a three-tab screen in which a grid menu switches among recommended items, collected items
 * and call log records, each with its own list, counter pair and ListView. Each list is filled by
 * a fetch method that sends a paged request through DiscoveryFactory, and the callback stores the
 * total record count, appends the page and posts a numbered message to refreshHandler, which
 * creates or refreshes that tab's adapter. Scroll listeners ask for the next page once the last
 * row is visible and fewer rows are loaded than the total, and a failed or skipped fetch rolls the
 * page counter back. The root view is built once and reused, while onActivityCreated resets all
 * three lists, fetches them again and then asks the server to update the recommendation badge.
 */
package com.belmevio.app.ui.discovery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.discovery.DiscoveryFactory;
import com.belmevio.app.logic.discovery.requestmodel.CallLogReq;
import com.belmevio.app.logic.discovery.requestmodel.CollectionListReq;
import com.belmevio.app.logic.discovery.requestmodel.GoodInfoListReq;
import com.belmevio.app.logic.discovery.responsmodel.CallLogRsp;
import com.belmevio.app.logic.discovery.responsmodel.CollectionListRsp;
import com.belmevio.app.logic.discovery.responsmodel.GoodInfo;
import com.belmevio.app.logic.discovery.responsmodel.RecommendinfolistRsp;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.RecommendupdateRsp;
import com.belmevio.app.logic.subscribe.RecommendupdateReq;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.entity.MenuEntity;
import com.belmevio.app.ui.homepage.CommonMenuViewAdapter;
import com.belmevio.app.ui.homepage.CommonNoScrollBarGridView;
import com.belmevio.service.log.Logger;
import com.belmevio.service.ui.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Also registered as a click listener, but its onClick is empty, so clicks are handled only by the
 * grid menu listener and the adapters.
 */
public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag passed to Logger for every log line written here.
     */
    private final static String TAG = DiscoveryFragment.class.getSimpleName();

    /**
     * Root view cached across onCreateView calls so that the views, adapters and listeners are set
     * up only once per fragment instance.
     */
    private View view;

    /**
     * 发现
     */
    private CommonNoScrollBarGridView discoveryTypeGridView;
    /**
     * Only one of these three lists is visible at a time; refreshHandler messages 6, 7 and 8 pick
     * which one.
     */
    private ListView discoveryListView, collectionListView, calLogListView;
    /**
     * Created lazily by refreshHandler on the first result for each tab; the collection and call
     * log adapters get a delete listener, the recommendation adapter gets null.
     */
    private DiscoveryListAdapter discoveryListAdapter, collectionListAdapter, calllogListAdapter;
    /**
     * 图片的id
     */
    private int[] menuIcon = {R.drawable.discovery_tuijian, R.drawable.discovery_shoucang, R.drawable.discovery_boda};
    // 被选中状态的图片id
    private int[] selectedMenuIcon = {R.drawable.discovery_tuijian, R.drawable.discovery_shoucang,
            R.drawable.discovery_boda};
    /**
     * Menu titles, indexed in step with menuIcon and selectedMenuIcon; getMenuData reads all three
     * arrays by the same index, so they must keep the same length.
     */
    private String[] menuIconName = {"推荐信息", "我的收藏", "拨打记录"};
    /**
     * Replaced by a new instance each time a menu item is selected, with the chosen index passed
     * in.
     */
    private CommonMenuViewAdapter menuAdapter;

	/*
     * 商品信息列表
	 */

    private List<GoodInfo> goodDataList = new ArrayList<GoodInfo>();
    /**
     * Each list is shared by reference with its adapter, so changes made here are shown after
     * notifyDataSetChanged.
     */
    private List<GoodInfo> collectionDataList = new ArrayList<GoodInfo>();
    private List<GoodInfo> callDataList = new ArrayList<GoodInfo>();
    private int infoReqSize = 10;// 每次请求的数据大小
    /**
     * The count is the server total, not the loaded size; comparing the two decides whether
     * scrolling to the end loads another page.
     */
    private int goodInfoCount = 0, goodInfoReqPage = 1;// 推荐信息的总条数和请求序号
    private int collectionInfoCount = 0, collectionInfoReqPage = 1;// 收藏信息的总条数和请求序号
    private int callInfoCount = 0, callInfoReqPage = 1;// 拨打记录的总条数和请求序号

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the cached view skips configView, so the lists are not fetched again from here
        // when the view is recreated.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.discovery_layout, container, false);
        configView(view);
        return view;
    }

    /**
     * Must run after the layout is inflated, because it looks up the grid and the three ListViews
     * that the handler and listeners use later.
     */
    public void configView(View view) {
        discoveryTypeGridView = (CommonNoScrollBarGridView) view
                .findViewById(R.id.discovery_menu_gridview);
        discoveryListView = (ListView) view.findViewById(R.id.discovery_listview);
        collectionListView = (ListView) view.findViewById(R.id.collection_listview);
        calLogListView = (ListView) view.findViewById(R.id.call_log_listview);

        // Starts with index 0 selected, matching the recommendation list being the one shown
        // first.
        menuAdapter = new CommonMenuViewAdapter(getActivity(), getMenuData(), 0);
        discoveryTypeGridView.setAdapter(menuAdapter);
        discoveryTypeGridView.setOnItemClickListener(menuItemClickListener);

        // All three fetches start at once, one request per tab, each with its own page counter and
        // result message.
        getRecommendInfoList();
        getCollectionInfoList();
        getCallInfoInfoList();

        // Scroll listeners are attached after the first fetches; they only act on the idle state,
        // so no page loading happens until the user scrolls.
        discoveryListView.setOnScrollListener(discoveryListViewScrollListener);
        collectionListView.setOnScrollListener(collectionListViewScrollListener);
        calLogListView.setOnScrollListener(callLogListViewScrollListener);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each tab's state is reset in the same order: page back to 1, total to 0, list emptied,
        // adapter notified if it exists, then a fresh fetch. With page 1 set, the success callback
        // clears the list again before adding, so overlapping first-page results do not duplicate
        // rows.
        goodInfoReqPage = 1;
        goodInfoCount = 0;
        goodDataList.clear();
        if (discoveryListAdapter != null) {
            discoveryListAdapter.notifyDataSetChanged();
        }
        getRecommendInfoList();//刷新推荐信息

        collectionDataList.clear();
        collectionInfoCount = 0;
        collectionInfoReqPage = 1;
        if (collectionListAdapter != null) {
            collectionListAdapter.notifyDataSetChanged();
        }
        getCollectionInfoList();//刷新收藏信息

        callDataList.clear();
        callInfoCount = 0;
        callInfoReqPage = 1;
        if (calllogListAdapter != null) {
            calllogListAdapter.notifyDataSetChanged();
        }
        getCallInfoInfoList();//刷新拨打记录

        // Runs after the three fetches are dispatched; it does not wait for them.
        updateBadge();
    }

    /**
     * 获取推荐信息列表
     */
    private void getRecommendInfoList() {
        // With no network a toast is shown and nothing is sent; if this call came from scrolling,
        // the page counter that the scroll listener increased is put back, for example page 3
        // returns to 2.
        if (!CommonUtils.checkNet(getActivity())) {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
            if (goodInfoReqPage > 1) {
                goodInfoReqPage--;
            }
            return;
        }
        GoodInfoListReq recommendinfoReq = new GoodInfoListReq();
        // A null user name is sent as is when nobody is logged in.
        String userName = null;
        if (UserFactory.getInstance().getCurrentUser() != null) {
            userName = UserFactory.getInstance().getCurrentUser().getUserName();
        }
        recommendinfoReq.setUserName(userName);
        recommendinfoReq.setPageNumber(infoReqSize);
        recommendinfoReq.setPageSize(goodInfoReqPage);
        // The callback changes goodDataList and then hands display work to refreshHandler instead
        // of touching the adapter directly.
        DiscoveryFactory.getInstance().getRecommendInfoList(recommendinfoReq,
                new IBaseUIListener<RecommendinfolistRsp>() {

                    @Override
                    public void onSuccess(RecommendinfolistRsp m) {
                        // 第一页的结果替换已有数据，避免重复请求时列表重复
                        if (goodInfoReqPage == 1 && goodDataList != null) {
                            goodDataList.clear();
                        }
                        Logger.i(TAG, "respons data is : " + m, false);
                        // The total is stored before the items are added, so the scroll check
                        // compares against the latest server total.
                        goodInfoCount = m.getTotalRecord();
                        goodDataList.addAll(m.getGetRecommendInfoList());
                        // Removing any pending message 1 first means several quick results cause
                        // one refresh.
                        refreshHandler.removeMessages(1);
                        refreshHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Undoes the increment made by the scroll listener, so the next scroll to
                        // the end asks for the same page again; page 1 is never lowered.
                        if (goodInfoReqPage > 1) {
                            goodInfoReqPage--;
                        }
                        Logger.i(TAG, "onFailed errorCode is : " + errorCode + ", errorMsg is : "
                                + errorMsg, false);
                    }
                });
    }

    /**
     * 获取收藏信息列表
     */
    private synchronized void getCollectionInfoList() {
        // Same no-network rule as the recommendation fetch: toast, roll back the page counter if
        // above 1, and send nothing.
        if (!CommonUtils.checkNet(getActivity())) {
            Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
            if (collectionInfoReqPage > 1) {
                collectionInfoReqPage--;
            }
            return;
        }
        CollectionListReq collectionReq = new CollectionListReq();
        String userName = null;
        if (UserFactory.getInstance().getCurrentUser() != null) {
            userName = UserFactory.getInstance().getCurrentUser().getUserName();
        }
        collectionReq.setUsername(userName);
        collectionReq.setPageSize(collectionInfoReqPage);
        collectionReq.setPageNumber(infoReqSize);
        DiscoveryFactory.getInstance().getCollectinfolist(collectionReq,
                new IBaseUIListener<CollectionListRsp>() {

                    @Override
                    public void onSuccess(CollectionListRsp m) {
                        // Page 1 replaces the collection list, later pages append to it.
                        if (collectionInfoReqPage == 1 && collectionDataList != null) {
                            collectionDataList.clear();
                        }
                        Logger.i(TAG, "respons data is : " + m, false);
                        collectionInfoCount = m.getTotalRecord();
                        collectionDataList.addAll(m.getGetcollectInfoList());
                        Logger.i(TAG, "size is : " + collectionDataList.size() + "collection is : "
                                + String.valueOf(collectionDataList), false);
                        // Message 2 is the collection refresh; the same code is posted after a
                        // local delete.
                        refreshHandler.removeMessages(2);
                        refreshHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (collectionInfoReqPage > 1) {
                            collectionInfoReqPage--;
                        }
                        Logger.i(TAG, "onFailed errorCode is : " + errorCode + ", errorMsg is : "
                                + errorMsg, false);
                    }
                });
    }

    /**
     * 获取拨打记录列表
     */
    private void getCallInfoInfoList() {
        Logger.i(TAG, "start to getcalllog", false);
        // Unlike the other two fetches, no toast is shown here when the network is down; only the
        // page counter is rolled back.
        if (!CommonUtils.checkNet(getActivity())) {
            if (callInfoReqPage > 1) {
                callInfoReqPage--;
            }
            return;
        }
        Logger.i(TAG, "start to getcalllog 1", false);
        CallLogReq callReq = new CallLogReq();
        String userName = null;
        if (UserFactory.getInstance().getCurrentUser() != null) {
            userName = UserFactory.getInstance().getCurrentUser().getUserName();
        }
        callReq.setUsername(userName);
        callReq.setPageSize(callInfoReqPage);
        callReq.setPageNumber(infoReqSize);
        DiscoveryFactory.getInstance().getCallLogList(callReq, new IBaseUIListener<CallLogRsp>() {

            @Override
            public void onSuccess(CallLogRsp m) {
                Logger.i(TAG, "respons data is : " + m, false);
                // A null response is ignored and leaves the list and counters unchanged.
                if (m != null) {
                    callInfoCount = m.getTotalRecord();
                    // With a total of 0 the list is neither cleared nor refreshed, so rows loaded
                    // earlier stay on screen even though the count is now 0.
                    if (callInfoCount > 0) {
                        if (callInfoReqPage == 1 && callDataList != null) {
                            callDataList.clear();
                        }
                        callDataList.addAll(m.getGetCalllogInfoList());
                        refreshHandler.removeMessages(3);
                        refreshHandler.sendEmptyMessage(3);
                    }
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callInfoReqPage > 1) {
                    callInfoReqPage--;
                }
                Logger.i(TAG, "onFailed errorCode is : " + errorCode + ", errorMsg is : "
                        + errorMsg, false);
            }
        });

    }

    /**
     * Called by the collection adapter; removes the first entry whose item id equals the passed
     * value, then refreshes that tab. If no entry matches, nothing is removed but the refresh
     * still runs.
     */
    private IDelItemListener delCollectionListener = new IDelItemListener() {

        @Override
        public void delItem(int position) {
            if (collectionDataList != null) {
                for (int i = 0; i < collectionDataList.size(); i++) {
                    // Breaks after the first match, so a duplicate id leaves the later copies in
                    // the list.
                    if (collectionDataList.get(i).getItemid() == position) {
                        collectionDataList.remove(i);
                        break;
                    }
                }
                // The server total collectionInfoCount is not lowered here, so after a delete the
                // loaded size is one below the total and reaching the end may request another
                // page.
                refreshHandler.removeMessages(2);
                refreshHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Same removal as the collection listener, applied to the call log list and refreshed with
     * message 3.
     */
    private IDelItemListener delCallLogListener = new IDelItemListener() {

        @Override
        public void delItem(int position) {
            if (callDataList != null) {
                for (int i = 0; i < callDataList.size(); i++) {
                    if (callDataList.get(i).getItemid() == position) {
                        callDataList.remove(i);
                        break;
                    }
                }
                refreshHandler.removeMessages(3);
                refreshHandler.sendEmptyMessage(3);
            }
        }
    };

    /**
     * Messages 1 to 3 create or refresh one tab's adapter; messages 6 to 8 show one list and hide
     * the other two. Other values are ignored.
     */
    private Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The first result creates the adapter and binds it; later results only notify,
                // since the adapter already holds a reference to goodDataList.
                case 1: {// 刷新推荐信息ui
                    if (discoveryListAdapter == null) {
                        discoveryListAdapter = new DiscoveryListAdapter(getActivity(),
                                goodDataList, 1, null);
                        discoveryListView.setAdapter(discoveryListAdapter);
                    } else {
                        // Binds the adapter again if the ListView holds some other adapter, then
                        // notifies.
                        if (discoveryListAdapter != discoveryListView.getAdapter()) {
                            discoveryListView.setAdapter(discoveryListAdapter);
                        }
                        discoveryListAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case 2: {// 刷新收藏信息ui
                    if (collectionListAdapter == null) {
                        collectionListAdapter = new DiscoveryListAdapter(getActivity(),
                                collectionDataList, 2, delCollectionListener);
                        collectionListView.setAdapter(collectionListAdapter);
                    } else {
                        if (collectionListAdapter != collectionListView.getAdapter()) {
                            collectionListView.setAdapter(collectionListAdapter);
                        }
                        collectionListAdapter.notifyDataSetChanged();
                    }
                }
                break;

                case 3: {// 刷新拨打记录信息ui
                    if (calllogListAdapter == null) {
                        calllogListAdapter = new DiscoveryListAdapter(getActivity(), callDataList,
                                3, delCallLogListener);
                        calLogListView.setAdapter(calllogListAdapter);
                    } else {
                        if (calllogListAdapter != calLogListView.getAdapter()) {
                            calLogListView.setAdapter(calllogListAdapter);
                        }
                        calllogListAdapter.notifyDataSetChanged();
                    }
                }
                break;
                // Sent by the menu listener for index 0; 7 and 8 match indexes 1 and 2.
                case 6:
                    discoveryListView.setVisibility(View.VISIBLE);
                    collectionListView.setVisibility(View.GONE);
                    calLogListView.setVisibility(View.GONE);
                    break;
                case 7:
                    discoveryListView.setVisibility(View.GONE);
                    collectionListView.setVisibility(View.VISIBLE);
                    calLogListView.setVisibility(View.GONE);
                    break;
                case 8:
                    discoveryListView.setVisibility(View.GONE);
                    collectionListView.setVisibility(View.GONE);
                    calLogListView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Loads the next recommendation page when scrolling stops with the last row visible and more
     * records exist on the server.
     */
    private AbsListView.OnScrollListener discoveryListViewScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView arg0, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // Example: 10 rows loaded out of a total of 25, last visible position 9 equals
                    // count 10 minus 1, so page 2 is requested; once all 25 are loaded the check
                    // fails and nothing more is fetched.
                    if (arg0.getLastVisiblePosition() == arg0.getCount() - 1
                            && goodInfoCount > goodDataList.size()) {// 刷新加载数据
                        // The page is increased before the request; the fetch method lowers it
                        // again if it cannot send or the request fails.
                        goodInfoReqPage++;
                        getRecommendInfoList();
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 滑动
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 触摸
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };
    /**
     * Same end-of-list rule as the recommendation listener, driving collectionInfoReqPage and
     * getCollectionInfoList.
     */
    private AbsListView.OnScrollListener collectionListViewScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView arg0, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (arg0.getLastVisiblePosition() == arg0.getCount() - 1
                            && collectionInfoCount > collectionDataList.size()) {// 刷新加载数据
                        collectionInfoReqPage++;
                        getCollectionInfoList();
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 滑动
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 触摸
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };
    /**
     * Same end-of-list rule again, for the call log page counter and fetch.
     */
    private AbsListView.OnScrollListener callLogListViewScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView arg0, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (arg0.getLastVisiblePosition() == arg0.getCount() - 1
                            && callInfoCount > callDataList.size()) {// 刷新加载数据
                        callInfoReqPage++;
                        getCallInfoInfoList();
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 滑动
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 触摸
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };

    /**
     * Grid position 0, 1 or 2 chooses the tab; each case shows its list through the handler and
     * redraws the menu with that index selected.
     */
    private AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            switch (position) {
                case 0:// 推荐信息
                    // Clearing a pending message of the same kind first stops repeated taps from
                    // queueing duplicate visibility changes.
                    refreshHandler.removeMessages(6);
                    refreshHandler.sendEmptyMessage(6);
                    setMenuSelected(0);
                    break;
                case 1:// 我的收藏
                    refreshHandler.removeMessages(7);
                    refreshHandler.sendEmptyMessage(7);
                    setMenuSelected(1);
                    break;
                case 2:// 拨打记录
                    refreshHandler.removeMessages(8);
                    refreshHandler.sendEmptyMessage(8);
                    setMenuSelected(2);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds a fresh adapter with the new selected index instead of changing the old one; skipped
     * if configView has not yet created the first adapter.
     */
    private void setMenuSelected(int selected) {
        if (menuAdapter != null) {
            menuAdapter = new CommonMenuViewAdapter(getActivity(), getMenuData(), selected);
            discoveryTypeGridView.setAdapter(menuAdapter);
        }
    }

    /**
     * Builds a new menu entry list on each call, one entry per icon, with title, normal icon and
     * selected icon taken from the same index.
     */
    public List<MenuEntity> getMenuData() {
        List<MenuEntity> menuList = new ArrayList<MenuEntity>();
        for (int i = 0; i < menuIcon.length; i++) {
            MenuEntity m = new MenuEntity();
            m.setTitle(menuIconName[i]);
            m.setImageId(menuIcon[i]);
            m.setSelectedImageId(selectedMenuIcon[i]);
            menuList.add(m);
        }
        return menuList;
    }

    /**
     * Only passes the hidden state up; no list is reloaded when the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Returning null gives the base fragment no title text for its top bar.
     */
    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView rightBtn) {
    }

    @Override
    public void onClick(View arg0) {
    }

    /**
     * Only sends a request when a user is logged in, posting that user's name to the
     * recommendation update endpoint.
     */
    private void updateBadge() {
        if (UserFactory.getInstance().isUserLogined()) {
            RecommendupdateReq recommendupdateReq = new RecommendupdateReq();
            recommendupdateReq.setUsername(UserFactory.getInstance()
                    .getCurrentUser().getUserName());
            BelmeVioHttpUtil
                    .callInterface(
                            recommendupdateReq,
                            "mobile/jc85.php?commend=recommendupdate",
                            RecommendupdateRsp.class,
                            new ISimpleJsonCallable<RecommendupdateRsp>() {

                                @Override
                                public void onSucceed(RecommendupdateRsp result) {
                                    // On success the member info is fetched again through
                                    // PersonCenterFactory; the response object itself is not read.
                                    PersonCenterFactory.getInstance().getMemberInfo();
                                }

                                // Failures are dropped without logging or retry.
                                @Override
                                public void onFailed(int errorCode, String errorMsg) {

                                }
                            });
        }
    }
}
