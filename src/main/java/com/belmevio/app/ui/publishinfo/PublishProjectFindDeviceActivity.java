/*
 * Drives a form that publishes a new request for machinery on a project, or edits an existing one
 * when a ProjectDetailInfo arrives in the intent. The base-class hooks bind the views and read the
 * extras, load the category lists, and then fill the form either from the saved record or from the
 * passed categories. Picker labels share one `dialog` field and the `curFeildType` value:
 * startLoadFeildItems fetches options, mHandler builds the dialog on the main thread, and
 * setSelectFeildItem writes the choice back. Three photo slots flow from camera or gallery through
 * compression and upload into thumb, thumb1 and thumb2. The submit click validates every input,
 * builds an AddInfoFindJxReq and sends it through editinfojx or addinfojx.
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
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfoFindJxReq;
import com.belmevio.app.logic.publishInfo.response.EditInfoRsp;
import com.belmevio.app.logic.publishInfo.response.FieldInfoRsp;
import com.belmevio.app.logic.publishInfo.response.SaveAddInfojxRsp;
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
 * Acts as its own click listener, so every clickable view routes through the single onClick switch
 * below.
 */
public class PublishProjectFindDeviceActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Keys for the Serializable extras read in onCreateFindView; a value under PROJECT_ITEM_INFO
	 * puts the screen into edit mode.
	 */
	public static final String PROJECT_ITEM_INFO = "itemInfo";
	public static final String BIG_CATEGORY_NAME = "categoryName";
	public static final String CATEGORY = "category";
	public static final String CHILD_CATEGORY = "childCategory";
	/**
	 * In publish mode this supplies the starting second-level category id and the second half of
	 * the generated title.
	 */
	private ChildCategoryItem childCategory;
	private CategoryItem categoryItem;
	private String categoryItemName;
	//图片选择
	private GridView thumbGridView;
	private UploadGirdItemAdapter adapter;
	private String  cameraPath;
	/**
	 * Slot index (0 to 2) saved when the adapter asks to add a picture, so that onActivityResult
	 * knows which slot receives the image.
	 */
	private int curPosition;
	private List<String> filePathList = Collections.synchronizedList(new ArrayList<String>());

	//个人 or 中介
	private ImageButton fzrBtn;
	private ImageButton zhongjieBtn;
	
	//信息标题
	private TextView xxbtText;
	
	//分类
	private TextView categoryText1;
	private TextView categoryText2;
	private List<SystemCategoryItem> firstSysCategoryList;
	private List<SystemCategoryItem> secondSysCategoryList;
	private Dialog dialog;
	/**
	 * Stays 0 until a category is known; submit rejects 0 with a toast.
	 */
	private int curCategoryId;
	
	//工程名称
	private EditText projectNameEdit;
	
	//开工时间
	private TextView kgsjText;
	
	//工程区域
	private TextView gcAreaText;
	
	//详细地址
	private EditText detailAreaEdit;
	//地图定位
	private ImageView detailImage;
	/**
	 * Set only by a successful location fix; at submit it replaces the stored map value with
	 * "longitude,latitude".
	 */
	private BDLocation curLocation;
	
	//业主单位
	private EditText yzdwEdit;
	
	//中标单位
	private EditText zbdanweiEdit;
	
	//路况
	private EditText lknituEdit;
	private EditText lkshuiniEdit;
	private EditText lkgaosuEdit;
	
	//运距,电子
	private EditText yunjuEdit;
	private EditText dianziEdit;
	
	//结账方式
	private TextView jzfsText;
	
	//需求机型数量
	private EditText jxNumberEdit;
	
	//承包方式,机械规格
	private TextView cbfsText;
	private EditText jxggEdit;
	
	//需求工期
	private TextView gongqiText;
	//食宿
	private TextView shisuText;
	/**
	 * Kept in fields so the guarantee dialog can be dismissed before a new one opens; the area
	 * dialog is simply recreated on each click.
	 */
	private AreaSelectDialog cityDialog;
	private DanbaoDialog danbaoDialog;

	//是否需要手续
	private ImageButton shouxuNoBtn;
	private ImageButton shouxuYesBtn;

	//是否有电力保障
	private ImageButton dlzaNoBtn;
	private ImageButton dlzaYesBtn;
	
	//总量
	private EditText zongliangEdit;
	private TextView zongliangUnitText;
	
	//单价
	private EditText djEdit;
	private TextView djUnitText;
	
	//详细内容
	private EditText detailDesEdit;
	
	//置顶
	private EditText zhidingEdit;
	private TextView feeText;
	
	//担保
	private ImageButton danbaoBtn;
	
	//选择辅助项
	private static final int LOAD_SELECT_DIALOG = 100;
	private static final int LOAD_MULTI_SELECT_DIALOG = 101;
	/**
	 * Field type of the picker currently open; setSelectFeildItem uses it to decide which label
	 * receives the chosen item.
	 */
	private Integer curFeildType;
	
	//发布按钮
	private    Button publishBtn;
	
	/**
	 * Non-null means edit mode: it changes the page title and the button text, fills the form, and
	 * routes submit to editinfojx with its item id.
	 */
	private ProjectDetailInfo detailInfo;
	/**
	 * Remote URLs for photo slots 0, 1 and 2, sent with the request; null means the slot has no
	 * uploaded image.
	 */
	private String     thumb;
	private String     thumb1;
	private String     thumb2;
	
	/**
	 * Guarantee settings returned by DanbaoDialog and sent unchanged with the request; fmoney
	 * starts at 0 until a record or the dialog sets it.
	 */
	private String     isfufei;
	private float      fmoney;
    private String     ftime;
	
	/**
	 * Callbacks from the photo grid adapter; both switch to the UI thread before touching activity
	 * state.
	 */
	UploadGirdItemAdapter.OnPhotoUploadListener onPhotoUploadListener = new UploadGirdItemAdapter.OnPhotoUploadListener() {
		
		@Override
		public void addPicture(final int position){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					curPosition=position;
					// Builds a fresh camera target path from the image directory and a
					// second-resolution timestamp; the same path is compressed later in
					// onActivityResult.
					cameraPath=InternalStorageFileDirectory.imageDirPath.getValue()+DateUtil.getDateString(System.currentTimeMillis(),"yyyyMMddHHmmss")+".jpg";
					PictureSelectDialogUtils.showCustomAlertDialog(PublishProjectFindDeviceActivity.this, cameraPath);
				}
			});
		}

		@Override
		public void delPicture(final int position,String filePath) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				    // Resets the slot to "new" so the adapter draws it as empty again, then clears
				    // the matching URL so the removed photo is not submitted; position 0 maps to
				    // thumb, 1 to thumb1 and any other value to thumb2.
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
	
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.publish_project_find_device_layout);
		thumbGridView=(GridView) findViewById(R.id.project_find_device_grid);
		// Starts with three empty slots; initFindDeviceInfo replaces them in edit mode.
		for(int i=0;i<3;i++){
			filePathList.add("new");
		}
		adapter=new UploadGirdItemAdapter(this, filePathList,onPhotoUploadListener);
		thumbGridView.setAdapter(adapter);
		
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.project_find_team_gx_tip));
		
		fzrBtn=(ImageButton) findViewById(R.id.project_find_team_fzr);
		// Preselects the first publisher type so one of the pair is selected even if the user
		// never touches it.
		fzrBtn.setSelected(true);
		zhongjieBtn=(ImageButton) findViewById(R.id.project_find_team_zhongjie);
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_find_team_xxbt_tip));
		xxbtText=(TextView) findViewById(R.id.publish_find_team_xxbt);
		
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_item_category_tip));
		categoryText1=(TextView) findViewById(R.id.publish_item_category1);
		categoryText2=(TextView) findViewById(R.id.publish_item_category2);
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_name_tip));
		projectNameEdit=(EditText) findViewById(R.id.publish_project_name_input);
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_startTime_tip));
		kgsjText=(TextView) findViewById(R.id.publish_project_startTime);

		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_area_tip));
		gcAreaText=(TextView) findViewById(R.id.publish_project_area);
		detailAreaEdit=(EditText) findViewById(R.id.publish_project_detail_address);
		detailImage=(ImageView) findViewById(R.id.publish_project_detail_loation);
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_yezhudanwei_tip));
		yzdwEdit=(EditText) findViewById(R.id.publish_project_yezhudanwei);
		zbdanweiEdit=(EditText) findViewById(R.id.publish_project_zbdanwei);
		
		lknituEdit=(EditText) findViewById(R.id.publish_project_lk_nitu);
		lkshuiniEdit=(EditText) findViewById(R.id.publish_project_lk_shuini);
		lkgaosuEdit=(EditText) findViewById(R.id.publish_project_lk_gaosu);
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_zyj_tip));
		yunjuEdit=(EditText) findViewById(R.id.publish_project_zyj);
		dianziEdit=(EditText) findViewById(R.id.publish_project_dianzi);
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_jiezhang_tip));
		jzfsText=(TextView) findViewById(R.id.publish_project_jiezhang);
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_jxnumber_tip));
		jxNumberEdit=(EditText) findViewById(R.id.publish_project_jxnumber);
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_cbfangshi_tip));
		cbfsText=(TextView) findViewById(R.id.publish_project_cbfangshi);
		jxggEdit=(EditText) findViewById(R.id.publish_project_sfxyzz);
		gongqiText=(TextView) findViewById(R.id.publish_project_gongqi);
		shisuText=(TextView) findViewById(R.id.publish_project_shisu);
		
		shouxuNoBtn=(ImageButton) findViewById(R.id.project_find_team_shouxu_no);
		shouxuYesBtn=(ImageButton) findViewById(R.id.project_find_team_shouxu_yes);
		
		dlzaNoBtn=(ImageButton) findViewById(R.id.project_find_team_dlza_no);
		dlzaYesBtn=(ImageButton) findViewById(R.id.project_find_team_dlza_yes);
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_zongliang_tip));
		zongliangEdit=(EditText) findViewById(R.id.publish_project_zongliang);
		zongliangUnitText=(TextView) findViewById(R.id.publish_project_zongliang_unit);
		
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.publish_project_danjia_tip));
		djEdit=(EditText) findViewById(R.id.publish_project_danjia);
		djUnitText=(TextView) findViewById(R.id.publish_project_danjia_unit);
		
		detailDesEdit=(EditText) findViewById(R.id.publish_project_detail_content);
		
		danbaoBtn=(ImageButton) findViewById(R.id.project_find_team_danbao);
		
		// This description link is wired here, while the other clickable views are wired in
		// onCreateAddListener.
		findViewById(R.id.project_find_team_danbao_desc).setOnClickListener(this);
		
		zhidingEdit=(EditText) findViewById(R.id.publish_project_zhiding);
		
		feeText=(TextView) findViewById(R.id.publish_find_device_fee);
		publishBtn=(Button) findViewById(R.id.publish_project_submit);
		
		// Reads the intent extras; detailInfo being present decides edit mode for the rest of the
		// screen.
		detailInfo=(ProjectDetailInfo) getIntent().getSerializableExtra(PROJECT_ITEM_INFO);
		categoryItemName=(String) getIntent().getSerializableExtra(BIG_CATEGORY_NAME);
		categoryItem=(CategoryItem) getIntent().getSerializableExtra(CATEGORY);
		childCategory=(ChildCategoryItem) getIntent().getSerializableExtra(CHILD_CATEGORY);
		// Recomputes the displayed fee on every edit of the top-days field, treating empty text as
		// 0 days.
		zhidingEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			     if(s!=null&&!TextUtils.isEmpty(s.toString())){
			    	 
		             String days=s.toString();
		             setFee(Integer.parseInt(days));
			     }else{
			    	 setFee(0);
			     }
			}
		});
		return true;
	}
	
	/**
	 * Copies the saved record into the form for edit mode, rebuilding the three photo slots first:
	 * each non-empty saved URL is shown and also copied into its thumb field, so an untouched
	 * photo is submitted again unchanged.
	 */
	private void initFindDeviceInfo(){
		  filePathList.clear();
		  if (! TextUtils.isEmpty(detailInfo.getThumb())) {
			    filePathList.add(detailInfo.getThumb());
			    thumb=detailInfo.getThumb();
			}else{
				filePathList.add("new");
			}
		  if (! TextUtils.isEmpty(detailInfo.getThumb1())) {
		    	filePathList.add(detailInfo.getThumb1());
		    	thumb1=detailInfo.getThumb1();
			}else{
				filePathList.add("new");
			}
		  if (! TextUtils.isEmpty(detailInfo.getThumb2())) {
			    filePathList.add(detailInfo.getThumb2());
			    thumb2=detailInfo.getThumb2();
			}else{
				filePathList.add("new");
			}
		  
		   adapter.notifyDataSetChanged();
		  // Type 0 selects the first button; any other value selects the second.
		  if(detailInfo.getTypeid()==0){
			   fzrBtn.setSelected(true);
			   zhongjieBtn.setSelected(false);
		  }else{
			   fzrBtn.setSelected(false);
			   zhongjieBtn.setSelected(true);
		  }
		  
		  if (! TextUtils.isEmpty(detailInfo.getTitle())) {
			  xxbtText.setText(detailInfo.getTitle());
		  }
		  //设置分类数据
		 List<SystemCategoryItem> list=PublishInfoManagerFactory.getInstance().getSystemCategoryById("6", detailInfo.getCatid()+"");
		 if(!list.isEmpty()){
			 SystemCategoryItem categoryItem=list.get(0);
			  if (! TextUtils.isEmpty(categoryItem.getParentid())) {

				      List<SystemCategoryItem> list1=PublishInfoManagerFactory.getInstance().getSystemCategoryById("6", categoryItem.getParentid());
				      if(!list1.isEmpty()){
				    	  SystemCategoryItem categoryItem1=list1.get(0);
				    	  categoryText1.setText(categoryItem1.getCatname()); 
				    	  categoryText2.setText(categoryItem.getCatname());
				      }
			  }else{
				  categoryText1.setText(categoryItem.getCatname());
			  }
		 }
		// Keeps the saved category id so the submit check passes without the user picking a
		// category again.
		curCategoryId=detailInfo.getCatid();
		
		  if (! TextUtils.isEmpty(detailInfo.getGcname())) {
			  projectNameEdit.setText(detailInfo.getGcname());
		  }
		  
		  if (! TextUtils.isEmpty(detailInfo.getStarttime())) {
			  kgsjText.setText(detailInfo.getStarttime());
		  }
		  
		  // The area id goes into the view tag, because submit reads the id from the tag rather
		  // than from the displayed name.
		  String servareaName=AreaFactory.getInstance().getAreaName(detailInfo.getServarea());
		  if (! TextUtils.isEmpty(servareaName)) {
			  gcAreaText.setText(servareaName);
		  }
		  gcAreaText.setTag(detailInfo.getServarea());
		  
		  if (! TextUtils.isEmpty(detailInfo.getGcadress())) {
			  detailAreaEdit.setText(detailInfo.getGcadress());
		  }
	    
		 if (! TextUtils.isEmpty(detailInfo.getYezhudanwei())) {
			 yzdwEdit.setText(detailInfo.getYezhudanwei());
		  }
		 
		 if (! TextUtils.isEmpty(detailInfo.getZbdanwei())) {
			 zbdanweiEdit.setText(detailInfo.getZbdanwei());
		  }
		 
		 System.out.println("lukuang = "+detailInfo.getLukuang());
		 
		 // Parses the three-part road text that submit builds. Call the three road-type suffixes
		 // X, Y and Z. For "(3)X(5)Y(0)Z", the first value is the substring from index 1 up to
		 // ")X", giving "3"; the second runs from just after "X(" up to ")Y", giving "5"; the
		 // third runs from just after "Y(" up to ")Z", giving "0".
		 if (! TextUtils.isEmpty(detailInfo.getLukuang())) {
			//(1)公里泥土便道(2)公里水泥公路(3)公里高速公路
			
			 String nitu=detailInfo.getLukuang().substring(1,detailInfo.getLukuang().indexOf(")公里泥土便道"));
			 if(!TextUtils.isEmpty(nitu))
			      lknituEdit.setText(nitu);
			 
			 String shuini=detailInfo.getLukuang().substring(detailInfo.getLukuang().indexOf("公里泥土便道(")+"公里泥土便道(".length(), detailInfo.getLukuang().indexOf(")公里水泥公路"));
			 if(!TextUtils.isEmpty(shuini))
				 lkshuiniEdit.setText(shuini);
			 
			 String gao=detailInfo.getLukuang().substring(detailInfo.getLukuang().indexOf("公里水泥公路(")+"公里水泥公路(".length(), detailInfo.getLukuang().indexOf(")公里高速公路"));
			 if(!TextUtils.isEmpty(gao))
				 lkgaosuEdit.setText(gao);
		  }
		 
		 if (! TextUtils.isEmpty(detailInfo.getYunju())) {
			 yunjuEdit.setText(detailInfo.getYunju());
		  }
		 
		 if (! TextUtils.isEmpty(detailInfo.getDianzi())) {
			 dianziEdit.setText(detailInfo.getDianzi());
		  }
		 
		 if (! TextUtils.isEmpty(detailInfo.getJiezhang())) {
			 jzfsText.setText(detailInfo.getJiezhang());
		  }
		 
		 // The machine count is numeric in the record and is converted to text through
		 // concatenation with an empty string.
		 jxNumberEdit.setText(""+detailInfo.getXqjx());
		 
		 if (! TextUtils.isEmpty(detailInfo.getJxcbfangshi())) {
			 cbfsText.setText(detailInfo.getJxcbfangshi());
		  }

		 if (! TextUtils.isEmpty(detailInfo.getJxguige())) {
			 jxggEdit.setText(detailInfo.getJxguige());
		  }
		 
		 if (! TextUtils.isEmpty(detailInfo.getGongqi())) {
			 gongqiText.setText(detailInfo.getGongqi());
		  }
		 
		 if (!TextUtils.isEmpty(detailInfo.getShisu())) {
			 shisuText.setText(detailInfo.getShisu());
		 }
		 
		 // Only the exact "needed" text selects yes; null, empty or any other text selects no. The
		 // power-supply pair below follows the same rule with its own "yes" text.
		 if (! TextUtils.isEmpty(detailInfo.getShouxu())&&"需要".equals(detailInfo.getShouxu())) {
			    shouxuNoBtn.setSelected(false);
			    shouxuYesBtn.setSelected(true);
		  }else{
		       shouxuNoBtn.setSelected(true);
			   shouxuYesBtn.setSelected(false);
		  }
		 
		 if (! TextUtils.isEmpty(detailInfo.getDlbaozhang())&&"有".equals(detailInfo.getDlbaozhang())) {
			    dlzaNoBtn.setSelected(false);
			    dlzaYesBtn.setSelected(true);
		  }else{
		       dlzaNoBtn.setSelected(true);
			   dlzaYesBtn.setSelected(false);
		  }
		 
		 if (! TextUtils.isEmpty(detailInfo.getZongliang())) {
			 zongliangEdit.setText(detailInfo.getZongliang());
		  }
		 
		 if (! TextUtils.isEmpty(detailInfo.getZldanwei())) {
			 zongliangUnitText.setText(detailInfo.getZldanwei());
		  }
		 
		 if (! TextUtils.isEmpty(detailInfo.getDanjia())) {
			 djEdit.setText(detailInfo.getDanjia());
		  }
		 
		 if (! TextUtils.isEmpty(detailInfo.getDjdanwei())) {
			 djUnitText.setText(detailInfo.getDjdanwei());
		  }
		 
		 if (! TextUtils.isEmpty(detailInfo.getContent())) {
			 detailDesEdit.setText(detailInfo.getContent());
		  }
		 
		  // A flag value of 1 shows the guarantee as chosen; every other value clears it.
		  if(detailInfo.getIs_dbgc()==1)
			   danbaoBtn.setSelected(true);
		  else
			  danbaoBtn.setSelected(false);
		
	}
	
	/**
	 * Registers this activity for every clickable view except the guarantee description link,
	 * which is wired in onCreateFindView.
	 */
	@Override
	protected boolean onCreateAddListener() {
		
		categoryText1.setOnClickListener(this);
		categoryText2.setOnClickListener(this);
		fzrBtn.setOnClickListener(this);
		zhongjieBtn.setOnClickListener(this);
		gcAreaText.setOnClickListener(this);
		detailImage.setOnClickListener(this);
		kgsjText.setOnClickListener(this);
		jzfsText.setOnClickListener(this);
		cbfsText.setOnClickListener(this);
		gongqiText.setOnClickListener(this);
		shisuText.setOnClickListener(this);
		shouxuNoBtn.setOnClickListener(this);
		shouxuYesBtn.setOnClickListener(this);
		dlzaNoBtn.setOnClickListener(this);
		dlzaYesBtn.setOnClickListener(this);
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
		// Loads the top-level categories of module "6", plus the children of the first one, so the
		// second picker has data before the first picker is ever used.
		firstSysCategoryList=PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("6");
		if(firstSysCategoryList!=null&&!firstSysCategoryList.isEmpty()){
			secondSysCategoryList=PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(firstSysCategoryList.get(0).getCatid());
		}
	}

	@Override
	protected void onStop() {
		// Stops any location request started by the locate button once the screen is no longer
		// visible.
		BaiduLocationFactory.getInstance().stopLocation();
		super.onStop();
	}
	
	
	/**
	 * In edit mode, fills the form from the saved record; otherwise shows the passed category
	 * names and builds the title from the parent name, a connector word and the child name.
	 */
	@Override
	protected void onCreateTaskAddView() {
		if(detailInfo!=null){
			initFindDeviceInfo();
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
				    // A child category passed in counts as chosen, so its id satisfies the submit
				    // check.
				    curCategoryId=Integer.parseInt(childCategory.getId()); 
			}
			xxbtText.setText(categoryItem.getOneCategoryname()+"找"+childCategory.getName());
			publishBtn.setText("发布");
		}
	}
	
	/**
	 * Shows the balance and the top-listing cost at 50 per day, with the cost in red through
	 * Html.fromHtml; for example, 4 days shows 200. Nothing is shown when there is no current
	 * user.
	 */
	private void setFee(int days){
		User curUser=UserFactory.getInstance().getCurrentUser();
        if(curUser!=null){
        String htmlString="建程币余额"+curUser.getMoney()+"元|所需<font color='"+getResources().getColor(R.color.red)+"'>"+(days*50)+"</font>元";
        feeText.setText(Html.fromHtml(htmlString));
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fee row appears only for a logged-in user and is refreshed on each resume, so the
		// balance shown after returning from login is current.
		if(UserFactory.getInstance().isUserLogined()){
			findViewById(R.id.publish_find_device_fee_layout).setVisibility(View.VISIBLE);
			String days=zhidingEdit.getText().toString();
            if(!TextUtils.isEmpty(days))
            	setFee(Integer.parseInt(days));
		}else{
			findViewById(R.id.publish_find_device_fee_layout).setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected String getTopViewTitle() {
		return detailInfo!=null?"修改工程信息":"发布工程信息";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each pair of buttons behaves like a radio group: selecting one always deselects the
		// other.
		case R.id.project_find_team_fzr:
			fzrBtn.setSelected(true);
			zhongjieBtn.setSelected(false);
			break;

        case R.id.project_find_team_zhongjie:
			fzrBtn.setSelected(false);
			zhongjieBtn.setSelected(true);
			break;

        case R.id.publish_item_category1:
        	
        	// Without loaded top-level categories the picker cannot open, so the user only gets a
        	// toast.
        	if(firstSysCategoryList==null||firstSysCategoryList.isEmpty()){
        		toastInfor("分类信息不存在!");
            	return;
        	}
            // One `dialog` field is shared by both category pickers and the field pickers, so any
            // dialog still showing is closed before it is replaced.
            if(dialog!=null&&dialog.isShowing())
            	dialog.dismiss();
             dialog=DialogUtils.getCategoryAlertDialog(this, firstSysCategoryList, new DialogUtils.ISingleCategoryChoiceListener() {
				
				@Override
				public void singleChoice(final SystemCategoryItem which) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							categoryText1.setText(which.getCatname());
				            categoryText2.setText("请选择");
				            // Choosing a top-level category resets the second label to the prompt
				            // text and makes the parent id the current category, so a parent alone
				            // passes the submit check.
				            curCategoryId=Integer.parseInt(which.getCatid());
				            dialog.dismiss();
						}
					});
					 
					 // Reloads the children for the new parent; this runs on the callback's
					 // thread, outside the posted UI block.
					 secondSysCategoryList=PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(which.getCatid());
				}
			});
            dialog.show();
			break;

        case R.id.publish_item_category2:
        	if(secondSysCategoryList==null||secondSysCategoryList.isEmpty()){
        		toastInfor("分类信息不存在!");
            	return;
        	}
           if(dialog!=null&&dialog.isShowing())
            	dialog.dismiss();
            dialog=DialogUtils.getCategoryAlertDialog(this, secondSysCategoryList, new DialogUtils.ISingleCategoryChoiceListener() {
				
				@Override
				public void singleChoice(final SystemCategoryItem which) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							categoryText2.setText(which.getCatname());
				            categoryText2.setTag(which.getCatid());
				            // A second-level choice overrides the parent id set by the first
				            // picker.
				            curCategoryId=Integer.parseInt(which.getCatid());
				            dialog.dismiss();
						}
					});
					
				}
			});
            dialog.show();
			break;

        case R.id.publish_project_startTime:
		      curFeildType=FieldSelectType.kgsj.getValue();
		      
		      startLoadFeildItems();
			break;

        case R.id.publish_project_area:
			// The chosen city id is stored as the view tag, and submit parses it back from the
			// tag's text.
			cityDialog=new AreaSelectDialog(this,true, new SelecteCityListener() {
				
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
			
        	// On success, stores the fix for the map coordinates and fills the address box with
        	// its address text; on failure, shows the reason in a toast.
        	BaiduLocationFactory.getInstance().startLocation(new ILocationResultListener() {
				
				@Override
				public void onSuccess(final BDLocation location) {
					curLocation=location;
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							detailAreaEdit.setText(location.getAddrStr());
						}
					});
				}
				
				@Override
				public void onFailed(int paramInt, final String paramString) {
					toastInfor("定位失败! 原因:"+paramString);
				}
			});
        	
			break;

        case R.id.publish_project_jiezhang:
		      curFeildType=FieldSelectType.jzfs.getValue();
		      startLoadFeildItems();
			break;

        case R.id.publish_project_cbfangshi:
         	
        	 // The contract-mode field is multi-select, so its options go to the multi-choice
        	 // dialog instead of through startLoadFeildItems. An empty or missing option list only
        	 // hides the progress indicator.
        	 curFeildType=FieldSelectType.gczjxcbfs.getValue();
        	 showProgress();
        	 PublishInfoManagerFactory.getInstance().getSelectFieldList(curFeildType, new IBaseUIListener<FieldInfoRsp>(){

				@Override
				public void onSuccess(FieldInfoRsp m) {
				  if(m!=null&&m.getFieldinfo()!=null&&!m.getFieldinfo().isEmpty()){
					  
					mHandler.sendMessage(mHandler.obtainMessage(LOAD_MULTI_SELECT_DIALOG, m));
				 }else{
					  dismissProgress();
	            }
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					toastInfor("加载数据失败!");
					dismissProgress();
				}});
			break;

        case R.id.publish_project_gongqi:
		      curFeildType=FieldSelectType.gcgq.getValue();
		      startLoadFeildItems();
			break;

        case R.id.publish_project_shisu:

        	 // Meal and lodging options are built locally as four entries whose value equals their
        	 // name, then reuse the single-choice handler path without any network request.
        	 curFeildType=FieldSelectType.shisu.getValue();
             FieldInfoRsp rsp=new FieldInfoRsp();
             List<FieldInfo> list=new ArrayList<FieldInfo>();
             
             FieldInfo field=new FieldInfo();
             field.setValue("包吃包住");
             field.setName("包吃包住");
             
             FieldInfo field1=new FieldInfo();
             field1.setValue("不包吃住");
             field1.setName("不包吃住");
             
             FieldInfo field2=new FieldInfo();
             field2.setValue("吃住不包吃");
             field2.setName("吃住不包吃");
             
             FieldInfo field3=new FieldInfo();
             field3.setValue("包吃不包住");
             field3.setName("包吃不包住");
             
             list.add(field);
             list.add(field1);
             list.add(field2);
             list.add(field3);
             
             rsp.setFieldinfo(list);
             
             mHandler.sendMessage(mHandler.obtainMessage(LOAD_SELECT_DIALOG, rsp));
			break;

        case R.id.project_find_team_shouxu_no:
			shouxuNoBtn.setSelected(true);
			shouxuYesBtn.setSelected(false);
			break;

        case R.id.project_find_team_shouxu_yes:
			shouxuNoBtn.setSelected(false);
			shouxuYesBtn.setSelected(true);
			break;

        case R.id.project_find_team_dlza_yes:
        	dlzaNoBtn.setSelected(false);
        	dlzaYesBtn.setSelected(true);
			break;

        case R.id.project_find_team_dlza_no:
        	dlzaNoBtn.setSelected(true);
        	dlzaYesBtn.setSelected(false);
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
        	
        	// Clicking clears the guarantee mark first; it is set again only when the dialog
        	// reports a choice.
        	if(danbaoBtn.isSelected()){
        		danbaoBtn.setSelected(false);
        	} 
        	if(danbaoDialog !=null && danbaoDialog.isShowing()){
				danbaoDialog.dismiss();
			}
        	
        	// In edit mode, each opening of the dialog reseeds the settings from the saved record,
        	// replacing any choice made earlier in this session. fmoney is parsed only when the
        	// saved text is non-empty.
        	if(detailInfo!=null){
        		isfufei=detailInfo.getIsfufei();
        		if(! TextUtils.isEmpty(detailInfo.getFmoney())){
                fmoney=Float.parseFloat(detailInfo.getFmoney());
        		}
        		ftime=detailInfo.getFtime();
        	}
        	
        	
        	
        	// fmoney is passed to the dialog as text, so the default 0 becomes "0.0".
        	danbaoDialog=new DanbaoDialog(this, isfufei, ""+fmoney, ftime, new DanbaoDialog.IDanbaoSelectListener() {
				@Override
				public void onSelect(String isfufei1, float fmoney1, String ftime1) {
					isfufei=isfufei1;
                    fmoney=fmoney1;
                    ftime=ftime1;
                    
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
        // Checks the inputs in order and stops at the first failure with a toast, so the user sees
        // one message at a time.
        case R.id.publish_project_submit:
        	
        	int typeid=0;
        	
        	if(fzrBtn.isSelected())
        		typeid=0;
        	// This check comes second, so type 1 wins if both buttons were somehow selected; the
        	// pair is kept exclusive elsewhere.
        	if(zhongjieBtn.isSelected())
        		typeid=1;
        	
        	// The title is sent as shown and is not validated.
        	String title=xxbtText.getText().toString();
        	
        	if(curCategoryId==0){
        	    toastInfor("请选择分类!");
        	    return;
        	}
        	
        	String gcname=projectNameEdit.getText().toString();
        	if(TextUtils.isEmpty(gcname)){
        		toastInfor("请输入工程名称!");
        		return;
        	}
        	
        	String starttime=kgsjText.getText().toString();
        	// Picker labels count as unset both when empty and when they still show the prompt
        	// text.
        	if(TextUtils.isEmpty(starttime)||"请选择".equalsIgnoreCase(starttime)){
        		toastInfor("请选择开工时间!");
        		return;
        	}
        	
        	if(gcAreaText.getTag()==null){
        		toastInfor("请选择工程区域!");
        		return;
        	}
        	// The tag holds an Integer from the area dialog or the saved area id, and it is parsed
        	// from its text form.
        	int servarea=Integer.parseInt(gcAreaText.getTag().toString());
        	
        	String gcadress=detailAreaEdit.getText().toString();
        	
        	String yezhudanwei=yzdwEdit.getText().toString();
        	if(TextUtils.isEmpty(yezhudanwei)){
        		toastInfor("请输入业主单位名称!");
        		return;
        	}
        	
        	String zbdanwei=zbdanweiEdit.getText().toString();
        	
        	//路况
        	String lukuang="("+lknituEdit.getText().toString()+")公里泥土便道("+
        	              lkshuiniEdit.getText().toString()+")公里水泥公路("+
        			      lkgaosuEdit.getText().toString()+")公里高速公路";
        	//运距
        	if(TextUtils.isEmpty(yunjuEdit.getText())){
        		toastInfor("请输入总运距!");
        		return;
        	}
        	Float zyj;
        	// The distance must parse as a float; text such as "12a" fails and shows the same
        	// message as an empty box.
        	try{
        		zyj=Float.parseFloat(yunjuEdit.getText().toString());
        	}catch(NumberFormatException e){
        		toastInfor("请输入总运距!");
        		return;
        	}
        	
        	String dianzi=dianziEdit.getText().toString();
        	
        	String jiezhang=jzfsText.getText().toString();
        	if(TextUtils.isEmpty(jiezhang)||"请选择".equals(jiezhang)){	
        		toastInfor("请选择结账方式!");
        		return;
        	}
        	
        	//需求机型数量
        	String jxNumber=jxNumberEdit.getText().toString();
        	if(TextUtils.isEmpty(jxNumber)){
        		toastInfor("请输入机械数量!");
        		return;
        	}
        	
        	String cbfangshi=cbfsText.getText().toString();
        	if(TextUtils.isEmpty(cbfangshi)||"请选择".equals(cbfangshi)){
            	toastInfor("请选择承包方式!");
            	return;
            }
        	
        	
        	String jxgg=jxggEdit.getText().toString();
        	
        	String gongqi=gongqiText.getText().toString();
        	if(TextUtils.isEmpty(gongqi)){
        		toastInfor("请输入工期!");
        		return;
        	}
        	
        	String shisu=shisuText.getText().toString();
        	
        	// Both flags stay empty strings if neither button of their pair is selected.
        	String shouxu="";
        	if(shouxuNoBtn.isSelected())
        		shouxu="不需要";
        	if(shouxuYesBtn.isSelected())
        		shouxu="需要";
        	    
        	String dlbz="";
        	if(dlzaYesBtn.isSelected())
        		dlbz="有";
        	
        	if(dlzaNoBtn.isSelected())
        		dlbz="无";
        	
        	//总量
        	String zongliang=zongliangEdit.getText().toString();
        	if(TextUtils.isEmpty(zongliang)){
        		toastInfor("请输入总量!");
        		return;
        	}
        	
        	String zldanwei=zongliangUnitText.getText().toString();
        	if(TextUtils.isEmpty(zldanwei)||"请选择".equals(zldanwei)){
        		toastInfor("请选择总量单位!");
        		return;
        	}
        	
        	//单价
        	if(TextUtils.isEmpty(djEdit.getText().toString())){
        		toastInfor("请输入单价!");
        		return;
        	}
        	// The unit price follows the same rule as the distance: it must be present and parse
        	// as a float.
        	Float danjia;
        	try{
        		danjia=Float.parseFloat(djEdit.getText().toString());
        	}catch(NumberFormatException e){
        		toastInfor("请输入单价!");
        		return;
        	}
        	
        	String djdanwei=djUnitText.getText().toString();
        	if(TextUtils.isEmpty(djdanwei)||"请选择".equals(djdanwei)){
        		toastInfor("请选择单价单位!");
        		return;
        	}
        	
        	String content=detailDesEdit.getText().toString(); 
        	
        	String is_dbgc="";
        	if(danbaoBtn.isSelected())
        		is_dbgc="1";
        	else
        		is_dbgc="0";
        	
        	// Days of top listing, sent as top_expire; an empty box means 0.
        	int zhiding=0;
        	if(!TextUtils.isEmpty(zhidingEdit.getText()))
        	     zhiding=Integer.parseInt(zhidingEdit.getText().toString());
        	
        	String daysString=zhidingEdit.getText().toString();
           // Rejects the request when the cost exceeds the balance; for example, 3 days costs 150
           // and fails with a balance of 120. The check is skipped when the user is not logged in
           // or the box is empty.
           if(UserFactory.getInstance().isUserLogined()&&!TextUtils.isEmpty(daysString)){	
             int numberMoney=Integer.parseInt(daysString);
			   int amount=50*numberMoney;
			  if(amount>(UserFactory.getInstance().getCurrentUser()).getMoney()){
	        	  toastInfor("您的当前余额不够了!");
	        	  return;
	          }
           }
           
           User curUser=UserFactory.getInstance().getCurrentUser();
           String usrname="";
           if(curUser!=null)
        	   usrname=curUser.getUserName();
           
		    AddInfoFindJxReq req=new AddInfoFindJxReq();
		    if(detailInfo!=null)
		    req.setItemid(detailInfo.getItemid());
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
		    // The saved map value is kept unless a new location fix exists in this session.
		    String mapInfo="";
		    if(detailInfo!=null)
		    	mapInfo=detailInfo.getMap();
		    if(curLocation!=null)
		    	mapInfo=curLocation.getLongitude()+","+curLocation.getLatitude();
		    req.setMap(mapInfo);
		    req.setYezhudanwei(yezhudanwei);
		    req.setZbdanwei(zbdanwei);
		    req.setLukuang(lukuang);
		    req.setYunju(zyj);
		    req.setDianzi(dianzi);
		    req.setJiezhang(jiezhang);
		    req.setXqjx(jxNumber);
		    req.setJxcbfangshi(cbfangshi);
		    req.setJxguige(jxgg);
		    req.setGongqi(gongqi);
		    req.setShisu(shisu);
		    req.setShouxu(shouxu);
		    req.setDlbaozhang(dlbz);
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
		    
		      // A logged-in user sends an edit when a saved record exists, and an add otherwise;
		      // either success shows a toast and leaves for the publish list. Without login
		      // nothing is sent and the login screen opens instead.
		      if(UserFactory.getInstance().isUserLogined()){
		    	  if(detailInfo!=null){
		    		  PublishInfoManagerFactory.getInstance().editinfojx(req, new IBaseUIListener<EditInfoRsp>(){

							@Override
							public void onSuccess(EditInfoRsp m) {
								toastInfor("修改成功!");
								jumpToMyPublishPage();
							}

							 @Override
							public void onFailed(int errorCode, String errorMsg) {
								toastInfor("修改失败!");
								System.out.println("errorMsg = "+errorMsg);
								toastInfor(""+errorMsg);
							}});
		    		// Returns here so an edit never also triggers an add.
		    		return;
		    	  }
		    	  PublishInfoManagerFactory.getInstance().addinfojx(req, new IBaseUIListener<SaveAddInfojxRsp>() {

						@Override
						public void onSuccess(SaveAddInfojxRsp m) {
							toastInfor("发布成功!");
							jumpToMyPublishPage();
							System.out.println("m = "+m.toString());
						}

                         @Override
						public void onFailed(int errorCode, String errorMsg) {
							toastInfor("发布失败!");
							System.out.println("errorMsg = "+errorMsg);
							toastInfor(""+errorMsg);
						}
					});
		      }else{
		    	    Intent intent=new Intent(this,LoginActivity.class);
		    	    startActivity(intent);
		      }
		      
		     
			break;

		default:
			break;
		}

	}
	
	/**
	 * Finishes after opening the publish list, so Back does not return to a form that was already
	 * submitted.
	 */
	private void jumpToMyPublishPage() {
		Intent intent=new Intent(this,MyPublishActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Created as a field with the no-argument constructor, so it is bound to the thread that
	 * builds the activity. Network callbacks post their results here so that dialogs are built on
	 * that thread.
	 */
	Handler mHandler=new Handler(){
    	@Override
		public void handleMessage(final Message msg) {
    		switch (msg.what) {
			case LOAD_SELECT_DIALOG:
				
				if(dialog!=null&&dialog.isShowing())
					dialog.dismiss();
				FieldInfoRsp rsp=(FieldInfoRsp) msg.obj;
				if(rsp!=null){
					   // Replaces the shared dialog. A choice is routed through setSelectFeildItem
					   // according to curFeildType, and progress is hidden whether or not a
					   // response arrived.
					   dialog = DialogUtils.getAlertDialog(PublishProjectFindDeviceActivity.this,rsp.getFieldinfo(), new DialogUtils.ISingleChoiceListener() {
							
						@Override
						public void singleChoice(final FieldInfo which) {
						             setSelectFeildItem(which);
						             dialog.dismiss();
					   }
			     });
				     dialog.show();
					}
				dismissProgress();
				break;
				
              case LOAD_MULTI_SELECT_DIALOG:
				
				if(dialog!=null&&dialog.isShowing())
					dialog.dismiss();
				FieldInfoRsp rsp1=(FieldInfoRsp) msg.obj;
				if(rsp1!=null){
					   dialog = DialogUtils.getMultiChoiceAlertDialog(PublishProjectFindDeviceActivity.this,rsp1.getFieldinfo(), new DialogUtils.IMultiChoiceListener() {
				        @Override
						public void multiChoice(List<FieldInfo> which) {
							// Joins the chosen values, each followed by a comma: choosing A and B
							// gives "A,B,". Choosing none leaves an empty label, which submit then
							// rejects.
							String cbfs="";
							for(FieldInfo item:which)
								cbfs+=item.getValue()+",";
						         cbfsText.setText(cbfs);
					   }
			     });
				     dialog.show();
					}
				dismissProgress();
				break;
			default:
				break;
			}
    	};
    };
	
	/**
	 * Fetches the options for curFeildType behind a progress indicator; only a non-empty list
	 * opens a dialog, while an empty list or a failure just hides the progress indicator.
	 */
	private void  startLoadFeildItems(){
		
	 	 showProgress();
	 	 
	 	 PublishInfoManagerFactory.getInstance().getSelectFieldList(curFeildType, new IBaseUIListener<FieldInfoRsp>(){

			@Override
			public void onSuccess(FieldInfoRsp m) {
			  if(m!=null&&m.getFieldinfo()!=null&&!m.getFieldinfo().isEmpty()){
		         mHandler.sendMessage(mHandler.obtainMessage(LOAD_SELECT_DIALOG, m));
			 }else{
				  dismissProgress();
            }
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				toastInfor("加载数据失败!");
				dismissProgress();
			}});
	}
	
	/**
	 * Writes the item's name, not its value, into the label matching curFeildType; an unmatched
	 * type changes nothing.
	 */
	private void setSelectFeildItem(FieldInfo item){
		
		if(curFeildType==FieldSelectType.kgsj.getValue()){
			kgsjText.setText(item.getName());
		}else if(curFeildType==FieldSelectType.jzfs.getValue()){
			jzfsText.setText(item.getName());
		}else if(curFeildType==FieldSelectType.gczjxcbfs.getValue()){
			cbfsText.setText(item.getName());
		}else if(curFeildType==FieldSelectType.shisu.getValue()){
			shisuText.setText(item.getName());
		}else if(curFeildType==FieldSelectType.gcmjdw.getValue()){
			zongliangUnitText.setText(item.getName());
		}else if(curFeildType==FieldSelectType.gcdjdw.getValue()){
			djUnitText.setText(item.getName());
		}else if(curFeildType==FieldSelectType.gcgq.getValue()){
			gongqiText.setText(item.getName());
		}
		
	}
	
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode,final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		//拍照
		case ConstantUtils.CAMERA_INTENT_REQUEST:
			// Compresses the camera output. Only a non-empty result fills the slot and starts its
			// upload; otherwise the slot keeps its previous content.
			final String compressPath = ImageUtils.compressImage(cameraPath);
		    if(!TextUtils.isEmpty(compressPath)){
		    	 filePathList.set(curPosition, "file://"+compressPath);
		    	 adapter.notifyDataSetChanged();
	    	     startUploadImage(compressPath, curPosition);
		    }
			break;
       //相册选图
       case ConstantUtils.SYS_INTENT_REQUEST:
            if(data!=null){
	    	   Uri uri = data.getData();
	    	   String filePath=null;
	    	   if(uri!=null&&uri.toString().startsWith("file://")){
	    		    filePath=uri.toString().substring("file://".length());
	    	   }else if(uri!=null){
		    	   Cursor cursor = PublishProjectFindDeviceActivity.this.getContentResolver().query(uri, null, null, null, null);
		    	   if(cursor!=null){
		    		   try{
		    			   int index=cursor.getColumnIndex("_data");
		    			   if(index>=0&&cursor.moveToFirst())
		    				   filePath = cursor.getString(index);
		    		   }finally{
		    			   cursor.close();
		    		   }
		    	   }
	    	   }
	    		final String compressPath1 = ImageUtils.compressImage(filePath); 
	    		  if(!TextUtils.isEmpty(compressPath1)){
	    		    filePathList.set(curPosition, "file://"+compressPath1);
	      	        adapter.notifyDataSetChanged();
	      	        startUploadImage(compressPath1, curPosition);
	    		   }
	    	 }
             break;
		}
	}
	
	/**
	 * Looks up the grid's child view at the slot position and lets the adapter redraw its upload
	 * state.
	 */
	public void refreshItemUploadStatus(int position,UploadStatus satus){
		  final View view=thumbGridView.getChildAt(position);
		  adapter.refreshItemUploadStatus(view, satus);
	}

	private void startUploadImage(final String itemPath,final int position) {
		// Uploads the compressed file. Every callback switches to the UI thread, because it
		// updates views and the thumb fields read at submit.
		BelmeVioHttpUtil.callForUploadRandomAccessFile("/mobile/upload.php?commend=upload",new File(itemPath),new IHttpUploadResumeCallable() {
			
			@Override  
			public void onSuccess(final UploadInfo uploadInfo) {
				 runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Stores the remote URL by slot in the same way as delPicture: 0 goes to
						// thumb, 1 to thumb1 and any other position to thumb2. A failed upload
						// leaves the field as it was.
						if(position==0)
						      thumb=uploadInfo.getRemoteURL();
						  else if(position==1)
							  thumb1=uploadInfo.getRemoteURL();
						  else
							  thumb2=uploadInfo.getRemoteURL();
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
						// Each progress report only marks the slot as uploading; the transferred
						// amount is not shown.
						refreshItemUploadStatus(position, UploadStatus.uploading);
					}
				});
			}
		});
	}
}
