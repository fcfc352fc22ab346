/*
 * Shows one equipment detail record passed in the launching intent under "content".
 * onCreateFindView binds every view before initData fills them, because initData writes to those
 * fields. initData fills the image carousel with up to three thumbnails, the text fields and the
 * certification labels, then hands the ids, fee and author to CheckContactView. When that view
 * asks for contact data, viewContactListener requests it from the server and feeds the answer back
 * into the same view. A successful report closes the activity.
 */
package com.belmevio.app.ui.gongchengjixie;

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
import com.belmevio.app.logic.gongchengjixie.GongchengJixieFactory;
import com.belmevio.app.logic.gongchengjixie.req.GcjxContactReq;
import com.belmevio.app.logic.gongchengjixie.rsp.GcjxContactRsp;
import com.belmevio.app.logic.gongchengjixie.vo.GongchengjixieDetailInfo;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.ui.checkcontact.CheckContactView;
import com.belmevio.app.ui.checkcontact.IViewContactListener;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.imageshow.ImageShowView;
import com.belmevio.app.ui.jubao.IJubaoListener;
import com.belmevio.app.ui.projectinfo.Tools;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 本类作用：工程机械详情页
 * 
 * */
public class GcjxDetailActivity extends BaseActivity 
{
	private ImageView backImageView;
	private ImageView collectionImageView;
	private ImageView shareImageView;
	private ImageShowView imageShowView;
	private TextView titleTextView;
	private TextView publishDateTextView;
	private TextView renzhengTextView;
	private TextView viewNumTextView;
	private TextView infoIdTextView;
	private TextView dwgmTv;// 队伍规模
	private TextView fwfwTv;// 服务范围
	private TextView szdqTv;// 所在地区
	private TextView gcyjTv;// 工程业绩
	private TextView sfsfTv;// 是否收费
	private TextView xxdzTv;// 详细地址
	private TextView ppTv;// 品牌
	private TextView zddwTv;// 单价
	private TextView djdwTv;// 单价单位
	private TextView zlTv;// 总量
	private TextView gdyTv;// 工地要求
	private TextView xjcdTv;// 宣讲程度
	private CheckContactView checkContactView;
	
	
	/**
	 * Set once from the intent extra and read by every listener afterwards.
	 */
	private GongchengjixieDetailInfo detailInfo;
	private List<String> urlList = new ArrayList<String>();
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	protected boolean onCreateFindView(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gcjx_detail_activity_layout);
		backImageView = (ImageView) findViewById(R.id.back_to_iv);
		collectionImageView = (ImageView) findViewById(R.id.collection_iv);
		shareImageView = (ImageView) findViewById(R.id.share_iv);
		titleTextView = (TextView) findViewById(R.id.title);
		publishDateTextView = (TextView) findViewById(R.id.fabu_time_text);
		renzhengTextView = (TextView) findViewById(R.id.renzheng_tip);
		viewNumTextView = (TextView) findViewById(R.id.dianji_num);
		infoIdTextView = (TextView) findViewById(R.id.info_id);
		dwgmTv = (TextView) findViewById(R.id.duiwuguimo);
		fwfwTv = (TextView) findViewById(R.id.fuwufanwei);
		szdqTv = (TextView) findViewById(R.id.szdq_tv);
		gcyjTv = (TextView) findViewById(R.id.gcyj_tv);
		sfsfTv = (TextView) findViewById(R.id.sfsf_tv);
		xxdzTv = (TextView) findViewById(R.id.xxdz_tv);
		ppTv = (TextView) findViewById(R.id.pp_tv);
		zddwTv = (TextView) findViewById(R.id.zddw_tv);
		djdwTv = (TextView) findViewById(R.id.djdw_tv);
		zlTv = (TextView) findViewById(R.id.zl_tv);
		gdyTv = (TextView) findViewById(R.id.gdy_tv);
		xjcdTv = (TextView) findViewById(R.id.xjcd_tv);
		imageShowView=(ImageShowView) findViewById(R.id.imageshow);
		checkContactView = (CheckContactView) findViewById(R.id.checkcontact_view);
		
		// The extra must hold a GongchengjixieDetailInfo. Any other type fails at the cast, and a
		// missing extra leaves detailInfo null for initData.
		Serializable data = getIntent().getSerializableExtra("content");
		detailInfo = (GongchengjixieDetailInfo) data;
		initData();
		// Collection and share are wired here, and back is wired in onCreateAddListener; one
		// listener serves all three and dispatches by view id.
		collectionImageView.setOnClickListener(viewClickListener);
		shareImageView.setOnClickListener(viewClickListener);
		return true;
	}
	
	private void initData()
	{
		// Null thumbnails are skipped, so the list holds zero to three urls in the order thumb,
		// thumb1, thumb2; with only thumb2 set it holds one url.
		if(detailInfo.getThumb() != null){
			urlList.add(detailInfo.getThumb());
		}
		if(detailInfo.getThumb1() != null){
			urlList.add(detailInfo.getThumb1());
		}
		if(detailInfo.getThumb2() != null){
			urlList.add(detailInfo.getThumb2());
		}
		imageShowView.initView(urlList);
		titleTextView.setText(detailInfo.getTitle());
		// addtime is in seconds, so it is scaled to milliseconds in long arithmetic before
		// formatting.
		publishDateTextView.setText(timeFormat.format(new Date(detailInfo.getAddtime() * 1000L)));
		viewNumTextView.setText("已有" + String.valueOf(detailInfo.getHits()) + "人浏览");
		infoIdTextView.setText("信息ID: " + detailInfo.getItemid());
		
		dwgmTv.setText(String.valueOf(detailInfo.getSugcjx()));
		fwfwTv.setText(String.valueOf(detailInfo.getServarea()));
		szdqTv.setText(AreaFactory.getInstance().getAreaName(detailInfo.getAreaid()));
		gcyjTv.setText(String.valueOf(detailInfo.getIntroduce()));
		
		// Only the exact string "0" counts as free; a null fee shows the charged label because
		// "0".equals(null) is false.
		String feeText = "0".equals(detailInfo.getFee()) ? "免费" : "收费";
		sfsfTv.setText(feeText);
		xxdzTv.setText(detailInfo.getGcadress());
		ppTv.setText(detailInfo.getBrand());
		zddwTv.setText(detailInfo.getDanjia());
		djdwTv.setText(detailInfo.getDjdanwei());
		zlTv.setText(detailInfo.getAmount() + "台");
		
		// The content is parsed as HTML, so its tags render as styled text instead of showing
		// literally.
		gdyTv.setText(Html.fromHtml(detailInfo.getContent()));
		
		xjcdTv.setText(String.valueOf(detailInfo.getSuxjcd()));
		
		// The labels are concatenated with no separator: both flags set gives the two labels back
		// to back, and neither gives empty text.
		String renzheng = "";
		if(detailInfo.getVmobile() == 1)
		{
			renzheng += "手机认证";
		}
		if(detailInfo.getVtruename() == 1)
		{
			renzheng += "实名认证";
		}
		
		renzhengTextView.setText(renzheng);
		// The flag is true when any of vmobile, vtruename or vcompany equals 1; vcompany counts
		// here although it adds no label above.
		boolean isAuthentication = false;
		if(detailInfo.getVmobile() == 1)
		{
			isAuthentication = true;
		}
		if(detailInfo.getVtruename() == 1)
		{
			isAuthentication = true;
		}
		if(detailInfo.getVcompany() == 1)
		{
			isAuthentication = true;
		}
		
		// CheckContactView later calls viewContactListener to fetch contact data and jubaoListener
		// after a report succeeds.
		checkContactView.initView(detailInfo.getMid(), detailInfo.getCatid(), detailInfo.getItemid(), detailInfo.getFee(), 
				detailInfo.getManager_name(), detailInfo.getTitle(), isAuthentication, viewContactListener, jubaoListener);
	}
	
	private View.OnClickListener viewClickListener = new View.OnClickListener(){
		public void onClick(View v) 
		{
			switch(v.getId())
			{
			case R.id.back_to_iv:
				GcjxDetailActivity.this.finish();
				break;
			case R.id.collection_iv:
				Tools.collectArticle(detailInfo.getCatid(), detailInfo.getItemid());
				break;
			case R.id.share_iv:
				// The share text joins the title, the introduction and the record url on separate
				// lines, then adds a fixed suffix.
				Tools.shareInfo(GcjxDetailActivity.this, detailInfo.getTitle() + " \n 简介：" + detailInfo.getIntroduce() + "\n" + detailInfo.getUrl() + "\n 【建程网】");
				break;
			default:
				break;
			}
		}};


	private IJubaoListener jubaoListener = new IJubaoListener()
	{
		@Override
		public void jubaoSuccess(int catid, int infoid) 
		{
			// A successful report closes the detail page.
			finish();
		}};

	private IViewContactListener viewContactListener = new IViewContactListener(){
		@Override
		public void viewContact() {
			GcjxContactReq req = new GcjxContactReq();
			// The server expects the equipment id as a string, so the int itemid is converted.
			req.setJxid(String.valueOf(detailInfo.getItemid()));
			req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
			GongchengJixieFactory.getInstance().getGcjxContact(req, new IBaseUIListener<GcjxContactRsp>() {

				@Override
				public void onSuccess(GcjxContactRsp response) {
					checkContactView.loadContactInf(response.getIspay(), response.getJxContact(), response.getIscontent());
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					Log.i(TAG, "getProjectContact onfailed..erorcode is:" + errorCode + ", errorMsg is : " + errorMsg);
					// Error code 2 is still passed to loadContactInf, with zero flags and no
					// contact; every other code goes to failedLoadInfo instead.
					if(errorCode == 2)
					{
						checkContactView.loadContactInf(0, null, 0);
					}
					else
					{
						checkContactView.failedLoadInfo(errorCode, errorMsg);
					}
				}
			});
		}};
	
	@Override
	protected boolean onCreateAddListener() 
	{
		backImageView.setOnClickListener(viewClickListener);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) 
	{
		// The record already arrived through the intent, so there is nothing to fetch and the
		// progress indicator is dismissed at once.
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
	protected void setTopViewRightBtn(TextView text) {

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the image carousel tear down what initView set up once the activity is gone.
		imageShowView.imageShowDesdroy();
	}
}
