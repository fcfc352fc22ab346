/*
 * Drives a form screen that builds a labour-request post and sends it to the server, either as a
 * new post or as an edit of the ProjectDetailInfo passed in the launching intent. Three image
 * slots are filled from the camera or gallery, compressed, uploaded, and their remote URLs are
 * kept in thumb, thumb1 and thumb2 for the request. A three-level category picker, server-loaded
 * option dialogs routed through mHandler, an area dialog, device location and a guarantee dialog
 * each write into shared fields such as curCategoryId, curFeildType and the single shared dialog.
 * The submit click reads all of this back, validates it in a fixed order, and calls editinfogr or
 * addinfogr, or sends the user to login first.
 */
package com.belmevio.app.ui.publishinfo;

import android.app.Dialog;
import android.content.ContentResolver;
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
import android.view.View.OnClickListener;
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
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfogrReq;
import com.belmevio.app.logic.publishInfo.response.EditInfoRsp;
import com.belmevio.app.logic.publishInfo.response.FieldInfoRsp;
import com.belmevio.app.logic.publishInfo.response.SaveAddgrRsp;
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
 * 找劳务
 */
public class PublishProjectFindLaowuActivity extends BaseActivity implements OnClickListener {
	/**
	 * Intent extra key for a ProjectDetailInfo; when it is present, detailInfo is non-null and the
	 * screen switches to edit mode, which changes the title, the button text and which server call
	 * is used on submit.
	 */
	public final static String PROJECT_ITEM_INFO = "itemInfo";
	/**
	 * 找劳务 传过来的分类名称
	 */
	public final static String BIG_CATEGORY_NAME = "categoryName";
	/**
	 * 分类信息
	 */
	public final static String CATEGORY = "category";
	
	/**
	 * 找劳务 传过来的子分类名称
	 */
	public final static String CHILD_CATEGORY = "childCategory";
	
	/**
	 * Message code handled by mHandler to show an option list dialog; it is posted both from the
	 * startLoadFeildItems callback and from the shisu click with a locally built list.
	 */
	private static final int LOAD_SELECT_DIALOG = 100;

	/**
	 * These two buttons act as a radio pair: each click selects one and deselects the other, and
	 * on submit fzrBtn maps to typeid 0 and zhongjieBtn to typeid 1.
	 */
	private ImageButton fzrBtn,zhongjieBtn;
	private List<String> filePathList = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Grid that displays the three slots; its child views are looked up by slot position to
	 * refresh upload status.
	 */
	private GridView thumbGridView;
	/**
	 * Shares filePathList with this activity, so every change to the list is followed by
	 * notifyDataSetChanged.
	 */
	private UploadGirdItemAdapter adapter;
	/**
	 * The three category levels, from top to bottom; clicking each one opens the dialog for the
	 * matching level list.
	 */
	private TextView categoryText1,categoryText2,categoryText3;
	
	/**
	 * Top-level categories for the first picker, loaded in onCreateTaskLoadData; if it is null or
	 * empty, the first picker only shows a toast.
	 */
	private List<SystemCategoryItem> firstSysCategoryList;

	/**
	 * Children of the chosen top-level category; it is replaced each time a top-level category is
	 * picked.
	 */
	private List<SystemCategoryItem> secondSysCategoryList;

	/**
	 * Children of the chosen second-level category; it is set to null when the top level changes,
	 * so the third picker shows a toast until a second-level choice reloads it.
	 */
	private List<SystemCategoryItem> threeSysCategoryList;

	/*
	 * 信息标题
	 */
	private TextView xxbtText;//信息标题
	/*
	 * 项目名称
	 */
	private EditText projectNameEdit;//项目名称
	
	/*
	 * 开工时间
	 */
	private TextView kgsjText;//开工时间
	
	
	
	/*
	 *工程所在区域
	 */
	private TextView gcAreaText;
	
	
	/*
	 * 详细地址
	 */
	private EditText detailAreaEdit;
	
	/*
	 * 地图定位
	 */
	private ImageView detailImage;
	
	/*
	 * 业主单位
	 */
	private EditText yzdwEdit;
	/*
	 * 总包单位
	 */
	private EditText zbdanweiEdit;
	
	/*
	 * 需要人员
	 */
	private EditText xyrsEdit;
	
	/*
	 * 结账方式
	 */
	private TextView jzfsText;
	
	/*
	 * 工程周期
	 */
	private TextView gongqiText;
	
	/*
	 * 食宿
	 */
	private TextView shisuText;
	
	/*
	 * 单价
	 */
	private EditText djEdit;
	/*
	 * 单价单位
	 */
	private TextView djUnitText;
	
	/*
	 * 工程详细内容
	 */
	private EditText detailDesEdit;
	/*
	 * 担保工程
	 */
	private ImageButton danbaoBtn;
	
	/*
	 * 置顶天数
	 */
	private EditText zhidingEdit;
	
	/*
	 * 费用
	 */
	private TextView feeText;
	
	/**
	 * Its text reads either the edit or the publish label, depending on mode; clicking it runs the
	 * validation and send path in onClick.
	 */
	private Button publishBtn;
	
	/**
	 * Guarantee settings reported by DanbaoDialog, or seeded from detailInfo when that dialog
	 * opens in edit mode; they are sent as-is and stay null if neither happens.
	 */
	private String isfufei,ftime;
	
	/**
	 * Defaults to 0, which reaches DanbaoDialog as the string "0.0" until a value is chosen or
	 * parsed from detailInfo.
	 */
	private float fmoney;
	
	/**
	 * Remote URLs of the uploaded images for slots 0, 1 and 2. Each is set on upload success,
	 * cleared on delete, and seeded from detailInfo in edit mode; a null value means no image is
	 * sent for that slot.
	 */
	private String thumb,thumb1,thumb2; 
	
	/**
	 * One dialog shared by the category pickers and the option lists; each opener dismisses a
	 * showing dialog first, and the choice callbacks dismiss whatever this field holds at that
	 * moment.
	 */
	private Dialog dialog = null; 
	
	/**
	 * Last successful location fix; when non-null it replaces any stored map value on submit as
	 * "longitude,latitude".
	 */
	private BDLocation curLocation;
	
	/**
	 * Records which field the next option dialog fills. It is set just before an option load, and
	 * setSelectFeildItem reads it when the user picks an option.
	 */
	private Integer curFeildType;
	
	/**
	 * Non-null only in edit mode; it supplies the initial form values and the itemid for the edit
	 * request.
	 */
	private ProjectDetailInfo detailInfo;
	
	/**
	 * In create mode this name is shown as the first category level.
	 */
	private String categoryItemName;
	
	/**
	 * In create mode, its name fills the second level, and its child list replaces the third-level
	 * choices.
	 */
	private CategoryItem categoryItem;
	
	/**
	 * In create mode, this preselects the third level and sets both curCategoryId and the title
	 * text.
	 */
	private ChildCategoryItem childCategory;
	
	/**
	 * Id of the most recently picked category at any level; 0 means nothing is chosen, and submit
	 * stops with a toast. Picking only a top-level entry therefore submits that top-level id.
	 */
	private int curCategoryId;
	
	/*
	 * 担保弹出框
	 */
	private DanbaoDialog danbaoDialog;
	
	/*
	 * 城市选择dialog
	 */
	private AreaSelectDialog cityDialog;
	
	/*
	 * 拍照文件路径
	 */
	private String cameraPath;
	
	/*
	 * 当前操作的是第几项
	 */
	private int  curPosition;
	
	
	/**
	 * Copies the chosen option's name into the text view that matches curFeildType; submit later
	 * reads these texts back. Types with no branch here, such as gczdwcbfs or gcmjdw, change
	 * nothing on screen.
	 */
	private void setSelectFeildItem(FieldInfo which){
		if(curFeildType == FieldSelectType.kgsj.getValue() ){
			kgsjText.setText(which.getName());
		}else if(curFeildType == FieldSelectType.jzfs.getValue()){
			jzfsText.setText(which.getName());
		}else if(curFeildType == FieldSelectType.shisu.getValue()){
			shisuText.setText(which.getName());
		}else if(curFeildType == FieldSelectType.gcdjdw.getValue()){
			djUnitText.setText(which.getName());
		}else if(curFeildType == FieldSelectType.gcgq.getValue()){
			gongqiText.setText(which.getName());
		}
	}


	/**
	 * Inflates the layout, binds every form view, fills the grid with three empty slots, reads the
	 * optional intent extras and attaches the fee watcher to the top-days field; later methods
	 * rely on the fields bound here.
	 */
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.publish_project_find_laowu_layout);		
		thumbGridView = (GridView) findViewById(R.id.project_find_team_grid);
		//添加图片图标
		for(int i=0;i<3;i++){
			filePathList.add("new");
		}
		
		adapter = new UploadGirdItemAdapter(this, filePathList, onPhotoUploadListener);
		thumbGridView.setAdapter(adapter);
		
		TextView xxbttip = (TextView) findViewById(R.id.project_find_team_gx_tip);
		PublishProjectUtils.addStarText(this, xxbttip);
		
		fzrBtn = (ImageButton) findViewById(R.id.project_find_team_fzr);
		// The first type button starts selected, so typeid is 0 unless the user switches.
		fzrBtn.setSelected(true);
		zhongjieBtn = (ImageButton) findViewById(R.id.project_find_team_zhongjie);
		
		TextView txxbttip = (TextView)findViewById(R.id.publish_find_team_xxbt_tip);
		PublishProjectUtils.addStarText(this, txxbttip);
		
		xxbtText = (TextView) findViewById(R.id.publish_find_team_xxbt);
		
		TextView categoryTip = (TextView) findViewById(R.id.publish_item_category_tip);
		PublishProjectUtils.addStarText(this, categoryTip);
		
		categoryText1 = (TextView)findViewById(R.id.publish_item_category1);
		categoryText2 = (TextView)findViewById(R.id.publish_item_category2);
		categoryText3 = (TextView)findViewById(R.id.publish_item_category3);
		
		TextView projectNameTip = (TextView) findViewById(R.id.publish_project_name_tip);
		PublishProjectUtils.addStarText(this, projectNameTip);
		
		projectNameEdit = (EditText)findViewById(R.id.publish_project_name_input);
	
		
		TextView kgsjTip = (TextView)findViewById(R.id.publish_project_startTime_tip);
		PublishProjectUtils.addStarText(this, kgsjTip);
		
		kgsjText = (TextView)findViewById(R.id.publish_project_startTime);
		
		TextView gcAreaTip = (TextView)findViewById(R.id.publish_project_area_tip);
		PublishProjectUtils.addStarText(this, gcAreaTip);
		
		gcAreaText = (TextView)findViewById(R.id.publish_project_area);
		detailAreaEdit = (EditText)findViewById(R.id.publish_project_detail_address);
		detailImage = (ImageView)findViewById(R.id.publish_project_detail_loation);
		
		TextView yzdwTip = (TextView)findViewById(R.id.publish_project_yezhudanwei_tip);
		PublishProjectUtils.addStarText(this, yzdwTip);
		yzdwEdit = (EditText)findViewById(R.id.publish_project_yezhudanwei);
		zbdanweiEdit = (EditText)findViewById(R.id.publish_project_zbdanwei);
		
		
		TextView xyrsTip = (TextView)findViewById(R.id.publish_project_xyrs_tip);
		PublishProjectUtils.addStarText(this, xyrsTip);
		xyrsEdit = (EditText)findViewById(R.id.publish_project_xyrs);
		
		TextView jzTip = (TextView)findViewById(R.id.publish_project_jiezhang_tip);
		PublishProjectUtils.addStarText(this, jzTip);
		jzfsText = (TextView)findViewById(R.id.publish_project_jiezhang);
		
		gongqiText = (TextView)findViewById(R.id.publish_project_gongqi);
		
		shisuText = (TextView)findViewById(R.id.publish_project_shisu);
		
		TextView djTip = (TextView)findViewById(R.id.publish_project_danjia_tip);
		PublishProjectUtils.addStarText(this, djTip);
		djEdit = (EditText)findViewById(R.id.publish_project_danjia);
		djUnitText = (TextView)findViewById(R.id.publish_project_danjia_unit);
		
		
		detailDesEdit = (EditText)findViewById(R.id.publish_project_detail_content);
		danbaoBtn = (ImageButton)findViewById(R.id.project_find_team_danbao);
		
		// The guarantee description link gets its listener here rather than in
		// onCreateAddListener; its click opens the description through
		// PublishProjectUtils.jumpDanbaoDesc.
		findViewById(R.id.project_find_team_danbao_desc).setOnClickListener(this);
		
		zhidingEdit = (EditText)findViewById(R.id.publish_project_zhiding);
		
		feeText = (TextView)findViewById(R.id.publish_find_laowu_fee);
		
		publishBtn = (Button)findViewById(R.id.publish_project_submit);
		
		
		// All four extras are optional reads; whether detailInfo is null decides between edit mode
		// and create mode later on.
		detailInfo = (ProjectDetailInfo)getIntent().getSerializableExtra(PROJECT_ITEM_INFO);
		categoryItemName = (String)getIntent().getSerializableExtra(BIG_CATEGORY_NAME);
		categoryItem = (CategoryItem)getIntent().getSerializableExtra(CATEGORY);
		childCategory= (ChildCategoryItem)getIntent().getSerializableExtra(CHILD_CATEGORY);
		
		// Recomputes the fee text on every edit of the top-days field: for example, typing "3"
		// calls setFee(3) and shows 150, while clearing the field calls setFee(0).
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
				if(s != null && !TextUtils.isEmpty(s.toString())){
					String days = s.toString();
					setFee(Integer.parseInt(days));
				}else{
					setFee(0);
				}
				
			}
		});
		return true;
	}
	/*
	 * 初始化修改信息
	 */
	private void initFindLaowuInfo(){
		
		// Clearing first replaces the three placeholders from onCreateFindView, keeping the list
		// at exactly three entries.
		filePathList.clear();
		
		// A stored image goes into both the slot, for display, and the matching thumb field, so it
		// is resent unless the user deletes it; an empty value leaves an add tile.
		if(!TextUtils.isEmpty(detailInfo.getThumb())){
			filePathList.add(detailInfo.getThumb());
			thumb = detailInfo.getThumb();
		}else{
			filePathList.add("new");
		}
		
		if(!TextUtils.isEmpty(detailInfo.getThumb1())){
			filePathList.add(detailInfo.getThumb1());
			thumb1 = detailInfo.getThumb1();
		}else{
			filePathList.add("new");
		}
		
		if(!TextUtils.isEmpty(detailInfo.getThumb2())){
			filePathList.add(detailInfo.getThumb2());
			thumb2 = detailInfo.getThumb2();
		}else{
			filePathList.add("new");
		}
		
		adapter.notifyDataSetChanged();
		
		// A typeid of 0 selects the first button; any other value selects the second.
		if(detailInfo.getTypeid().intValue() == 0){
			fzrBtn.setSelected(true);
			zhongjieBtn.setSelected(false);
		}else{
			fzrBtn.setSelected(false);
			zhongjieBtn.setSelected(true);
		}
		
		if(!TextUtils.isEmpty(detailInfo.getTitle())){
			xxbtText.setText(detailInfo.getTitle());
		}
		
		// Walks up the category tree from the stored catid through parentid lookups. A three-level
		// chain fills all three texts with the root first, a two-level chain fills the first two,
		// and a lone category fills only the first; if a parent lookup comes back empty, no text
		// is set.
		List<SystemCategoryItem> list1 = PublishInfoManagerFactory.getInstance().getSystemCategoryById("6",Integer.toString(detailInfo.getCatid()));
		if(!list1.isEmpty()){
			SystemCategoryItem categoryItem = list1.get(0);
			if(!TextUtils.isEmpty(categoryItem.getParentid())){
				List<SystemCategoryItem> list2 = PublishInfoManagerFactory.getInstance().getSystemCategoryById("6",categoryItem.getParentid());
				if(!list2.isEmpty()){
					SystemCategoryItem categoryItem2 = list2.get(0);
					if(!TextUtils.isEmpty(categoryItem2.getParentid())){
						List<SystemCategoryItem> list3 = PublishInfoManagerFactory.getInstance().getSystemCategoryById("6",categoryItem2.getParentid());
						if(!list3.isEmpty()){
							categoryText1.setText(list3.get(0).getCatname());
							categoryText2.setText(categoryItem2.getCatname());
							categoryText3.setText(categoryItem.getCatname());
						}
					}else{
						categoryText1.setText(categoryItem2.getCatname());
						categoryText2.setText(categoryItem.getCatname());
					}
				}
			}else{
				categoryText1.setText(categoryItem.getCatname());
			}
			
		}
		
		// Restoring the id lets submit pass the category check without the user touching the
		// pickers.
		curCategoryId = detailInfo.getCatid();
		
		if(!TextUtils.isEmpty(detailInfo.getGcname())){
			projectNameEdit.setText(detailInfo.getGcname());
		}
		if(!TextUtils.isEmpty(detailInfo.getStarttime())){
			kgsjText.setText(detailInfo.getStarttime());
		}
		// The area name is resolved from the stored area id for display; the tag is always set to
		// that id, even when no name is found, because submit parses the tag.
		String areaName = AreaFactory.getInstance().getAreaName(detailInfo.getServarea());
		
		
		if(!TextUtils.isEmpty(areaName)){
			gcAreaText.setText(areaName);
		}
		
		gcAreaText.setTag(detailInfo.getServarea());
		
		if(!TextUtils.isEmpty(detailInfo.getGcadress())){
			detailAreaEdit.setText(detailInfo.getGcadress());
		}
		
		if(!TextUtils.isEmpty(detailInfo.getYezhudanwei())){
			yzdwEdit.setText(detailInfo.getYezhudanwei());
		}
		if(!TextUtils.isEmpty(detailInfo.getZbdanwei())){
			zbdanweiEdit.setText(detailInfo.getZbdanwei());
		}
		// The stored head count is turned into text by string concatenation, so the field is
		// always overwritten.
		xyrsEdit.setText(detailInfo.getSuxyrs() + "");
		
		if(!TextUtils.isEmpty(detailInfo.getJiezhang())){
			jzfsText.setText(detailInfo.getJiezhang());
		}
		
		if(!TextUtils.isEmpty(detailInfo.getGongqi())){
			gongqiText.setText(detailInfo.getGongqi());
		}
		
		if(!TextUtils.isEmpty(detailInfo.getShisu())){
			shisuText.setText(detailInfo.getShisu());
		}
		
		if(!TextUtils.isEmpty(detailInfo.getDanjia())){
			djEdit.setText(detailInfo.getDanjia());
		}
		if(!TextUtils.isEmpty(detailInfo.getDjdanwei())){
			djUnitText.setText(detailInfo.getDjdanwei());
		}
		
		if(!TextUtils.isEmpty(detailInfo.getContent())){
			detailDesEdit.setText(detailInfo.getContent());
		}
		// Only a value of 1 marks the guarantee button as selected; every other value clears it.
		if(detailInfo.getIs_dbgc() == 1){
			danbaoBtn.setSelected(true);
		}else{
			danbaoBtn.setSelected(false);
		}
	}
	
	/**
	 * Routes taps on every interactive form view to onClick, which dispatches on the view id.
	 */
	@Override
	protected boolean onCreateAddListener() {
		detailImage.setOnClickListener(this);
		categoryText1.setOnClickListener(this);
		categoryText2.setOnClickListener(this);
		categoryText3.setOnClickListener(this);
		fzrBtn.setOnClickListener(this);
		zhongjieBtn.setOnClickListener(this);
		gcAreaText.setOnClickListener(this);
		kgsjText.setOnClickListener(this);
		jzfsText.setOnClickListener(this);
		gongqiText.setOnClickListener(this);
		shisuText.setOnClickListener(this);
		
		djUnitText.setOnClickListener(this);
		danbaoBtn.setOnClickListener(this);
		publishBtn.setOnClickListener(this);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	/**
	 * Preloads the top-level categories and, by following the first entry at each level, default
	 * second- and third-level lists; for example, with top-level entries A and B, level two holds
	 * the children of A and level three the children of A's first child.
	 */
	@Override
	protected void onCreateTaskLoadData() {
		firstSysCategoryList = PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("6");
		if(firstSysCategoryList != null && !firstSysCategoryList.isEmpty()){
			secondSysCategoryList = PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(firstSysCategoryList.get(0).getCatid());
		}
		
		if(secondSysCategoryList != null && !secondSysCategoryList.isEmpty()){
			threeSysCategoryList = PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(secondSysCategoryList.get(0).getCatid());
		}
		
		
	}
	

	/**
	 * In edit mode it fills the form from detailInfo; in create mode it shows the category names
	 * passed in the intent and sets the title from the chosen child category.
	 */
	@Override
	protected void onCreateTaskAddView() {
		if(detailInfo != null){
			initFindLaowuInfo();
			publishBtn.setText("提交修改");
		}else{
			if(!TextUtils.isEmpty(categoryItemName)){
				categoryText1.setText(categoryItemName);
			}
			
			if(categoryItem != null ){
				categoryText2.setText(categoryItem.getOneCategoryname());
			}
			
			//根据父分类信息赋值
			if(threeSysCategoryList == null){
				threeSysCategoryList = new ArrayList<SystemCategoryItem>();
			}
			
			if(!threeSysCategoryList.isEmpty()){
				threeSysCategoryList.clear();
			}
			
			List<ChildCategoryItem> childList = categoryItem.getTwoCategorylist();
			SystemCategoryItem item = null;
			for(ChildCategoryItem it : childList){
				item = new SystemCategoryItem();
				item.setCatid(it.getId());
				item.setCatname(it.getName());
				threeSysCategoryList.add(item);
			}
			
			//填充子分类的值
			if(childCategory != null){
				categoryText3.setText(childCategory.getName());
				curCategoryId = Integer.parseInt(childCategory.getId());
			}
			
			
			
			// The title is built by prefixing the child category name.
			xxbtText.setText("找"+childCategory.getName());
			
			
			publishBtn.setText("发布");
		}
		
	}
	

	/**
	 * Stops location updates whenever the screen is no longer visible, before the base class
	 * handles the stop.
	 */
	@Override
	protected void onStop() {
		BaiduLocationFactory.getInstance().stopLocation();
		super.onStop();
	}

	/**
	 * The fee row is visible only for a logged-in user; when visible, the fee is recomputed from
	 * the top-days field, because login or a balance change may have happened while another screen
	 * was in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(UserFactory.getInstance().isUserLogined()){
			findViewById(R.id.publish_find_laowu_fee_layout).setVisibility(View.VISIBLE);
			String days = zhidingEdit.getText().toString();
			if(!TextUtils.isEmpty(days)){
				setFee(Integer.parseInt(days));
			}
		}else{
			findViewById(R.id.publish_find_laowu_fee_layout).setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 * Builds HTML text that shows the user's balance and the cost in red, computed as days times
	 * 50; for example, 4 days gives 200. With no current user, the text is left unchanged.
	 */
	private void setFee(int days){
		User curUser = UserFactory.getInstance().getCurrentUser();
		if(curUser != null){
		String htmlString = "建程币余额"+curUser.getMoney() + "元|所需<font color='" + this.getResources().getColor(R.color.red) +  "'>" + days * 50 + "</font>元";
		feeText.setText(Html.fromHtml(htmlString));
		}
	}
	

	/**
	 * The title text depends on whether detailInfo was supplied, that is, on edit mode versus
	 * create mode.
	 */
	@Override
	protected String getTopViewTitle() {
		
		return detailInfo != null ?  "修改工程信息" : "发布工程信息";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
		
	}

	/**
	 * Dispatches every registered view click by id; the submit case validates the fields one by
	 * one and uses break to stop at the first failure after showing a toast.
	 */
	@Override
	public void onClick(View v) {
		
		
		switch(v.getId()){
		case R.id.project_find_team_fzr:
			fzrBtn.setSelected(true);
			zhongjieBtn.setSelected(false);
			break;
		case R.id.project_find_team_zhongjie:
			fzrBtn.setSelected(false);
			zhongjieBtn.setSelected(true);
			break;
			
		// Picking a top-level category reloads the second level from its catid, drops the third
		// level, resets both lower texts to the placeholder and makes that top-level id the
		// current category.
		case R.id.publish_item_category1:
			if(firstSysCategoryList != null && !firstSysCategoryList.isEmpty()){
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				dialog = DialogUtils.getCategoryAlertDialog(this,firstSysCategoryList, new DialogUtils.ISingleCategoryChoiceListener() {			
					@Override
					public void singleChoice(final SystemCategoryItem which) {
						secondSysCategoryList = PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(which.getCatid());
						threeSysCategoryList = null;
						
						// Text and dialog changes are posted through runOnUiThread, while the
						// child-list lookup runs directly inside the choice callback.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								categoryText1.setText(which.getCatname());
								curCategoryId = Integer.parseInt(which.getCatid());
								categoryText2.setText("请选择");
								categoryText3.setText("请选择");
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
		// Picking a second-level category reloads the third level from its catid, resets the third
		// text and makes this id the current category.
		case R.id.publish_item_category2:
			if(secondSysCategoryList != null && !secondSysCategoryList.isEmpty()){
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				dialog = DialogUtils.getCategoryAlertDialog(this,secondSysCategoryList, new DialogUtils.ISingleCategoryChoiceListener() {			
					@Override
					public void singleChoice(final SystemCategoryItem which) {
						threeSysCategoryList = PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(which.getCatid());
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								categoryText2.setText(which.getCatname());
								curCategoryId = Integer.parseInt(which.getCatid());
								categoryText3.setText("请选择");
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
		// Picking a third-level category changes only its own text and the current category id.
		case R.id.publish_item_category3:
			if(threeSysCategoryList != null && !threeSysCategoryList.isEmpty()){
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				dialog = DialogUtils.getCategoryAlertDialog(this,threeSysCategoryList, new DialogUtils.ISingleCategoryChoiceListener() {			
					@Override
					public void singleChoice(final SystemCategoryItem which) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								categoryText3.setText(which.getCatname());
								curCategoryId = Integer.parseInt(which.getCatid());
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
		
		// Each option field sets curFeildType before loading, so the later choice lands in the
		// matching text view.
		case R.id.publish_project_startTime:
			curFeildType = FieldSelectType.kgsj.getValue();
			startLoadFeildItems();
			break;
		case R.id.publish_project_area:
			// The chosen city id is stored as the area text view's tag; submit requires the tag to
			// be set and parses its string form as an int.
			cityDialog = new AreaSelectDialog(this, true, new SelecteCityListener() {
				
				@Override
				public void selectCity(final int cityId, final String cityName) {
					runOnUiThread(new Runnable() {
						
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
			// On success, the address string fills the detail address field and the fix is kept
			// for the map value on submit; on failure, a toast shows the error message.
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
					toastInfor("定位失败!"  + " 原因:"  + errorMsg);
				}
			});
			
			break;
			

		case R.id.publish_project_jiezhang:
			curFeildType = FieldSelectType.jzfs.getValue();
			startLoadFeildItems();
			break;
			
		case R.id.publish_project_cbfangshi:
			curFeildType = FieldSelectType.gczdwcbfs.getValue();
			startLoadFeildItems();
			break;
			
		case R.id.publish_project_gongqi:
			curFeildType = FieldSelectType.gcgq.getValue();
			startLoadFeildItems();
			break;
			
		// The four board options are built locally and pushed through the same handler path as
		// server-loaded options, so choosing one also goes through setSelectFeildItem.
		case R.id.publish_project_shisu:
			curFeildType = FieldSelectType.shisu.getValue();
			FieldInfoRsp rsp = new FieldInfoRsp();
			List<FieldInfo> list = new ArrayList<FieldInfo>();
			FieldInfo field1 = new FieldInfo();
			field1.setValue("包吃包住");
			field1.setName("包吃包住");
			FieldInfo field2 = new FieldInfo();
			field2.setValue("不包吃住");
			field2.setName("不包吃住");
			FieldInfo field3 = new FieldInfo();
			field3.setValue("吃住不包吃");
			field3.setName("吃住不包吃");
			FieldInfo field4 = new FieldInfo();
			field4.setValue("包吃不包住");
			field4.setName("包吃不包住");
			list.add(field1);
			list.add(field2);
			list.add(field3);
			list.add(field4);
			rsp.setFieldinfo(list);
			
			mHandler.sendMessage(mHandler.obtainMessage(LOAD_SELECT_DIALOG,rsp));
			break;
			
		case R.id.publish_project_zongliang_unit:
			curFeildType = FieldSelectType.gcmjdw.getValue();
			startLoadFeildItems();
			break;
			
		case R.id.publish_project_danjia_unit:
			curFeildType = FieldSelectType.gcdjdw.getValue();
			startLoadFeildItems();
			break;
			
			
		case R.id.project_find_team_danbao:
			// Each tap first clears the selection; the button is selected again only when the
			// dialog reports a choice, so closing the dialog without choosing leaves it
			// unselected.
			if(danbaoBtn.isSelected()){
				danbaoBtn.setSelected(false);
			}
			
			if(danbaoDialog != null && danbaoDialog.isShowing()){
				danbaoDialog.dismiss();
			}
			
			// In edit mode, every opening reseeds the guarantee values from detailInfo, replacing
			// earlier dialog choices; fmoney is parsed only when the stored string is non-empty.
			if(detailInfo != null){
				isfufei = detailInfo.getIsfufei();
				if(!TextUtils.isEmpty(detailInfo.getFmoney())){
					fmoney = Float.parseFloat(detailInfo.getFmoney());
				}
				
				ftime = detailInfo.getFtime();
			}
			
			
			// The chosen values are written to the activity fields from the callback, and the
			// button is marked selected on the UI thread.
			danbaoDialog = new DanbaoDialog(PublishProjectFindLaowuActivity.this,isfufei  , fmoney + "", ftime, new DanbaoDialog.IDanbaoSelectListener() {
				
				@Override
				public void onSelect(final String isfufei, final float fmoney, final String ftime) {
					PublishProjectFindLaowuActivity.this.isfufei = isfufei;
					PublishProjectFindLaowuActivity.this.fmoney = fmoney;
					PublishProjectFindLaowuActivity.this.ftime = ftime;
					
					runOnUiThread(new Runnable() {
						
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
		case R.id.publish_project_submit:
			int typeid = 0;
			
			
			// If both buttons were somehow selected, the second check wins and typeid ends up as
			// 1.
			if(fzrBtn.isSelected()){
				typeid = 0;
			}
			
			
			if(zhongjieBtn.isSelected()){
				typeid = 1;
			}
			
			
			// The title is sent without any check.
			String title = xxbtText.getText().toString();
			if(curCategoryId == 0 ){
				toastInfor("请选择分类!");
				break;
			}
			
			String gcname = projectNameEdit.getText().toString();
			if(TextUtils.isEmpty(gcname)){
				toastInfor("请输入工程名称!");
				break;
			}
			
			String starttime = kgsjText.getText().toString();
			// A start time that still shows the placeholder text counts as not chosen.
			if(TextUtils.isEmpty(starttime) || "请选择".equalsIgnoreCase(starttime)){
				toastInfor("请选择开工时间!");
				break;
			}
			
			// In create mode the tag stays null until a city is picked; in edit mode
			// initFindLaowuInfo has already set it.
			if(gcAreaText.getTag() == null){
				toastInfor("请选择工程区域!");
				break;
			}
			
			// The tag holds the area id as an Integer, whether it came from the city dialog or
			// from detailInfo.
			int servarea = Integer.parseInt(gcAreaText.getTag().toString());
			
			String gcadress = detailAreaEdit.getText().toString();
			
			String yezhudanwei = yzdwEdit.getText().toString();
			if(TextUtils.isEmpty(yezhudanwei)){
				toastInfor("请输入业主单位名称!");
				break;
			}
			
			String zbdanwei = zbdanweiEdit.getText().toString();
			
			// The head count is checked only for being non-empty before it is parsed as an int.
			if(TextUtils.isEmpty(xyrsEdit.getText())){
				toastInfor("请输入所需人数!");
				break;
			}
			
			int suxyrs = Integer.parseInt(xyrsEdit.getText().toString());
			
			String jiezhang = jzfsText.getText().toString();
			if(TextUtils.isEmpty(jiezhang)){
				toastInfor("请选择结账方式!");
				break;
			}
			
			String gongqi = gongqiText.getText().toString();
			String shisu = shisuText.getText().toString();
			
			if(TextUtils.isEmpty(djEdit.getText().toString())){
				toastInfor("请输入单价!");
				break;
			}
			Float danjia;
			// Input that cannot be parsed, such as "abc", gets the same toast as an empty field.
			try{
				danjia = Float.parseFloat(djEdit.getText().toString());
			}catch(NumberFormatException e){
				toastInfor("请输入单价!");
				break;
			}
			String djdanwei = djUnitText.getText().toString();
			if(TextUtils.isEmpty(djdanwei) || "请选择".equals(djdanwei)){
				toastInfor("请选择单价单位!");
				break;
			}
			
			String daysString = zhidingEdit.getText().toString();
			// The top-days cost is checked against the balance only for a logged-in user with a
			// non-empty field; for example, 10 days costs 500 and is blocked when the balance is
			// 300.
			if(UserFactory.getInstance().isUserLogined() && !TextUtils.isEmpty(daysString)){
				int amount = Integer.parseInt(daysString) * 50;
				if(amount > UserFactory.getInstance().getCurrentUser().getMoney()){
					toastInfor("您的当前余额不够了!");
					break;
				}
			}
			
			
			
			String content = detailDesEdit.getText().toString();
			
			String is_dbgc;
			if(danbaoBtn.isSelected()){
				is_dbgc = "1";
			}else{
				is_dbgc = "0";
			}
			
			// An empty top-days field is sent as 0.
			int zhiding = 0;
			if(!TextUtils.isEmpty(zhidingEdit.getText())){
				zhiding = Integer.parseInt(zhidingEdit.getText().toString());
			}
			
			User curUser = UserFactory.getInstance().getCurrentUser();
			// The username is an empty string when there is no current user.
			String usrname = "";
			if(curUser != null){
				usrname = curUser.getUserName();
			}
			
			
			AddInfogrReq req = new AddInfogrReq();
			// Only edit mode sets itemid, which identifies the record being changed.
			if(detailInfo != null){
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
			// The stored map value is kept unless a new location fix exists; in create mode with
			// no fix, an empty string is sent.
			String mapInfo = "";
			if(detailInfo != null){
				mapInfo = detailInfo.getMap();
			}
			
			if(curLocation != null){
				mapInfo = curLocation.getLongitude() + "," + curLocation.getLatitude();
			}
			
			req.setMap(mapInfo);
			
			req.setYezhudanwei(yezhudanwei);
			req.setZbdanwei(zbdanwei);
			req.setSuxyrs(suxyrs);
			req.setJiezhang(jiezhang);
			req.setGongqi(gongqi);
			req.setShisu(shisu);
			req.setDanjia(danjia);
			req.setDjdanwei(djdanwei);
			
			req.setContent(content);
			req.setIs_dbgc(is_dbgc);
			req.setIsfufei(isfufei);
			req.setFmoney(fmoney);
			req.setFtime(ftime);
			req.setTop_expire(zhiding);
			req.setUsername(usrname);
			
			// A logged-in user gets the edit or add call depending on mode; otherwise the login
			// screen opens, and the filled form stays in place for a later retry.
			if(UserFactory.getInstance().isUserLogined()){
				
				if(detailInfo != null){
					PublishInfoManagerFactory.getInstance().editinfogr(req, new IBaseUIListener<EditInfoRsp>() {			
						@Override
						public void onSuccess(EditInfoRsp m) {
							// On success the user is sent to the published-items screen; on
							// failure, two toasts show the generic message and then the server's
							// message.
							toastInfor("修改成功!");
							jumpToMyPublishPage();
						}
						
						@Override
						public void onFailed(int errorCode, String errorMsg) {
							toastInfor("修改失败!");
							System.out.println("errorMsg = " + errorMsg);
							toastInfor("" + errorMsg);
						}
					});
				}else{
					PublishInfoManagerFactory.getInstance().addinfogr(req , new IBaseUIListener<SaveAddgrRsp>() {						
						@Override
						public void onSuccess(SaveAddgrRsp m) {
							toastInfor("发布成功!");
							System.out.println("m = " + m.toString());
							jumpToMyPublishPage();
						}
						
						@Override
						public void onFailed(int errorCode, String errorMsg) {
							toastInfor("发布失败!");
							System.out.println("errorMsg = " + errorMsg);
							toastInfor("" + errorMsg);
						}
					});
				}
				
			}else{
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}
			
			
			break;
		}
	}
	
	/**
	 * Opens the published-items screen and finishes this one, so going back does not return to the
	 * submitted form.
	 */
	private void jumpToMyPublishPage(){
		Intent intent = new Intent(this,MyPublishActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Shows progress, then requests the options for the current curFeildType. A non-empty result
	 * is handed to mHandler, which dismisses the progress after showing the dialog; an empty
	 * result or a failure dismisses the progress here instead.
	 */
	private void startLoadFeildItems(){
		showProgress();
		PublishInfoManagerFactory.getInstance().getSelectFieldList(curFeildType, new IBaseUIListener<FieldInfoRsp>() {
			
			@Override
			public void onSuccess(FieldInfoRsp m) {
				if(m != null && m.getFieldinfo() != null && !m.getFieldinfo().isEmpty()){
					mHandler.sendMessage(mHandler.obtainMessage(LOAD_SELECT_DIALOG, m));
				}else{
					dismissProgress();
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
	 * A Handler built with no arguments is bound to the looper of the thread that creates the
	 * activity. It shows the option dialog for LOAD_SELECT_DIALOG, replacing any showing dialog,
	 * and always dismisses the progress afterwards.
	 */
	Handler mHandler = new Handler () {
		@Override
		public void handleMessage(Message msg){		
			switch(msg.what){
			case LOAD_SELECT_DIALOG:
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				FieldInfoRsp rsp = (FieldInfoRsp)msg.obj;
				if(rsp != null){
					dialog = DialogUtils.getAlertDialog(PublishProjectFindLaowuActivity.this, rsp.getFieldinfo(),new DialogUtils.ISingleChoiceListener() {
						
						@Override
						public void singleChoice(FieldInfo which) {
							// The chosen option is written to the text view that matches
							// curFeildType.
							setSelectFeildItem(which);
							dialog.dismiss();
						}
					});
					
					dialog.show();
				}
				dismissProgress();
				break;
			}
		}
	};


	/**
	 * Slot callbacks from the grid adapter; both run their work on the UI thread and identify the
	 * slot by its position.
	 */
	UploadGirdItemAdapter.OnPhotoUploadListener onPhotoUploadListener = new UploadGirdItemAdapter.OnPhotoUploadListener() {
		
		@Override
		public void addPicture(final int position) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The slot index and camera path must be stored before the picture dialog
					// opens, because onActivityResult reads both to place and upload the result.
					curPosition = position;
					// The file name is the current time in yyyyMMddHHmmss form plus ".jpg", that
					// is, 14 digits, so two taps within the same second reuse the same path.
					cameraPath = InternalStorageFileDirectory.imageDirPath.getValue() + DateUtil.getDateString(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".jpg";
					PictureSelectDialogUtils.showCustomAlertDialog(PublishProjectFindLaowuActivity.this, cameraPath);
				}
			});
			
		}
		
		@Override
		public void delPicture(final int position,String path) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Resets the slot to an add tile and clears the matching thumb so no URL is
					// sent for it; any position other than 0 or 1 clears thumb2.
					filePathList.set(position, "new");
					adapter.notifyDataSetChanged();
					if(position == 0){
						thumb = null;
					}else if(position == 1){
						thumb1 = null;
					}else {
						thumb2 = null;
					}
				}
			});
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		String filePath = null;
		switch(requestCode){
		// 从相册选取
		case ConstantUtils.SYS_INTENT_REQUEST:
			if(data != null){
				uri = data.getData();
				if(uri != null && uri.toString().startsWith("file://")){
					filePath = uri.toString().substring("file://".length());
				}else if(uri != null){
					ContentResolver resolver = getContentResolver();
					Cursor cursor = resolver.query(uri, null, null, null, null);
					if(cursor != null){
						try{
							int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
							if(cursor.moveToFirst() && index >= 0){
								filePath = cursor.getString(index);
							}
						}finally{
							cursor.close();
						}
					}
				}
				String compressPath = ImageUtils.compressImage(filePath);
				if(!TextUtils.isEmpty(compressPath)){
					filePathList.set(curPosition, "file://" + compressPath);
					adapter.notifyDataSetChanged();
					startUploadImage(compressPath, curPosition);
				}
			}
			
			break;
		// 拍照
		case ConstantUtils.CAMERA_INTENT_REQUEST:
			
			String compressPath = ImageUtils.compressImage(cameraPath);
			if(!TextUtils.isEmpty(compressPath)){
				filePathList.set(curPosition, "file://" + compressPath);
				adapter.notifyDataSetChanged();
				startUploadImage(compressPath, curPosition);
			}
			break;
		}
	}
	
	/**
	 * Finds the tile view by grid child index, taken to equal the slot position, and lets the
	 * adapter draw the given status on it.
	 */
	public void refreshItemUploadStatus(int position, UploadStatus status) {
	
		View view = thumbGridView.getChildAt(position);
		adapter.refreshItemUploadStatus(view, status);
	}
	
	/**
	 * Uploads the compressed file to the relative upload endpoint. On success the remote URL goes
	 * into the thumb field for the slot, so submit sends it; progress marks the tile as uploading,
	 * and failure marks it failed while leaving that thumb field unchanged.
	 */
	private void startUploadImage(String itemPath, final int position) {

		BelmeVioHttpUtil.callForUploadRandomAccessFile(
				"/mobile/upload.php?commend=upload", new File(itemPath),
				new IHttpUploadResumeCallable() {
					@Override
					public void onSuccess(final UploadInfo uploadInfo) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(position == 0){
									thumb = uploadInfo.getRemoteURL();
								}else if(position == 1){
									thumb1 = uploadInfo.getRemoteURL();
								}else{
									thumb2 = uploadInfo.getRemoteURL();
								}
								
								refreshItemUploadStatus(position, UploadStatus.succeed);
							}
						});

					}

					@Override
					public void onFailed(int errorCode, String msg,
							String filePath) {
						PublishProjectFindLaowuActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								refreshItemUploadStatus(position, UploadStatus.failed);
							}
						});

					}

					@Override
					public void onSizeChange(double transferred) {
						PublishProjectFindLaowuActivity.this.runOnUiThread(new Runnable() {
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
