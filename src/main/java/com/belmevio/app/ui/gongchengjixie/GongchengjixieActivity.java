/*
 * Shows a paged, filterable list of construction-machinery entries drawn from one of two sources.
 * When authentication is "5", it pages member records from the vipuser endpoint; otherwise it
 * pages machinery listings through GongchengJixieFactory, filtered by city, category and
 * authentication. The city, category and authentication pickers each call resetSearchCondition
 * before getPersonalabInfoList: this empties both lists, rewinds to page 1 and raises
 * requestGeneration so that late replies for the old filter are dropped. Replies reach the views
 * as refreshHandler messages 1 and 2, and each attaches its own adapter to infoListView. The
 * scroll listener asks for the next page when the list is idle on its last row and totalCount
 * exceeds the rows loaded.
 */
package com.belmevio.app.ui.gongchengjixie;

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
import com.belmevio.app.logic.gongchengjixie.GongchengJixieFactory;
import com.belmevio.app.logic.gongchengjixie.req.GongchengjixieListReq;
import com.belmevio.app.logic.gongchengjixie.rsp.GongchengJixieListRsp;
import com.belmevio.app.logic.gongchengjixie.vo.GongchengjixieListItemInfo;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.logic.vipuser.request.VipuserReq;
import com.belmevio.app.logic.vipuser.response.VipUserRsp;
import com.belmevio.app.logic.vipuser.response.VipuserEntity;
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
import com.belmevio.app.ui.shigongduiwu.SigongRenzhengAdapter;
import com.belmevio.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class GongchengjixieActivity extends Activity {

	private static final String TAG = GongchengjixieActivity.class.getSimpleName();
	//搜索范围条目
	private TextView citySelectTextView;
	private LinearLayout citySelectLinearLayout;
	private TextView gongzhongSelectTextView;
	private LinearLayout gongzhongSelectLinearLayout;
	private TextView renzhengSelectTextView;
	private LinearLayout renzhengSelectLinearLayout;
	//搜索范围选择列表
	private ListView selListView;
	
	//界面控件
	private ImageView backImageView;
	private CommonListBottomView listBottomView;
	private ListView infoListView;
	private CategorySelectView categorySelectView;
	//数据适配器
	private InfoMenuSelectListAdapter infomenuSelListAdapter;
	//信息列表数据适配器
	private GongchengjixieListAdapter personalabInfoListAdapter;
	
	/**
	 * GongchengjixieListAdapter is given this same list object, so rows appended here show after
	 * notifyDataSetChanged; only resetSearchCondition clears it.
	 */
	private List<GongchengjixieListItemInfo> personalaborInfoList = new ArrayList<GongchengjixieListItemInfo>();
	
	//选择条目的数据列表
	private List<InfoMenuSelItem> infomenuItemList;
	//认证情况数据
	private List<InfoMenuSelItem> rzInfoMenuSelItemList;
	//分页序号
	private int pageSize = 1;
	//一页10条条目
	private int pageNumber = 10;
	/**
	 * Left null when the area dialog reports an id of 0 or less; otherwise it is the decimal text
	 * of the chosen or saved city id.
	 */
	private String cityId; 
	private String typeId;
	/**
	 * Chooses the data source: "5" routes requests to the vipuser endpoint, while any other value,
	 * including null, goes to the machinery list as its authentication filter.
	 */
	private String authentication;
	/**
	 * Record total from the latest accepted reply of either source; the scroll listener compares
	 * it with the size of whichever list is shown.
	 */
	private int totalCount;
	/**
	 * Raised on every filter reset, so replies to requests sent before it are ignored.
	 */
	private volatile int requestGeneration;
    
	/**
	 * 列表条目是1分类2认证
	 */
	private int selectType = 1;
    
    /**
     * Message 1 shows personalaborInfoList through the machinery adapter; message 2 carries a
     * VipUserRsp whose records are appended. Each case sets its adapter on infoListView only when
     * the other one is attached, so switching source swaps adapters without rebuilding them.
     */
    private Handler refreshHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 1:
				if(personalabInfoListAdapter == null){
					personalabInfoListAdapter = new GongchengjixieListAdapter(GongchengjixieActivity.this,personalaborInfoList);
					infoListView.setAdapter(personalabInfoListAdapter);
				}else{
					if(infoListView.getAdapter() != personalabInfoListAdapter){
						infoListView.setAdapter(personalabInfoListAdapter);
					}
					personalabInfoListAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				VipUserRsp vipUserRsp = (VipUserRsp)msg.obj;
            	// Appended rather than replaced, so each page adds to the rows already shown until
            	// a filter reset clears the list.
            	vipuserEntities.addAll(vipUserRsp.getVipuserList());
            	totalCount = vipUserRsp.getTotalRecord();
            	if(sigongRenzhengAdapter == null){
            		sigongRenzhengAdapter = new SigongRenzhengAdapter(GongchengjixieActivity.this, vipuserEntities, 1774, 4);
            	}
            	
            	if(sigongRenzhengAdapter != infoListView.getAdapter()){
            		infoListView.setAdapter(sigongRenzhengAdapter);
            	}
            	sigongRenzhengAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
    	}
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gcjx_list_activity_layout);
		backImageView = (ImageView) findViewById(R.id.back_to_iv);
		listBottomView = (CommonListBottomView) findViewById(R.id.common_list_bottom_layout);
		citySelectLinearLayout= (LinearLayout) findViewById(R.id.qq_type);
		citySelectTextView = (TextView) findViewById(R.id.qg_type_textview);
		gongzhongSelectLinearLayout =(LinearLayout) findViewById(R.id.gz_type);
		gongzhongSelectTextView = (TextView) findViewById(R.id.gz_type_textview);
		renzhengSelectLinearLayout = (LinearLayout) findViewById(R.id.rz_type);
		renzhengSelectTextView = (TextView) findViewById(R.id.rz_type_textview);
		selListView  = (ListView) findViewById(R.id.seltype_listview);
		categorySelectView = (CategorySelectView) findViewById(R.id.gztype_view);
		infoListView = (ListView) findViewById(R.id.person_lab_info_listview);
		
		// The city saved elsewhere in the app seeds both the label and the first request's cityId;
		// with no saved city, cityId stays null.
		CityEntity cityEntity = Tools.getSelectCityInfo(this);
		if(cityEntity != null){
			citySelectTextView.setText(cityEntity.getCityName());
			cityId = String.valueOf(cityEntity.getCityId());
		}
		backImageView.setOnClickListener(clickListener);
		citySelectLinearLayout.setOnClickListener(clickListener);
		gongzhongSelectLinearLayout.setOnClickListener(clickListener);
		renzhengSelectLinearLayout.setOnClickListener(clickListener);
		infoListView.setOnScrollListener(personalabListViewScrollListener);
		listBottomView.initLayout(bottomItemClickListener);
		categorySelectView.initView(PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos(String.valueOf(5)), categorySelectListener, 5);
		// rzInfoMenuSelItemList must exist before selectTypeItem(2) runs; authentication starts at
		// "5", so the first load comes from the vipuser endpoint.
		initSeleData();
		authentication  = "5";
		getPersonalabInfoList();
	}
	
	/**
	 * 按当前筛选条件请求列表数据：认证机械商走会员接口，其余走工程机械列表接口
	 */
	private void getPersonalabInfoList(){
		// Snapshot of the generation at send time; the callbacks compare it with the live field to
		// tell whether a reset happened in between.
		final int generation = requestGeneration;
		if(authentication!= null && authentication.equals("5")){
			// The member branch clears typeId to "" and overwrites the category label, whatever
			// category was chosen earlier.
			typeId = "";
			gongzhongSelectTextView.setText("普通机械商");
			VipuserReq vipuserReq = new VipuserReq();
			vipuserReq.setType("2");
			vipuserReq.setCityid(cityId);
			// pageNumber carries the page length (10) and pageSize the 1-based page index, so page
			// 2 asks for records 11 to 20.
			vipuserReq.setPageNumber(""+pageNumber);
			vipuserReq.setPageSize(""+pageSize);
			BelmeVioHttpUtil.callInterface(vipuserReq,"mobile/user.php?commend=vipuser",VipUserRsp.class, new ISimpleJsonCallable<VipUserRsp>() {

				@Override
				public void onSucceed(VipUserRsp vipUserRsp) {
					// A reply for a filter that has since been reset is discarded, so old rows
					// never mix into the new list.
					if(generation != requestGeneration){
						return;
					}
					Message msg = Message.obtain(refreshHandler, 2, vipUserRsp);
					msg.sendToTarget();
				}

				@Override
				public void onFailed(int nResultCode, String strResultMessage) {
					// Undoes the scroll listener's increment so the same page is requested again
					// on the next scroll to the end; for example, a failed page 3 sets pageSize
					// back to 2. Page 1 is never decremented, and failures of stale requests leave
					// the counter alone.
					if(generation == requestGeneration && pageSize > 1){
						pageSize--;
					}
					ToastUtils.showErrorMsg(GongchengjixieActivity.this, "获取数据列表失败", null);
				}
			});
		}else{
			GongchengjixieListReq req = new GongchengjixieListReq();
			req.setCityid(cityId);
			req.setTypeid(typeId);
			req.setAuthentication(authentication);
			req.setPageNumber(String.valueOf(pageNumber));
			req.setPageSize(String.valueOf(pageSize));
			GongchengJixieFactory.getInstance().getGcjxList(req, new IBaseUIListener<GongchengJixieListRsp>() {

				@Override
				public void onSuccess(GongchengJixieListRsp t) {
					if(generation != requestGeneration){
						return;
					}
					totalCount = t.getTotalRecord();
					personalaborInfoList.addAll(t.getJxList());
					//数据已经到，通知更新列表
					refreshHandler.removeMessages(1);
					refreshHandler.sendEmptyMessage(1);
				}

				@Override
				public void onFailed(int nResultCode, String strResultMessage) {
					if(generation == requestGeneration && pageSize > 1){
						pageSize--;
					}
					ToastUtils.showErrorMsg(GongchengjixieActivity.this, "获取数据列表失败", null);
				}
			});
		}
		
	}
	
	 private CategorySelectListener categorySelectListener = new CategorySelectListener() {
			
			@Override
			public void selecCategory(String catId, String catName) {
				// Clearing authentication sends the next request down the machinery branch with no
				// authentication filter, matching the "全部" label.
				authentication = null;
				renzhengSelectTextView.setText("全部");
				categorySelectView.setVisibility(View.GONE);
				Logger.i(TAG, "categorySelectListener catid is : " + catId + ", catName is : " + catName, false);
				gongzhongSelectTextView.setText(catName);
				resetSearchCondition();
				// if catid is equal to 36, then typeId is null
				typeId = null;
				// "36" and null both mean no category filter; for example, catId "12" gives typeId
				// "12", while "36" leaves it null.
				if( catId != null && !("36".equals( catId ))){
					typeId = catId;
				}
				getPersonalabInfoList();
			}
		};
	 //城市选择回调
	 private SelecteCityListener citySelectedListener = new SelecteCityListener() {
			
			@Override
			public void selectCity(int cityid, String cityname) {
				citySelectTextView.setText(cityname);
				resetSearchCondition();
				cityId = null;
				if(cityid > 0){
					cityId = String.valueOf(cityid);
				}
				getPersonalabInfoList();
			}
		};
		
		// select various types of search condition
		private IInfomationSelectListener searchTypeLitener = new IInfomationSelectListener() {
			
			@Override
			public void selectItem(int position) {
				authentication = null;
				renzhengSelectTextView.setText(infomenuItemList.get(position).getTypename());
				// Type "0" is the "全部" entry and leaves authentication null; any other type, such
				// as "5", becomes the filter and, for "5", switches the source.
				if(!"0".equals(infomenuItemList.get(position).getType())){
					authentication = infomenuItemList.get(position).getType();
				}
				resetSearchCondition();
				getPersonalabInfoList();
				selListView.setVisibility(View.GONE);
			}
		};

		private View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				switch (v.getId()) {
				case R.id.back_to_iv:
					// Back first closes whichever picker overlay is open, and only finishes the
					// activity when neither is visible.
					if(selListView.getVisibility()==View.VISIBLE){
						selListView.setVisibility(View.GONE);
					}else if(categorySelectView.getVisibility()==View.VISIBLE){
						categorySelectView.setVisibility(View.GONE);
					}else{
						finish();
					}
					break;
				case R.id.qq_type:
					selListView.setVisibility(View.GONE);
					categorySelectView.setVisibility(View.GONE);
					AreaSelectDialog areaSelectDialog = new AreaSelectDialog(GongchengjixieActivity.this ,citySelectedListener);
					areaSelectDialog.show();
					break;
				case R.id.gz_type:
					selectTypeItem(1);
					break;
				case R.id.rz_type:
					selectTypeItem(2);
					break;
				default:
					break;
				}

			}
		};
		
		private AbsListView.OnScrollListener personalabListViewScrollListener = new AbsListView.OnScrollListener() {
			// scroll state change callback function
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Loads more only at rest on the last row; for example, with totalCount 25,
					// the loaded counts go 10, 20, 25, and at 25 no further page is requested.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// compare against the list that is currently shown
						int loadedCount = (authentication != null && authentication.equals("5"))
								? vipuserEntities.size() : personalaborInfoList.size();
						if (totalCount > loadedCount) {
							pageSize++;
							getPersonalabInfoList();
						}
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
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

		private CommonListBottomListener bottomItemClickListener = new CommonListBottomListener() {

			@Override
			public void clickItem(int position) {
				Toast.makeText(GongchengjixieActivity.this, "click item position is : " + position, Toast.LENGTH_LONG).show();
			}
		};
		
		/**
		 * Every filter change must go through here before getPersonalabInfoList: it restarts
		 * paging, invalidates in-flight replies and empties both lists so neither adapter shows
		 * rows from the old filter.
		 */
		private void resetSearchCondition(){
			pageSize = 1;
			requestGeneration++;
			personalaborInfoList.clear();
			vipuserEntities.clear();
			if(personalabInfoListAdapter != null){
				personalabInfoListAdapter.notifyDataSetChanged();
			}
			if(sigongRenzhengAdapter != null){
				sigongRenzhengAdapter.notifyDataSetChanged();
			}
		}
		//认证机械商列表用到的变量
		private SigongRenzhengAdapter sigongRenzhengAdapter ;
		
		/**
		 * Rows of the member source, shown through sigongRenzhengAdapter; the list is filled only
		 * in handler case 2 and cleared only by resetSearchCondition.
		 */
		private List<VipuserEntity> vipuserEntities = new ArrayList<VipuserEntity>();
		
		/**
		 * 切换筛选条目的高亮状态并显示对应的选择界面
		 */
		private void selectTypeItem(int position) {
			// Resets all three filter titles to the normal colour, then highlights the chosen one
			// and shows either the category view (1) or the selection list (2).
			selListView.setVisibility(View.VISIBLE);

			citySelectTextView
					.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
			gongzhongSelectTextView
					.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
			renzhengSelectTextView
					.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));

			// select city
			if (position == 0) {
				citySelectTextView.setTextColor(getResources().getColor(
						R.color.common_text_red));
			}
			// select project category
			else if (position == 1) {
				selectType = 1;
				gongzhongSelectTextView.setTextColor(getResources().getColor(
						R.color.common_text_red));
				selListView.setVisibility(View.GONE);
				categorySelectView.setVisibility(View.VISIBLE);
			}
			// select publish info type
			else if (position == 2) {
				categorySelectView.setVisibility(View.GONE);
				selListView.setVisibility(View.VISIBLE);
				selectType = 2;
				renzhengSelectTextView.setTextColor(getResources().getColor(
						R.color.common_text_red));
				// The authentication picker reuses selListView, so its adapter is rebuilt on each
				// opening from rzInfoMenuSelItemList, and searchTypeLitener resolves positions
				// against infomenuItemList.
				infomenuItemList = rzInfoMenuSelItemList;
				Log.i("test", "data list is : " + infomenuItemList.toString());
				infomenuSelListAdapter = new InfoMenuSelectListAdapter(
						GongchengjixieActivity.this, infomenuItemList, searchTypeLitener);
				selListView.setAdapter(infomenuSelListAdapter);
			}
		}
		
		/**
		 * Builds the authentication choices; their position in the list is the position
		 * searchTypeLitener later receives.
		 */
		private void initSeleData(){
			//初始化认证情况选择列表数据
			rzInfoMenuSelItemList = new ArrayList<InfoMenuSelItem>();
			
			InfoMenuSelItem allInfoMenuSelItem = new InfoMenuSelItem();
			allInfoMenuSelItem.setType("0");
			allInfoMenuSelItem.setTypename("全部");
            
			InfoMenuSelItem checkInfoMenuSelItem = new InfoMenuSelItem();
			checkInfoMenuSelItem.setType("1");
			checkInfoMenuSelItem.setTypename("电话核实");
			
			InfoMenuSelItem phoneInfoMenuSelItem = new InfoMenuSelItem();
			phoneInfoMenuSelItem.setType("2");
			phoneInfoMenuSelItem.setTypename("手机认证");
			
			InfoMenuSelItem realNameInfoMenuSelItem = new InfoMenuSelItem();
			realNameInfoMenuSelItem.setType("3");
			realNameInfoMenuSelItem.setTypename("实名认证");
			
			InfoMenuSelItem enterpriseInfoMenuSelItem = new InfoMenuSelItem();
			enterpriseInfoMenuSelItem.setType("4");
			enterpriseInfoMenuSelItem.setTypename("企业认证");
			
			InfoMenuSelItem organizationInfoMenuSelItem = new InfoMenuSelItem();
			organizationInfoMenuSelItem.setType("5");
			organizationInfoMenuSelItem.setTypename("认证机械商");
			
			
            // Only these two entries are added, in this order, so position 0 is "全部" and position
            // 1 is "认证机械商".
            rzInfoMenuSelItemList.add(allInfoMenuSelItem);
            rzInfoMenuSelItemList.add(organizationInfoMenuSelItem);
		}

}
