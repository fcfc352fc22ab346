/*
 * Shows one project posting that arrives in the launching intent under the key "content" as a
 * ProjectDetailInfo. onCreateFindView finds the layout views, reads that object and calls
 * initData, which fills every text view, the image view and the contact panel in one pass, with no
 * network call needed to show the page. Three listener fields handle the rest: the click listener
 * serves back, collect and share, the report listener closes the page, and the contact listener
 * fetches contact details on demand and passes the reply to the contact panel. Every handler reads
 * detailInfo, so each relies on it having been set in onCreateFindView.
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

//项目基本信息详细页面
public class ProjectInfoDetailActivity extends BaseActivity {
	private ImageView backImageView;	//返回上一页控件
	private ImageView collectionImageView;	//收藏控件
	private ImageView shareImageView;	//分享控件
	private TextView titleTextView;	//文章标题
	private TextView publishDateTextView;	//发布时间
	private TextView viewNumTextView;	//浏览次数

	
	private ProjectDetailInfo detailInfo;	//项目基本
	
	private TextView projectNameTv;	//工程名称
	private TextView projectAreaTv;	//工程地区
	private TextView projectDetailAddrTv;	//工程详细地址
	private TextView projectStartTimeTv;	//预计开工时间
	private TextView yezhuDanweiTv;	//业主单位
	private TextView needPersonTv;	//需要人数
	private TextView projectZhouqiTv;	//工程周期
	private TextView dianziShuTv;	//电子数量
	private TextView jzfsTv;	//结算方式
	private TextView gcmjTv;	//工程面积
	private TextView xyjxggTv;	//需要机型规格
	private TextView xyjxslTv;	//需要机型数量
	private TextView zhibaojinTv;
	private TextView zongbaodwTv;
	private TextView cbfsTv;
	private TextView lwzzTv;
	private TextView bssTv;	//拌和设施
	
	private ImageShowView imageShowView;
	
	/**
	 * Filled only by initData, from the three thumbnail getters, and then handed to imageShowView,
	 * so it holds at most three URLs.
	 */
	private List<String> urlList = new ArrayList<String>();;
	
	private CheckContactView checkContactView;	//查看联系方式view
	private TextView infoIdTextView;	//信息id textview
	
	/**
	 * SimpleDateFormat uses the device's default locale and time zone, so the same timestamp can
	 * print as a different day on devices in different zones.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");	//时间格式为 年-月-日
	
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, which is why
		// this comes first; requesting one after the content is set throws an
		// AndroidRuntimeException.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.project_info_detail_activity_layout);
        
        //find view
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
        yezhuDanweiTv = (TextView) findViewById(R.id.yzdw_tv);//业主单位
        needPersonTv = (TextView) findViewById(R.id.xyrs_tv); //需要人数
        projectZhouqiTv = (TextView) findViewById(R.id.gczq_tv); //工程周期
        dianziShuTv = (TextView) findViewById(R.id.dzs_tv); //电子数
        jzfsTv = (TextView) findViewById(R.id.jzfs_tv); //结算方式
        gcmjTv = (TextView) findViewById(R.id.gcmj_tv); //工程面积
        xyjxggTv = (TextView) findViewById(R.id.xyjxgg_tv); //需要机型规格
        xyjxslTv = (TextView) findViewById(R.id.xyjxsl_tv); //需要机型数量
        zhibaojinTv = (TextView) findViewById(R.id.zbj_tv);	//质保金
        zongbaodwTv = (TextView) findViewById(R.id.zbdw_tv);	//总包单位
        cbfsTv = (TextView) findViewById(R.id.cbfs_tv);	//初步方式
        lwzzTv = (TextView) findViewById(R.id.lwzz_tv);	//劳务制作
        bssTv = (TextView) findViewById(R.id.sfbss_tv);	//拌和设施

        imageShowView = (ImageShowView) findViewById(R.id.imageshow);
        
        checkContactView = (CheckContactView) findViewById(R.id.checkcontact_view);
        infoIdTextView = (TextView) findViewById(R.id.info_id);
        
        // Precondition: the intent must carry a ProjectDetailInfo under "content", because
        // initData dereferences detailInfo with no null check and every listener reads it later.
        detailInfo = (ProjectDetailInfo) getIntent().getSerializableExtra("content");
        initData();	//初始化数据

        // Collect and share get their listener here, after detailInfo is set; the back button gets
        // the same listener in onCreateAddListener. The listener is a field initialised at
        // construction, so it already exists at this point.
        collectionImageView.setOnClickListener(viewClickListener);	//收藏功能
        shareImageView.setOnClickListener(viewClickListener);	//分享功能
       
        
		return true;
	}
	
	/**
	 * Copies each displayed value from detailInfo into its view; values with a unit are joined by
	 * string concatenation, so a null getter result prints as the text null followed by the unit.
	 */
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
        
        titleTextView.setText(detailInfo.getTitle());	//设置项目文章标题
        // getEdittime is in seconds; multiplying by the long literal 1000L gives milliseconds as a
        // long, so 1500000000 becomes 1500000000000 with no int overflow before Date receives it.
        publishDateTextView.setText("更新时间："+timeFormat.format(new Date(detailInfo.getEdittime()*1000L)));	//设置文章发布时间
        viewNumTextView.setText("已有"+String.valueOf(detailInfo.getHits())+"人浏览");	//设置浏览次数
        
        projectNameTv.setText(detailInfo.getGcname());	//工程名称
        // The area code is turned into a display name through AreaFactory rather than shown as the
        // raw code.
        projectAreaTv.setText(AreaFactory.getInstance().getAreaName(detailInfo.getServarea()));	//工程地区
        projectDetailAddrTv.setText(detailInfo.getGcadress());	//工程详细地址
        projectStartTimeTv.setText(detailInfo.getStarttime());	//预计开工时间
        yezhuDanweiTv.setText(detailInfo.getYezhudanwei());	//业主单位
        
        needPersonTv.setText(detailInfo.getSuxyrs()+"人");
        projectZhouqiTv.setText(detailInfo.getGongqi());	//工程周期
        dianziShuTv.setText(detailInfo.getDianzi()+"万元");	//电子数量
        jzfsTv.setText(detailInfo.getJiezhang());	//结算方式
        gcmjTv.setText(detailInfo.getZongliang()+" 万平方米");
        // A price shows only when it is non-null and not exactly the string "0", with the unit
        // from getDjdanwei appended and no separator between them; "0.0" would still print as a
        // price. Any other case shows the negotiable label.
        if (detailInfo.getDanjia() != null && !"0".equals(detailInfo.getDanjia())) {
        	xyjxggTv.setText(detailInfo.getDanjia()+detailInfo.getDjdanwei());	//单价
		}else{
			xyjxggTv.setText("面议");
		}
        // The content body is parsed with Html.fromHtml so its tags render as styling; it is this
        // view, not a count, that xyjxslTv holds.
        xyjxslTv.setText(Html.fromHtml(detailInfo.getContent()));	//信息内容
        zhibaojinTv.setText(detailInfo.getBaozhijin()+"万元");	//质保金
        infoIdTextView.setText("信息ID: "+detailInfo.getItemid()); //信息id
        
        zongbaodwTv.setText(detailInfo.getZbdanwei());	//总包单位
        cbfsTv.setText(detailInfo.getCbfangshi());	//初步方式
        lwzzTv.setText(detailInfo.getSusfxyzz());	//劳务制作
        bssTv.setText(detailInfo.getShisu());	//拌和设施
        
        // Any one of the five flags equal to exactly 1 marks the publisher as verified; values
        // such as 0 or 2 leave it false, and no later check resets it once it is true.
        boolean isAuthentication = false;
        //以下任一项为1，则视为已认证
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
        
        // Besides ids, fee and publisher data, the panel receives both listeners so it can call
        // back into this activity for the contact lookup and after a successful report.
        checkContactView.initView(detailInfo.getMid(), detailInfo.getCatid(), detailInfo.getItemid(), detailInfo.getFee(), 
        		detailInfo.getManager_name(), detailInfo.getTitle(), 
        		isAuthentication, viewContactListener, jubaoListener);
	}

	@Override
	protected boolean onCreateAddListener() {
		backImageView.setOnClickListener(viewClickListener);	//返回功能
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		// All data came from the intent in onCreateFindView, so nothing is loaded here and the
		// method only dismisses progress.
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
	
	/**
	 * Dispatches on the clicked view's id; any id other than the three handled ones is ignored.
	 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_to_iv:
				ProjectInfoDetailActivity.this.finish();
				break;
			case R.id.collection_iv:
				Tools.collectArticle(detailInfo.getCatid(), detailInfo.getItemid());
				break;
			case R.id.share_iv:
				// The shared text is the title, two spaces and a newline, the labelled intro, a
				// newline, the posting URL, then a fixed signature line.
				Tools.shareInfo(ProjectInfoDetailActivity.this, detailInfo.getTitle()+"  \n"+"简介："+detailInfo.getIntroduce()+"\n"+detailInfo.getUrl()+" \n【建程网】");
				break;
			default:
				break;
			}
		}
	};
	
	//举报监听
	private IJubaoListener jubaoListener = new IJubaoListener() {
		@Override
		public void jubaoSuccess(int catid, int infoid) {
			// The catid and infoid arguments are not used; any successful report simply closes the
			// page.
			ProjectInfoDetailActivity.this.finish();	//如果举报信息成功，则退出当前页面
		};
	};
	
	//查看联系方式监听
	private IViewContactListener viewContactListener = new IViewContactListener() {
		@Override
		public void viewContact() {
			// The request carries the item id converted to a string and the current user's name;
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
					// Error code 2 is not shown as a failure: the panel gets loadContactInf with
					// zero flags and no contact, the same call a success makes. Every other code
					// goes to failedLoadInfo with the code and message.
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
		// The image view was set up in initData with urlList; this runs its own teardown once the
		// activity is destroyed.
		imageShowView.imageShowDesdroy();
	}
}
