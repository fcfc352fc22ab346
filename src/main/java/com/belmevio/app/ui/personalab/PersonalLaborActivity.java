/*
 * Shows a paged list of PersonalabInfo records filtered by city, category and authentication
 * level. onCreate binds the views, seeds cityId from the stored city selection, wires the
 * listeners and makes the first request. Each filter listener calls resetSearchCondition, sets its
 * filter field, then calls getPersonalabInfoList; scrolling to the last row requests the next
 * page. Responses are appended to personalaborInfoList and post message 0 to refreshHandler, which
 * creates the adapter once and afterwards only notifies it, so that one list object is shared
 * throughout. searchGeneration ties each response to the filters it was sent with.
 */
package com.belmevio.app.ui.personalab;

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
import com.belmevio.app.logic.infomation.InfomationFactory;
import com.belmevio.app.logic.infomation.requestmodel.GetPersonalabListReq;
import com.belmevio.app.logic.infomation.responsmodl.GetPersonalabListRsp;
import com.belmevio.app.logic.infomation.vo.PersonalabInfo;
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

public class PersonalLaborActivity extends Activity {

	private static final String TAG = PersonalLaborActivity.class.getSimpleName();
	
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
	private PersonalabInfoListAdapter personalabInfoListAdapter;
	private List<PersonalabInfo> personalaborInfoList = new ArrayList<PersonalabInfo>();
	
	/**
	 * Page counter sent in the request's page size field. It starts at 1, grows by one per
	 * load-more, drops back by one after a failed load-more and returns to 1 on reset. pageNumber,
	 * 10, is sent in the page number field and is not changed here.
	 */
	private int pageSize = 1;
	private int pageNumber = 10;
	/**
	 * Total record count from the latest accepted response; the scroll listener compares it with
	 * the number of loaded rows to decide whether more pages remain.
	 */
	private int totalCount;
	
	/**
	 * Advanced on every filter reset, so responses to requests sent before it are ignored.
	 */
	private int searchGeneration;
	
	private int selectType = 1;		// 1--工种选择 2--认证选择
	
	private InfoMenuSelectListAdapter infomenuSelListAdapter;
	/**
	 * infomenuItemList is what the selection list currently shows and what searchTypeLitener
	 * indexes into; it is assigned only in selectTypeItem(2), pointing at the
	 * rzInfoMenuSelItemList built by initSeleData.
	 */
	private List<InfoMenuSelItem> infomenuItemList, rzInfoMenuSelItemList;
	
	private String cityId;
	private String typeId;
	private String authentication;
	
    private Handler refreshHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
            	// The adapter is created on the first result so that it wraps personalaborInfoList
            	// itself; later results only need a notify because they are appended to that same
            	// list.
            	if (personalabInfoListAdapter == null) {
            		personalabInfoListAdapter = new PersonalabInfoListAdapter(PersonalLaborActivity.this, personalaborInfoList);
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
    
    private CategorySelectListener categorySelectListener = new CategorySelectListener() {
		
		@Override
		public void selecCategory(String catId, String catName) {
			categorySelectView.setVisibility(View.GONE);
			Logger.i(TAG, "categorySelectListener catid is : "+ catId + ", catName is : " + catName, false);
			gongzhongSelectTextView.setText(catName);
			// Resetting first bumps searchGeneration and empties the list, so a page still in
			// flight for the old category is dropped and results start again at page 1.
			resetSearchCondition();
			// reset the typeid value
			typeId = null;
			// A null catId or the id "36" leaves typeId null, so the request carries no category
			// filter; any other id becomes the filter.
			if (catId != null && !"36".equals(catId)) {
				typeId = catId;
			}
			
			getPersonalabInfoList();
		}
	};
	
	private SelecteCityListener citySelectedListener = new SelecteCityListener() {
		
		@Override
		public void selectCity(int areaId, String cityName) {
			citySelectTextView.setText(cityName);
			resetSearchCondition();
			cityId = null;
			// Non-positive area ids clear the city filter instead of being sent.
			if (areaId > 0) {
				cityId = String.valueOf(areaId);
			}
			getPersonalabInfoList();
		}
	};
	
	private IInfomationSelectListener searchTypeLitener = new IInfomationSelectListener() {
		
		@Override
		public void selectItem(int position) {
			// reset the authentication value
			authentication = null; 
			renzhengSelectTextView.setText(infomenuItemList.get(position).getTypename());
			// Item type "0" clears the authentication filter; with initSeleData's list, position 1
			// sends "1" and position 2 sends "2".
			if (!"0".equals(infomenuItemList.get(position).getType())) {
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
				// Back first closes whichever selection panel is open, checking the list before
				// the category view, and finishes the activity only when neither is visible.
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
				AreaSelectDialog cityDialog = new AreaSelectDialog(PersonalLaborActivity.this, citySelectedListener);
				cityDialog.show();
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
        
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Loads more only when scrolling stops with the last row on screen and the server
                // reported more records than are held. For example, totalCount 25 with 20 rows
                // loaded moves pageSize from 2 to 3 and fetches again, while 20 of 20 stops.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (totalCount > personalaborInfoList.size()) {
                    	pageSize += 1;
                    	getPersonalabInfoList();
                    }
                }
                break; 
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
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
			// Bottom bar taps only show the zero-based position in a toast; they do not change the
			// query.
			Toast.makeText(PersonalLaborActivity.this, "click item position is : " + position, Toast.LENGTH_LONG).show();
		}
	};
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.infolist_activity_layout);
		
		backImageView = (ImageView)findViewById(R.id.back_to_iv);
		listBottomView = (CommonListBottomView)findViewById(R.id.common_list_bottom_layout);
		citySelectLinearLayout = (LinearLayout)findViewById(R.id.qq_type);
		citySelectTextView = (TextView)findViewById(R.id.qg_type_textview);
		
		gongzhongSelectLinearLayout = (LinearLayout)findViewById(R.id.gz_type);
		gongzhongSelectTextView = (TextView)findViewById(R.id.gz_type_textview);
		
		renzhengSelectLinearLayout = (LinearLayout)findViewById(R.id.rz_type);
		renzhengSelectTextView = (TextView)findViewById(R.id.rz_type_textview);
		
		selListView = (ListView)findViewById(R.id.seltype_listview);
		categorySelectView = (CategorySelectView)findViewById(R.id.gztype_view);
		
		infoListView = (ListView)findViewById(R.id.person_lab_info_listview);
		// A stored city, if there is one, sets the initial city filter and label before the first
		// request.
		CityEntity cityInfo = Tools.getSelectCityInfo(this);
        if (cityInfo != null) {
            citySelectTextView.setText(cityInfo.getCityName());
            cityId = String.valueOf(cityInfo.getCityId());
        }
        
		backImageView.setOnClickListener(clickListener);
		citySelectLinearLayout.setOnClickListener(clickListener);
		gongzhongSelectLinearLayout.setOnClickListener(clickListener);
		renzhengSelectLinearLayout.setOnClickListener(clickListener);
		
		infoListView.setOnScrollListener(personalabListViewScrollListener);
		
		// initLayout must run before the bottom bar is used, since it inflates that view's
		// children and registers their click handlers.
		listBottomView.initLayout(bottomItemClickListener);
		
		// The category view is filled with the categories for module "9" and reports picks to
		// categorySelectListener.
		categorySelectView.initView(PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("9"), categorySelectListener, 9);
		// initSeleData must run before any selectTypeItem(2) call, which hands
		// rzInfoMenuSelItemList to the adapter.
		initSeleData();
		getPersonalabInfoList();
	}
	
	private void getPersonalabInfoList() {
		GetPersonalabListReq req = new GetPersonalabListReq();
		req.setCityid(cityId);
		req.setTypeid(typeId);
		req.setAuthentication(authentication);
		req.setPageNumber(String.valueOf(pageNumber));
		req.setPageSize(String.valueOf(pageSize));
		// Captures the generation at send time; a reset in between makes onSuccess ignore the
		// response and onFailed leave pageSize alone.
		final int generation = searchGeneration;
		InfomationFactory.getInstance().getPersonalabInfoList(req, new IBaseUIListener<GetPersonalabListRsp>() {
			
			@Override
			public void onSuccess(GetPersonalabListRsp response) {
				if (generation != searchGeneration) {
					return;
				}
				totalCount = response.getTotalRecord();
				personalaborInfoList.addAll(response.getGrList());
				// Removing any queued refresh before sending keeps at most one pending message 0,
				// so back-to-back responses cause a single refresh.
				refreshHandler.removeMessages(0);
		        refreshHandler.sendEmptyMessage(0);
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				// Undoing a failed load-more's increment makes the next scroll to the bottom ask
				// for the same page again; page 1 is never decremented.
				if (generation == searchGeneration && pageSize > 1) {
					pageSize--;
				}
				ToastUtils.showErrorMsg(PersonalLaborActivity.this, "获取数据列表失败", null);
			}
		});
	}
	
	private void resetSearchCondition() {
		// Bumping the generation invalidates any request still in flight before the list is
		// emptied and the page counter restarts.
		searchGeneration++;
		pageSize = 1;
		personalaborInfoList.clear();
		// The adapter does not exist until the first accepted response; once it does, it must be
		// told the shared list was cleared.
		if (personalabInfoListAdapter != null) {
			personalabInfoListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * All three header labels are first set to the normal color and the chosen one is turned red.
	 * Position 1 shows the category view and hides the list. Position 2 hides the category view
	 * and shows the list with a new adapter over the authentication items. Position 0 only
	 * recolors the city label and leaves the list visible.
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
			infomenuSelListAdapter = new InfoMenuSelectListAdapter(PersonalLaborActivity.this, infomenuItemList, searchTypeLitener);
			selListView.setAdapter(infomenuSelListAdapter);
		}
		
	}
	
	/**
	 * Builds the fixed authentication choices in display order: all first, then types "1" and "2".
	 * Their type strings are what searchTypeLitener sends as the authentication filter.
	 */
	private void initSeleData() {
		rzInfoMenuSelItemList = new ArrayList<InfoMenuSelItem>();
		InfoMenuSelItem itemALL = new InfoMenuSelItem();
		itemALL.setType("0");
		itemALL.setTypename("全部认证");
		
		InfoMenuSelItem itemPhone = new InfoMenuSelItem();
		itemPhone.setType("1");
		itemPhone.setTypename("手机认证");
		
		InfoMenuSelItem itemThree = new InfoMenuSelItem();
		itemThree.setType("2");
		itemThree.setTypename("实名认证");
		
		rzInfoMenuSelItemList.add(itemALL);
		rzInfoMenuSelItemList.add(itemPhone);
		rzInfoMenuSelItemList.add(itemThree);
	}

}
