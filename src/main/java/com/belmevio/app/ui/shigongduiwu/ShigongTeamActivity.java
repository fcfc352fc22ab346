/*
 * A searchable list of construction teams, filtered by city, team category and authentication
 * type, with a second page loaded when the list is scrolled to its end. Each filter listener
 * clears the loaded data through resetSearchCondition and then calls getPersonalabInfoList. That
 * method sends one of two requests, depending on whether authentication is "5". Replies reach
 * refreshHandler, which puts the matching adapter on the shared ListView. A generation counter and
 * the page index are shared by the listeners, the scroll handler and the network callbacks, so
 * that stale replies are dropped and failed page loads roll back.
 */
package com.belmevio.app.ui.shigongduiwu;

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
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.shigongteam.ShigongTeamFactory;
import com.belmevio.app.logic.shigongteam.req.GetShigongTeamListReq;
import com.belmevio.app.logic.shigongteam.rsp.GetShigongTeamListRsp;
import com.belmevio.app.logic.shigongteam.vo.ShigongTeamInfo;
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
import com.belmevio.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工队－搜索列表
 */
public class ShigongTeamActivity extends Activity {

	private static final String TAG = ShigongTeamActivity.class.getSimpleName();
	
	private ImageView backImageView;
	
	private CommonListBottomView listBottomView;
	
	private LinearLayout citySelectLinearLayout;
	private TextView citySelectTextView;
	
	private LinearLayout gongzhongSelectLinearLayout;
	private TextView gongzhongSelectTextView;
	
	private LinearLayout renzhengSelectLinearLayout;
	private TextView renzhengSelectTextView;
	
    private ListView selListView;  
	private CategorySelectView categorySelectView;
	
	private ListView infoListView;
	/**
	 * Rows for the ordinary team request; the ordinary adapter is built over this same list, so it
	 * is appended to in place and never replaced.
	 */
	private List<ShigongTeamInfo> personalaborInfoList = new ArrayList<ShigongTeamInfo>();
	
	private ShigongTeamListAdapter personalabInfoListAdapter;
	
	/**
	 * Points at whichever item list the authentication selector is showing; searchTypeLitener
	 * reads its positions from here, so it must be set before that selector can fire.
	 */
	private List<InfoMenuSelItem> infomenuItemList;
	private InfoMenuSelectListAdapter infomenuSelListAdapter;
	
	private List<InfoMenuSelItem> rzInfoMenuSelItemList;
	
	/**
	 * Filter values copied into each request; null or empty means the filter is not set by this
	 * screen (cityId stays null if no saved city is found).
	 */
	private String cityId; 
	private String typeId ;	
	private String authentication;
	/**
	 * Holds the current page index, not a size. It starts at 1, resetSearchCondition puts it back
	 * to 1, each load-more adds one and a failed load takes it back. It is sent as-is in the
	 * request's page-size field.
	 */
	private int pageSize  = 1;
	/**
	 * Stays at 10 and is sent in the request's page-number field.
	 */
	private int pageNumber = 10;
	
	/**
	 * Total record count from the latest successful reply of either request; the scroll handler
	 * compares it with the count loaded for the current mode.
	 */
	private int totalCount;
	/**
	 * Raised on every filter reset, so replies to requests sent before it are ignored.
	 */
	private volatile int requestGeneration;
	
	/**
	 * Views are looked up first, because the listeners wired below and the first load all touch
	 * them. Authentication is preset to "5" before the first load, so the first request goes to
	 * the vipuser endpoint.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sgdw_list_activity_layout);
	
		backImageView = (ImageView) this.findViewById(R.id.back_to_iv);
		listBottomView = (CommonListBottomView)this.findViewById(R.id.common_list_bottom_layout);
		
		citySelectLinearLayout =  (LinearLayout)this.findViewById(R.id.qq_type);
		citySelectTextView =  (TextView)this.findViewById(R.id.qg_type_textview);
		
		gongzhongSelectLinearLayout =  (LinearLayout)this.findViewById(R.id.gz_type);
		gongzhongSelectTextView =  (TextView)this.findViewById(R.id.gz_type_textview);
		
		renzhengSelectLinearLayout =  (LinearLayout)this.findViewById(R.id.rz_type);
		renzhengSelectTextView =  (TextView)this.findViewById(R.id.rz_type_textview);
		
    	selListView =  (ListView) this.findViewById(R.id.seltype_listview);  
		categorySelectView = (CategorySelectView)this.findViewById(R.id.gztype_view);
		
		infoListView = (ListView)this.findViewById(R.id.person_lab_info_listview);
		
		CityEntity cityNameEntity = Tools.getSelectCityInfo(this);
	   	if (cityNameEntity != null) {
		     	citySelectTextView.setText(cityNameEntity.getCityName());
		     	cityId = String.valueOf(cityNameEntity.getCityId());
	   	}
	    backImageView.setOnClickListener(clickListener);
	    citySelectLinearLayout.setOnClickListener(clickListener);
	    gongzhongSelectLinearLayout.setOnClickListener(clickListener);
	    renzhengSelectLinearLayout.setOnClickListener(clickListener);
	    
	    infoListView.setOnScrollListener(personalabListViewScrollListener);
	    listBottomView.initLayout(bottomItemClickListener);
	    
	    // The category panel is filled from module "27"; the same number is passed again as an
	    // int.
	    categorySelectView.initView(PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos(
				"27"), categorySelectListener, 27);
		
		initSeleData();
		
		//默认首次加载认证队伍
		authentication = "5";
		getPersonalabInfoList();
	}
	
	/**
	 * Chooses the request by the current authentication. For "5" it calls the vipuser endpoint and
	 * hands the reply to refreshHandler as message 2. Otherwise it sends a team list request with
	 * city, type and authentication, appends the rows itself, then sends message 1. Both read the
	 * page index at call time, so the caller must set it first.
	 */
	private void getPersonalabInfoList() {
		// Captured before sending; each callback compares it with the live counter and drops its
		// reply once a filter change has raised the counter.
		final int generation = requestGeneration;
		
		// The category label is forced to "普通队伍" and typeId is set to empty here, since this
		// request carries no type filter.
		if (authentication != null && authentication.equals("5")) {
			//获取认证团队时，施工团队分类置为全部
			typeId = "";
			gongzhongSelectTextView.setText("普通队伍");
			VipuserReq vipuserReq = new VipuserReq();
			vipuserReq.setType("1"); //认证队伍类型为1
			vipuserReq.setCityid(cityId);
			vipuserReq.setPageNumber(""+pageNumber);
			vipuserReq.setPageSize(""+pageSize);
			BelmeVioHttpUtil.callInterface(vipuserReq, "mobile/user.php?commend=vipuser", VipUserRsp.class, new ISimpleJsonCallable<VipUserRsp>(){

				@Override
				public void onSucceed(VipUserRsp result) {
					if (generation != requestGeneration) {
						return;
					}
					// The whole response object is passed as msg.obj; the handler casts it back
					// for case 2.
					Message.obtain(refreshHandler, 2, result).sendToTarget();
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					// A failed load undoes the scroll handler's increment so the same page is
					// asked for again. Example: page 3 fails, so the index returns to 2. Page 1 is
					// never lowered, and a stale failure leaves the index alone.
					if (generation == requestGeneration && pageSize > 1) {
						pageSize--;
					}
					ToastUtils.showErrorMsg(ShigongTeamActivity.this, "获取数据列表失败", null);
				}
			});
			
			return ;
		}
		
		GetShigongTeamListReq req = new GetShigongTeamListReq();
		req.setCityid(cityId);	
		req.setTypeid(typeId);
		req.setAuthentication(authentication);
		req.setPageNumber(String.valueOf(pageNumber));
		req.setPageSize(String.valueOf(pageSize));
		
		ShigongTeamFactory.getInstance().getShigongTeamListRequest(req, new IBaseUIListener<GetShigongTeamListRsp>() {
				 public void onSuccess(GetShigongTeamListRsp m) {
					if (generation != requestGeneration) {
						return;
					}
					// The rows are appended here, before the handler runs. Clearing any pending
					// message 1 means a burst of replies leads to a single adapter refresh.
					totalCount = m.getTotalRecord();
					personalaborInfoList.addAll(m.getSgdList());
					refreshHandler.removeMessages(1);
					refreshHandler.sendEmptyMessage(1);
				 }
				 public void onFailed(int errorCode, String errorMsg) {
					if (generation == requestGeneration && pageSize > 1) {
						pageSize--;
					}
					 ToastUtils.showErrorMsg(ShigongTeamActivity.this, "获取数据列表失败", null);
				 }
		 		});
	}
	
	/**
	 * Must run before each new filtered load: page back to 1, the generation raised, and both row
	 * lists emptied. Adapters are notified at once so they never show rows from the old filter.
	 */
	private void resetSearchCondition(){
		pageSize = 1;
		requestGeneration++;
		personalaborInfoList.clear();
		vipuserEntities.clear();
		if (personalabInfoListAdapter != null) {
			personalabInfoListAdapter.notifyDataSetChanged();
		}
		if (sigongRenzhengAdapter != null) {
			sigongRenzhengAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Rows for the authenticated-team request; the authenticated-team adapter is built over this
	 * same list.
	 */
	private List<VipuserEntity> vipuserEntities = new ArrayList<VipuserEntity>();
	/**
	 * Message 1 shows the ordinary list and message 2 shows the authenticated list. Both adapters
	 * are created lazily and kept, and either one is put back on the ListView when the other was
	 * showing, since both modes share that view.
	 */
	private Handler refreshHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					if (personalabInfoListAdapter == null) {
						personalabInfoListAdapter = new ShigongTeamListAdapter(ShigongTeamActivity.this, personalaborInfoList);
						infoListView.setAdapter(personalabInfoListAdapter);
					} else {
						if (infoListView.getAdapter() != personalabInfoListAdapter) {
							infoListView.setAdapter(personalabInfoListAdapter);
						}
						personalabInfoListAdapter.notifyDataSetChanged();
					}
					break;
					
				case 2: //认证团队
					VipUserRsp vipUserRsp = (VipUserRsp) msg.obj;
					// Rows from message 2 are appended here, on the handler side, unlike case 1,
					// where the callback appended them.
					totalCount = vipUserRsp.getTotalRecord();
					vipuserEntities.addAll(vipUserRsp.getVipuserList());
					if (sigongRenzhengAdapter == null) {
						sigongRenzhengAdapter = new SigongRenzhengAdapter(ShigongTeamActivity.this, vipuserEntities, 1773, 4);
					}
					if (sigongRenzhengAdapter != infoListView.getAdapter()) {
						infoListView.setAdapter(sigongRenzhengAdapter);
					}
					sigongRenzhengAdapter.notifyDataSetChanged();
				break;
			}
		};
	};
	private SigongRenzhengAdapter sigongRenzhengAdapter;
		
	/**
	 * Picking a category switches to ordinary mode by clearing authentication and sets the
	 * authentication label back to "全部". The category id "36" or a null id leaves typeId null; any
	 * other id becomes the type filter.
	 */
	private CategorySelectListener categorySelectListener = new CategorySelectListener() {
			@Override
			public void selecCategory(String catId, String catName) {
				authentication = null;
				
				renzhengSelectTextView.setText("全部");
				categorySelectView.setVisibility(View.GONE);
				
				Logger.i(TAG, "categorySelectListener catid is : " + catId + ", catName is : " + catName, false);
				gongzhongSelectTextView.setText(catName);
				
				// Reset runs before typeId is reassigned and before the request, so the new
				// generation covers this load.
				resetSearchCondition();
				typeId = null;
				if (catId != null && !"36".equals(catId)) {
					typeId = catId;
				}
				
				getPersonalabInfoList();
			}
	};
	
    /**
     * An areaId of zero or less leaves cityId null; a positive id becomes the city filter.
     */
    private SelecteCityListener citySelectedListener = new SelecteCityListener() {
       	public void selectCity(int areaId, String cityName) {
       		citySelectTextView.setText(cityName);
       		
       		resetSearchCondition();
       		cityId = null;
       		if (areaId > 0) {
       			cityId = String.valueOf(areaId);
       		}
       		
     		getPersonalabInfoList();
       	}
      };
      
      private int selectType = 1;	
  	/**
  	 * Highlights the tapped filter label and opens its panel. Position 1 shows the category view
  	 * and hides the list. Position 2 shows the authentication list, built from
  	 * rzInfoMenuSelItemList. Position 0 only recolours the city label; the click listener passes 1
  	 * or 2.
  	 */
  	private void selectTypeItem(int position) {	
  	    selListView.setVisibility(View.VISIBLE);  
  		citySelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
  		gongzhongSelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
  		renzhengSelectTextView.setTextColor(getResources().getColor(R.color.info_list_spin_title_text_color));
  		if (position == 0) {
  			citySelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
  		} else if (position == 1) {
  			selectType = 1;
  			gongzhongSelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
  		    selListView.setVisibility(View.GONE);  
  			categorySelectView.setVisibility(View.VISIBLE);
  		} else if (position == 2) {
  		    categorySelectView.setVisibility(View.GONE); 
  		    selListView.setVisibility(View.VISIBLE);  
  			selectType = 2;
  			renzhengSelectTextView.setTextColor(getResources().getColor(R.color.common_text_red));
  			infomenuItemList = rzInfoMenuSelItemList;
  			
  			Log.i("test", "data list is : " + infomenuItemList.toString());
  			infomenuSelListAdapter = new InfoMenuSelectListAdapter(this, infomenuItemList, searchTypeLitener);
  			selListView.setAdapter(infomenuSelListAdapter);
  		}
  	}
  	
  	/**
  	 * Only two items go into the selector list, type "0" at position 0 and type "5" at position 1;
  	 * the other four items are built but not added.
  	 */
  	private void initSeleData(){
  		rzInfoMenuSelItemList = new ArrayList<InfoMenuSelItem>();
		InfoMenuSelItem infoMenuSelItemQuanbu = new InfoMenuSelItem();
		infoMenuSelItemQuanbu.setType("0");
		infoMenuSelItemQuanbu.setTypename("全部");
		
		InfoMenuSelItem infoMenuSelItemDiahshi = new InfoMenuSelItem();
		infoMenuSelItemDiahshi.setType("1");
		infoMenuSelItemDiahshi.setTypename("电话核实");
		
		InfoMenuSelItem infoMenuSelItemShouji = new InfoMenuSelItem();
		infoMenuSelItemShouji.setType("2");
		infoMenuSelItemShouji.setTypename("手机认证");
		
		InfoMenuSelItem infoMenuSelItemShiming = new InfoMenuSelItem();
		infoMenuSelItemShiming.setType("3");
		infoMenuSelItemShiming.setTypename("实名认证");
		
		InfoMenuSelItem infoMenuSelItemQiye = new InfoMenuSelItem();
		infoMenuSelItemQiye.setType("4");
		infoMenuSelItemQiye.setTypename("企业认证");
		
		InfoMenuSelItem infoMenuSelItemTuandui = new InfoMenuSelItem();
		infoMenuSelItemTuandui.setType("5");
		infoMenuSelItemTuandui.setTypename("认证队伍");
		
		rzInfoMenuSelItemList.add(infoMenuSelItemQuanbu);
		rzInfoMenuSelItemList.add(infoMenuSelItemTuandui);
	}
  	
	/**
	 * Type "0" maps to null authentication, and any other type is used as-is. Example: position 1
	 * gives type "5", which sends the next load to the vipuser request.
	 */
	private IInfomationSelectListener searchTypeLitener = new IInfomationSelectListener() {
		@Override
		public void selectItem(int position) {
			authentication = null;
			renzhengSelectTextView.setText(infomenuItemList.get(position).getTypename());
			if (!"0".equals(infomenuItemList.get(position).getType())){
				authentication = infomenuItemList.get(position).getType();
			}
			resetSearchCondition();
			getPersonalabInfoList();
			selListView.setVisibility(View.GONE);
		}
	};
      
	  /**
	   * The back icon closes an open selector panel first, and finishes the activity only when no
	   * panel is showing.
	   */
	  private View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
			        case R.id.back_to_iv: 
			        	if (selListView.getVisibility() == View.VISIBLE) {
			        		selListView.setVisibility(View.GONE);
			        	} else if (categorySelectView.getVisibility() == View.VISIBLE) {
			        		categorySelectView.setVisibility(View.GONE);
			        	} else {
			        		finish();
			        	}
			        	break;
			        case R.id.qq_type:
			        	selListView.setVisibility(View.GONE);
			        	categorySelectView.setVisibility(View.GONE);
				    	AreaSelectDialog cityDialog = new AreaSelectDialog(ShigongTeamActivity.this, citySelectedListener);
				    	cityDialog.show();
			        	break;
			        case R.id.gz_type: 
			        	selectTypeItem(1);
			        	break;
			        case R.id.rz_type:
			        	selectTypeItem(2);
			        	break;
	        }
    	} 
    }; 
    
    /**
     * Loads the next page only when scrolling stops with the last row visible. It compares
     * totalCount with the row count of the current mode, because each mode keeps its own list.
     */
    private AbsListView.OnScrollListener personalabListViewScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// 认证队伍与普通队伍各用自己的已加载条数判断是否还有下一页
						int loadedCount = "5".equals(authentication) ? vipuserEntities.size() : personalaborInfoList.size();
						if (totalCount > loadedCount) {
							// The page index is raised before the request reads it. Example:
							// totalCount 25 with 20 rows loaded moves page 2 to 3; once 25 rows
							// are loaded, no request is sent.
							pageSize = pageSize + 1;
							getPersonalabInfoList();
						}
					}
					break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
    };
    
    /**
     * Shows the tapped bottom-bar position in a toast.
     */
    private CommonListBottomListener bottomItemClickListener = new CommonListBottomListener(){
    	public void clickItem(int position) {
    		Toast.makeText(ShigongTeamActivity.this, "click item position is : " + position, Toast.LENGTH_LONG).show();
    	}
    }; 

}
