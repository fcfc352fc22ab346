/*
 * Shows a paged, filterable list of ProjectInfo records. Four header buttons open pickers for
 * city, work category, authentication and source. Each pick stores a filter field, then calls
 * resetSearchCondition to clear the list, return to the first page and bump requestGeneration,
 * then calls getProjectInfoList. Accepted responses append to personalaborInfoList and post a
 * message to refreshHandler, which creates the list adapter once and afterwards only notifies it.
 * Scrolling to the bottom while the server's total exceeds the loaded count requests the next
 * page.
 */
package com.belmevio.app.ui.projectinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.projectinfo.ProjectInfoFactory;
import com.belmevio.app.logic.projectinfo.req.GetProjectInfoListReq;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectInfoListRsp;
import com.belmevio.app.logic.projectinfo.vo.ProjectInfo;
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
import com.belmevio.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProjectInfoActivity extends Activity {

	private static final String TAG = ProjectInfoActivity.class.getSimpleName();
	
	private ImageView backImageView;
	
	private CommonListBottomView listBottomView;
	
	private LinearLayout citySelectLinearLayout;
	
	private TextView citySelectTextView;
	
	private LinearLayout gongzhongSelectLinearLayout;
	
	private TextView gongzhongSelectTextView;
	
	private LinearLayout renzhengSelectLinearLayout;
	
	private TextView renzhengSelectTextView;
	
	private LinearLayout laiyuanSelectLinearLayout;
	
	private TextView laiyuanSelectTextView;
	
	private ListView selListView;
	
	private CategorySelectView categorySelectView;
	
	private ListView infoListView;
	
	private InfoMenuSelectListAdapter infomenuSelListAdapter;
	
	private List<InfoMenuSelItem> infomenuItemList;
	
	private List<InfoMenuSelItem> rzInfoMenuSelItemList;
	
	private List<InfoMenuSelItem> lyInfoMenuSelItemList;

	/**
	 * Accumulates every loaded page. It is handed to the adapter once and afterwards only cleared
	 * or appended in place, never replaced.
	 */
	private List<ProjectInfo> personalaborInfoList = new ArrayList<ProjectInfo>();
	
	private ProjectInfoListAdapter personalabInfoListAdapter;
	
	/**
	 * Filter values sent with each request. Each one stays null while nothing, or the catch-all
	 * option, is chosen.
	 */
	private String cityId;
	
	private String typeId;
	
	private String authentication;
	
	private String source;
	
	/**
	 * The server's total record count from the latest accepted response; the scroll listener
	 * compares it with the loaded count to decide whether another page exists.
	 */
	private int totalCount;
	
	/**
	 * Sent through setPageSize. It starts at 1, rises by one for each extra page loaded on scroll,
	 * drops by one when that load fails, and returns to 1 on any filter change.
	 */
	private int pageSize = 1;
	
	/**
	 * Sent unchanged through setPageNumber on every request.
	 */
	private int pageNumber = 10;
	
	/**
	 * Grows on every filter change, so a response for an earlier query is ignored.
	 */
	private volatile int requestGeneration = 0;
	
	/**
	 * Which option menu selListView currently shows: 2 for authentication, 3 for source.
	 * searchTypeLitener reads it to know which filter a tap sets.
	 */
	private int selectPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.projectinfo_list_activity_layout);
		
		backImageView = (ImageView) findViewById(R.id.back_to_iv);
		listBottomView = (CommonListBottomView) findViewById(R.id.common_list_bottom_layout);
		citySelectLinearLayout = (LinearLayout) findViewById(R.id.qq_type);
		citySelectTextView = (TextView) findViewById(R.id.qg_type_textview);
		gongzhongSelectLinearLayout = (LinearLayout) findViewById(R.id.gz_type);
		gongzhongSelectTextView = (TextView) findViewById(R.id.gz_type_textview);
		renzhengSelectLinearLayout = (LinearLayout) findViewById(R.id.rz_type);
		renzhengSelectTextView = (TextView) findViewById(R.id.rz_type_textview);
		laiyuanSelectLinearLayout = (LinearLayout) findViewById(R.id.laiyuan_type);
		laiyuanSelectTextView = (TextView) findViewById(R.id.laiyuan_textview);
		selListView = (ListView) findViewById(R.id.seltype_listview);
		categorySelectView = (CategorySelectView) findViewById(R.id.gztype_view);
		infoListView = (ListView) findViewById(R.id.person_lab_info_listview);
		
		// Starts with the previously selected city if there is one; otherwise cityId stays null.
		CityEntity cityEntity = Tools.getSelectCityInfo(this);
		if (cityEntity != null) {
			this.citySelectTextView.setText(cityEntity.getCityName());
			this.cityId = String.valueOf(cityEntity.getCityId());
		}
		
		this.backImageView.setOnClickListener(this.clickListener);
		this.citySelectLinearLayout.setOnClickListener(this.clickListener);
		this.gongzhongSelectLinearLayout.setOnClickListener(this.clickListener);
		this.renzhengSelectLinearLayout.setOnClickListener(this.clickListener);
		this.laiyuanSelectLinearLayout.setOnClickListener(this.clickListener);
		this.infoListView.setOnScrollListener(this.personalabListViewScrollListener);
		this.listBottomView.initLayout(this.bottomItemClickListener);
		// The category picker is filled with the categories for module "6" and reports picks to
		// categorySelectListener.
		this.categorySelectView.initView(PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("6"), this.categorySelectListener, 6);
		// The option lists must exist before selectTypeItem reads them. The first page then loads
		// right away with the initial filters.
		this.initSeleData();
		this.getProjectInfoList();
	}
	
	private void getProjectInfoList(){
		GetProjectInfoListReq req = new GetProjectInfoListReq();
		req.setCityid(cityId);
		req.setTypeid(typeId);
		req.setAuthentication(authentication);
		req.setSource(source);
		req.setPageNumber(pageNumber);
		req.setPageSize(pageSize);
		// Snapshots the generation so the callbacks can tell whether the filters changed while
		// this request was in flight. A stale success is dropped instead of mixing old results
		// into the new list.
		final int generation = requestGeneration;
		ProjectInfoFactory.getInstance().getProjectInfoList(req, new IBaseUIListener<GetProjectInfoListRsp>() {
			
			@Override
			public void onSuccess(GetProjectInfoListRsp getInfoListRsp) {
				
				if (generation != requestGeneration) {
					return;
				}
				totalCount = getInfoListRsp.getTotalRecord();
				personalaborInfoList.addAll(getInfoListRsp.getInfoList());
				// Removing any pending refresh first collapses a burst of responses into one
				// adapter update on the Handler's looper.
				refreshHandler.removeMessages(0);
				refreshHandler.sendEmptyMessage(0);
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				
				// When a next-page load for the current query fails, pageSize steps back so the
				// next scroll to the bottom asks for the same page again. A failed page 1 changes
				// nothing.
				if (generation == requestGeneration && pageSize > 1) {
					pageSize--;
				}
				ToastUtils.showErrorMsg(ProjectInfoActivity.this, "获取数据列表失败", null);
				
			}
		});
	}
	
	private Handler refreshHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The first result creates the adapter over the accumulated list; later results
				// only notify it.
				if (ProjectInfoActivity.this.personalabInfoListAdapter == null) {
					ProjectInfoActivity.this.personalabInfoListAdapter = new ProjectInfoListAdapter(ProjectInfoActivity.this, ProjectInfoActivity.this.personalaborInfoList);
					ProjectInfoActivity.this.infoListView.setAdapter(ProjectInfoActivity.this.personalabInfoListAdapter);
				} else {
					ProjectInfoActivity.this.personalabInfoListAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}
	};

	private CategorySelectListener categorySelectListener = new CategorySelectListener(){

		@Override
		public void selecCategory(String catId, String catName) {
			categorySelectView.setVisibility(View.GONE);
			Logger.i(TAG, "categorySelectListener catid is : " + catId + ", catName is : " + catName, false);
			gongzhongSelectTextView.setText(catName);
			// The reset runs before the new filter is stored, so the request below starts at page
			// 1 under a fresh generation.
			resetSearchCondition();
			typeId = null;
			//表示全部工种
			if (catId != null && !"36".equals(catId)) {
				typeId = catId;
			}
			getProjectInfoList();
		}

	};

	private SelecteCityListener citySelectedListener = new SelecteCityListener() {

		@Override
		public void selectCity(int cityId, String cityName) {
			citySelectTextView.setText(cityName);
			resetSearchCondition();
			ProjectInfoActivity.this.cityId = null;
			// A city id of zero or less clears the city filter.
			if (cityId > 0) {
				ProjectInfoActivity.this.cityId = String.valueOf(cityId);
			}
			getProjectInfoList();
		}
	};

	private IInfomationSelectListener searchTypeLitener = new IInfomationSelectListener() {
		@Override
		public void selectItem(int position) {
			// Type "0" is the catch-all first entry of each option list and clears the filter; any
			// other type is sent as it is. Example: tapping the entry with type "3" in the
			// authentication menu sets authentication to "3".
			if (selectPosition == 2) {
				ProjectInfoActivity.this.authentication = null;
				renzhengSelectTextView.setText(ProjectInfoActivity.this.infomenuItemList.get(position).getTypename());
				if (!"0".equals(ProjectInfoActivity.this.infomenuItemList.get(position).getType())) {
					ProjectInfoActivity.this.authentication = ProjectInfoActivity.this.infomenuItemList.get(position).getType();
				}
			} else if (selectPosition == 3) {
				ProjectInfoActivity.this.source = null;
				laiyuanSelectTextView.setText(ProjectInfoActivity.this.infomenuItemList.get(position).getTypename());
				if (!"0".equals(ProjectInfoActivity.this.infomenuItemList.get(position).getType())) {
					ProjectInfoActivity.this.source = ProjectInfoActivity.this.infomenuItemList.get(position).getType();
				}
			}
			resetSearchCondition();
			getProjectInfoList();
			selListView.setVisibility(View.GONE);
		}
	};

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.back_to_iv:
				// Back first closes whichever picker is open, and only finishes the Activity when
				// both are hidden.
				if (selListView.getVisibility() == View.VISIBLE) {
					selListView.setVisibility(View.GONE);
				} else if (categorySelectView.getVisibility() == View.VISIBLE) {
					categorySelectView.setVisibility(View.GONE);
				} else {
					finish();
				}
				break;
			case R.id.qq_type:
				// The city is picked in a dialog instead of the inline pickers, so both pickers
				// are hidden first.
				selListView.setVisibility(View.GONE);
				categorySelectView.setVisibility(View.GONE);
				AreaSelectDialog cityDialog = new AreaSelectDialog(ProjectInfoActivity.this, ProjectInfoActivity.this.citySelectedListener);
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
			}
			
		}
	};
	
	private OnScrollListener personalabListViewScrollListener = new OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// More is loaded only when scrolling stops with the last row visible and the
				// server reports more records than are loaded. Example: totalCount 25 with 20
				// loaded and pageSize 2 raises pageSize to 3 and requests it; once 25 are loaded,
				// nothing happens.
				if (view.getLastVisiblePosition() == view.getCount() - 1 && ProjectInfoActivity.this.totalCount > ProjectInfoActivity.this.personalaborInfoList.size()) {
					ProjectInfoActivity.this.pageSize = ProjectInfoActivity.this.pageSize + 1;
					getProjectInfoList();
				}
				break;

			default:
				break;
			}
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			
		}
	};

	/**
	 * Every filter change calls this. Bumping the generation makes in-flight responses for the old
	 * filters be ignored, and clearing the list empties the visible rows at once.
	 */
	private void resetSearchCondition(){
		this.pageSize = 1;
		this.requestGeneration++;
		this.personalaborInfoList.clear();
		if (this.personalabInfoListAdapter != null) {
			this.personalabInfoListAdapter.notifyDataSetChanged();
		}
	}
	
	private void selectTypeItem(int which) {
		// All four header labels go back to the default colour, then the chosen one turns red.
		selListView.setVisibility(View.VISIBLE);
		citySelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
		gongzhongSelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
		renzhengSelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
		laiyuanSelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
		if (which == 0) {
			citySelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
		} else if (which == 1) {
			gongzhongSelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
			// The category has its own picker view, so the option list opened above is hidden
			// again.
			selListView.setVisibility(View.GONE);
			categorySelectView.setVisibility(View.VISIBLE);
		} else if (which == 2) {
			selectPosition = 2;
			categorySelectView.setVisibility(View.GONE);
			selListView.setVisibility(View.VISIBLE);
			renzhengSelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
			// Points infomenuItemList at the matching option list and rebuilds the adapter, so
			// searchTypeLitener indexes the same list the user sees.
			infomenuItemList = rzInfoMenuSelItemList;
			Log.i("test", "data list is : " + infomenuItemList.toString());
			infomenuSelListAdapter = new InfoMenuSelectListAdapter(this, infomenuItemList, this.searchTypeLitener);
			selListView.setAdapter(infomenuSelListAdapter);
		} else if (which == 3) {
			selectPosition = 3;
			categorySelectView.setVisibility(View.GONE);
			selListView.setVisibility(View.VISIBLE);
			laiyuanSelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
			// Same as the authentication case, using the source options.
			infomenuItemList = lyInfoMenuSelItemList;
			Log.i("test", "data list is : " + infomenuItemList.toString());
			infomenuSelListAdapter = new InfoMenuSelectListAdapter(this, infomenuItemList, this.searchTypeLitener);
			selListView.setAdapter(infomenuSelListAdapter);
		}
	}

	private CommonListBottomListener bottomItemClickListener = new CommonListBottomListener(){

		@Override
		public void clickItem(int position) {
			// Bottom bar taps only show a toast with the tapped position.
			Toast.makeText(ProjectInfoActivity.this, "click item position is : " + position, Toast.LENGTH_LONG).show();
		}
		
	};

	private void initSeleData() {
		// Each option list starts with type "0", which searchTypeLitener treats as no filter; the
		// other types are sent to the server as the filter value.
		this.rzInfoMenuSelItemList = new ArrayList<InfoMenuSelItem>();
		InfoMenuSelItem item0 = new InfoMenuSelItem();
		item0.setType("0");
		item0.setTypename("全部认证");
		InfoMenuSelItem item1 = new InfoMenuSelItem();
		item1.setType("1");
		item1.setTypename("电话核实");
		InfoMenuSelItem item2 = new InfoMenuSelItem();
		item2.setType("2");
		item2.setTypename("手机认证");
		InfoMenuSelItem item3 = new InfoMenuSelItem();
		item3.setType("3");
		item3.setTypename("实名认证");
		InfoMenuSelItem item4 = new InfoMenuSelItem();
		item4.setType("4");
		item4.setTypename("企业认证");
		InfoMenuSelItem item5 = new InfoMenuSelItem();
		item5.setType("5");
		item5.setTypename("现场认证");
		InfoMenuSelItem item6 = new InfoMenuSelItem();
		item6.setType("6");
		item6.setTypename("担保工程");
		
		this.rzInfoMenuSelItemList.add(item0);
		this.rzInfoMenuSelItemList.add(item1);
		this.rzInfoMenuSelItemList.add(item2);
		this.rzInfoMenuSelItemList.add(item3);
		this.rzInfoMenuSelItemList.add(item4);
		this.rzInfoMenuSelItemList.add(item5);
		this.rzInfoMenuSelItemList.add(item6);
		
		this.lyInfoMenuSelItemList = new ArrayList<InfoMenuSelItem>();
		InfoMenuSelItem lyItem0 = new InfoMenuSelItem();
		lyItem0.setType("0");
		lyItem0.setTypename("来源");
		InfoMenuSelItem lyItem1 = new InfoMenuSelItem();
		lyItem1.setType("1");
		lyItem1.setTypename("项目方");
		InfoMenuSelItem lyItem2 = new InfoMenuSelItem();
		lyItem2.setType("2");
		lyItem2.setTypename("中介");
		
		this.lyInfoMenuSelItemList.add(lyItem0);
		this.lyInfoMenuSelItemList.add(lyItem1);
		this.lyInfoMenuSelItemList.add(lyItem2);
		
	}

}
