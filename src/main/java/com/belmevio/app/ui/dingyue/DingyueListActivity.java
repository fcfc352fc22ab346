/*
 * Shows a paged list of items matching a subscription condition passed in the intent extra
 * "dingyuetiaojian", and lets the user narrow it by city, category and authentication. Each filter
 * callback first calls resetSearchCondition, which returns to page 1, bumps requestGeneration and
 * clears the rows, and then reloads. getPersonalabInfoList records the generation when it sends.
 * Its success callback ignores responses from an older generation, appends the rows and posts
 * message 0 so refreshHandler creates or refreshes the adapter. Scrolling to the bottom while
 * totalCount exceeds the loaded row count requests the next page.
 */
package com.belmevio.app.ui.dingyue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.dingyue.DingyueFactory;
import com.belmevio.app.logic.dingyue.req.GetDingyueListReq;
import com.belmevio.app.logic.dingyue.rsp.GetDingyueListRsp;
import com.belmevio.app.logic.dingyue.vo.DingyueListItem;
import com.belmevio.app.logic.dingyue.vo.MyDingyueTiaojianItem;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.ui.area.AreaSelectDialog;
import com.belmevio.app.ui.area.SelecteCityListener;
import com.belmevio.app.ui.catselect.CategorySelectListener;
import com.belmevio.app.ui.catselect.CategorySelectView;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.entity.InfoMenuSelItem;
import com.belmevio.app.ui.minfolist.IInfomationSelectListener;
import com.belmevio.app.ui.minfolist.InfoMenuSelectListAdapter;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class DingyueListActivity extends Activity {
    
    
    private static final String TAG = DingyueListActivity.class.getSimpleName();
    
    /** 订阅列表信息 */
    private List<DingyueListItem> dingyueInfoList = new ArrayList<DingyueListItem>();

    
    /** 返回activity按钮 */
    private ImageView backImageView;
    /** 选择工种LinearLayout */
    private LinearLayout gongzhongSelectLinearLayout;
    /** 选择工种TextView */
    private TextView gongzhongSelectTextView;
    /** 信息列表listview */
    private ListView infoListView;
    
    
    /** 订阅列表信息适配类 */
    private DingyueListAdapter personalabInfoListAdapter;
    
    /** 选择城市LinearLayout */
    private LinearLayout citySelectLinearLayout;
    /** 显示城市TextView */
    private TextView citySelectTextView;
    /** 选择认证LinearLayout */
    private LinearLayout renzhengSelectLinearLayout;
    /** 显示认证TextView */
    private TextView renzhengSelectTextView;
    
    /** 列表数据 */
    private List<InfoMenuSelItem> infomenuItemList;
    
    /**
     * Built once in initSeleData. selectTypeItem(2) points infomenuItemList at it.
     */
    private List<InfoMenuSelItem> rzInfoMenuSelItemList; //认证

    
    
    /** 列表视图适配类 */
    private InfoMenuSelectListAdapter infomenuSelListAdapter;
    
    /** 类型列表listview */
    private ListView selListView;
    
    /** 类型选择view组件 */
    private CategorySelectView categorySelectView;
    
    /** 列表的总数量 */
    private int totalCount;
    
    /** 列表当前页 */
    private int pageSize = 1;
    
    /** 列表每页数据量 */
    private int pageNumber = 10;
    
    /** 列表类型  1工种   2认证 */
    private int selectType = 1;
    
    
    /**
     * Set from the intent when its module id is positive, otherwise it stays 0. It is also handed
     * to the adapter and the category view.
     */
    private int moudelId; //模块id
    
    private String cityId; //不选择区域时为null
    
    private String typeId;  //不选择分类时为null
    
    private String authentication;  //不选择认证时为null
    
    /** 查询条件版本号，条件变化时递增 */
    private volatile int requestGeneration;
    
    /**
     * refreshHandler：用于更新列表View
     *
     */
    private Handler refreshHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            
            switch(msg.what){
            // The first accepted response creates the adapter over dingyueInfoList. Later
            // responses only notify it, because the list object never changes.
            case 0:
                if(personalabInfoListAdapter == null){
                    personalabInfoListAdapter = new DingyueListAdapter(DingyueListActivity.this, moudelId, dingyueInfoList);
                    infoListView.setAdapter(personalabInfoListAdapter);
                }else{
                    personalabInfoListAdapter.notifyDataSetChanged();
                }
                break;
                
            }
        }
        
    };
    
    /**
     * categorySelectListener：分类选择回调
     */
    private CategorySelectListener categorySelectListener = new CategorySelectListener() {
        @Override
        public void selecCategory(String catId, String catName) {
            categorySelectView.setVisibility(View.GONE);
            Logger.i(TAG, "categorySelectListener catid is : " + catId + ", catName is : " + catName, false);
            gongzhongSelectTextView.setText(catName);
            // Reset comes before the new filter is stored, so in-flight responses for the old
            // filter are dropped and loading restarts at page 1.
            resetSearchCondition();
            // Starting from null means that picking the all-category entry, or receiving a null
            // id, clears any earlier category filter.
            typeId = null;
            if(catId != null && !"36".equals(catId)){  //36为全部
                typeId = catId;
            }
            getPersonalabInfoList();
        }
    };
    
    /**
     * citySelectedListener：选择城市
     *
     */
    private SelecteCityListener citySelectedListener = new SelecteCityListener() {
        
        @Override
        public void selectCity(int areaId, String cityName) {
            citySelectTextView.setText(cityName);
            resetSearchCondition();
            cityId = null;
            // An id of 0 or less leaves cityId null, so the city filter is removed from the
            // request.
            if(areaId > 0){
                cityId = String.valueOf(areaId);
            }
            getPersonalabInfoList();
        }
    };
    
    /**
     * searchTypeLitener：选择认证监听
     */
    private IInfomationSelectListener searchTypeLitener = new IInfomationSelectListener() {
        
        @Override
        public void selectItem(int position) {
            authentication = null;
            // Position indexes infomenuItemList, which selectTypeItem(2) set to the same list
            // shown in selListView.
            renzhengSelectTextView.setText(infomenuItemList.get(position).getTypename());
            // Type "0" is the all-authentication entry from initSeleData, so it leaves
            // authentication null.
            if(!"0".equals(infomenuItemList.get(position).getType())){
                authentication = infomenuItemList.get(position).getType();
            }
            resetSearchCondition();
            getPersonalabInfoList();
            selListView.setVisibility(View.GONE);
        }
      
    };
    
    /**
     * clickListener：onClick监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            
            switch(v.getId()){
                case R.id.qq_type:
                    // Both overlays are hidden before the area dialog opens, so only one picker is
                    // on screen.
                    selListView.setVisibility(View.GONE);
                    categorySelectView.setVisibility(View.GONE);
                    
                    AreaSelectDialog cityDialog = new AreaSelectDialog(DingyueListActivity.this, citySelectedListener);
                    cityDialog.show();
                    
                    break;
                case R.id.gz_type:
                    selectTypeItem(1);
                    break;
                case R.id.rz_type:
                    selectTypeItem(2);
                    break;
                case R.id.back_to_iv:
                    // Back closes an open authentication list first, then an open category view,
                    // and only then the activity.
                    if(selListView.getVisibility() == View.VISIBLE){
                        selListView.setVisibility(View.GONE);
                    }else if(categorySelectView.getVisibility() == View.VISIBLE){
                        categorySelectView.setVisibility(View.GONE);
                    }else{
                        DingyueListActivity.this.finish();
                    }
            }
        }
    };
    
    /**
     * personalabListViewScrollListener：订阅列表listView滚动监听
     */
    private AbsListView.OnScrollListener personalabListViewScrollListener = new AbsListView.OnScrollListener(){

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            
            switch(scrollState){
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // Loads more only when the list stops at its last row and rows are missing.
                    // Example: 10 rows loaded and totalCount 25 makes pageSize 2 and fetches rows
                    // 11 to 20.
                    if(view.getLastVisiblePosition() == view.getCount() - 1 && totalCount > dingyueInfoList.size()){

                        // The page index is raised before the request. onFailed lowers it again so
                        // that the next scroll retries the same page.
                        pageSize++;
                        getPersonalabInfoList();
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

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dingyuelist_activity_layout);
        
        
        backImageView = (ImageView) findViewById(R.id.back_to_iv);
        
        citySelectLinearLayout = (LinearLayout) findViewById(R.id.qq_type);
        citySelectTextView = (TextView) findViewById(R.id.qg_type_textview);
        
        gongzhongSelectLinearLayout = (LinearLayout) findViewById(R.id.gz_type);
        gongzhongSelectTextView = (TextView) findViewById(R.id.gz_type_textview);
        
        renzhengSelectLinearLayout = (LinearLayout) findViewById(R.id.rz_type);
        renzhengSelectTextView = (TextView) findViewById(R.id.rz_type_textview);
        
        selListView = (ListView) findViewById(R.id.seltype_listview);
        categorySelectView = (CategorySelectView) findViewById(R.id.gztype_view);
        
        
        infoListView = (ListView) findViewById(R.id.person_lab_info_listview);
        backImageView.setOnClickListener(clickListener);
        citySelectLinearLayout.setOnClickListener(clickListener);
        gongzhongSelectLinearLayout.setOnClickListener(clickListener);
        renzhengSelectLinearLayout.setOnClickListener(clickListener);
        infoListView.setOnScrollListener(personalabListViewScrollListener);
        
        initSeleData();
        
        //先获取intent中的searchCondition信息
        MyDingyueTiaojianItem item = (MyDingyueTiaojianItem) getIntent().getSerializableExtra("dingyuetiaojian"); 
        if(item.getModuleid() > 0){
            moudelId = item.getModuleid();
        }
        if(item.getAreaid() > 0){
            cityId = String.valueOf(item.getAreaid());
        }
        if(item.getCatid() > 0){
            typeId = String.valueOf(item.getCatid());
        }
        if(item.getIsrz() > 0){
            authentication = String.valueOf(item.getIsrz());
        }
        // The category view is filled once, with the categories of the module from the intent.
        // Choosing a category later does not reload it.
        categorySelectView.initView(PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos(String.valueOf(moudelId)), 
                categorySelectListener, moudelId);
       
        getPersonalabInfoList();
    }
    
    /**
     * getPersonalabInfoList：获取订阅列表数据
     */
    private void getPersonalabInfoList(){
        GetDingyueListReq req = new GetDingyueListReq();
        req.setMoudleid(moudelId);
        req.setCityid(cityId);
        req.setTypeid(typeId);
        req.setAuthentication(authentication);
        req.setPageNumber(pageNumber);
        req.setPageSize(pageSize);
        // Records the generation current when this request starts, so that its callbacks can
        // detect a later reset.
        final int generation = requestGeneration;
        DingyueFactory.getInstance().getDingyueList(req, new IBaseUIListener<GetDingyueListRsp>(){

            @Override
            public void onSuccess(GetDingyueListRsp m) {
                if(generation != requestGeneration){
                    return;
                }
                totalCount = m.getTotalRecord();
                // Appends rather than replaces, so successive pages form one continuous list.
                dingyueInfoList.addAll(m.getMySubscribeList());
                // Removing any pending message 0 first keeps at most one refresh queued when
                // several responses arrive close together.
                refreshHandler.removeMessages(0);
                refreshHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The page is stepped back only for the current query and above page 1. After a
                // reset the index is already 1 and belongs to the new query.
                if(generation == requestGeneration && pageSize > 1){
                    pageSize--;
                }
                SingletonFactory.getInstance(ToastManager.class).showMessage("获取数据列表失败,  " + errorMsg);
            }
            
        });
    }
    
    
    /**
     * resetSearchCondition：当查询条件变化时重置查询条件
     */
    private void resetSearchCondition(){
        pageSize = 1;
        requestGeneration++;
        // The old rows are cleared at once and the adapter notified, so results from the previous
        // filter do not stay visible while the new page loads.
        dingyueInfoList.clear();
        // The adapter is null until the first response is accepted, and the cleared list is picked
        // up when it is created.
        if(personalabInfoListAdapter != null){
            personalabInfoListAdapter.notifyDataSetChanged();
        }
    }
    
    
    
    /**
     * selectTypeItem：选择Item
     * @param position
     */
    private void selectTypeItem(int position){
        
        selListView.setVisibility(View.VISIBLE);
        // All three labels go back to the default color, and then the label for the chosen filter
        // is turned red.
        citySelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
        gongzhongSelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
        renzhengSelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
        
        if(position == 0){
            citySelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
        }else if(position == 1){
            selectType = 1;
            gongzhongSelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
            // Category selection uses the inline CategorySelectView instead of the shared list, so
            // the list is hidden again.
            selListView.setVisibility(View.GONE);
            categorySelectView.setVisibility(View.VISIBLE);
        }else if(position == 2){
            categorySelectView.setVisibility(View.GONE);
            selListView.setVisibility(View.VISIBLE);
            selectType = 2;
            renzhengSelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
            // Shares the list instance so that searchTypeLitener reads the same items the adapter
            // displays.
            infomenuItemList = rzInfoMenuSelItemList;
            Log.i("test" , "data list is : " + infomenuItemList.toString());
            
            // A new adapter is built on every open, bound to searchTypeLitener, which applies the
            // choice and hides the list.
            infomenuSelListAdapter = new InfoMenuSelectListAdapter(this, infomenuItemList, searchTypeLitener);
            selListView.setAdapter(infomenuSelListAdapter);
        }
        
    }
    
    /**
     * initSeleData：初始化数据
     */
    private void initSeleData(){
        
        // Each item's type string becomes the authentication filter value sent to the server,
        // except "0", which sends none.
        rzInfoMenuSelItemList = new ArrayList<InfoMenuSelItem>();

        
        InfoMenuSelItem item = new InfoMenuSelItem();
        item.setType("0");
        item.setTypename("全部认证");
        rzInfoMenuSelItemList.add(item);
        
        item = new InfoMenuSelItem();
        item.setType("2");
        item.setTypename("手机认证");
        rzInfoMenuSelItemList.add(item);
        
        item = new InfoMenuSelItem();
        item.setType("3");
        item.setTypename("实名认证");
        rzInfoMenuSelItemList.add(item);
        
    }
}
