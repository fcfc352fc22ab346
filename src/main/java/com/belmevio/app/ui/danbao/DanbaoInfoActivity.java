/*
 * Shows a filterable, paged list of guarantee-company entries. Four filter controls each write one
 * query field, then call resetSearchCondition and getProjectInfoList: city comes from a dialog,
 * category from CategorySelectView, and certification and source from a shared dropdown list.
 * getProjectInfoList sends the current filters and page. Its success callback appends the reply to
 * personalaborInfoList, which the list adapter holds by reference, and posts to refreshHandler to
 * redraw. Scrolling to the bottom while fewer rows are held than the server total fetches the next
 * page, and requestSeq ties each reply to the filter state it was requested under.
 */
package com.belmevio.app.ui.danbao;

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
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoListReq;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoInfoListRsp;
import com.belmevio.app.logic.danbao.vo.DanbaoListItemInfo;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.area.AreaSelectDialog;
import com.belmevio.app.ui.area.SelecteCityListener;
import com.belmevio.app.ui.catselect.CategorySelectListener;
import com.belmevio.app.ui.catselect.CategorySelectView;
import com.belmevio.app.ui.entity.CityEntity;
import com.belmevio.app.ui.entity.InfoMenuSelItem;
import com.belmevio.app.ui.minfolist.CommonListBottomListener;
import com.belmevio.app.ui.minfolist.CommonListBottomView;
import com.belmevio.app.ui.minfolist.IInfomationSelectListener;
import com.belmevio.app.ui.minfolist.InfoMenuSelectListAdapter;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 担保公司信息
 *
 */
public class DanbaoInfoActivity extends Activity {
    private static final String TAG = DanbaoInfoActivity.class.getSimpleName();
    
    private ImageView backImageView;
    /** 底部刷新、分享界面 */
    private CommonListBottomView listBottomView;
    /** 中部查点控件 */
    private LinearLayout citySelectLinearLayout, gongzhongSelectLinearLayout, renzhengSelectLinearLayout, laiyuanSelectLinearLayout;
    /** 中部查点控件 */
    private TextView citySelectTextView, gongzhongSelectTextView, renzhengSelectTextView, laiyuanSelectTextView;
    /** 搜索菜单列表 */
    private ListView selListView, infoListView;
    /** 工种类型控件 */
    private CategorySelectView categorySelectView;
    
    /** 底部信息列表数据 */
    private List<DanbaoListItemInfo> personalaborInfoList = new ArrayList<DanbaoListItemInfo>();
    
    /**
     * Total record count from the latest accepted reply. It stays 0 until the first reply arrives,
     * so no next-page fetch can start before then.
     */
    private int totalCount;
    /** Raised on every filter change so replies to requests made before it are ignored. */
    private int requestSeq;
    /** 当前页码 */
    private int pageSize = 1;
    /** 页面大小 */
    private int pageNumber = 10;
    
    //查询条件
    /** 工种类型：0或null全部；此字段可传多个，用逗号分隔*/
    private String typeId;
    /** 城市id */    
    private String cityId;
    // 认证状态0或null全部，担保公司认证：0或null全部，2手机认证3实名认证，4企业认证，5现场认证
    private String authentication;
    // 来源，0全部，1项目方，2中介
    private String source;
    
    //中部搜索菜单列表项
    private InfoMenuSelectListAdapter infomenuSelListAdapter;
    /**
     * Holds whichever of the two menu lists the dropdown currently shows; searchTypeLitener
     * indexes into it with the tapped position.
     */
    private List<InfoMenuSelItem> infomenuItemList;
    
    /**
     * Built once by initSeleData. The first entry of each list has type "0", which the selection
     * listener maps to a null filter.
     */
    private List<InfoMenuSelItem> rzInfoMenuSelItemList, lyInfoMenuSelItemList;
    // 底部信息适配器
    private DanbaoInfoListAdapter personalabInfoListAdapter;
    
    /**
     * Set to 2 while the dropdown shows certification items and 3 while it shows source items; it
     * decides which filter a tapped row sets.
     */
    private int selectPosition = 0; 
    
    /** 刷新列表Handler */
    private Handler refreshHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, since a no-argument Handler binds to the looper of the
            // thread that creates it, and activities are created there. The adapter is built
            // lazily on the first refresh and wraps personalaborInfoList itself, so later
            // refreshes only need notifyDataSetChanged.
            switch (msg.what) {
            case 0:
                if (null == personalabInfoListAdapter) {
                    personalabInfoListAdapter = new DanbaoInfoListAdapter(DanbaoInfoActivity.this, personalaborInfoList);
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
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.danbaoinfo_list_activity_layout);
        
        backImageView = (ImageView) findViewById(R.id.back_to_iv);
        
        //底部信息刷新，分享布局
        listBottomView = (CommonListBottomView) findViewById(R.id.common_list_bottom_layout);
        
        // 中部查点
        citySelectLinearLayout = (LinearLayout) findViewById(R.id.qq_type);
        citySelectTextView = (TextView) findViewById(R.id.qg_type_textview);
        gongzhongSelectLinearLayout = (LinearLayout) findViewById(R.id.gz_type);
        gongzhongSelectTextView = (TextView) findViewById(R.id.gz_type_textview);
        renzhengSelectLinearLayout = (LinearLayout) findViewById(R.id.rz_type);
        renzhengSelectTextView = (TextView) findViewById(R.id.rz_type_textview);
        laiyuanSelectLinearLayout = (LinearLayout) findViewById(R.id.laiyuan_type);
        laiyuanSelectTextView = (TextView) findViewById(R.id.laiyuan_textview);
        
        // 查点时的下拉列表
        selListView = (ListView) findViewById(R.id.seltype_listview);
        // 查点时工种选择布局
        categorySelectView = (CategorySelectView) findViewById(R.id.gztype_view);
        
        // 底部信息列表listview
        infoListView = (ListView) findViewById(R.id.person_lab_info_listview);
        
        // 默认设置
        CityEntity cityInfo = Tools.getSelectCityInfo(this);
        // Prefills the city filter from the stored city choice. Without one, cityId stays null and
        // the first request carries no city.
        if (null != cityInfo) {
        	citySelectTextView.setText(cityInfo.getCityName());
        	cityId = String.valueOf(cityInfo.getCityId());
        }
        
        backImageView.setOnClickListener(clickListener);
        citySelectLinearLayout.setOnClickListener(clickListener);
        gongzhongSelectLinearLayout.setOnClickListener(clickListener);
        renzhengSelectLinearLayout.setOnClickListener(clickListener);
        laiyuanSelectLinearLayout.setOnClickListener(clickListener);
        
        infoListView.setOnScrollListener(personalabListViewScrollListener);
        
        listBottomView.initLayout(bottomItemClickListener);
        
        // 任务工种分类初始化
        categorySelectView.initView(PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("6"), categorySelectListener, 0);
        // Must run before any click reaches selectTypeItem with 2 or 3, because those branches
        // read the lists built here.
        initSeleData();
        
        // First page request, made with the default city and no other filter.
        getProjectInfoList();
    }
    
    /** 获取服务信息列表 */
    private void getProjectInfoList() {
        // Reads the filter fields at call time, so callers must set them before calling.
        GetDanbaoInfoListReq req = new GetDanbaoInfoListReq();
        req.setCityid(cityId);
        req.setTypeid(typeId);
        req.setAuthentication(authentication);
        req.setSource(source);
        
        // pageNumber is fixed at 10. pageSize is the page counter: it is 1 after a reset and goes
        // up by one for each bottom-scroll fetch.
        req.setPageNumber(pageNumber);
        req.setPageSize(pageSize);
        // Captured so the callbacks can tell whether a reset has happened since this request was
        // sent, and which page it asked for.
        final int seq = requestSeq;
        final int page = pageSize;
        
        DanbaoFactory.getInstance().getDanbaolist(req, new IBaseUIListener<GetDanbaoInfoListRsp>() {

                @Override
                public void onSuccess(GetDanbaoInfoListRsp data) {
                    // A reset since sending bumped requestSeq, so this reply belongs to old
                    // filters and must not be appended to the new list.
                    if (seq != requestSeq) {
                        return;
                    }
                    totalCount = data.getTotalRecord();
                    // Appends rather than replaces, so each page adds to rows from earlier pages;
                    // only resetSearchCondition empties the list.
                    personalaborInfoList.addAll(data.getDbgcList());
                    // Drops any still-queued refresh so back-to-back replies trigger a single
                    // redraw.
                    refreshHandler.removeMessages(0);
                    refreshHandler.sendEmptyMessage(0);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    // Undoes the page advance so the next bottom scroll asks for the same page
                    // again. For example, if page 3 fails, pageSize returns to 2 and the next
                    // scroll raises it to 3. This is skipped if the filters were reset or a later
                    // scroll already moved the counter, and for page 1.
                    if (seq == requestSeq && pageSize == page && page > 1) {
                        pageSize = page - 1;
                    }
                    ToastUtils.showErrorMsg(DanbaoInfoActivity.this, "获取数据列表失败", null);
                }
            });
    }
    
    /**
     * Every filter listener calls this before it requests. It returns to page 1, invalidates
     * in-flight replies through requestSeq, and empties the shared list, notifying the adapter so
     * old rows vanish before new ones arrive. Filter fields are left untouched.
     */
    private void resetSearchCondition() {
        pageSize = 1;
        ++requestSeq;
        personalaborInfoList.clear();
        if (personalabInfoListAdapter != null) {
            personalabInfoListAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Values 0 to 3 match the city, category, certification and source controls. All four labels
     * return to the default color before the chosen one is turned red.
     */
    private void selectTypeItem(int control) {
        selListView.setVisibility(View.VISIBLE);
        citySelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
        gongzhongSelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
        renzhengSelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
        laiyuanSelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
        
        if (0 == control) {
            citySelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
        } else if (1 == control) {
            gongzhongSelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
            // Category uses its own panel, so the dropdown is hidden. selectPosition is left
            // unchanged because category picks go through categorySelectListener.
            selListView.setVisibility(View.GONE);
            categorySelectView.setVisibility(View.VISIBLE);
        } else if (2 == control) {
            selectPosition = 2;
            categorySelectView.setVisibility(View.GONE);
            selListView.setVisibility(View.VISIBLE);
            renzhengSelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
            // A new adapter is made on each open so the dropdown shows this list with
            // searchTypeLitener attached.
            infomenuItemList = rzInfoMenuSelItemList;
            Log.i("test", "data list is : " + infomenuItemList.toString());
             infomenuSelListAdapter = new InfoMenuSelectListAdapter(DanbaoInfoActivity.this, 
                     infomenuItemList, searchTypeLitener);
             selListView.setAdapter(infomenuSelListAdapter);
        } else if (3 == control) {
            selectPosition = 3;
            categorySelectView.setVisibility(View.GONE);
            selListView.setVisibility(View.VISIBLE);
            laiyuanSelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
            infomenuItemList = lyInfoMenuSelItemList;
            Log.i("test", "data list is : " + infomenuItemList.toString());
             infomenuSelListAdapter = new InfoMenuSelectListAdapter(DanbaoInfoActivity.this, 
                     infomenuItemList, searchTypeLitener);
             selListView.setAdapter(infomenuSelListAdapter);
        }
    }
    
    /** 初始化认证状态和来源 */
    private void initSeleData() {
        // Type codes are the values later sent as authentication and source; the "0" rows stand
        // for no filter.
        InfoMenuSelItem item = null;
        rzInfoMenuSelItemList = new ArrayList<InfoMenuSelItem>();
        item = new InfoMenuSelItem();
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
        item = new InfoMenuSelItem();
        item.setType("4");
        item.setTypename("企业认证");
        rzInfoMenuSelItemList.add(item);
        item = new InfoMenuSelItem();
        item.setType("5");
        item.setTypename("现场认证");
        rzInfoMenuSelItemList.add(item);
        
        lyInfoMenuSelItemList = new ArrayList<InfoMenuSelItem>();
        item = new InfoMenuSelItem();
        item.setType("0");
        item.setTypename("来源");
        lyInfoMenuSelItemList.add(item);
        item = new InfoMenuSelItem();
        item.setType("1");
        item.setTypename("项目方");
        lyInfoMenuSelItemList.add(item);
        item = new InfoMenuSelItem();
        item.setType("2");
        item.setTypename("中介");
        lyInfoMenuSelItemList.add(item);
    }
    
    /** 选择建筑类别监听器 */
    private CategorySelectListener categorySelectListener = new CategorySelectListener() {

        @Override
        public void selecCategory(String catid, String catName) {
            
            categorySelectView.setVisibility(View.GONE);
            Logger.i(TAG, "categorySelectListener catid is : " + catid + ", catName is : " + catName, false);
            gongzhongSelectTextView.setText(catName);
            
            resetSearchCondition();
            
            typeId = null;
            // A null catid or the catid "36" leaves typeId null, so the request carries no
            // category filter; any other id is sent as given.
            if (null != catid && (!"36".equals(catid)) ) {
                typeId = catid;
            }
            
            getProjectInfoList();
        }
        
    };
    
    private SelecteCityListener citySelectedListener = new SelecteCityListener() {

        @Override
        public void selectCity(int id, String areaNames) {
            // 主页中查点获取区域对应请求的areaCode
            citySelectTextView.setText(areaNames);
            
            // The reset comes before the new request so that request captures the bumped
            // requestSeq.
            resetSearchCondition();
            cityId = null;
            
            // Ids of zero or below mean no city filter.
            if (id > 0) {
                cityId = String.valueOf(id);
            }
            
            getProjectInfoList();
        }
        
    };
    
    private IInfomationSelectListener searchTypeLitener = new IInfomationSelectListener() {
        @Override
        public void selectItem(int position) {
            // Row type "0" clears the filter; for example, tapping "实名认证" at position 2 sets
            // authentication to "3". The label always takes the row's name.
            if (selectPosition == 2) {
                authentication = null;
                renzhengSelectTextView.setText(infomenuItemList.get(position).getTypename());
                if (!"0".equals(infomenuItemList.get(position).getType())) {
                    authentication = infomenuItemList.get(position).getType();
                }    
            } else if (selectPosition == 3) {
                source = null;
                laiyuanSelectTextView.setText(infomenuItemList.get(position).getTypename());
                if (!"0".equals(infomenuItemList.get(position).getType())) {
                    source = infomenuItemList.get(position).getType();
                }
            }
            
            resetSearchCondition();
            
            getProjectInfoList();
            
        	selListView.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.back_to_iv:
                // Back first closes an open dropdown, then an open category panel, and finishes
                // the activity only when neither is showing.
                if (selListView.getVisibility() == View.VISIBLE) {
                    selListView.setVisibility(View.GONE);
                } else if (categorySelectView.getVisibility() == View.VISIBLE) {
                    categorySelectView.setVisibility(View.GONE);
                }else {
                    finish();
                } 
                break;
            case R.id.qq_type:
                // Both panels are hidden before the city dialog opens; the chosen city arrives in
                // citySelectedListener.
                selListView.setVisibility(View.GONE);
                categorySelectView.setVisibility(View.GONE);
                AreaSelectDialog cityDialog = new AreaSelectDialog(DanbaoInfoActivity.this, citySelectedListener);
                cityDialog.show();
                break;
            case R.id.gz_type:
                selectTypeItem(1);
                break;
            case R.id.rz_type:
                selectTypeItem(2);
                break;
            case R.id.laiyuan_type:
                selectTypeItem(3);
                break;
            default:
                break;
            }
        }
        
    };
    
    private AbsListView.OnScrollListener personalabListViewScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // True when the last row is visible. Another page is fetched only if the
                    // server total exceeds the rows held; for example, totalCount 25 with 20 rows
                    // held moves pageSize from 2 to 3.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // 已经滚动到底部，仅当实际获得条数小于总共条数才能拉取下一页
                        if (totalCount > personalaborInfoList.size()) {
                        	++pageSize;
                            getProjectInfoList();
                        }
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    break;
                case SCROLL_STATE_FLING:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            
        }
        
    };
    
    private CommonListBottomListener bottomItemClickListener = new CommonListBottomListener() {

        @Override
        public void clickItem(int position) {
            // Only shows the tapped position; no other action is taken.
            Toast.makeText(DanbaoInfoActivity.this, "click item position is : " + position, Toast.LENGTH_LONG).show();
        }
        
    };
}
