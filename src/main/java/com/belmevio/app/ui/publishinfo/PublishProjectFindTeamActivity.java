/*
 * Runs a form screen that either creates a new team-finding project listing or edits an existing
 * one, then submits it through PublishInfoManagerFactory. Launch extras pick the mode: a
 * ProjectDetailInfo under PROJECT_ITEM_INFO prefills the fields and routes submit to editinfosgd,
 * otherwise the category extras seed the title and category and submit goes to addinfosgd. Choice
 * fields share one flow: onClick records curFeildType, startLoadFeildItems fetches options,
 * mHandler shows the dialog and setSelectFeildItem writes the pick back. Three picture slots in
 * filePathList are filled from gallery or camera, uploaded by startUploadImage, and their remote
 * URLs kept for the request.
 */
package com.belmevio.app.ui.publishinfo;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.baidulocation.BaiduLocationFactory;
import com.belmevio.app.logic.baidulocation.interfaces.ILocationResultListener;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.upload.IHttpUploadResumeCallable;
import com.belmevio.app.logic.newbase.net.upload.UploadInfo;
import com.belmevio.app.logic.projectinfo.vo.ProjectDetailInfo;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfoFindSgdReq;
import com.belmevio.app.logic.publishInfo.response.AddInfosgdRsp;
import com.belmevio.app.logic.publishInfo.response.EditInfoRsp;
import com.belmevio.app.logic.publishInfo.response.FieldInfoRsp;
import com.belmevio.app.logic.publishInfo.vo.CategoryItem;
import com.belmevio.app.logic.publishInfo.vo.ChildCategoryItem;
import com.belmevio.app.logic.publishInfo.vo.FieldInfo;
import com.belmevio.app.logic.publishInfo.vo.FieldSelectType;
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
import com.belmevio.app.ui.publishinfo.utils.DanbaoDialog;
import com.belmevio.app.ui.publishinfo.utils.PictureSelectDialogUtils;
import com.belmevio.app.ui.publishinfo.utils.PublishProjectUtils;
import com.belmevio.service.utils.date.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发布工程找班组
 */
public class PublishProjectFindTeamActivity extends BaseActivity  implements View.OnClickListener{
	/**
	 * Message code that mHandler turns into a single-choice dialog; both the remote field load and
	 * the locally built meal-and-lodging list post it.
	 */
	private static final int LOAD_SELECT_DIALOG=100;
	
	/** 修改项目后的详情信息    **/
	public static final String PROJECT_ITEM_INFO="itemInfo";	
	/**
	 * Extra key for the CategoryItem whose getOneCategoryname starts the default title in create
	 * mode.
	 */
	public static final String CATEGORY="category";
	/**
	 * Extra key for the ChildCategoryItem whose id seeds the second category label and
	 * curCategoryId, and whose name ends the default title.
	 */
	public static final String CHILD_CATEGORY="childCategory";
	/**
	 * Extra key for a String placed in the first category label when creating.
	 */
	public static final String BIG_CATEGORY_NAME="categoryName";
	
	/** 图片更新   **/
	private GridView thumbGridView;
	/**
	 * Renders filePathList; the activity changes entries with set() and then calls
	 * notifyDataSetChanged so the grid follows.
	 */
	private UploadGirdItemAdapter adapter;
	private List<String> filePathList = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * File path handed to the picture dialog in addPicture; the CAMERA_INTENT_REQUEST result
	 * compresses the image found at this path.
	 */
	private String cameraPath;
	/**
	 * Remote URLs for slots 0, 1 and 2; set from an edited listing or a finished upload, set to
	 * null on delete, and copied into the request on submit.
	 */
	private String thumb;
	private String thumb1;
	private String thumb2;
	/**
	 * Slot index the pending picture result is written to; addPicture sets it before opening the
	 * picture dialog.
	 */
	private int curPosition;
	
	/** 相关人员分类    **/
	private ImageButton fzrBtn;
	private ImageButton zhongjieBtn;
	
	/** 信息标题    **/
	private TextView xxbtText;
	/**第一栏目  ，第二机目  **/
	private TextView  categoryText1, categoryText2;
	/**
	 * Create-mode extras; together they build the default title and, for the child item, the
	 * initial category id.
	 */
	private CategoryItem categoryItem;
	private ChildCategoryItem childCategory;
	private String categoryItemName;
	private Button  publishBtn;
	
	/**系统分类  **/
	private List<SystemCategoryItem> firstSysCategoryList;
	/**
	 * Options for the second category dialog; loaded for the first first-level category at start
	 * and reloaded whenever a first-level category is picked.
	 */
	private List<SystemCategoryItem> secondSysCategoryList;
	/**
	 * Category id sent as catid; 0 means nothing chosen and blocks submit. It holds the last pick
	 * from either category dialog, so a first-level pick alone is enough.
	 */
	private int curCategoryId;
	
	/** 工程名称  **/
	private EditText projectNameEdit;
	
	/** 开工时间  **/
	private TextView kgsjText;
	
	/**  工程所在地区 **/
	private TextView gcAreaText;
	/**
	 * Detail address; filled by hand or from the address string of a location fix.
	 */
	private EditText detailAreaEdit;
	
	/** 业主单位    **/
	private EditText yzdwEdit;
	
	/** 总包单位    **/
	private EditText zbdanweiEdit;
	
	/** 所需人数    **/
	private EditText xyrsEdit;
	
	/** 电子邮箱    **/
	private EditText dianziEdit;
	
	/** 结帐方式**/
	private TextView jzfsText;
	
	/** 承包方式  **/
	private TextView cbfsText;
	
	/** 是否需要资质    **/
	private EditText sfxyzzEdit;
	
	/**  工期  **/
	private TextView gongqiText;
	
	/** 食宿   **/
	private TextView shisuText;
	
	/** 保证金  **/
	private EditText baozhijinEdit;
	
	/** 工程总量 **/
	private EditText zongliangEdit;
	/**
	 * Unit label chosen from a dialog; submit rejects it when empty or still showing "请选择".
	 */
	private TextView zongliangUnitText;
	
	/** 单价   **/
	private EditText djEdit;
	/**
	 * Unit label for the price; checked the same way as the total unit.
	 */
	private TextView djUnitText;
	
	/** 工程详情     **/
	private EditText detailDesEdit;
	
	/** 图文详情   位置信息  **/
	private ImageView detailImage;
	/**
	 * Last successful location fix; when set it replaces any stored map value with
	 * "longitude,latitude" on submit.
	 */
	private BDLocation curLocation;
	/**
	 * Non-null only in edit mode; it decides the screen title, button text, which API submit calls
	 * and where the guarantee values come from.
	 */
	private ProjectDetailInfo detailInfo;
	
	/** 担保按钮    **/
	private ImageButton danbaoBtn;
	/**
	 * Kept so a showing guarantee dialog can be dismissed before a new one opens.
	 */
	private DanbaoDialog danbaoDialog;
	/**
	 * Guarantee settings returned by DanbaoDialog and sent on submit; fmoney stays 0 until a value
	 * is chosen or loaded from an edited listing.
	 */
	private  String isfufei;
	private  float fmoney;
	private  String  ftime;
	
	/** 置顶   **/
	private EditText zhidingEdit;
	
	/** 建程币   **/
	private TextView feeText;
	
	/// 定义选择地址等之类的弹出框
	private AreaSelectDialog cityDialog;
	/**
	 * Shared slot for the category and field choice dialogs; each opener dismisses a showing one
	 * first, so a new dialog replaces the old.
	 */
	private Dialog dialog = null;
	
	//定义显示相关字段信息的一些类型
	private Integer curFeildType;
	
	
	/**初始化界面操作 *///////////////////////////////////////////////////////////////////////
	
	
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		// Views are looked up once here and kept in fields; later lifecycle steps and onClick rely
		// on them being non-null.
		setContentView(R.layout.publish_project_find_team_layout);
		
		thumbGridView = (GridView) findViewById(R.id.project_find_team_grid);

		//初始化三张图片为新增默认状态
		for (int i = 0; i < 3; i++) {
			// Start with three empty slots so the grid shows three add buttons; edit mode rebuilds
			// the list later with stored URLs.
			filePathList.add("new");
		}
		adapter = new UploadGirdItemAdapter(this, filePathList,
				onPhotoUploadListener);
		thumbGridView.setAdapter(adapter);
		
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.project_find_team_gx_tip));
		
		//相关人员分类
		fzrBtn=(ImageButton) findViewById(R.id.project_find_team_fzr);
		// Default to the first person type; onClick keeps the two buttons mutually exclusive.
		fzrBtn.setSelected(true);
		zhongjieBtn=(ImageButton) findViewById(R.id.project_find_team_zhongjie);
		
		//信息标题
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_find_team_xxbt_tip));
		xxbtText=(TextView) findViewById(R.id.publish_find_team_xxbt);
		
		//第一第二栏目
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_item_category_tip));
		categoryText1=(TextView) findViewById(R.id.publish_item_category1);
		categoryText2=(TextView) findViewById(R.id.publish_item_category2);
		
		//工程名称 
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_name_tip));
		projectNameEdit=(EditText) findViewById(R.id.publish_project_name_input);
		
		//开工时间
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_startTime_tip));
		kgsjText=(TextView) findViewById(R.id.publish_project_startTime);
		
		//所在区域
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_area_tip));
		gcAreaText=(TextView) findViewById(R.id.publish_project_area);
		detailAreaEdit=(EditText) findViewById(R.id.publish_project_detail_address);
		
		//业主单位
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_yezhudanwei_tip));
		yzdwEdit=(EditText) findViewById(R.id.publish_project_yezhudanwei);
		zbdanweiEdit=(EditText) findViewById(R.id.publish_project_zbdanwei);
		
		//所需人数及电子邮箱
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_xyrs_tip));
		xyrsEdit=(EditText) findViewById(R.id.publish_project_xyrs);
		dianziEdit=(EditText) findViewById(R.id.publish_project_dianzi);
		
		//结帐方式
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_jiezhang_tip));
		jzfsText=(TextView) findViewById(R.id.publish_project_jiezhang);
		
		//承包方式
		cbfsText=(TextView) findViewById(R.id.publish_project_cbfangshi);
		
		//是否需要资质
		sfxyzzEdit=(EditText) findViewById(R.id.publish_project_sfxyzz);
		
		//工期
		gongqiText=(TextView) findViewById(R.id.publish_project_gongqi);
		
		//食宿
		shisuText=(TextView) findViewById(R.id.publish_project_shisu);
		
		//保证金
		baozhijinEdit=(EditText) findViewById(R.id.publish_project_baozhijin);
		
		//工程总量
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_zongliang_tip));
		zongliangEdit=(EditText) findViewById(R.id.publish_project_zongliang);
		zongliangUnitText=(TextView) findViewById(R.id.publish_project_zongliang_unit);
		
		//单价
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_danjia_tip));
		djEdit=(EditText) findViewById(R.id.publish_project_danjia);
		djUnitText=(TextView) findViewById(R.id.publish_project_danjia_unit);
		//工程详情
		detailDesEdit=(EditText) findViewById(R.id.publish_project_detail_content);
		
		//定位
		detailImage=(ImageView) findViewById(R.id.publish_project_detail_loation);
		
		//担保按钮
		danbaoBtn=(ImageButton) findViewById(R.id.project_find_team_danbao);
		// The guarantee description view is wired here rather than in onCreateAddListener, and
		// opens the description through PublishProjectUtils.
		findViewById(R.id.project_find_team_danbao_desc).setOnClickListener(this);
		
		//置顶
		zhidingEdit=(EditText) findViewById(R.id.publish_project_zhiding);
		
		/// 费用信息
		feeText=(TextView) findViewById(R.id.publish_find_team_fee);
		
		publishBtn=(Button) findViewById(R.id.publish_project_submit);
		
		// All extras are read at once; whether detailInfo is present decides edit or create mode
		// in onCreateTaskAddView.
		detailInfo=(ProjectDetailInfo) getIntent().getSerializableExtra(PROJECT_ITEM_INFO);
		categoryItemName = (String) getIntent().getSerializableExtra(BIG_CATEGORY_NAME);
		categoryItem=(CategoryItem) getIntent().getSerializableExtra(CATEGORY);
		childCategory=(ChildCategoryItem) getIntent().getSerializableExtra(CHILD_CATEGORY);
		
		// Keeps the shown fee in step with the top-days field; only afterTextChanged acts.
		zhidingEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
							
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text counts as 0 days, so clearing the field shows a cost of 0.
				if (s != null && !TextUtils.isEmpty(s.toString())) {
					String days = s.toString();
					setFee(Integer.parseInt(days));
				} else {
					setFee(0);
				}
			}
		});
		
		return true;
	}
	
	/**初始化固定界面的一些默认值  */
	private void initFindTeamInfo(){
		//图片
		filePathList.clear();
		// Rebuild the three slots in order; a stored URL both shows in the grid and is kept in
		// thumb, so an unchanged picture is sent again on submit.
		if (!TextUtils.isEmpty(detailInfo.getThumb())) {
			filePathList.add((detailInfo.getThumb()));
			thumb=detailInfo.getThumb();
		} else {
			filePathList.add("new");
		}
		if (!TextUtils.isEmpty(detailInfo.getThumb1())) {
			filePathList.add((detailInfo.getThumb1()));
			thumb1=detailInfo.getThumb1();
		} else {
			filePathList.add("new");
		}
		if (!TextUtils.isEmpty(detailInfo.getThumb2())) {
			filePathList.add((detailInfo.getThumb2()));
			thumb2=detailInfo.getThumb2();
		} else {
			filePathList.add("new");
		}
		adapter.notifyDataSetChanged();

		//相关人员分类
		if(detailInfo.getTypeid()==0){
			fzrBtn.setSelected(true);
			zhongjieBtn.setSelected(false);
			
		}else{
			fzrBtn.setSelected(false);
			zhongjieBtn.setSelected(true);
		
		}
		//信息标题
		if(!TextUtils.isEmpty(detailInfo.getTitle())){
			xxbtText.setText(detailInfo.getTitle());
		}
		//第一和第二栏目的选择
		List<SystemCategoryItem> list1=PublishInfoManagerFactory.getInstance().getSystemCategoryById("6",Integer.toString(detailInfo.getCatid()));
		if(!list1.isEmpty()){
			SystemCategoryItem categoryItem=list1.get(0);
			if(!TextUtils.isEmpty(categoryItem.getParentid())){
				List<SystemCategoryItem> list2=PublishInfoManagerFactory.getInstance().getSystemCategoryById("6",categoryItem.getParentid());
				if(!list2.isEmpty()){
					SystemCategoryItem categoryItem2=list2.get(0);
					categoryText1.setText(categoryItem2.getCatname());
					categoryText2.setText(categoryItem.getCatname());
				}
			}else{
				categoryText1.setText(categoryItem.getCatname());
			}
		}
		// The id comes from the listing even when no label was resolved, so submit will not ask
		// for a category again.
		curCategoryId=detailInfo.getCatid();
		
		//工程名称 
		if(!TextUtils.isEmpty(detailInfo.getGcname())){
			projectNameEdit.setText(detailInfo.getGcname());
		}
		
		//开工时间
		if(!TextUtils.isEmpty(detailInfo.getStarttime())){
			kgsjText.setText(detailInfo.getStarttime());
		}
		//所在区域
		String areaName=AreaFactory.getInstance().getAreaName(detailInfo.getServarea());
		if(!TextUtils.isEmpty(areaName)){
			gcAreaText.setText(areaName);
		}
		// The tag, not the text, carries the area id that submit parses into servarea; it is set
		// even when no area name was found.
		gcAreaText.setTag(detailInfo.getServarea());
		
		if(!TextUtils.isEmpty(detailInfo.getGcadress())){
			detailAreaEdit.setText(detailInfo.getGcadress());
		}
		//业主单位
		if(!TextUtils.isEmpty(detailInfo.getYezhudanwei())){
			yzdwEdit.setText(detailInfo.getYezhudanwei());
		}
		if(!TextUtils.isEmpty(detailInfo.getZbdanwei())){
			zbdanweiEdit.setText(detailInfo.getZbdanwei());
		}
		
		//所需人数及电子邮箱
		xyrsEdit.setText(detailInfo.getSuxyrs()+"");
		
		if(!TextUtils.isEmpty(detailInfo.getDianzi())){
			dianziEdit.setText(detailInfo.getDianzi());
		}
		//结帐方式
		if(!TextUtils.isEmpty(detailInfo.getJiezhang())){
			jzfsText.setText(detailInfo.getJiezhang());
		}
		//承包方式
		if(!TextUtils.isEmpty(detailInfo.getCbfangshi())){
			cbfsText.setText(detailInfo.getCbfangshi());
		}
		//是否需要资质
		if(!TextUtils.isEmpty(detailInfo.getSusfxyzz())){
			sfxyzzEdit.setText(detailInfo.getSusfxyzz());
		}
		//工期
		if(!TextUtils.isEmpty(detailInfo.getGongqi())){
			gongqiText.setText(detailInfo.getGongqi());
		}
		//食宿
		if(!TextUtils.isEmpty(detailInfo.getShisu())){
			shisuText.setText(detailInfo.getShisu());
		}
		//保证金
		if(!TextUtils.isEmpty(detailInfo.getBaozhijin())){
			baozhijinEdit.setText(detailInfo.getBaozhijin());
		}
		//工程总量
		if(!TextUtils.isEmpty(detailInfo.getZongliang())){
			zongliangEdit.setText(detailInfo.getZongliang());
		}
		if(!TextUtils.isEmpty(detailInfo.getZldanwei())){
			zongliangUnitText.setText(detailInfo.getZldanwei());
		}
		//单价
		if(!TextUtils.isEmpty(detailInfo.getDanjia())){
			djEdit.setText(detailInfo.getDanjia());
		}
		if(!TextUtils.isEmpty(detailInfo.getDjdanwei())){
			djUnitText.setText(detailInfo.getDjdanwei());
		}
		
		//工程详情
		if(!TextUtils.isEmpty(detailInfo.getContent())){
			detailDesEdit.setText(detailInfo.getContent());
		}
		
		//担保按钮
		if(detailInfo.getIs_dbgc()==1){
			danbaoBtn.setSelected(true);
		}else{
			danbaoBtn.setSelected(false);	
		}
	}
	@Override
	protected boolean onCreateAddListener() {
		//第一第二栏目
		categoryText1.setOnClickListener(this);
		categoryText2.setOnClickListener(this);
		//栏目以外
		fzrBtn.setOnClickListener(this);
		zhongjieBtn.setOnClickListener(this);
		//区域地址
		gcAreaText.setOnClickListener(this);
		//开工时间  等地址定位
		kgsjText.setOnClickListener(this);
		detailImage.setOnClickListener(this);
		jzfsText.setOnClickListener(this);
		cbfsText.setOnClickListener(this);
		gongqiText.setOnClickListener(this);
		shisuText.setOnClickListener(this);
		zongliangUnitText.setOnClickListener(this);
		djUnitText.setOnClickListener(this);
		danbaoBtn.setOnClickListener(this);
		publishBtn.setOnClickListener(this);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
		// Loads first-level categories and, when any exist, the children of the first one, so the
		// second dialog has options before any first-level pick.
		firstSysCategoryList=PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("6");
		if(firstSysCategoryList!=null&&!firstSysCategoryList.isEmpty()){
			secondSysCategoryList=PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(firstSysCategoryList.get(0).getCatid());
		}
	}

	@Override
	protected void onCreateTaskAddView() {
		// Edit mode fills every field from detailInfo and relabels the button; create mode uses
		// only the category extras.
		if(detailInfo!=null){
			initFindTeamInfo();
			publishBtn.setText("提交修改");
		}else{
			if(!TextUtils.isEmpty(categoryItemName)){
				categoryText1.setText(categoryItemName);
			}
			if(childCategory!=null){
				List<SystemCategoryItem> list=PublishInfoManagerFactory.getInstance().getSystemCategoryById("6",childCategory.getId());
				if(!list.isEmpty()){
					categoryText2.setText(list.get(0).getCatname());
				}
				// The child id is used both to look up its display name and, parsed as an int, as
				// the category to submit.
				curCategoryId=Integer.parseInt(childCategory.getId());
			}
			// Default title joins the first-level name, the character 找 and the child name.
			xxbtText.setText(categoryItem.getOneCategoryname()+"找"+childCategory.getName());
			publishBtn.setText("发布");
		}
	}

	@Override
	protected String getTopViewTitle() {
		return detailInfo!=null?"修改工程信息":"发布工程信息";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**用户已登录时显示费用信息，否则隐藏   **/
		if(UserFactory.getInstance().isUserLogined()){
			findViewById(R.id.publish_find_team_fee_layout).setVisibility(View.VISIBLE);
			String days=zhidingEdit.getText().toString();
			if(!TextUtils.isEmpty(days)){
				setFee(Integer.parseInt(days));
			}
		}else{
			findViewById(R.id.publish_find_team_fee_layout).setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Shows the current balance and a cost of 50 per top day in red; 3 days gives 150. Without a
	 * current user nothing is shown.
	 */
	private void setFee(int days){
		User curUser=UserFactory.getInstance().getCurrentUser();
		if(curUser!=null){
			String htmlString = "建程币余额"+ curUser.getMoney()
					+ "元|所需<font color='"+getResources().getColor(R.color.red) +"'>"+50*days+"</font>元";
			feeText.setText(Html.fromHtml(htmlString));
		}
	}
	/**结束初始化操作 *////////////////////////////////////////////////////////////////////////////////

	/**停止  */
	@Override
	protected void onStop() {
		// Stops the location request started by the location button so it ends once the screen is
		// no longer visible.
		BaiduLocationFactory.getInstance().stopLocation();
		super.onStop();
	}

	/**点击事件处理 *//////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The two person-type buttons act as a pair: selecting one clears the other.
		case R.id.project_find_team_fzr:
			fzrBtn.setSelected(true);
			zhongjieBtn.setSelected(false);
			break;
		case R.id.project_find_team_zhongjie:
			fzrBtn.setSelected(false);
			zhongjieBtn.setSelected(true);
			break;	
		case R.id.publish_item_category1:
			// A first-level pick resets the second label to "请选择", makes the first-level id
			// current and reloads the second-level options.
			if(firstSysCategoryList!=null&&!firstSysCategoryList.isEmpty()){
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
	
				}
				dialog = DialogUtils.getCategoryAlertDialog(this,firstSysCategoryList,new DialogUtils.ISingleCategoryChoiceListener(){

					@Override
					public void singleChoice(final SystemCategoryItem which) {
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								categoryText1.setText(which.getCatname());
								categoryText2.setText("请选择");
								// Because a first-level id is already non-zero, submit accepts it
								// even if no second-level item is picked.
								curCategoryId=Integer.parseInt(which.getCatid());
								dialog.dismiss();
								
							}
						});
						
						secondSysCategoryList=PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(which.getCatid());
					}
				});
				dialog.show();
			}else{
				toastInfor("分类信息不存在!");
			}
			break;
		case R.id.publish_item_category2:
			// The second dialog uses the list loaded at start or after the latest first-level
			// pick.
			if(secondSysCategoryList!=null&&!secondSysCategoryList.isEmpty()){
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
	
				}
				dialog = DialogUtils.getCategoryAlertDialog(this,secondSysCategoryList,new DialogUtils.ISingleCategoryChoiceListener(){

					@Override
					public void singleChoice(final SystemCategoryItem which) {
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								categoryText2.setText(which.getCatname());
								// The tag records the id, but submit reads curCategoryId instead.
								categoryText2.setTag(which.getCatid());
								curCategoryId=Integer.parseInt(which.getCatid());
								dialog.dismiss();
								
							}
						});
					}
				});
				dialog.show();
			}else{
				
				toastInfor("分类信息不存在!");
			}
			break;
			
			//选择开工时间
		case R.id.publish_project_startTime:
			// Set the target field before loading so the picked value lands in the start-time view
			// when the dialog returns.
			curFeildType=FieldSelectType.kgsj.getValue();

			startLoadFeildItems();
			
			break;
		case R.id.publish_project_area:
			// The city id goes into the tag, which submit requires and parses as servarea; the
			// name is only for display.
			cityDialog = new AreaSelectDialog(this, true,
					new SelecteCityListener() {
						@Override
						public void selectCity(final int cityId, final String cityName) {
							PublishProjectFindTeamActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									gcAreaText.setText(cityName);
									gcAreaText.setTag(cityId);
								}
							});
						}
					});
			cityDialog.show();
			break;	
		case R.id.publish_project_detail_loation:
			// On success the fix is kept for the map value and its address string fills the detail
			// address on the UI thread.
			BaiduLocationFactory.getInstance().startLocation(new ILocationResultListener(){

				@Override
				public void onSuccess(final BDLocation location) {
					curLocation=location;
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							detailAreaEdit.setText(location.getAddrStr());
						}
					});
					
				}
				@Override
				public void onFailed(int errorCode, String errorMsg) {
					toastInfor("定位失败! 原因:"+errorMsg);
				}
				
			});
			
			break;
		case R.id.publish_project_jiezhang:
			curFeildType=FieldSelectType.jzfs.getValue();
			startLoadFeildItems();
			break;
		case R.id.publish_project_cbfangshi:
			curFeildType=FieldSelectType.gczdwcbfs.getValue();
			startLoadFeildItems();
			break;
		case R.id.publish_project_gongqi:
			curFeildType=FieldSelectType.gcgq.getValue();
			startLoadFeildItems();
			break;
		case R.id.publish_project_shisu:
			// Meal-and-lodging options are built locally and posted straight to mHandler, skipping
			// the network load the other fields use; each option has the same text as name and
			// value.
			curFeildType=FieldSelectType.shisu.getValue();
			FieldInfoRsp rsp=new FieldInfoRsp();
			List<FieldInfo> list=new ArrayList<FieldInfo>();
			FieldInfo fieldInfo1=new FieldInfo();
			fieldInfo1.setValue("包吃包住");
			fieldInfo1.setName("包吃包住");
			FieldInfo fieldInfo2=new FieldInfo();
			fieldInfo2.setValue("不包吃住");
			fieldInfo2.setName("不包吃住");
			FieldInfo fieldInfo3=new FieldInfo();
			fieldInfo3.setValue("吃住不包吃");
			fieldInfo3.setName("吃住不包吃");
			FieldInfo fieldInfo4=new FieldInfo();
			fieldInfo4.setValue("包吃不包住");
			fieldInfo4.setName("包吃不包住");
			list.add(fieldInfo1);
			list.add(fieldInfo2);
			list.add(fieldInfo3);
			list.add(fieldInfo4);
			rsp.setFieldinfo(list);
			mHandler.sendMessage(mHandler.obtainMessage(LOAD_SELECT_DIALOG, rsp));
			break;
		case R.id.publish_project_zongliang_unit:
			curFeildType=FieldSelectType.gcmjdw.getValue();
			startLoadFeildItems();
			break;
		case R.id.publish_project_danjia_unit:
			curFeildType=FieldSelectType.gcdjdw.getValue();
			startLoadFeildItems();
			break;
		
		case R.id.project_find_team_danbao:
			// Tapping clears the guarantee first; it turns back on only when the dialog reports a
			// selection, so closing without choosing leaves it off.
			if(danbaoBtn.isSelected()){
				danbaoBtn.setSelected(false);
			}
			if (danbaoDialog != null && danbaoDialog.isShowing()) {
				danbaoDialog.dismiss();
			}
			
			/**修改界面的担保信息  **/
			if(detailInfo!=null){
				isfufei=detailInfo.getIsfufei();
				if(!TextUtils.isEmpty(detailInfo.getFmoney())){
					// fmoney is parsed only from non-empty text; otherwise it keeps its previous
					// value.
					fmoney=Float.parseFloat(detailInfo.getFmoney());
				}				
				ftime=detailInfo.getFtime();
			}
			// fmoney is passed as text, so the default 0 arrives as "0.0".
			danbaoDialog = new DanbaoDialog(this,isfufei,fmoney+"",ftime,
					new DanbaoDialog.IDanbaoSelectListener() {
						@Override
						public void onSelect(String isfufeiParam, float fmoneyParam,
								String ftimeParam) {
							isfufei=isfufeiParam;
							fmoney=fmoneyParam;
							ftime=ftimeParam;
							runOnUiThread(new Runnable(){
								@Override
								public void run() {
									danbaoBtn.setSelected(true);
									
								}
								
							});
						}
					});
			danbaoDialog.show();
			break;
		case R.id.project_find_team_danbao_desc:
			PublishProjectUtils.jumpDanbaoDesc();
			break;
		// Checks run top to bottom and stop at the first failure with a toast; break leaves the
		// switch, so no request is sent.
		case R.id.publish_project_submit:
			// If neither button is selected typeid stays 0; the second check runs last, so it
			// decides when it applies.
			int typeid=0;
			if(fzrBtn.isSelected()){
				typeid=0;
			}
			if(zhongjieBtn.isSelected()){
				typeid=1;
			}
			String title=xxbtText.getText().toString();
			if(curCategoryId==0){
				toastInfor("请选择分类!");
				break;
			}
			String gcname=projectNameEdit.getText().toString();
			if(TextUtils.isEmpty(gcname)){
				toastInfor("请输入工程名称!");
				break;
			}
			String starttime=kgsjText.getText().toString();
			// The start time must be set and must not still be the "请选择" placeholder; the check
			// ignores case.
			if(TextUtils.isEmpty(starttime)||"请选择".equalsIgnoreCase(starttime)){
				toastInfor("请选择开工时间!");
				break;
			}
			// The area is required through its tag, which holds an id from the area dialog or the
			// edited listing.
			if(gcAreaText.getTag()==null){
				toastInfor("请选择工程区域!");
				break;
			}
			int servarea=Integer.parseInt(gcAreaText.getTag().toString());
			String gcadress=detailAreaEdit.getText().toString();
			String yezhudanwei=yzdwEdit.getText().toString();
			if(TextUtils.isEmpty(yezhudanwei)){
				toastInfor("请输入业主单位名称!");
				break;
			}
			String zbdanwei=zbdanweiEdit.getText().toString();
			if(TextUtils.isEmpty(xyrsEdit.getText())){
				toastInfor("请输入所需人数!");
				break;
			}
			int suxyrs=Integer.parseInt(xyrsEdit.getText().toString());
			String dianzi=dianziEdit.getText().toString();
			
			String jiezhang=jzfsText.getText().toString();
			if(TextUtils.isEmpty(jiezhang)){
				toastInfor("请选择结账方式!");
				break;
			}
			String cbfangshi=cbfsText.getText().toString();
			if(TextUtils.isEmpty(cbfangshi)){
				toastInfor("请选择承包方式!");
				break;
			}
			String susfxyzz=sfxyzzEdit.getText().toString();
			String gongqi=gongqiText.getText().toString();
			String shisu=shisuText.getText().toString();
			String baozhijin=baozhijinEdit.getText().toString();
			String zongliang=zongliangEdit.getText().toString();
			if(TextUtils.isEmpty(zongliang)){
				toastInfor("请输入总量!");
				break;
			}
			
			String zldanwei=zongliangUnitText.getText().toString();
			if(TextUtils.isEmpty(zldanwei)||"请选择".equals(zldanwei)){
				toastInfor("请选择总量单位!");
				break;
			}
			if(TextUtils.isEmpty(djEdit.getText().toString())){
				toastInfor("请输入单价!");
				break;
			}
			Float danjia;
			// Text that does not parse as a float, such as ".", is reported the same way as an
			// empty price.
			try{
				danjia=Float.parseFloat(djEdit.getText().toString());
			}catch(NumberFormatException e){
				toastInfor("请输入单价!");
				break;
			}
			String djdanwei=djUnitText.getText().toString();
			if(TextUtils.isEmpty(djdanwei)||"请选择".equals(djdanwei)){
				toastInfor("请选择单价单位!");
				break;
			}
			String daysString=zhidingEdit.getText().toString();
			String content=detailDesEdit.getText().toString();
			String is_dbgc;
			// The guarantee flag is sent as the string "1" or "0".
			if(danbaoBtn.isSelected()){
				is_dbgc="1";
			}else{
				is_dbgc="0";
			}
			// Empty top-days text is sent as 0 days.
			int zhiding=0;
			if(!TextUtils.isEmpty(zhidingEdit.getText())){
				zhiding=Integer.parseInt(zhidingEdit.getText().toString());
			}
			
		
			User curUser=UserFactory.getInstance().getCurrentUser();
			String usrname="";
			if(curUser!=null){
				usrname=curUser.getUserName();
			} 
			AddInfoFindSgdReq req=new AddInfoFindSgdReq();
			// The item id is set only when editing, which ties the request to the existing
			// listing.
			if(detailInfo!=null){
				req.setItemid(detailInfo.getItemid());
			}
			req.setThumb(thumb);
			req.setThumb1(thumb1);
			req.setThumb2(thumb2);
			req.setTypeid(typeid);
			req.setTitle(title);
			req.setCatid(curCategoryId);
			req.setGcname(gcname);
			req.setStarttime(starttime);
			req.setServarea(servarea);
			req.setGcadress(gcadress);
			// Map value: the stored map in edit mode, replaced by a fresh fix if one was taken;
			// longitude 116.4 and latitude 39.9 give "116.4,39.9". It stays empty when creating
			// without a fix.
			String mapInfo="";
			if(detailInfo!=null){
				mapInfo=detailInfo.getMap();
			}
			if(curLocation!=null){
				mapInfo=curLocation.getLongitude()+","+curLocation.getLatitude();
			}
			req.setMap(mapInfo);
			req.setYezhudanwei(yezhudanwei);
			req.setZbdanwei(zbdanwei);
			req.setSuxyrs(suxyrs);
			req.setDianzi(dianzi);
			req.setJiezhang(jiezhang);
			req.setCbfangshi(cbfangshi);
			req.setSusfxyzz(susfxyzz);
			req.setGongqi(gongqi);
			req.setShisu(shisu);
			req.setBaozhijin(baozhijin);
			req.setZongliang(zongliang);
			req.setZldanwei(zldanwei);
			req.setDanjia(danjia);
			req.setDjdanwei(djdanwei);
			req.setContent(content);
			req.setIs_dbgc(is_dbgc);
			req.setIsfufei(isfufei);
			req.setFmoney(fmoney);
			req.setFtime(ftime);
			req.setTop_expire(zhiding);
			req.setUsername(usrname);
			// Only a logged-in user submits; otherwise LoginActivity opens and this form stays as
			// filled.
			if(UserFactory.getInstance().isUserLogined()){
				if(detailInfo!=null){
					PublishInfoManagerFactory.getInstance().editinfosgd(req,new IBaseUIListener<EditInfoRsp>(){

						@Override
						public void onSuccess(EditInfoRsp m) {
							toastInfor("修改成功!");
							jumpToMyPublishPage();
						}
						@Override
						public void onFailed(int errorCode, String errorMsg) {
							toastInfor("修改失败!");
							System.out.println("errorMsg = " +errorMsg);
							toastInfor(""+ errorMsg);
						}
						
					});
				}else{
					// The balance check applies only to new listings: days times 50 must not
					// exceed the user's money, so 4 days needs 200 and a balance of 150 is
					// rejected. Empty days skip the check.
					if(!TextUtils.isEmpty(daysString)){
						int amount=Integer.parseInt(daysString)*50;
						if(amount>UserFactory.getInstance().getCurrentUser().getMoney()){
							toastInfor("您的当前余额不够了!");
							break;
						}
					}
					PublishInfoManagerFactory.getInstance().addinfosgd(req, new IBaseUIListener<AddInfosgdRsp>(){

						@Override
						public void onSuccess(AddInfosgdRsp m) {
							toastInfor("发布成功!");
							System.out.println("m = " +m.toString());
							
							jumpToMyPublishPage();
						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							toastInfor("发布失败!");
							System.out.println("errorMsg = " +errorMsg);
							toastInfor(""+ errorMsg);
						}
						
					});
				}
				}else{
				Intent intent=new Intent(this,LoginActivity.class);
				startActivity(intent);
			}
			
			break;
			
		}
	}
	
	/**跳转到我的发布列表  **/
	private void jumpToMyPublishPage(){
		// Opens the publish list and finishes this screen so going back does not return to the
		// submitted form.
		Intent intent=new Intent(this,MyPublishActivity.class);
		startActivity(intent);
		finish();
	}
	
	/** 
	  * 加载字段选项并显示选择框
	 */
	private void startLoadFeildItems(){
		// Progress stays visible until the handler has opened the dialog; a null or empty result
		// only hides it, so no dialog appears.
		showProgress();
		PublishInfoManagerFactory.getInstance().getSelectFieldList(curFeildType, new IBaseUIListener<FieldInfoRsp>(){
			@Override
			public void onSuccess(FieldInfoRsp m) {
				if(m==null||m.getFieldinfo()==null||m.getFieldinfo().isEmpty()){
					dismissProgress();
				}else{
					// Dialog creation is posted to mHandler, which was created with the activity
					// and so runs on its main thread.
					mHandler.sendMessage(mHandler.obtainMessage(LOAD_SELECT_DIALOG, m));
				}
			}
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				toastInfor("加载数据失败!");
				dismissProgress();
			}
			
		});
	}
	/**
	 * Turns a LOAD_SELECT_DIALOG message into a single-choice dialog for the field named by
	 * curFeildType.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_SELECT_DIALOG:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The message object is a FieldInfoRsp from either the network load or the local
				// meal-and-lodging list.
				FieldInfoRsp rsp=(FieldInfoRsp) msg.obj;
				if(rsp!=null){
					dialog= DialogUtils.getAlertDialog(PublishProjectFindTeamActivity.this, rsp.getFieldinfo(),  new DialogUtils.ISingleChoiceListener() {
						@Override
						public void singleChoice(FieldInfo which) {
							// The picked item's name is routed by curFeildType, then the shared
							// dialog closes.
							setSelectFeildItem(which);
							dialog.dismiss();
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
	
	/**选择框的选择项  **/
	private void setSelectFeildItem(FieldInfo which){
		// Each field type maps to one view; a type with no branch leaves every view unchanged.
		if(curFeildType==FieldSelectType.kgsj.getValue()){
			kgsjText.setText(which.getName());	
		}else if(curFeildType==FieldSelectType.jzfs.getValue()){
			jzfsText.setText(which.getName());
		}else if(curFeildType==FieldSelectType.gczdwcbfs.getValue()){
			cbfsText.setText(which.getName());
		}else if(curFeildType==FieldSelectType.shisu.getValue()){
			shisuText.setText(which.getName());
		}else if(curFeildType==FieldSelectType.gcmjdw.getValue()){
			zongliangUnitText.setText(which.getName());
		}else if(curFeildType==FieldSelectType.gcdjdw.getValue()){
			djUnitText.setText(which.getName());
		}else if(curFeildType==FieldSelectType.gcgq.getValue()){
			gongqiText.setText(which.getName());
		}
		
	}
	/**结束点击操作  */////////////////////////////////////////////////////////////////////////////////////
	
	/**上传图片   *///////////////////////////////////////////////////////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Nothing here checks resultCode; the chosen slot is written only when a non-empty
		// compressed path comes back.
		switch (requestCode) {
		// The two request codes differ in where the picture comes from: SYS_INTENT_REQUEST reads a
		// URI from the returned Intent, while CAMERA_INTENT_REQUEST ignores the Intent and
		// compresses the file at cameraPath.
		// Both write into the slot chosen in addPicture.
		case ConstantUtils.SYS_INTENT_REQUEST:
			if (data != null) {
				Uri uri = data.getData();
				String filePath = null;
				if ( uri != null && uri.toString().startsWith("file://") ){
					filePath = uri.toString().substring("file://".length());
				} else if (uri != null) {
					Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
					if (cursor != null) {
						try {
							if (cursor.moveToFirst()) {
								int index = cursor.getColumnIndex("_data");
								// When the row or column is missing, filePath stays null and is
								// passed to compressImage as is.
								if (index >= 0) {
									filePath = cursor.getString(index);
								}
							}
						} finally {
							cursor.close();
						}
					}
				}
				// The grid shows the local file at once while the upload runs; the remote URL is
				// filled in only when the upload succeeds.
				String picPath = ImageUtils.compressImage(filePath);
				if (!TextUtils.isEmpty(picPath)) {
					filePathList.set(curPosition, "file://" + picPath);
					adapter.notifyDataSetChanged();
					startUploadImage(picPath, curPosition);
				}
			}
			break;
		case ConstantUtils.CAMERA_INTENT_REQUEST:
			String picPath = ImageUtils.compressImage(cameraPath);
			if (!TextUtils.isEmpty(picPath)) {
				filePathList.set(curPosition, "file://" + picPath);
				adapter.notifyDataSetChanged();
				startUploadImage(picPath, curPosition);
			}
			break;
		}
	}
	
	/**
	 * 添加图片
	 */
	UploadGirdItemAdapter.OnPhotoUploadListener onPhotoUploadListener = new UploadGirdItemAdapter.OnPhotoUploadListener() {

		@Override
		public void addPicture(final int position) {
			// Each tap makes a new camera file name from the current time, such as a
			// "yyyyMMddHHmmss" stamp plus ".jpg" under the image directory, and sets curPosition
			// before the dialog so the result fills the tapped slot.
			PublishProjectFindTeamActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						curPosition = position;
						cameraPath = InternalStorageFileDirectory.imageDirPath
								.getValue()
								+ DateUtil.getDateString(
										System.currentTimeMillis(),
										"yyyyMMddHHmmss")
								+ ".jpg";
						PictureSelectDialogUtils.showCustomAlertDialog(
								PublishProjectFindTeamActivity.this,
								cameraPath);
					}
				});
		}

		@Override
		public void delPicture(final int position, String filePath) {
			PublishProjectFindTeamActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Deleting resets the slot to "new" and clears the matching URL; any
						// position other than 0 or 1 clears thumb2.
						filePathList.set(position, "new");
						adapter.notifyDataSetChanged();
						if(position==0){
							thumb=null;
						}else if(position==1){
							thumb1=null;
						}else{
							thumb2=null;
						}
					}
				});
		}

	};

	/**
	 * @param position
	 * @param status
	 *            刷新相应的位置的上传状态
	 */
	public void refreshItemUploadStatus(int position,
			UploadStatus status) {
		// The position is used as an index among the grid's child views to find the item whose
		// status is redrawn.
		View view=thumbGridView.getChildAt(position);
		adapter.refreshItemUploadStatus(view, status);
	}

	/**
	 * 上传图片并记录返回的URL地址
	 */
	private void startUploadImage(final String itemPath, final int position) {
		System.out.println(" time11111 = "+DateUtil.getDateString(System.currentTimeMillis(), "yyyy-mm-dd hh:mm:ss"));
		// Uploads the local file to the relative upload path; success stores the remote URL for
		// the slot, and progress or failure only update the item's status view.
		BelmeVioHttpUtil.callForUploadRandomAccessFile(
				"/mobile/upload.php?commend=upload", new File(itemPath),
				new IHttpUploadResumeCallable() {

					@Override
					public void onSuccess(final UploadInfo uploadInfo) {
						System.out.println(" time222 = "+DateUtil.getDateString(System.currentTimeMillis(), "yyyy-mm-dd hh:mm:ss"));

						PublishProjectFindTeamActivity.this
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
									
													if(position==0){
														thumb=uploadInfo.getRemoteURL();
													}else if(position==1){
														thumb1=uploadInfo.getRemoteURL();
													}else{
														thumb2=uploadInfo.getRemoteURL();
													}
													
										refreshItemUploadStatus(position,
												UploadStatus.succeed);
									
									}
								});
					}

					@Override
					public void onFailed(int errorCode, String msg, final String filePath) {
						PublishProjectFindTeamActivity.this
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// A failed upload only marks the item; the thumb fields
										// are not changed.
										refreshItemUploadStatus(position,
												UploadStatus.failed);
									}
								});
					}

					@Override
					public void onSizeChange(final double transferred) {
						System.out.println(" transferred = "+transferred);
						// Every size change marks the item as uploading; the transferred amount
						// itself is only printed.
						PublishProjectFindTeamActivity.this
								.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										refreshItemUploadStatus(position,
												UploadStatus.uploading);
									}
								});
					}

				});
	}

  
}
