/*
 * Shows the detail of one construction team, read as a serialized SgTeamDetailInfo from the
 * launching intent's "content" extra. The BaseActivity find-view hook binds every view, reads that
 * object and calls initData, which fills the image strip, the labels and the contact panel from
 * it. Three listener fields carry the screen's actions. The click listener handles back, collect
 * and share. The contact listener fetches contact data by item id and current user name and hands
 * the result to the contact view. The report listener closes the screen, and onDestroy releases
 * the image view.
 */
package com.belmevio.app.ui.shigongduiwu;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.shigongteam.ShigongTeamFactory;
import com.belmevio.app.logic.shigongteam.req.GetShigongContactReq;
import com.belmevio.app.logic.shigongteam.rsp.GetShigongContactRsp;
import com.belmevio.app.logic.shigongteam.vo.SgTeamDetailInfo;
import com.belmevio.app.ui.checkcontact.CheckContactView;
import com.belmevio.app.ui.checkcontact.IViewContactListener;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.imageshow.ImageShowView;
import com.belmevio.app.ui.jubao.IJubaoListener;
import com.belmevio.app.ui.projectinfo.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShigongTeamDetailActivity extends BaseActivity {

	private ImageView backImageView;
	private ImageView collectionImageView;
	private ImageView shareImageView;
	
	private TextView titleTextView;
	private TextView publishDateTextView;
	private TextView renzhengTextView;
	private TextView viewNumTextView;
	private TextView gdyTv;  //跟单员
	private TextView dwgmTv;   //队伍规模
	private TextView fwfwTv;  //服务范围
	private TextView szdqTv;   //所在地区
	private TextView gcyjTv;  //工程业绩
	private TextView infoIdTextView;   //信息id
	private TextView sfsfTv;   //是否收费
	private TextView xxdzTv;   //详细地址
	private TextView zddwTv;    //最低单位
	private TextView djdwTv;    //单价单位
	private TextView xxjsTv;   //详细介绍
	
	
	private ImageShowView imageShowView;
	private CheckContactView checkContactView;
	
	/**
	 * Holds up to three thumbnail URLs in thumb, thumb1, thumb2 order; filled once in initData and
	 * handed to the image view.
	 */
	private List<String> urlList = new ArrayList<String>();
	private SgTeamDetailInfo detailInfo;
	/**
	 * Yields only the calendar date, e.g. 2020-05-01, computed in the device's default time zone.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Views and detailInfo must be assigned before initData runs, because initData dereferences
	 * all of them; collect and share clicks are wired here, while back is wired in
	 * onCreateAddListener.
	 */
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shigongteam_detail_activity_layout);
		backImageView = (ImageView)findViewById(R.id.back_to_iv);
		collectionImageView = (ImageView)findViewById(R.id.collection_iv);
		shareImageView = (ImageView)findViewById(R.id.share_iv);
		
		titleTextView = (TextView)findViewById(R.id.title);
		publishDateTextView = (TextView)findViewById(R.id.fabu_time_text);
		renzhengTextView = (TextView)findViewById(R.id.renzheng_tip);
		viewNumTextView = (TextView)findViewById(R.id.dianji_num);
	
		dwgmTv = (TextView)findViewById(R.id.duiwuguimo);
		fwfwTv = (TextView)findViewById(R.id.fuwufanwei);
		szdqTv = (TextView)findViewById(R.id.szdq_tv);
		gcyjTv = (TextView)findViewById(R.id.gcyj_tv);
		infoIdTextView =  (TextView)findViewById(R.id.info_id);
		sfsfTv = (TextView)findViewById(R.id.sfsf_tv);
		xxdzTv = (TextView)findViewById(R.id.xxdz_tv);
		zddwTv = (TextView)findViewById(R.id.zddw_tv);
		djdwTv = (TextView)findViewById(R.id.djdw_tv);
		
		gdyTv =(TextView)findViewById(R.id.gdy_tv);
		xxjsTv = (TextView)findViewById(R.id.xxjs_tv);
		
		imageShowView = (ImageShowView)findViewById(R.id.imageshow);
		checkContactView = (CheckContactView)findViewById(R.id.checkcontact_view);
		// The key must match the one the list adapter uses when it starts this screen.
		detailInfo = (SgTeamDetailInfo)this.getIntent().getSerializableExtra("content");
		
		initData();
		collectionImageView.setOnClickListener(viewClickListener);
		shareImageView.setOnClickListener(viewClickListener);
		
		return true;
	}

	/**
	 * Copies the displayed fields of detailInfo into the views and configures the contact panel;
	 * requires detailInfo and the views to be non-null.
	 */
	private void initData(){
		// Null thumbs are skipped, so a team with only thumb2 set gives a one-element list.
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
		// addtime is in seconds; the long literal keeps the product in long arithmetic, e.g.
		// 1600000000 becomes 1600000000000 ms without wrapping at int range.
		publishDateTextView.setText(timeFormat.format(new Date( detailInfo.getAddtime() * 1000L)));
		viewNumTextView.setText("已有" + String.valueOf(detailInfo.getHits()) + "人浏览");
		dwgmTv.setText(String.valueOf(detailInfo.getSudwgm()) + "人");  //施工队伍规模
		fwfwTv.setText(String.valueOf(detailInfo.getServarea()));    //服务范围
		//　通过areaid 查询地区名 地区表查询
		szdqTv.setText(AreaFactory.getInstance().getAreaName(detailInfo.getAreaid()));
		gcyjTv.setText(String.valueOf(detailInfo.getSugcyj()));  //工程业绩
		infoIdTextView.setText("信息ID: " + detailInfo.getItemid());
		String feeStr = "";
		// Calling equals on the constant means a null fee falls into the charged branch instead of
		// throwing; only the exact string "0" shows as free.
		if("0".equals(detailInfo.getFee())){
			feeStr = "免费";
		}else{
			feeStr = "收费";
		}
		sfsfTv.setText(feeStr);
//		0=免费，1=收费
		
		xxdzTv.setText(detailInfo.getGcadress());  //工程地址
		zddwTv.setText(detailInfo.getDanjia());   // 最低单位
		djdwTv.setText(detailInfo.getDjdanwei());   //单价单位
		
		xxjsTv.setText(Html.fromHtml(detailInfo.getContent()));   //详细介绍
		// Labels are joined with no separator: both flags set to 1 gives the two labels back to
		// back, neither gives an empty text.
		String renzhengStr = "";
		if(detailInfo.getVmobile() == 1){
			renzhengStr += "手机认证";
		}
		
		if(detailInfo.getVtruename() == 1){
			renzhengStr += "实名认证";
		}
		
		renzhengTextView.setText(renzhengStr);
		
		// Unlike the label text, this flag also counts vcompany, so a company-only verification
		// passes true while the label stays empty.
		boolean isRenzheng = false;
		if(detailInfo.getVmobile() == 1){
			isRenzheng = true;
		}
		
		if(detailInfo.getVtruename() == 1){
			isRenzheng = true;
		}
		
		if(detailInfo.getVcompany() == 1){
			isRenzheng = true;
		}
		// The contact view receives both listeners, so its contact and report actions call back
		// into viewContactListener and jubaoListener below.
		checkContactView.initView(detailInfo.getMid(),detailInfo.getCatid(), detailInfo.getItemid(), 
				detailInfo.getFee(),detailInfo.getManager_name(), detailInfo.getTitle(), isRenzheng, viewContactListener, jubaoListener);
	}
	
	@Override
	protected boolean onCreateAddListener() {
		backImageView.setOnClickListener(viewClickListener);
		return true;
	}
	
	/**
	 * Only calls dismissProgress; every field was already filled during onCreateFindView.
	 */
	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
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
	protected void setTopViewRightBtn(TextView right_btn) {
		
	}
	
	/**
	 * One listener serves the back, collect and share buttons and dispatches on the view id. The
	 * share text joins title, introduction and URL with line breaks and a fixed suffix.
	 */
	private OnClickListener viewClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_to_iv:
				finish();
				break;
			case R.id.collection_iv:
				Tools.collectArticle(detailInfo.getCatid(), detailInfo.getItemid());
				break;
			case R.id.share_iv:
				Tools.shareInfo(ShigongTeamDetailActivity.this, 
						detailInfo.getTitle() + "  \n简介：" +  detailInfo.getIntroduce() + "\n" +
						detailInfo.getUrl() + " \n【建程网】");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Closes the screen once a report on this item succeeds; the catid and infoid arguments are
	 * not used.
	 */
	private IJubaoListener jubaoListener = new IJubaoListener() {
		
		@Override
		public void jubaoSuccess(int catid, int infoid) {
			finish();
		}
	};
	
	/**
	 * Runs when the contact view asks for contact data; the request sends the item id as a string
	 * plus the current user's name, so getCurrentUser must return a user here.
	 */
	private IViewContactListener viewContactListener = new IViewContactListener() {
		
		@Override
		public void viewContact() {
			GetShigongContactReq request = new GetShigongContactReq();
			request.setSgdid(String.valueOf(detailInfo.getItemid()));
			request.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
			
			ShigongTeamFactory.getInstance().getShigongContactRequest(request, new IBaseUIListener<GetShigongContactRsp>() {

				@Override
				public void onSuccess(GetShigongContactRsp response) {
					// ispay, the contact and iscontent are passed through unchanged.
					checkContactView.loadContactInf(response.getIspay(), 
							response.getSgdContact(), response.getIscontent());
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					Log.i(TAG, "getProjectContact onfailed..erorcode is:" + errorCode + ", errorMsg is : " + errorMsg);
					// Error code 2 is not shown as a failure: the panel is loaded with zero flags
					// and a null contact. Any other code goes to failedLoadInfo with its code and
					// message.
					if(errorCode == 2){
						checkContactView.loadContactInf(0, null, 0);
					}else{
						checkContactView.failedLoadInfo(errorCode , errorMsg);
					}
				}
			});
		}
	};
	
	@Override
	protected void onDestroy() {
		// The superclass teardown runs first, then the image view releases its resources.
		super.onDestroy();
		imageShowView.imageShowDesdroy();
	}

}
