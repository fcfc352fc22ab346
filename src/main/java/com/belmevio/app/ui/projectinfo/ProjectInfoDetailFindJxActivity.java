/*
 * Shows one project posting from the launching intent's "content" extra in a layout for machinery
 * listings, binding machine-related getters such as getJxguige, getXqjx and getJxcbfangshi.
 * onCreateFindView finds the views, reads detailInfo and calls initData, which fills every text
 * view, the image view and the contact panel in one pass. Several views keep field names that do
 * not match what they show here, so check initData for what each one holds. The click, report and
 * contact listeners all read detailInfo, and the contact details are the only data fetched on
 * demand, through ProjectInfoFactory.getProjectContact.
 */
package com.belmevio.app.ui.projectinfo;

import android.os.Bundle;
import android.text.Html;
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

//项目文章找机械详细页面
public class ProjectInfoDetailFindJxActivity extends BaseActivity {
	
	/**
	 * Formats in the device's default locale and time zone, so a day boundary depends on where the
	 * device is.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");	//时间格式为 年-月-日
	
	private ImageView backImageView;	//返回上一页控件
	private ImageView collectionImageView;	//收藏控件
	private ImageView shareImageView;	//分享控件
	private TextView titleTextView;	//文章标题
	private TextView publishDateTextView;	//发布时间
	private TextView viewNumTextView;	//浏览次数
	
	private ProjectDetailInfo detailInfo;	//项目信息基本
	
	private TextView projectNameTv;	//工程名称
	private TextView projectAreaTv;	//工程地区
	private TextView projectDetailAddrTv;	//工程详细地址
	private TextView projectStartTimeTv;	//预计开工时间
	private TextView yezhuDanweiTv;	//业主单位
	/**
	 * Despite its name, initData fills this view with getLukuang, not a head count.
	 */
	private TextView needPersonTv;	//可承受最大路框
	private TextView projectZhouqiTv;
	private TextView dianziShuTv;	//电子数量
	private TextView jzfsTv;	//结算方式
	private TextView gcmjTv;
	
	private TextView xyjxggTv;	//需要机械规格
	private TextView zhibaojinTv;
	private TextView infoIdTextView;	//信息id
	private TextView zongbaodwTv;	//总包单位
	private TextView cbfsTv;	//初步方式	
	private TextView lwzzTv;
	private TextView bssTv;
	private ImageShowView imageShowView;	//展示image控件	
	private CheckContactView checkContactView;	//查看联系方式view	
	/**
	 * Holds the content body rendered from HTML in initData.
	 */
	private TextView xyjxslTv;
	private TextView ssbssTv;
	
	/**
	 * These two show getShouxu and getDlbaozhang, bound to sfxysx_tv and sfdlbz_tv.
	 */
	private TextView ssxysxqqTv;
	private TextView ssydlbzTv;
	
	private List<String> urlList = new ArrayList<String>();;

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.project_info_detail_find_jx_activity_layout);
        
        //forming layout
        backImageView = (ImageView) findViewById(R.id.back_to_iv);
        collectionImageView = (ImageView) findViewById(R.id.collection_iv);	//收藏功能
        shareImageView = (ImageView) findViewById(R.id.share_iv);	//分享功能
        titleTextView = (TextView) findViewById(R.id.title);	//标题
        publishDateTextView = (TextView) findViewById(R.id.fabu_time_text);	//发布时间
        viewNumTextView = (TextView) findViewById(R.id.dianji_num);	//浏览次数
        
        projectNameTv = (TextView) findViewById(R.id.gcm_tv);	//工程名称
        projectAreaTv = (TextView) findViewById(R.id.gcdq_tv);	//工程地区
        projectDetailAddrTv = (TextView) findViewById(R.id.gcxxdz_tv);	//工程详细地址
        projectStartTimeTv = (TextView) findViewById(R.id.kgsj_tv);	//预计开工时间
        yezhuDanweiTv = (TextView) findViewById(R.id.yzdw_tv);
        needPersonTv = (TextView) findViewById(R.id.xyrs_tv);
        projectZhouqiTv = (TextView) findViewById(R.id.gczq_tv);
        dianziShuTv = (TextView) findViewById(R.id.dzs_tv);
        jzfsTv = (TextView) findViewById(R.id.jzfs_tv);
        gcmjTv = (TextView) findViewById(R.id.gcmj_tv);
        xyjxggTv = (TextView) findViewById(R.id.xyjxgg_tv);
        xyjxslTv = (TextView) findViewById(R.id.xyjxsl_tv);
        zhibaojinTv = (TextView) findViewById(R.id.zbj_tv);
        zongbaodwTv = (TextView) findViewById(R.id.zbdw_tv);	//总包单位
        cbfsTv = (TextView) findViewById(R.id.cbfs_tv);	//初步方式
        lwzzTv = (TextView) findViewById(R.id.lwzz_tv);
        bssTv = (TextView) findViewById(R.id.sfbss_tv);
        // bssTv and ssbssTv are separate views: sfbss_tv shows the machine spec from getJxguige,
        // and sfbss_tv1 shows getShisu.
        ssbssTv = (TextView) findViewById(R.id.sfbss_tv1);	//拌和设施
        ssxysxqqTv = (TextView) findViewById(R.id.sfxysx_tv);
        ssydlbzTv = (TextView) findViewById(R.id.sfdlbz_tv);
        imageShowView = (ImageShowView) findViewById(R.id.imageshow);
        checkContactView = (CheckContactView) findViewById(R.id.checkcontact_view);
        infoIdTextView = (TextView) findViewById(R.id.info_id);
        
        // Precondition: a ProjectDetailInfo must be present under "content"; initData and every
        // listener dereference it without a null check.
        detailInfo = (ProjectDetailInfo) getIntent().getSerializableExtra("content");
        initData();	//初始化文章数据

        // The back button gets this same listener later in onCreateAddListener; the listener field
        // exists already because field initialisers run at construction.
        collectionImageView.setOnClickListener(viewClickListener);	//收藏功能
        shareImageView.setOnClickListener(viewClickListener);	//分享功能
        
		return true;
	}
	
	private void initData() {
		
		//对图片的集合进行判定，只要不为null就进行添加
		if (detailInfo.getThumb() != null) {
			urlList.add(detailInfo.getThumb());
		}
		if (detailInfo.getThumb1() != null) {
			urlList.add(detailInfo.getThumb1());
		}
		if (detailInfo.getThumb2() != null) {
			urlList.add(detailInfo.getThumb2());
		}
        imageShowView.initView(urlList);
        
        titleTextView.setText(detailInfo.getTitle());	//文章标题
        // getEdittime is in seconds; the long literal 1000L keeps the millisecond product in long
        // range, e.g. 1500000000 becomes 1500000000000.
        publishDateTextView.setText("更新时间："+timeFormat.format(new Date(detailInfo.getEdittime()*1000L)));	//设置文章发布时间
        viewNumTextView.setText("已有"+String.valueOf(detailInfo.getHits())+"人浏览");	//设置浏览次数
        
        projectNameTv.setText(detailInfo.getGcname());	//工程名称
        projectAreaTv.setText(AreaFactory.getInstance().getAreaName(detailInfo.getServarea()));	//工程地区
        projectDetailAddrTv.setText(detailInfo.getGcadress());	//工程详细地址
        projectStartTimeTv.setText(detailInfo.getStarttime());	//预计开工时间
        yezhuDanweiTv.setText(detailInfo.getYezhudanwei());
        // Unlike the basic detail page, these views show road data, getYunju with a kilometre
        // suffix and getZongliang in ten-thousand cubic metres rather than square metres.
        needPersonTv.setText(detailInfo.getLukuang());
        projectZhouqiTv.setText(detailInfo.getYunju()+" 公里");
        dianziShuTv.setText(detailInfo.getDianzi()+"万元");
        jzfsTv.setText(detailInfo.getJiezhang());
        gcmjTv.setText(detailInfo.getZongliang()+" 万立方米");
        
        // Shows getDanjia with getDjdanwei appended directly when the price is non-null and not
        // exactly "0"; otherwise it shows the negotiable label.
        if (detailInfo.getDanjia() != null && !"0".equals(detailInfo.getDanjia())) {
        	xyjxggTv.setText(detailInfo.getDanjia()+detailInfo.getDjdanwei());	//单价
		}else{
			xyjxggTv.setText("面议");
		}        
        xyjxslTv.setText(Html.fromHtml(detailInfo.getContent()));	//信息内容
        // zhibaojinTv shows getGongqi here, and lwzzTv shows getXqjx with a unit-count suffix, so
        // a null value prints as null before that suffix.
        zhibaojinTv.setText(detailInfo.getGongqi());
        infoIdTextView.setText("信息ID: "+detailInfo.getItemid());
        zongbaodwTv.setText(detailInfo.getZbdanwei());
        cbfsTv.setText(detailInfo.getJxcbfangshi());
        lwzzTv.setText(detailInfo.getXqjx()+"台");
        bssTv.setText(detailInfo.getJxguige());
        ssbssTv.setText(detailInfo.getShisu());
        ssxysxqqTv.setText(detailInfo.getShouxu());
        ssydlbzTv.setText(detailInfo.getDlbaozhang());
        
        
        // Set true when any one of the five flags equals exactly 1; no other value counts and
        // nothing sets it back to false.
        boolean isAuthentication = false;
        if (detailInfo.getXcrz() == 1) {
        	isAuthentication = true;
		}
        if(detailInfo.getIs_dbgc() == 1) {
        	isAuthentication = true;
        }
        if(detailInfo.getVmobile() == 1) {
        	isAuthentication = true;
        }
        if(detailInfo.getVtruename() == 1) {
        	isAuthentication = true;
        }
        if(detailInfo.getVcompany() == 1) {
        	isAuthentication = true;
        }
        
        // The two listeners are passed in so the panel can call back into this activity for the
        // contact lookup and after a successful report.
        checkContactView.initView(detailInfo.getMid(), detailInfo.getCatid(), detailInfo.getItemid(), detailInfo.getFee(), detailInfo.getManager_name(), 
        		detailInfo.getTitle(), isAuthentication, viewContactListener, jubaoListener);
	}

	@Override
	protected boolean onCreateAddListener() {
		backImageView.setOnClickListener(viewClickListener);	//返回功能
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		// Nothing is loaded because initData already bound everything from the intent; this only
		// dismisses progress.
		dismissProgress();
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
		
	}

	@Override
	protected void onCreateTaskAddView() {

	}

	@Override
	protected String getTopViewTitle() {
		return null;
	}

	@Override
	protected void setTopViewRightBtn(TextView rightTextView) {

	}
	
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on view id; an unhandled id falls to default and does nothing.
			switch (v.getId()) {
			case R.id.back_to_iv:
				ProjectInfoDetailFindJxActivity.this.finish();
				break;
			case R.id.collection_iv:
				Tools.collectArticle(detailInfo.getCatid(), detailInfo.getItemid());
				break;
			case R.id.share_iv:
				// Unlike the basic page, the intro label here follows the newline with a leading
				// space; the URL and a fixed signature line follow.
				Tools.shareInfo(ProjectInfoDetailFindJxActivity.this, detailInfo.getTitle()+"  \n 简介："+detailInfo.getIntroduce()+"\n"+detailInfo.getUrl()+" \n【建程网】");
				break;
			default:
				break;
			}
		}
	};
	
	private IJubaoListener jubaoListener = new IJubaoListener() {
		@Override
		public void jubaoSuccess(int catid, int infoid) {
			// Closes the page after a successful report, without using the catid or infoid
			// arguments.
			ProjectInfoDetailFindJxActivity.this.finish();
		};
	};
	
	//查看联系方式监听
	private IViewContactListener viewContactListener = new IViewContactListener() {
		@Override
		public void viewContact() {
			// The request uses the item id as a string and the current user's name;
			// getCurrentUser() is dereferenced directly, so a current user must be present.
			GetProjectContactReq req = new GetProjectContactReq();
			req.setInfoid(String.valueOf(detailInfo.getItemid()));
			req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
			ProjectInfoFactory.getInstance().getProjectContact(req, new IBaseUIListener<GetProjectContactRsp>() {
				@Override
				public void onSuccess(GetProjectContactRsp m) {
					checkContactView.loadContactInf(m.getIspay(), m.getInfoContact(), m.getIscontent());
				}
				@Override
				public void onFailed(int errorCode, String errorMsg) {
					Log.i(TAG, "getProjectContact onfailed..erorcode is:"+errorCode+", errorMsg is : "+errorMsg);
					// Code 2 is routed to loadContactInf with zero flags and a null contact
					// instead of the failure display; every other code goes to failedLoadInfo.
					if (errorCode == 2) {
						checkContactView.loadContactInf(0, null, 0);
					}else {
						checkContactView.failedLoadInfo(errorCode, errorMsg);
					}
				}
			});			
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the image view, initialised in initData with urlList, run its own teardown once the
		// activity is destroyed.
		imageShowView.imageShowDesdroy();
	}
}
