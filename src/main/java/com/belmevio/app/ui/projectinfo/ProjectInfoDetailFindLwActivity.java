/*
 * Shows the details of one ProjectDetailInfo carried in the launching intent under the "content"
 * extra. onCreateFindView binds every view, reads that extra and then runs initData, which fills
 * the text fields, the image carousel and the contact view from it. Collecting and sharing go
 * through Tools, while the contact view calls back into viewContactListener, which asks
 * ProjectInfoFactory for the contact details and feeds the answer back into the same view. Nothing
 * is fetched for the detail itself; onCreateInitData only hides the progress indicator.
 */
package com.belmevio.app.ui.projectinfo;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.projectinfo.ProjectInfoFactory;
import com.belmevio.app.logic.projectinfo.req.GetProjectContactReq;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectContactRsp;
import com.belmevio.app.logic.projectinfo.vo.ProjectDetailInfo;
import com.belmevio.app.ui.checkcontact.CheckContactView;
import com.belmevio.app.ui.checkcontact.IViewContactListener;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.imageshow.ImageShowView;
import com.belmevio.app.ui.jubao.IJubaoListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectInfoDetailFindLwActivity extends BaseActivity {
	
	private TextView		titleTextView;
	private TextView		publishDateTextView; //发布时间
	private TextView        viewNumTextView;
	
	private TextView        projectNameTv; //工程名称
	private TextView        projectAreaTv; //工程地区
	private TextView        projectDetailAddrTv; //工程详细地址
	private TextView        projectStartTimeTv;
	private TextView        yezhuDanweiTv; //业主单位
	private TextView        needPersonTv;   //需要人员
	private TextView        jzfsTv;        // 结算范式
	private TextView        gcmjTv;//工程面积
	private TextView        xyjxggTv;
	private TextView        xyjxslTv;
	private TextView        zhibaojinTv;
	private TextView        zongbaodwTv;//总包单位
	private TextView        cbfsTv;//承包方式
	private TextView        ssbssTv;//是否包吃宿
	private ImageView		backImageView;
	private ImageView       collectionImageView; //收藏
	private ImageView       shareImageView;//分享
	private ImageShowView   imageShowView;
	
	private TextView        infoIdTextView;//信息ID
	
	private CheckContactView checkContactView; //查看联系方式
	
	private ProjectDetailInfo detailInfo;
    /**
     * Used only for the update time, so the date shows as year-month-day in the device's default
     * time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * Receives the non-null thumbnail URLs in initData, in the order thumb, thumb1, thumb2, so it
     * holds at most three entries for one run of initData.
     */
    private List<String> urlList = new ArrayList<String>();
	@Override
	protected String getTopViewTitle() {
		return null;
	}

	@Override
	protected void setTopViewRightBtn(TextView rightTextView) {
	}

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.project_info_detail_find_lw_activity_layout);
		backImageView = (ImageView) findViewById(R.id.back_to_iv);
		collectionImageView = (ImageView) findViewById(R.id.collection_iv);
		shareImageView = (ImageView) findViewById(R.id.share_iv);
		titleTextView = (TextView) findViewById(R.id.title);
		publishDateTextView = (TextView) findViewById(R.id.fabu_time_text);
		viewNumTextView = (TextView) findViewById(R.id.dianji_num);
		
		projectNameTv = (TextView) findViewById(R.id.gcm_tv);
		projectAreaTv = (TextView) findViewById(R.id.gcdq_tv);
		projectDetailAddrTv =  (TextView) findViewById(R.id.gcxxdz_tv);
		projectStartTimeTv =  (TextView) findViewById(R.id.kgsj_tv);
		yezhuDanweiTv =  (TextView) findViewById(R.id.yzdw_tv);
		needPersonTv =  (TextView) findViewById(R.id.xyrs_tv);
		jzfsTv =  (TextView) findViewById(R.id.jzfs_tv);
		gcmjTv =  (TextView) findViewById(R.id.gcmj_tv);
		xyjxggTv =  (TextView) findViewById(R.id.xyjxgg_tv);
		xyjxslTv =  (TextView) findViewById(R.id.xyjxsl_tv);
		zhibaojinTv =  (TextView) findViewById(R.id.zbj_tv);
		zongbaodwTv = (TextView) findViewById(R.id.zbdw_tv);
		cbfsTv      = (TextView) findViewById(R.id.cbfs_tv);
		ssbssTv      = (TextView) findViewById(R.id.sfbss_tv1);
		imageShowView=(ImageShowView) findViewById(R.id.imageshow);
		
		checkContactView = (CheckContactView) findViewById(R.id.checkcontact_view);
		infoIdTextView = (TextView) findViewById(R.id.info_id);
		// Every line of initData dereferences detailInfo, so the extra must be present when this
		// screen is opened; Tools.checkDetailInfo supplies it for parentid values other than 2 and
		// 5.
		detailInfo =  (ProjectDetailInfo)getIntent().getSerializableExtra("content");
		initData();
		// The back button gets the same shared listener later, in onCreateAddListener.
		collectionImageView.setOnClickListener(viewClickListener);
		shareImageView.setOnClickListener(viewClickListener);
		return true;
	}
	
	
	private void initData(){
		
		
		
		// Only null is filtered out, so an empty URL string would still reach the image view.
		if(detailInfo.getThumb()!=null){
			urlList.add(detailInfo.getThumb());
		}
		if(detailInfo.getThumb1()!=null){
			urlList.add(detailInfo.getThumb1());
		}
		if(detailInfo.getThumb2()!=null){
			urlList.add(detailInfo.getThumb2());
		}
		imageShowView.initView(urlList);
		
     	titleTextView.setText(detailInfo.getTitle());
		// The edit time is in seconds; multiplying by 1000L makes the product a long before Date
		// sees it, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms rather than overflowing
		// int arithmetic.
		publishDateTextView.setText("更新时间："+timeFormat.format(new Date(detailInfo.getEdittime()*1000L)));
		viewNumTextView.setText("已有"+String.valueOf(detailInfo.getHits())+"人浏览");
		projectNameTv.setText(detailInfo.getGcname());
		// The stored value is an area id, turned into a display name by the AreaFactory singleton.
		projectAreaTv.setText(AreaFactory.getInstance().getAreaName(detailInfo.getServarea()));
		projectDetailAddrTv.setText(detailInfo.getGcadress());
		projectStartTimeTv.setText(detailInfo.getStarttime());
		yezhuDanweiTv.setText(detailInfo.getYezhudanwei());
		needPersonTv.setText(detailInfo.getSuxyrs()+"人");
		jzfsTv.setText(detailInfo.getJiezhang());
		gcmjTv.setText(detailInfo.getZongliang()+detailInfo.getZldanwei());
		// A missing price or the literal string "0" shows the fixed placeholder text; any other
		// value is joined with its unit, for example "150" plus the unit text.
		if(detailInfo.getDanjia()==null||"0".equals(detailInfo.getDanjia())){
			xyjxggTv.setText("面议");
		}else{
			xyjxggTv.setText(detailInfo.getDanjia()+detailInfo.getDjdanwei());
		}
		// Content is parsed as HTML; when it is empty the view keeps whatever text the layout gave
		// it.
		if(!TextUtils.isEmpty(detailInfo.getContent())){
			xyjxslTv.setText(Html.fromHtml(detailInfo.getContent()));
		}
		zhibaojinTv.setText(detailInfo.getGongqi());
		infoIdTextView.setText("信息ID: "+detailInfo.getItemid());
        zongbaodwTv.setText(detailInfo.getZbdanwei());
        cbfsTv.setText(detailInfo.getCbfangshi());
        ssbssTv.setText(detailInfo.getShisu());
		// The flag becomes true if any one of the five verification fields equals exactly 1;
		// values such as 0 or 2 leave it false.
		boolean isAuthentication = false;
		if(detailInfo.getXcrz()==1){
			isAuthentication = true;
		}
		if(detailInfo.getIs_dbgc()==1){
			isAuthentication = true;
		}
		if(detailInfo.getVmobile()==1){
			isAuthentication = true;
		}
		if(detailInfo.getVtruename()==1){
			isAuthentication = true;
		}
		if(detailInfo.getVcompany()==1){
			isAuthentication = true;
		}
         // The contact view receives the ids, fee and manager name it needs, plus both listeners,
         // through which it reports contact requests and the outcome of jubao.
         checkContactView.initView(detailInfo.getMid(), detailInfo.getCatid(),detailInfo.getItemid() ,detailInfo.getFee(),detailInfo.getManager_name(),
        		 detailInfo.getTitle(),isAuthentication,viewContactListener,jubaoListener);
	
	}
	/**
	 * One listener serves all three header buttons and dispatches on the clicked view's id; the
	 * share text is the title, the introduction, the URL and a fixed closing tag, separated by
	 * newlines.
	 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.back_to_iv:
				finish();
				break;
			case R.id.collection_iv:
				Tools.collectArticle(detailInfo.getCatid(),detailInfo.getItemid());
				break;
			case R.id.share_iv:
				Tools.shareInfo(ProjectInfoDetailFindLwActivity.this, detailInfo.getTitle()+"  "+"\n简介："+detailInfo.getIntroduce()+"\n"+detailInfo.getUrl()+"\n【安筑平台】");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected boolean onCreateAddListener() {
		backImageView.setOnClickListener(viewClickListener);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		// No loading happens here because all data arrived with the intent.
		dismissProgress();
		return true;
	}
	
	
	/**
	 * Closes this screen once the contact view reports jubaoSuccess; the catid and infoid
	 * arguments are not used.
	 */
	private IJubaoListener jubaoListener = new IJubaoListener() {
		
		@Override
		public void jubaoSuccess(int catid, int infoid) {
			finish();
		}
	};
	
	@Override
	protected void onCreateTaskLoadData() {
		
	}

	@Override
	protected void onCreateTaskAddView() {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the image view release what it holds after the activity itself is torn down.
		imageShowView.imageShowDesdroy();
	}
	private IViewContactListener viewContactListener = new IViewContactListener() {
		
		@Override
		public void viewContact() {
			GetProjectContactReq req = new GetProjectContactReq();
			req.setInfoid(String.valueOf(detailInfo.getItemid()));
			// Assumes a current user exists, since the user name is read without a null check.
			req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
			ProjectInfoFactory.getInstance().getProjectContact(req, new IBaseUIListener<GetProjectContactRsp>() {

				@Override
				public void onSuccess(GetProjectContactRsp m) {
					// The pay state, contact text and content flag go straight to the view, which
					// decides what to display.
					checkContactView.loadContactInf(m.getIspay(), m.getInfoContact(), m.getIscontent());
				}
				@Override
				public void onFailed(int errorCode, String errorMsg) {
					Log.i(TAG, "getProjectContact onfailed..erorcode is:"+errorCode+", errorMsg is : "+errorMsg);
					// Error code 2 is not shown as a failure; the view is loaded with an empty,
					// unpaid state instead, while any other code goes to failedLoadInfo.
					if (errorCode == 2) {
						checkContactView.loadContactInf(0, null, 0);
					} else {
						checkContactView.failedLoadInfo(errorCode, errorMsg);
					}
				}
			});
		}
	};
}
