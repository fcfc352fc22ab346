/*
 * Displays one guarantee-project record and its paged list of bids. The screen is built from a
 * DanbaoDetailInfo passed in the launching intent. onCreateFindView binds the views, flags whether
 * the current user owns the record, calls initData to fill the views, then starts the first
 * bid-list request. Bid pages from DanbaoFactory are appended to toubiaoList and redrawn through
 * the main-thread handler. Placing a bid, or selecting a bid as owner, ends in a callback that
 * resets the paging state and reloads. Selection also refetches the record and reruns initData.
 */
package com.belmevio.app.ui.danbaodetail;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoDetailReq;
import com.belmevio.app.logic.danbao.req.GetToubiaoListReq;
import com.belmevio.app.logic.danbao.req.ReSelectBiaoReq;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoDetailRsp;
import com.belmevio.app.logic.danbao.rsp.GetToubiaoListRsp;
import com.belmevio.app.logic.danbao.rsp.ReSelectBiaoRsp;
import com.belmevio.app.logic.danbao.vo.DanbaoDetailInfo;
import com.belmevio.app.logic.danbao.vo.ToubiaoInfo;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.projectinfo.ProjectInfoFactory;
import com.belmevio.app.logic.projectinfo.req.GetProjectContactReq;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectContactRsp;
import com.belmevio.app.logic.utils.ImageGetterImp;
import com.belmevio.app.ui.checkcontact.CheckContactView;
import com.belmevio.app.ui.checkcontact.IViewContactListener;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.danbao.DanbaoDialog;
import com.belmevio.app.ui.danbao.ToubiaoListAdapter;
import com.belmevio.app.ui.danbao.ZiXunDialog;
import com.belmevio.app.ui.imageshow.ImageShowView;
import com.belmevio.app.ui.jubao.DanbaoListener;
import com.belmevio.app.ui.jubao.IJubaoListener;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.base.SingletonFactory;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DanbaoInfoDetailActivity extends BaseActivity {
	
	private ImageView backImageView;
	private ImageView collectionImageView;
	private ImageView shareImageView;
	private TextView titleTextView;
	private TextView publishDateTextView;
	private TextView viewNumTextView;
	
	private TextView projectNameTv;		//工程名
	private TextView projectAreaTv;		//工程地区
	private TextView projectDetailAddrTv;	//工程详细地址
	private TextView projectStartTimeTv;		//开工时间
	private TextView yezhuDanweiTv;		//业主单位
	private TextView needPersonTv;		//现有人数
	private TextView projectZhouqiTv;		//工程周期
	private TextView dianziShuTv;		//垫资数
	private TextView jzfsTv;		//结账方式
	private TextView gcmjTv;		//工程面积
	private TextView xyjxggTv;
	private TextView xyjxslTv;
	private TextView zhibaojinTv;		//质保金
	private TextView zongbaoDanweiTv;		//总包单位
	private TextView cbfsTv;	//承包方式
	private TextView lwzzTv;	//劳务资质
	private TextView sfbssTv;	//是否保赊锁
	private TextView infoIdTextView;	//信息ID
	
	//已投标列表显示框
	private ListView yitoubiaoListView;
	
	//咨询，已投标
	private TextView zixunTv,hasTbTv,tbStatusTv,yitoubiaoTv;
	private TextView tbBtn;	//投标
	private TextView tv_baoming;
	
	private CheckContactView checkContactView;
	/**
	 * Comes from the intent extra "content" and is replaced after a successful bid selection;
	 * nearly every method reads it, so it must be non-null before initData or any request runs.
	 */
	private DanbaoDetailInfo detailInfo;
	
	private ImageShowView imageShowView;
	
	private TimeView timeView;
	
	//加载HTML内容中的网络图片
	Html.ImageGetter imgGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			URL imageUrl;
			Drawable drawable = null;
			try {
				imageUrl = new URL(source);
				drawable = Drawable.createFromStream(imageUrl
						.openStream(), "");
				}
				catch (Exception e) {
				return drawable;
				}
			// A Drawable's bounds start at zero size, so without this the image would be laid out
			// as empty. Data that cannot be decoded gives null.
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			}
			return drawable;
		}
		};
		
		
	/**
	 * Formats the edit time as year-month-day in the default locale.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Image URLs for imageShowView, rebuilt from the three thumb fields on every initData call;
	 * null thumbs are left out, so the list holds zero to three entries.
	 */
	private List<String> urlList = new ArrayList<String>();
	
	/**
	 * pageSize is the counter sent with each bid request; it starts at 1 and rises by one after
	 * each response whose total is above zero. pageNumber stays 10, and toubiaoTotal holds the
	 * last total the server reported.
	 */
	private int pageSize = 1,pageNumber = 10,toubiaoTotal = 0;	//投标数据分页时使用
	
	/**
	 * Set when a bid request starts and cleared in both callbacks, so scrolling and the bid-count
	 * tap do not start a second request while one is pending.
	 */
	private boolean isLoadingToubiao = false;
	
	/**
	 * Accumulates every bid page loaded so far; the adapter is built on this same list, so
	 * clearing or appending here changes what the list view shows after the next notify.
	 */
	private List<ToubiaoInfo> toubiaoList = new ArrayList<ToubiaoInfo>();	//投标列表
	
	private ToubiaoListAdapter toubiaoListAdapter;
	
	/**
	 * True only when the logged-in user name equals the record's username; it turns the bid button
	 * into the selection button.
	 */
	private boolean isXuanbiaoFlag = false;	//判断标志
	
	/**
	 * Runs on the thread that built the activity, so list updates from network callbacks reach the
	 * views there; message 0 is the only case handled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 0:
				
				// The adapter is created on the first delivered page and only notified afterwards,
				// because it wraps toubiaoList rather than a copy of it.
				if(toubiaoListAdapter == null){
					toubiaoListAdapter = new ToubiaoListAdapter(DanbaoInfoDetailActivity.this, toubiaoList);
					yitoubiaoListView.setAdapter(toubiaoListAdapter);
				}else{
					toubiaoListAdapter.notifyDataSetChanged();
				}
				
				// Shows the server total, not the loaded count; with 25 bids and one page loaded,
				// the label still reads 25.
				hasTbTv.setText("已投标("+toubiaoTotal+") ");
				
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Loads the next bid page when scrolling stops with the last row visible.
	 */
	private OnScrollListener toubiaoListViewScrollListener = new OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// For example, with 10 rows loaded and a total of 25, stopping on row index 9
				// triggers a fetch; with 25 of 25 loaded, nothing is fetched.
				if(view.getLastVisiblePosition() == view.getCount() -1){
					if(toubiaoTotal > toubiaoList.size() && !isLoadingToubiao){
						
						getToubiaoData();
						
					}
					
				}
				
				break;

			default:
				break;
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};
	
	
	/**
	 * Called after a bid is placed; paging restarts at the first page and the list is emptied, so
	 * the new bid appears without duplicating rows already shown.
	 */
	private DanbaoListener toubiaoListener = new DanbaoListener() {
		
		@Override
		public void success() {
			
			toubiaoTotal = 0;
			pageSize = 1;
			if(toubiaoList != null){
				toubiaoList.clear();
				
			}
			
			getToubiaoData();
			
		}
	}; 
	
	
	/**
	 * Closes the detail screen once a report against this record succeeds.
	 */
	private IJubaoListener jubaoListener = new IJubaoListener() {
		
		@Override
		public void jubaoSuccess(int catid, int infoid) {
			
			//举报成功，退出当前Activity
			finish();
		}
	};
	
	/**
	 * Fetches contact details on demand when the contact view asks for them, and hands the result
	 * back to that view.
	 */
	private IViewContactListener viewContactListener = new IViewContactListener() {
		
		@Override
		public void viewContact() {
			//查看联系方式
			GetProjectContactReq req = new GetProjectContactReq();
			req.setInfoid(String.valueOf(detailInfo.getItemid()));
			req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
			ProjectInfoFactory.getInstance().
			getProjectContact(req, new IBaseUIListener<GetProjectContactRsp>() {
				
				@Override
				public void onSuccess(GetProjectContactRsp rsp) {
					
					//加载联系人信息
					checkContactView.loadContactInf(rsp.getIspay(),
							rsp.getInfoContact(),rsp.getIscontent());
				}
				
				@Override
				public void onFailed(int errorCode, String errorMsg) {
					
					Log.i(DanbaoInfoDetailActivity.TAG, "getProjectContact onfailed..erorcode is:"+errorCode+
							", errorMsg is : "+errorMsg);
					
					// Error code 2 is handled as the logged-out case and loads the contact view
					// with zeros and no contact, instead of showing the failure message.
					if(errorCode == 2){
						
						
						//未登录状态
						checkContactView.loadContactInf(0,null,0);
						
						
					}else{
						
						checkContactView.failedLoadInfo(errorCode, errorMsg);
						
					}
				}
			});
		}
	};
	
	
	/**
	 * Views must be bound and detailInfo read before the owner check, initData and getToubiaoData,
	 * because all three use them.
	 */
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.danbao_info_detail_activity_layout);
		
		backImageView = (ImageView) findViewById(R.id.back_to_iv);
		collectionImageView = (ImageView) findViewById(R.id.collection_iv);
		shareImageView = (ImageView) findViewById(R.id.share_iv);
		titleTextView = (TextView) findViewById(R.id.title);
		publishDateTextView = (TextView) findViewById(R.id.fabu_time_text);
		viewNumTextView = (TextView) findViewById(R.id.dianji_num);
		tv_baoming = (TextView) findViewById(R.id.tv_baoming);
		
		//以下均为详情信息！
		projectNameTv = (TextView) findViewById(R.id.gcm_tv);
		projectAreaTv = (TextView) findViewById(R.id.gcdq_tv);
		projectDetailAddrTv = (TextView) findViewById(R.id.gcxxdz_tv);
		projectStartTimeTv = (TextView) findViewById(R.id.kgsj_tv);
		yezhuDanweiTv = (TextView) findViewById(R.id.yzdw_tv);
		needPersonTv = (TextView) findViewById(R.id.xyrs_tv);
		projectZhouqiTv = (TextView) findViewById(R.id.gczq_tv);
		dianziShuTv = (TextView) findViewById(R.id.dzs_tv);
		jzfsTv = (TextView) findViewById(R.id.jzfs_tv);
		gcmjTv = (TextView) findViewById(R.id.gcmj_tv);
		xyjxggTv = (TextView) findViewById(R.id.xyjxgg_tv);
		xyjxslTv = (TextView) findViewById(R.id.xyjxsl_tv);
		zhibaojinTv = (TextView) findViewById(R.id.zbj_tv);
		zixunTv = (TextView) findViewById(R.id.zx_tv);
		zongbaoDanweiTv = (TextView) findViewById(R.id.zbdw_tv);
		cbfsTv = (TextView) findViewById(R.id.cbfs_tv);
		lwzzTv = (TextView) findViewById(R.id.lwzz_tv);
		sfbssTv = (TextView) findViewById(R.id.sfbss_tv);
		checkContactView = (CheckContactView) findViewById(R.id.checkcontact_view);
		
		infoIdTextView = (TextView) findViewById(R.id.info_id);
		
		hasTbTv = (TextView) findViewById(R.id.hastb_tv);		//已投标
		tbStatusTv = (TextView) findViewById(R.id.tbstatus_tv);	//招标状态
		tbBtn = (TextView) findViewById(R.id.tb_btn);	//投标按钮
		yitoubiaoTv = (TextView) findViewById(R.id.yitoubiao);		//已投标列表显示条
		yitoubiaoListView = (ListView) findViewById(R.id.yitoubiao_listview);	//已投标列表
		
		imageShowView = (ImageShowView) findViewById(R.id.imageshow);
		
		timeView = (TimeView) findViewById(R.id.time_view);

		detailInfo = (DanbaoDetailInfo) getIntent().getSerializableExtra("content");
		
		hasTbTv.setOnClickListener(viewClickListener);
		collectionImageView.setOnClickListener(viewClickListener);
		shareImageView.setOnClickListener(viewClickListener);
		tbBtn.setOnClickListener(viewClickListener);
		yitoubiaoTv.setOnClickListener(viewClickListener);
		tv_baoming.setOnClickListener(viewClickListener);
		zixunTv.setOnClickListener(viewClickListener);
		
		
		yitoubiaoListView.setOnScrollListener(toubiaoListViewScrollListener);
		
		// Each step of the chain guards against a missing user or user name, so a logged-out
		// visitor keeps the ordinary bid button.
		if(UserFactory.getInstance().getCurrentUser() != null && UserFactory.getInstance().getCurrentUser().getUserName() != null
				&& UserFactory.getInstance().getCurrentUser().getUserName().equals(detailInfo.getUsername())){
			
			//是本人，更换状态
			tbBtn.setText("选标");
			
			isXuanbiaoFlag = true;
			
		}
		
		initData();
		
		getToubiaoData();
		
		return true;
	}
	
	/**
	 * Requests one page of bids for this record with the current paging values; the response is
	 * appended, not swapped in.
	 */
	private void getToubiaoData(){
		
		GetToubiaoListReq req = new GetToubiaoListReq();
		req.setInfoid(detailInfo.getItemid());
		req.setPageNumber(pageNumber);
		req.setPageSize(pageSize);
		isLoadingToubiao = true;
		
		DanbaoFactory.getInstance().getToubiaoList(req, new IBaseUIListener<GetToubiaoListRsp>() {
			
			@Override
			public void onSuccess(GetToubiaoListRsp rsp) {
				isLoadingToubiao = false;
				// toubiaoTotal is overwritten by every response; when it is zero the counter stays
				// put and nothing is posted, so the label keeps its earlier text.
				toubiaoTotal = rsp.getTotalRecord();
				if(toubiaoTotal > 0){
					pageSize++;
					toubiaoList.addAll(rsp.getDbgcList());
					
					// Removing a pending message first means only one redraw is queued when
					// responses arrive close together.
					handler.removeMessages(0);
					handler.sendEmptyMessage(0);
				}
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				// Clearing the flag on failure lets the next scroll or tap retry the same page,
				// since pageSize was not advanced.
				isLoadingToubiao = false;
				SingletonFactory.getInstance(ToastManager.class).showMessage("获取投标数据失败");
			}
		});
	}

	
	/**
	 * Copies detailInfo into every view; it runs once on creation and again after a bid selection
	 * refreshes the record.
	 */
	private void initData(){
		//刷新时避免图片重复添加
		urlList.clear();
		if( detailInfo.getThumb() != null ){
			urlList.add(detailInfo.getThumb());
		}
		if( detailInfo.getThumb1() != null ){
			urlList.add(detailInfo.getThumb1());
		}
		if( detailInfo.getThumb2() != null ){
			urlList.add(detailInfo.getThumb2());
		}
		
		// Status values 9 and 8 hide both the sign-up and bid buttons; later calls never make them
		// visible again.
		if (detailInfo.getStatus()==9 || detailInfo.getStatus()==8) {
			tv_baoming.setVisibility(View.GONE);
			tbBtn.setVisibility(View.GONE);
			
		}
		// The gallery and the contact view below are filled only while they have no children, so a
		// refresh keeps their first content even if detailInfo changed.
		if(imageShowView.getChildCount() == 0){
			imageShowView.initView(urlList);
		}
		
		titleTextView.setText(detailInfo.getTitle());
		// Edit time is in seconds; the long literal keeps the multiplication in long, so a value
		// such as 2,000,000,000 seconds does not overflow int on its way to milliseconds.
		publishDateTextView.setText("更新时间："+timeFormat.format(new Date(detailInfo.getEdittime()*1000L)));
		viewNumTextView.setText("已有"+String.valueOf(detailInfo.getHits())+"人浏览");
		projectNameTv.setText(detailInfo.getGcname());
		projectAreaTv.setText(AreaFactory.getInstance().getAreaName(detailInfo.getServarea()));
		projectDetailAddrTv.setText(detailInfo.getGcadress());
		projectStartTimeTv.setText(detailInfo.getStarttime());
		yezhuDanweiTv.setText(detailInfo.getYezhudanwei());
		needPersonTv.setText(String.valueOf(detailInfo.getSuxyrs())+" 人");
		projectZhouqiTv.setText(detailInfo.getGongqi());
		dianziShuTv.setText(detailInfo.getDianzi()+" 万元");
		jzfsTv.setText(detailInfo.getJiezhang());
		gcmjTv.setText(detailInfo.getZongliang()+"万平方米");
		xyjxggTv.setText(detailInfo.getDanjia()+" 元/平方米");
		// The content is rendered as HTML, and ImageGetterImp is given the target view and the
		// source text for any embedded images.
		xyjxslTv.setText(Html.fromHtml(detailInfo.getContent(), new ImageGetterImp(this, xyjxslTv, detailInfo.getContent()), null));
		zhibaojinTv.setText(detailInfo.getBaozhijin()+" 万元");
		infoIdTextView.setText("信息ID: "+detailInfo.getItemid());
		zongbaoDanweiTv.setText(detailInfo.getZbdanwei());
		cbfsTv.setText(detailInfo.getCbfangshi());
		lwzzTv.setText(detailInfo.getSusfxyzz());
		sfbssTv.setText(detailInfo.getShisu());
		
		// Placeholder count until the first bid page arrives and the handler rewrites it.
		hasTbTv.setText("已投标0");
		
		//0未中标，1中标
		
		if(detailInfo.getIs_zhongbiao() == 1){
			
			tbStatusTv.setText("已中标");
			if("2".equals(detailInfo.getIsfufei())){
				
			}
		}else{
			
			tbStatusTv.setText("(招标中)");
			
			// While bidding is open and isfufei is "2", the timer view is shown and started from
			// ftime.
			if("2".equals(detailInfo.getIsfufei())){
				
				timeView.setVisibility(View.VISIBLE);
				timeView.initView(detailInfo.getFtime());
				
				
			}
		}
		
		if(checkContactView.getChildCount() == 0){
			// The boolean passed here is true when any one of xcrz, is_dbgc, vmobile, vtruename or
			// vcompany equals 1.
			checkContactView.initView(detailInfo.getMid(), detailInfo.getCatid(), detailInfo.getItemid(), String.valueOf(detailInfo.getFee()), null, detailInfo.getTitle(),
					detailInfo.getXcrz() == 1 || detailInfo.getIs_dbgc() == 1 || detailInfo.getVmobile() == 1 || detailInfo.getVtruename() == 1 || detailInfo.getVcompany() == 1,
					viewContactListener, jubaoListener);
		}
		
	}

	@Override
	protected boolean onCreateAddListener() {
		
		backImageView.setOnClickListener(viewClickListener);
		return true;
	}

	/**
	 * Only dismisses the progress indicator; the data was already loaded in onCreateFindView.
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
	protected void setTopViewRightBtn(TextView text) {
		
	}
	
	private boolean isReSelectBiao = false;
	
	/**
	 * Runs initData on the thread that created the activity, since the detail callback that posts
	 * here may arrive on another thread.
	 */
	private Handler refreshByXuanbiaoHandler  = new Handler(){
		public void handleMessage(android.os.Message msg) {
			initData();
		};
	};
	
	/**
	 * After a bid is chosen, the record is fetched again so its winning state and buttons update,
	 * then the bid list restarts from the first page.
	 */
	private XuanbiaoListener xuanbiaoListener = new XuanbiaoListener() {
		
		@Override
		public void xuanbiaoSuccess() {
			
			//选标完成，显示投标人，刷新数据
			
			GetDanbaoInfoDetailReq req = new GetDanbaoInfoDetailReq();
			req.setInfoid(detailInfo.getItemid());
			DanbaoFactory.getInstance().getDanbaoInfoDetail(req, new IBaseUIListener<GetDanbaoDetailRsp>() {
				
				@Override
				public void onSuccess(GetDanbaoDetailRsp rsp) {
					// A response without a detail object counts as bad data and only shows a
					// toast; the current detailInfo and list are kept.
					if(rsp != null && rsp.getDbinfoTail() != null){
						detailInfo = rsp.getDbinfoTail();
						
						refreshByXuanbiaoHandler.removeMessages(0);
						refreshByXuanbiaoHandler.sendEmptyMessage(0);
						
						//获取投标信息
						toubiaoTotal = 0;
						pageSize = 1;
						toubiaoList.clear();
						getToubiaoData();
						
					}else{
						SingletonFactory.getInstance(ToastManager.class).showMessage("获取工程信息详情数据不正确");
					}
				}
				
				@Override
				public void onFailed(int errorCode, String errorMsg) {
					SingletonFactory.getInstance(ToastManager.class).showMessage("获取工程信息详情数据失败");
				}
			});
		}
	};
	
	/**
	 * One listener serves every clickable view and dispatches on the view id; the back arrow is
	 * attached in onCreateAddListener, the rest in onCreateFindView.
	 */
	private OnClickListener viewClickListener = new OnClickListener(){
		@Override
		public void onClick(View view) {
			
			switch (view.getId()) {
			case R.id.back_to_iv:
				
				// Like the hardware back key in dispatchKeyEvent, the first press only hides an
				// open bid list; the screen closes only when the list is already hidden.
				if(
						yitoubiaoListView.getVisibility() == View.VISIBLE){
					yitoubiaoListView.setVisibility(View.GONE);
				}else{
					finish();
				}
				
				break;
			case R.id.collection_iv:
				
				//收藏
				Tools.collectArticle(detailInfo.getCatid(), detailInfo.getItemid());
				
				break;
			case R.id.share_iv:
				
				//分享
				String msg = detailInfo.getTitle()+"  \n简介："
							+detailInfo.getIntroduce()+"\n"+detailInfo.getUrl()+"\n 【建程网】";
				// The shared text is the title, the introduction, the record URL and a fixed tag,
				// each on its own line.
				Tools.shareInfo(DanbaoInfoDetailActivity.this, msg);
				
				break;
			case R.id.hastb_tv:
				
				// This requests the page after the last one loaded, unless one is already pending,
				// then reveals the list. Earlier rows stay in place.
				if(!isLoadingToubiao){
					getToubiaoData();
				}
				
				yitoubiaoListView.setVisibility(View.VISIBLE);
				
				break;
				
			case R.id.tv_baoming:
				
				//报名
				Intent iten = new Intent(DanbaoInfoDetailActivity.this, BaomingActivity.class);
				// Only the record's item id is passed to the sign-up screen.
				iten.putExtra("infoid", detailInfo.getItemid());
				startActivity(iten);
				
				break;
			// Logged-out users get a prompt that can open the login screen. Logged-in owners open
			// the bid-selection dialog, which reports back through xuanbiaoListener. Everyone else
			// opens the bid dialog, which reports through toubiaoListener.
			case R.id.tb_btn:
				
				//投标按钮
				
				if(!Tools.isUserLogined()){
					//未登录弹出提示框
					
					new AlertDialog.Builder(DanbaoInfoDetailActivity.this)
					.setTitle("请先登录哟")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//点击跳转到登录界面
							Intent intent = new Intent(DanbaoInfoDetailActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}).
					setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							//点击取消，不进行操作
							
						}
					}).show();
					
				}else{
					
					//是否是选标状态，是选择投标人，否进行投标
					if(isXuanbiaoFlag){
						
						//选标
						XuanbiaoDialog xbDialog = new XuanbiaoDialog(
								DanbaoInfoDetailActivity.this, 
								detailInfo.getItemid(),detailInfo.getIsfufei(),
								xuanbiaoListener);
						xbDialog.show();
						
					}else{
						
						//投标
						final DanbaoDialog tbDialog = new DanbaoDialog(DanbaoInfoDetailActivity.this, 
								27, detailInfo.getItemid(),
								detailInfo.getFee(),toubiaoListener);
						
						tbDialog.show();
					}
					
				}
				
				break;
				
			// Inquiry uses the same login prompt as bidding; a logged-in user gets a dialog keyed
			// by category and item id.
			case R.id.zx_tv:
				
				//点击咨询键，弹出咨询框
				
				if(!Tools.isUserLogined()){
					//未登录弹出提示框
					
					new AlertDialog.Builder(DanbaoInfoDetailActivity.this)
					.setTitle("请先登录哟")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//点击跳转到登录界面
							Intent intent = new Intent(DanbaoInfoDetailActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}).
					setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							//点击取消，不进行操作
							
						}
					}).show();
					
				}else{
					
					ZiXunDialog zxDialog = new ZiXunDialog(
							DanbaoInfoDetailActivity.this, 
							detailInfo.getCatid(), detailInfo.getItemid(),null);
					
					zxDialog.show();
				}
					
				
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The back key is consumed while the bid list is visible, so that press hides the list and the
	 * activity stays open.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	
        	//投标列表显示框显示时，将其隐藏
        		if(yitoubiaoListView.getVisibility() == View.VISIBLE){
    				yitoubiaoListView.setVisibility(View.GONE);
    				return true;
    			}
        }
        return super.dispatchKeyEvent(event);
	}

	/**
	 * Message 0 shows the reselection failure toast; message 1 reopens the selection dialog with
	 * the current detailInfo and xuanbiaoListener.
	 */
	private Handler reSelectBiaoHandler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case 0://失败
				
				SingletonFactory.getInstance(ToastManager.class).showMessage("重新选标失败");
				
				break;
			case 1://成功，弹出选标框
				
				XuanbiaoDialog xbDialog = new XuanbiaoDialog(
						DanbaoInfoDetailActivity.this, 
						detailInfo.getItemid(),detailInfo.getIsfufei(),
						xuanbiaoListener);
				xbDialog.show();
				
				break;
			default:
				break;
			}
			
		};
	};
	
	/**
	 * Sends a reselection request for this record under the current user name; success only shows
	 * a toast, and failure is sent to reSelectBiaoHandler as message 0.
	 */
	private void reselectBiao(){
		
		//重新选标
		ReSelectBiaoReq req = new ReSelectBiaoReq();
		req.setItemid(String.valueOf(detailInfo.getItemid()));
		req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
		DanbaoFactory.getInstance().ReSelectBiao(req, new IBaseUIListener<ReSelectBiaoRsp>() {
			
			@Override
			public void onSuccess(ReSelectBiaoRsp rsp) {
				
				SingletonFactory.getInstance(ToastManager.class).showMessage("重新选标成功，请等待后台管理员处理！");
				
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				
				
				// Removing before sending leaves at most one failure toast queued.
				reSelectBiaoHandler.removeMessages(0);
				reSelectBiaoHandler.sendEmptyMessage(0);
				
			}
		});
		
	}
}
