/*
 * Runs a form for publishing a new machinery listing or editing an existing one, with three photo
 * slots, several pickers and a paid "top days" field. The base-class hooks run in a fixed order:
 * onCreateFindView binds views and reads the intent extras, onCreateTaskLoadData loads the
 * category list, and onCreateTaskAddView fills the form. A non-null detailInfo switches the whole
 * screen into edit mode: it fills the form, changes the button and title, adds the item id and
 * calls editjx instead of addjx. Photos go from a grid slot tap to the camera or album, then
 * through onActivityResult into compression and upload, and each finished upload stores a remote
 * URL in the thumb field for that slot. The shared curPosition, cameraPath and dialog fields tie
 * these asynchronous steps together.
 */
package com.belmevio.app.ui.publishinfo;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.area.vo.AreaInfo;
import com.belmevio.app.logic.baidulocation.BaiduLocationFactory;
import com.belmevio.app.logic.baidulocation.interfaces.ILocationResultListener;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.gongchengjixie.vo.GongchengjixieDetailInfo;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.upload.IHttpUploadResumeCallable;
import com.belmevio.app.logic.newbase.net.upload.UploadInfo;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.requestmodel.AddJxReq;
import com.belmevio.app.logic.publishInfo.response.EditInfoRsp;
import com.belmevio.app.logic.publishInfo.response.FieldInfoRsp;
import com.belmevio.app.logic.publishInfo.response.SaveAddInfojxRsp;
import com.belmevio.app.logic.publishInfo.vo.ChildCategoryItem;
import com.belmevio.app.logic.publishInfo.vo.FieldInfo;
import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;
import com.belmevio.app.service.net.http.upload.model.UploadStatus;
import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.app.ui.area.AreaSelectDialog;
import com.belmevio.app.ui.area.SelecteCityListener;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.utils.ImageUtils;
import com.belmevio.app.ui.common.widget.DialogUtils;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.personcenter.MyPublishActivity;
import com.belmevio.app.ui.publishinfo.pictures.adapter.UploadGirdItemAdapter;
import com.belmevio.app.ui.publishinfo.utils.ConstantUtils;
import com.belmevio.app.ui.publishinfo.utils.PictureSelectDialogUtils;
import com.belmevio.app.ui.publishinfo.utils.PublishProjectUtils;
import com.belmevio.service.utils.date.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Click handling for every picker and the submit button goes through the single onClick switch
 * below. Images and upload progress are tracked per grid position 0 to 2.
 */
public class PublishJxActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key for a Serializable ChildCategoryItem. It seeds the title and category in
	 * new-listing mode.
	 */
	public static final String CHILD_CATEGORY = "childCategory";
	/**
	 * Intent extra key for a Serializable GongchengjixieDetailInfo. When it is present, the screen
	 * edits that item instead of creating a new one.
	 */
	public static final String JX_ITEM_INFO = "itemInfo";
	
	private EditText xxbtEdit;	
	private TextView categoryText1;
	private EditText brandEdit;
	private TextView typeText;
	private TextView xinjiuText;
	private TextView servareaText;
	private GridView thumbGridView;
	private TextView locationAreaText;
	private EditText detailAreaEdit;
	private ImageView detailImage;
	private EditText minDjEdit;
	private TextView minDjUnitText;	
	private EditText detailDesEdit;
	private EditText jxzlEdit;
	private EditText zhidingEdit;
	private Button publishBtn;
	private UploadGirdItemAdapter adapter;
	private List<String> filePathList = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * One dialog reference is reused by every picker. Each picker dismisses the one still showing
	 * before it replaces it, and the choice callbacks dismiss whatever this field points to at
	 * that moment.
	 */
	private Dialog dialog = null;
	private List<SystemCategoryItem> firstSysCategoryList;
	private AreaSelectDialog cityDialog;
	private ChildCategoryItem childCategory;
	private GongchengjixieDetailInfo detailInfo;
	/**
	 * Selected category id, where 0 means none is chosen yet. Submit refuses to send while it is
	 * 0.
	 */
	private int curCategoryId;
	/**
	 * Set only by a successful location lookup. When present at submit, it replaces any stored map
	 * coordinates.
	 */
	private BDLocation curLocation;
	private TextView feeText;
	
	private static final int LOAD_SELECT_DIALOG = 100;
	/**
	 * When it receives LOAD_SELECT_DIALOG, it closes any open dialog, builds a single-choice
	 * dialog from the FieldInfoRsp in msg.obj if one is present, and always ends the progress
	 * indicator.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {			
			switch (msg.what) {
			case LOAD_SELECT_DIALOG:
				if (null != dialog && dialog.isShowing()) {
					dialog.dismiss();
				}
				FieldInfoRsp rsp = (FieldInfoRsp)msg.obj;
				if (null != rsp) {
					dialog = DialogUtils.getAlertDialog(PublishJxActivity.this, rsp.getFieldinfo(), 
							new DialogUtils.ISingleChoiceListener() {						
									@Override
									public void singleChoice(FieldInfo which) {
										toastInfor(" which = " + which.toString());
										setSelectFeildItem(which);
									}
								});
							dialog.show(); 
						}
				dismissProgress();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Target file for the camera, built in addPicture before the picker opens. The
	 * CAMERA_INTENT_REQUEST result reads it back, so it must stay unchanged between those two
	 * steps.
	 */
	private String cameraPath;
	private void setSelectFeildItem(FieldInfo which) {
	}

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.publish_jx_layout);
		thumbGridView = (GridView)findViewById(R.id.publish_jx_grid);  
		// Three "new" placeholders make the grid show three empty add slots from the start.
		// initJxInfo replaces them in edit mode.
		for (int i = 0; i < 3; i++) {
			filePathList.add("new");
		}
		adapter = new UploadGirdItemAdapter(this, filePathList, onPhotoUploadListener);
		thumbGridView.setAdapter(adapter);  
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_jx_xxbt_tip));
		xxbtEdit = (EditText)findViewById(R.id.publish_jx_xxbt);
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_jx_category_tip));
		categoryText1 = (TextView)findViewById(R.id.publish_jx_category1);
		brandEdit = (EditText)findViewById(R.id.publish_jx_brand);
		typeText = (TextView)findViewById(R.id.publish_jx_type);
		xinjiuText = (TextView)findViewById(R.id.publish_jx_xinjiu);
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_jx_servarea_tip));
		servareaText = (TextView)findViewById(R.id.publish_jx_servarea);
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_jx_areaid_tip));
		locationAreaText = (TextView)findViewById(R.id.publish_jx_areaid);
		detailAreaEdit = (EditText)findViewById(R.id.publish_jx_detail_address);
		minDjEdit = (EditText)findViewById(R.id.publish_jx_mindj);
		minDjUnitText = (TextView)findViewById(R.id.publish_jx_mindj_unit);
		detailDesEdit = (EditText)findViewById(R.id.publish_jx_detail_content);
		detailImage = (ImageView)findViewById(R.id.publish_jx_detail_address_loation);
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_jx_jxzl_tip));
		jxzlEdit= (EditText)findViewById(R.id.publish_jx_jxzl);
		zhidingEdit= (EditText)findViewById(R.id.publish_jx_zhiding);
		feeText = (TextView)findViewById(R.id.publish_jx_fee);
		publishBtn = (Button)findViewById(R.id.publish_jx_submit);
		
		// Both extras may be absent. detailInfo decides edit mode later, in onCreateTaskAddView.
		childCategory = (ChildCategoryItem)getIntent().getSerializableExtra(CHILD_CATEGORY);
		detailInfo = (GongchengjixieDetailInfo)getIntent().getSerializableExtra(JX_ITEM_INFO);
		
		// Recomputes the fee on every edit. An empty field shows the cost for 0 days, and "4"
		// shows 80.
		zhidingEdit.addTextChangedListener(new TextWatcher() {
			
			@Override  
			public void onTextChanged(CharSequence s, int start, int before, int count) {  
			}  
			  
			@Override  
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {  
			}  
			  
			@Override  
			public void afterTextChanged(Editable s) {  
				if (null != s && !TextUtils.isEmpty(s.toString())) {
					String days = s.toString();
					setFee(Integer.parseInt(days));
				} else {
					setFee(0);
				}
			}  
		});
		return true;  
	}

	/**
	 * Only called when detailInfo is non-null. It keeps exactly three list entries in slot order
	 * so positions 0, 1 and 2 match thumb, thumb1 and thumb2. Existing thumbs are also copied into
	 * those fields, so unchanged images are sent again on submit without being uploaded again.
	 */
	private void initJxInfo() {
		filePathList.clear();
		if (!TextUtils.isEmpty(detailInfo.getThumb())) {
			filePathList.add(detailInfo.getThumb());
			thumb = detailInfo.getThumb();
		} else {
			filePathList.add("new");			
		}
		
		if (!TextUtils.isEmpty(detailInfo.getThumb1())) {
			filePathList.add(detailInfo.getThumb1());
			thumb1 = detailInfo.getThumb1();
		} else {
			filePathList.add("new");			
		}
		
		if (!TextUtils.isEmpty(detailInfo.getThumb2())) {
			filePathList.add(detailInfo.getThumb2());
			thumb2 = detailInfo.getThumb2();
		} else {
			filePathList.add("new");			
		}
		adapter.notifyDataSetChanged();
		
		if (!TextUtils.isEmpty(detailInfo.getTitle())) {
			xxbtEdit.setText(detailInfo.getTitle());
		}
		
		// Looks up the category name within module "5". curCategoryId is set from detailInfo even
		// when the lookup finds nothing, so submit still passes the category check.
		List<SystemCategoryItem> list = PublishInfoManagerFactory.getInstance().getSystemCategoryById("5", Integer.toString(detailInfo.getCatid()));
		if (!list.isEmpty()) {
			SystemCategoryItem categoryItem = list.get(0);
			categoryText1.setText(categoryItem.getCatname());
		}
		curCategoryId = detailInfo.getCatid();
		
		if (!TextUtils.isEmpty(detailInfo.getBrand())) {
			brandEdit.setText(detailInfo.getBrand());
		}
		
		if (!TextUtils.isEmpty(detailInfo.getSugcjx())) {
			typeText.setText(detailInfo.getSugcjx());
		}
		
		if (!TextUtils.isEmpty(detailInfo.getSuxjcd())) {
			xinjiuText.setText(detailInfo.getSuxjcd());
		}
		
		if (!TextUtils.isEmpty(detailInfo.getServarea())) {
			servareaText.setText(detailInfo.getServarea());
		}
		
		String areaName = AreaFactory.getInstance().getAreaName(detailInfo.getAreaid());	
		if (!TextUtils.isEmpty(areaName)) {
			locationAreaText.setText(areaName);
		}		
		// The area id lives in the view tag, and submit reads it from there. It is set even when
		// no area name was found.
		locationAreaText.setTag(detailInfo.getAreaid());
		
		if (!TextUtils.isEmpty(detailInfo.getGcadress())) {
			detailAreaEdit.setText(detailInfo.getGcadress());
		}
		
		if (!TextUtils.isEmpty(detailInfo.getDanjia())) {
			minDjEdit.setText(detailInfo.getDanjia());
		}
		
		if (!TextUtils.isEmpty(detailInfo.getDjdanwei())) {
			minDjUnitText.setText(detailInfo.getDjdanwei());
		}
		
		if (!TextUtils.isEmpty(detailInfo.getContent())) {
			detailDesEdit.setText(detailInfo.getContent());
		}
		
		if (!TextUtils.isEmpty(detailInfo.getAmount())) {
			jxzlEdit.setText(detailInfo.getAmount());
		}
	}
	
	@Override  
	protected boolean onCreateAddListener() {  
		
		detailImage.setOnClickListener(this);
		categoryText1.setOnClickListener(this);
		typeText.setOnClickListener(this);
		xinjiuText.setOnClickListener(this);
		servareaText.setOnClickListener(this);
		locationAreaText.setOnClickListener(this);
		minDjUnitText.setOnClickListener(this);
		publishBtn.setOnClickListener(this);
		return true;  
	}  
	@Override  
	protected boolean onCreateInitData(Bundle savedInstanceState) {  
		return true;  
	}  
	@Override  
	protected void onCreateTaskLoadData() {
		// Loads the top-level categories of module "5" for the category picker. An empty or null
		// result makes that picker show an error instead.
		firstSysCategoryList = PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("5");
	}  
	@Override  
	protected void onCreateTaskAddView() {  
	    // Edit mode fills every field from detailInfo. New mode only takes the name and id of the
	    // passed child category, if there is one.
	    if (null != detailInfo) {
	    	initJxInfo();
	    	publishBtn.setText("提交修改");
	    } else {
	    	if (null != childCategory) {
	    		xxbtEdit.setText(childCategory.getName());				
	    		categoryText1.setText(childCategory.getName());
	    		// Assumes the child category id is a numeric string.
	    		curCategoryId = Integer.parseInt(childCategory.getId());
	    	}
	    	publishBtn.setText("发布");
	    }
	}  
	
	@Override
	protected void onStop() {
		// Stops any location request started from the locate icon once the activity is no longer
		// visible.
		BaiduLocationFactory.getInstance().stopLocation();
		super.onStop();
	}
	
	@Override  
    protected void onResume() {  
        super.onResume(); 
        // The fee row is shown only to a logged-in user. The fee text is rebuilt from the current
        // days value each time the activity resumes, so the balance shown is read again from the
        // current user.
        if (UserFactory.getInstance().isUserLogined()) {   
        	findViewById(R.id.publish_jx_fee_layout).setVisibility(View.VISIBLE);
        	String days = zhidingEdit.getText().toString();
        	if (!TextUtils.isEmpty(days)) {
        		setFee(Integer.parseInt(days));
        	}
        } else {
        	findViewById(R.id.publish_jx_fee_layout).setVisibility(View.GONE);
        } 
    }
	
    /**
     * Builds the fee line as HTML with the current user's balance and a required amount of days ×
     * 20 in red, so 3 days shows 60. It does nothing when there is no current user.
     */
    private void setFee(int days) {
    	User curUser = UserFactory.getInstance().getCurrentUser();
    	if (curUser != null) {
    	String htmlString = "建程币余额" + curUser.getMoney() + "元|所需<font color='" + getResources().getColor(R.color.red) + "'>" + days * 20 + "</font>元";
    	feeText.setText(Html.fromHtml(htmlString));
    	}
    }
	
	@Override
	protected String getTopViewTitle() {		
		// The title follows the same edit-mode test as the button label.
		return null != detailInfo ? "修改工程机械" : "发布工程机械";
	}
	@Override
	protected void setTopViewRightBtn(TextView text) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With no categories loaded, it shows a message and opens no dialog. A choice sets both
		// the label and curCategoryId from the item's numeric catid string.
		case R.id.publish_jx_category1:
			if (null == firstSysCategoryList || firstSysCategoryList.isEmpty()) {
				toastInfor("分类信息不存在!");
				return;
			}
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = DialogUtils.getCategoryAlertDialog(this, firstSysCategoryList, new DialogUtils.ISingleCategoryChoiceListener() {
				@Override
				public void singleChoice(final SystemCategoryItem which) {
					runOnUiThread(new Runnable() {			
						@Override
						public void run() {
							categoryText1.setText(which.getCatname());
							curCategoryId = Integer.parseInt(which.getCatid());
					        dialog.dismiss();
						}
					});					
				}
			});				
			dialog.show();
			break;
		case R.id.publish_jx_type:
			// Fixed three-option list whose value equals its name. The chosen value becomes the
			// text that submit sends as sugcjx.
			List<FieldInfo> typeList = new ArrayList<FieldInfo>();
			FieldInfo item = new FieldInfo();
			item.setValue("个人");
			item.setName("个人");
			FieldInfo item2 = new FieldInfo();
			item2.setValue("公司");
			item2.setName("公司");
			FieldInfo item3 = new FieldInfo();
			item3.setValue("中介");
			item3.setName("中介");
			
			typeList.add(item);
			typeList.add(item2);
			typeList.add(item3);
			
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}			
			dialog = DialogUtils.getAlertDialog(this, typeList, new DialogUtils.ISingleChoiceListener() {						
				@Override
				public void singleChoice(FieldInfo which) {
					typeText.setText(which.getValue());
					dialog.dismiss();						
				}
			});			
			dialog.show(); 
			break;
		case R.id.publish_jx_xinjiu:
			// Six fixed condition levels. The chosen value becomes the text sent as suxjcd.
			List<FieldInfo> xinjiuList = new ArrayList<FieldInfo>();
			FieldInfo xinjiuItem1 = new FieldInfo();
			xinjiuItem1.setValue("全新");
			xinjiuItem1.setName("全新");
			FieldInfo xinjiuItem2 = new FieldInfo();
			xinjiuItem2.setValue("九成");
			xinjiuItem2.setName("九成");
			FieldInfo xinjiuItem3 = new FieldInfo();
			xinjiuItem3.setValue("八成");
			xinjiuItem3.setName("八成");
			FieldInfo xinjiuItem4 = new FieldInfo();
			xinjiuItem4.setValue("七成");
			xinjiuItem4.setName("七成");
			FieldInfo xinjiuItem5 = new FieldInfo();
			xinjiuItem5.setValue("六成");
			xinjiuItem5.setName("六成");
			FieldInfo xinjiuItem6 = new FieldInfo();
			xinjiuItem6.setValue("五成");
			xinjiuItem6.setName("五成");
						
			
			xinjiuList.add(xinjiuItem1);
			xinjiuList.add(xinjiuItem2);
			xinjiuList.add(xinjiuItem3);
			xinjiuList.add(xinjiuItem4);
			xinjiuList.add(xinjiuItem5);
			xinjiuList.add(xinjiuItem6);
			
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}			
			dialog = DialogUtils.getAlertDialog(this, xinjiuList, new DialogUtils.ISingleChoiceListener() {						
				@Override
				public void singleChoice(FieldInfo which) {
					xinjiuText.setText(which.getValue());
					dialog.dismiss();						
				}
			});			
			dialog.show(); 
			break;
		case R.id.publish_jx_servarea:
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
			// A name-only entry for the nationwide option is placed before the province list. The
			// multi-choice result is joined with a comma after each name, so picking A and B shows
			// "A,B,".
			final List<AreaInfo> tempAllList = new ArrayList<AreaInfo>();
			AreaInfo areaItem = new AreaInfo();
			areaItem.setAreaname("全国");
			tempAllList.add(areaItem);
			tempAllList.addAll(AreaFactory.getInstance().getProvinceList());
			dialog = DialogUtils.getMultiChoiceProviceAlertDialog(this, tempAllList, new DialogUtils.IProviceMultiChoiceListener() {			
				@Override
				public void multiChoice(final List<AreaInfo> which) {
					runOnUiThread(new Runnable() {			
						@Override
						public void run() {
							String servareStr = "";
							for (AreaInfo item : which) {
								servareStr += item.getAreaname() +",";
							}
							servareaText.setText(servareStr);
						}
					});
					tempAllList.clear();
				}
			});				
			dialog.show();
			break;
		case R.id.publish_jx_areaid:
			// A new city dialog is built on every tap. The chosen city id goes into the view tag
			// that submit parses as areaid.
			cityDialog = new AreaSelectDialog(PublishJxActivity.this, true, new SelecteCityListener() {													
				@Override
				public void selectCity(final int cityId, final String cityName) {
					runOnUiThread(new Runnable() {			
						@Override
						public void run() {
							locationAreaText.setText(cityName);
							locationAreaText.setTag(cityId);
						}
					});					
				}
			});
			cityDialog.show();
			break;
		case R.id.publish_jx_detail_address_loation:
			// On success, the location is kept for the map coordinates and its address string
			// fills the detail address field. On failure, only a message with the reason is shown.
			BaiduLocationFactory.getInstance().startLocation(new ILocationResultListener() {
				
				@Override
				public void onSuccess(final BDLocation location) {
					curLocation = location;
					runOnUiThread(new Runnable() {			
						@Override
						public void run() {
							detailAreaEdit.setText(location.getAddrStr());
						}
					});	
				}
				
				@Override
				public void onFailed(int errorCode, String errorMsg) {
					toastInfor("定位失败! 原因:" + errorMsg);
				}
			});
			break;
		case R.id.publish_jx_mindj_unit:
			// Five fixed price units. The picked unit becomes required once a minimum price is
			// entered.
			List<FieldInfo> typeList2 = new ArrayList<FieldInfo>();
			FieldInfo item4 = new FieldInfo();
			item4.setValue("元/吨公里");
			item4.setName("元/吨公里");
			FieldInfo item5 = new FieldInfo();
			item5.setValue("元/立方米");
			item5.setName("元/立方米");
			FieldInfo item6 = new FieldInfo();
			item6.setValue("元/公里");
			item6.setName("元/公里");
			FieldInfo item7 = new FieldInfo();
			item7.setValue("元/月");
			item7.setName("元/月");
			FieldInfo item8 = new FieldInfo();
			item8.setValue("元/天");
			item8.setName("元/天");
			typeList2.add(item4);
			typeList2.add(item5);
			typeList2.add(item6);
			typeList2.add(item7);
			typeList2.add(item8);
			
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}			
			dialog = DialogUtils.getAlertDialog(this, typeList2, new DialogUtils.ISingleChoiceListener() {						
				@Override
				public void singleChoice(FieldInfo which) {
					minDjUnitText.setText(which.getValue());
					dialog.dismiss();						
				}
			});			
			dialog.show(); 
			break;
		case R.id.publish_jx_submit:
			// Checks run in this order, and the first one that fails stops the submit: title,
			// category, service area, location area, then the unit when a price is given.
			String title = xxbtEdit.getText().toString();
			if (TextUtils.isEmpty(title)) {
				toastInfor("标题未填写!");
				return;
			}
			if (0 == curCategoryId) {
				toastInfor("请选择分类!");
				return;
			}
			String brand = brandEdit.getText().toString();
			String type = typeText.getText().toString();
			String xinjiu = xinjiuText.getText().toString();
			String servarea = servareaText.getText().toString();
			if (TextUtils.isEmpty(servarea)) {
				toastInfor("请选择服务范围!");
				return;
			}
			if (null == locationAreaText.getTag()) {
				toastInfor("请选择所在地区!");
				return;
			}
			String areaid = locationAreaText.getTag().toString();
			String gcadress = detailAreaEdit.getText().toString();
			String mindanjia = "";
			if (!TextUtils.isEmpty(minDjEdit.getText().toString())) {
				mindanjia = minDjEdit.getText().toString();
			}
			
			String mindjdanwei = minDjUnitText.getText().toString();
			// The placeholder text "请选择" counts as no unit chosen, the same as empty text.
			if (!TextUtils.isEmpty(minDjEdit.getText().toString()) 
					&& (TextUtils.isEmpty(mindjdanwei)
							|| "请选择".equals(mindjdanwei))) {
				toastInfor("请选择最低单价要求单位!");
				return;
			}
			String content = detailDesEdit.getText().toString();
			
			int amount = 0;
			if (!TextUtils.isEmpty(jxzlEdit.getText().toString())) {				
				amount = Integer.parseInt(jxzlEdit.getText().toString());
			}
			
			int zhiding = 0;
			if (!TextUtils.isEmpty(zhidingEdit.getText())) {
				zhiding = Integer.parseInt(zhidingEdit.getText().toString());
			}
			
			String daysString = zhidingEdit.getText().toString();
			if (UserFactory.getInstance().isUserLogined() && !TextUtils.isEmpty(daysString)) {
				// Blocks submission when days × 20 is more than the balance. For example, 3 days
				// is refused with a balance below 60.
				if (Integer.parseInt(daysString) * 20 > UserFactory.getInstance().getCurrentUser().getMoney()) {
					toastInfor("您的当前余额不够了!");
					return;
				}				
			}
			
			User curUser = UserFactory.getInstance().getCurrentUser();
			String usrname = "";
			if (null != curUser) {
				usrname = curUser.getUserName();
			}
			
			AddJxReq req = new AddJxReq();
			// The item id is set only in edit mode. This is what separates an edit request from a
			// new one.
			if (null != detailInfo) {
				req.setItemid(detailInfo.getItemid());
			}
			
			// A slot whose upload has not finished, or whose image was deleted, sends null for its
			// thumb.
			req.setThumb(thumb);
			req.setThumb1(thumb1);
			req.setThumb2(thumb2);
			req.setTitle(title);
			req.setCatid(curCategoryId);
			req.setBrand(brand);
			req.setSugcjx(type);
			req.setSuxjcd(xinjiu);
			req.setServarea(servarea);
			// The tag holds either the picked city id or the detailInfo area id, and its text form
			// is parsed back to an int here.
			req.setAreaid(Integer.parseInt(areaid));
			req.setGcadress(gcadress);
			// Edit mode keeps the stored map value unless a new location was found. A new location
			// produces "longitude,latitude", for example "116.4,39.9".
			String mapInfo = "";
			if (null != detailInfo) {
				mapInfo = detailInfo.getMap();
			}
			if (curLocation != null) {
				mapInfo = curLocation.getLongitude() + "," + curLocation.getLatitude();
			}
			
			req.setMap(mapInfo);
			req.setDanjia(mindanjia);
			req.setDjdanwei(mindjdanwei);
			req.setContent(content);
			req.setAmount(amount);
			req.setTop_expire(zhiding);
			req.setUsername(usrname);
			// A logged-in user gets editjx in edit mode or addjx otherwise, and success in either
			// case moves to the publish list. Without a login, no request is sent and the login
			// screen opens, leaving the form as it is.
			if (UserFactory.getInstance().isUserLogined()) {
				if (null != detailInfo) {
					PublishInfoManagerFactory.getInstance().editjx(req, new IBaseUIListener<EditInfoRsp>() {
						
						@Override
						public void onSuccess(EditInfoRsp m) {
							toastInfor("修改成功!");
							jumpToMyPublishPage();
						}
						
						@Override
						public void onFailed(int errorCode, String errorMsg) {
							toastInfor("修改失败!");
							System.out.println("errorMsg = " + errorMsg);
							toastInfor(errorMsg + "");
						}
					});
				} else {
					PublishInfoManagerFactory.getInstance().addjx(req, new IBaseUIListener<SaveAddInfojxRsp>() {
						
						@Override
						public void onSuccess(SaveAddInfojxRsp m) {
							toastInfor("发布成功!");
							jumpToMyPublishPage();
						}
						
						@Override
						public void onFailed(int errorCode, String errorMsg) {
							toastInfor("发布失败!");
							toastInfor(errorMsg + "");
						}
					});
				}
			} else {
				Intent intent=new Intent(this, LoginActivity.class);
		        startActivity(intent);
			}
			
			break;
		default:
			break;
		}			
	}
	
	/**
	 * Finishes this form after opening the publish list, so going back does not return to the form
	 * that was just submitted.
	 */
	private void jumpToMyPublishPage() {
		Intent intent = new Intent(this, MyPublishActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        switch (requestCode) {  
            // picture taken with the camera
            case ConstantUtils.CAMERA_INTENT_REQUEST:  
                String compressPath = ImageUtils.compressImage(cameraPath);
				if (!TextUtils.isEmpty(compressPath)) {
					filePathList.set(curPosition, "file://" + compressPath);
					adapter.notifyDataSetChanged();
					startUploadImage(compressPath, curPosition);
				}
                break;  
            // picture picked from the album
            case ConstantUtils.SYS_INTENT_REQUEST:  
                if (data == null) {  
                    return;  
                }
                Uri uri = data.getData(); 
                String realPath = null; 
        		if (null != uri && uri.toString().startsWith("file://")) {
        			realPath = uri.toString().substring("file://".length());
        		} else {   			
        			Cursor cursor = null != uri ? getContentResolver().query(uri, null, null, null, null) : null;
        			if (null != cursor) {
        				try {
        					int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        					if (cursor.moveToFirst() && dataIndex >= 0) {
        						realPath = cursor.getString(dataIndex);
        					}
        				} finally {
        					cursor.close();
        				}
        			}
        		}
				
				String compressPath2 = ImageUtils.compressImage(realPath);
				if (!TextUtils.isEmpty(compressPath2)) {
					filePathList.set(curPosition, "file://" + compressPath2);
					adapter.notifyDataSetChanged();
					startUploadImage(compressPath2, curPosition);
				}
                break;  
            default:  
                break;  
        }
	}

	/**
	 * Bridges the grid's add and delete taps to the activity. Both run their work on the UI
	 * thread.
	 */
	UploadGirdItemAdapter.OnPhotoUploadListener onPhotoUploadListener = new UploadGirdItemAdapter.OnPhotoUploadListener() {
		@Override
		public void addPicture(final int position) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The slot is recorded before the picker opens, so onActivityResult knows
					// which entry to replace. The camera file name is a second-resolution
					// timestamp in the app's image directory.
					PublishJxActivity.this.curPosition = position;
					cameraPath = InternalStorageFileDirectory.imageDirPath.getValue()
							+ DateUtil.getDateString(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".jpg";
					PictureSelectDialogUtils.showCustomAlertDialog(PublishJxActivity.this, cameraPath);
				}

			});
		}

		@Override
		public void delPicture(final int position, String filePath) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Resets the slot to a placeholder and clears its uploaded URL. Any position
					// other than 0 or 1 clears thumb2.
					filePathList.set(position, "new");
					adapter.notifyDataSetChanged();
					if (position == 0) {
						thumb = null;
					} else if (position == 1) {
						thumb1 = null;
					} else {
						thumb2 = null;
					}
				}

			});
		}
	};

	/**
	 * Remote URLs of the uploaded images for slots 0, 1 and 2, sent with the request. They are set
	 * by upload success or initJxInfo and cleared by delPicture.
	 */
	private String thumb;
	private String thumb1;
	private String thumb2;
	/**
	 * Grid slot waiting for a camera or album result.
	 */
	private int curPosition;

	/**
	 * Passes the grid child view at that index to the adapter, which draws the upload state.
	 */
	public void refreshItemUploadStatus(int position, UploadStatus status) {
		View view = thumbGridView.getChildAt(position);
		adapter.refreshItemUploadStatus(view, status);
	}

	/**
	 * Uploads the compressed file to the relative upload endpoint. Every callback is moved to the
	 * UI thread: progress marks the slot as uploading, failure marks it failed and leaves its
	 * thumb field unchanged, and success saves the remote URL into the thumb field chosen by
	 * position.
	 */
	private void startUploadImage(String itemPath, final int position) {
		BelmeVioHttpUtil.callForUploadRandomAccessFile("/mobile/upload.php?commend=upload", new File(itemPath),
				new IHttpUploadResumeCallable() {

					@Override
					public void onSuccess(final UploadInfo uploadInfo) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (position == 0) {
									thumb = uploadInfo.getRemoteURL();
								} else if (position == 1) {
									thumb1 = uploadInfo.getRemoteURL();
								} else {
									thumb2 = uploadInfo.getRemoteURL();
								}
								refreshItemUploadStatus(position, UploadStatus.succeed);
							}

						});
					}

					@Override
					public void onFailed(int errorCode, String msg, String filePath) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								refreshItemUploadStatus(position, UploadStatus.failed);
							}

						});
					}

					@Override
					public void onSizeChange(double transferred) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								refreshItemUploadStatus(position, UploadStatus.uploading);
							}

						});
					}

				});
	}
}
