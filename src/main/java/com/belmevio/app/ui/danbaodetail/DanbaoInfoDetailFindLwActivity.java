/*
 * Shows the detail of one DanbaoDetailInfo record, passed in through the intent extra "content",
 * and lets the viewer act on it. onCreateFindView binds the views, starts paging the bid list with
 * getToubiaoData, then fills the screen through initData. Bid pages build up in toubiaoList and
 * reach the ListView through handler message 0. The scroll listener, the bid-count tap and the bid
 * and selection callbacks all share pageSize, toubiaoTotal, toubiaoList and isLoadingToubiao, and
 * the callbacks reset them to page 1 before reloading. When the current user posted the record,
 * the bid button turns into a selection button that opens XuanbiaoDialog, and a successful
 * selection refetches the detail and redraws the screen.
 */
package com.belmevio.app.ui.danbaodetail;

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

public class DanbaoInfoDetailFindLwActivity extends BaseActivity {

	/** 查看联系方式 */
	private CheckContactView checkContactView;
	/** 头上背景图片 */
	private ImageShowView imageShowView;
	/** 返回 */
	private ImageView backImageView;
	/** 收藏 */
	private ImageView collectionImageView;
	/** 分享 */
	private ImageView shareImageView;
	/** 标题 */
	private TextView titleTextView;
	/** 发布时间 */
	private TextView publishDateTextView;
	/** 浏览量 */
	private TextView viewNumTextView;

	/**
	 * Sign-up entry: a tap opens BaomingActivity with the record's item id, and initData hides it
	 * when the status is 8 or 9.
	 */
	private TextView tv_baoming;
	/** 工程名称 */
	private TextView projectNameTv;
	/** 投标按钮 */
	private TextView tbBtn;
	/** 需要人数 */
	private TextView needPersonTv;
	/** 工程地区 */
	private TextView projectAreaTv;
	/**
	 * 工期周期
	 */
	private TextView projectZhouqiTv;
	/**
	 * 电子数 结账方式
	 */
	private TextView dianziShuTv, jzfsTv;
	/**
	 * 单价
	 */
	private TextView gcmjTv;
	/** 开工时间 */
	private TextView projectStartTimeTv;
	/** 工程详细地址 */
	private TextView projectDetailAddrTv;
	/** 所有者单位(业主单位) */
	private TextView yezhuDanweiTv;
	/** 招标单位 */
	private TextView zbdwTextView;
	/** 详情内容 */
	private TextView zhibaojinTv;
	/** 咨询 */
	private TextView zixunTv;
	/** 数据内容 */
	private DanbaoDetailInfo detailInfo;
	/** 信息ID */
	private TextView infoIdTextView;
	/** 时间控件 */
	private TimeView timeView;
	/** 已投标几号 */
	private TextView hasTbTv;
	/** 投标状态 */
	private TextView tbStatusTv;
	/** 已投标 */
	private TextView yitoubiaoTv;
	/** 已经投标 */
	private ListView yitoubiaoListView;

	/** 将html中的图片标签转换成对应的图片 */
	Html.ImageGetter imgGetter = new Html.ImageGetter() {

		// Fetches the image for an HTML img source synchronously, reading straight from the URL's
		// stream.
		@Override
		public Drawable getDrawable(String source) {
			URL url;
			Drawable d = null;
			try {
				url = new URL(source);
				d = Drawable.createFromStream(url.openStream(), "");
			} catch (Exception e) {
				// Any failure, such as a malformed URL or a stream that cannot be opened, returns
				// null.
				return d;
			}
			if (d != null) {
				// A Drawable has empty bounds until they are set, so without this step it would
				// take up no space when laid into the text.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			}
			return d;
		}

	};
	/** 时间format */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
	/** 图片url列表*/
	private List<String> urlList = new ArrayList<String>();
	/** 分页页码 */
	private int pageSize = 1;
	/** 每页数量 */
	private int pageNumber = 10;
	/** 投标总数量 */
	private int toubiaoTotal = 0;
	/** 投标列表 */
	private List<ToubiaoInfo> toubiaoList = new ArrayList<ToubiaoInfo>();
	/** 投标数据是否正在请求 */
	private boolean isLoadingToubiao = false;
	/** 是否是选标 */
	private boolean isXuanbiaoFlag = false;

	/** handler */
	private Handler handler = new Handler() {
		// Only message 0 is handled. A Handler built without a Looper binds to the thread that
		// creates the activity, so the list and header updates run there.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0: // 投标
				// The first non-empty page creates the adapter over toubiaoList. Later pages only
				// call notifyDataSetChanged after toubiaoList has grown.
				if (toubiaoListAdapter == null) {
					toubiaoListAdapter = new ToubiaoListAdapter(
							DanbaoInfoDetailFindLwActivity.this, toubiaoList);
					yitoubiaoListView.setAdapter(toubiaoListAdapter);
				} else {
					toubiaoListAdapter.notifyDataSetChanged();
				}
				// Shows the server's total, not the number loaded. For example, 25 bids with 10
				// loaded shows "已投标(25) ".
				hasTbTv.setText("已投标(" + toubiaoTotal + ") ");
				break;
			default:
				break;
			}
		};
	};

	/** 列表滑动监听 */
	private OnScrollListener toubiaoListViewScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE: // 停止
				// Loads more only when scrolling stops with the last row visible. For example,
				// with a total of 25, 20 rows loaded and no request pending, the next page
				// (pageSize 3) is fetched.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					// The isLoadingToubiao check keeps a second request from starting while one is
					// in flight, which would fetch the same page twice.
					if (toubiaoTotal > toubiaoList.size() && !isLoadingToubiao) {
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
	/** 投标成功监听 */
	private DanbaoListener toubiaoListener = new DanbaoListener() {

		// After a bid is placed, paging restarts: the total is zeroed, the page goes back to 1 and
		// the list is emptied, so the reload includes the new bid without duplicating earlier
		// rows.
		@Override
		public void success() {
			toubiaoTotal = 0;
			pageSize = 1;
			if (toubiaoList != null) {
				toubiaoList.clear();
			}
			getToubiaoData();
		}
	};
	/** 查看投标适配器 */
	private ToubiaoListAdapter toubiaoListAdapter;
	/** 举报成功监听 */
	private IJubaoListener jubaoListener = new IJubaoListener() {

		@Override
		public void jubaoSuccess(int catid, int infoid) {
			// A successful report closes this screen.
			finish();
		}
	};
	/**查看联系方式回调*/
	private IViewContactListener viewContactListener = new IViewContactListener() {
		
		@Override
		public void viewContact() {
			// Asks for the contact details of this record under the current user's name.
			// getCurrentUser() is dereferenced directly, so a logged-in user is expected here.
			GetProjectContactReq req = new GetProjectContactReq();
			req.setInfoid(String.valueOf(detailInfo.getItemid()));
			req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
			ProjectInfoFactory.getInstance().getProjectContact(req, new IBaseUIListener<GetProjectContactRsp>() {

				@Override
				public void onSuccess(GetProjectContactRsp data) {
					checkContactView.loadContactInf(data.getIspay(), data.getInfoContact(), data.getIscontent());
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					Log.i(TAG, "getProjectContact onfailed..erorcode is:"+errorCode
							+", errorMsg is : "+errorMsg);
					// Error code 2 is not shown as a failure. Instead the view is loaded with 0,
					// null and 0.
					if(errorCode == 2){
						checkContactView.loadContactInf(0, null, 0);
					} else {
						checkContactView.failedLoadInfo(errorCode, errorMsg);
					}
				}
			});
		}
	};
	
	/** 是否是重新选标*/
	private boolean isReSelectBiao = false;
	/** 刷新继续选标*/
	private Handler refreshByXuanbiaoHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Reruns initData with the detailInfo that xuanbiaoSuccess has just replaced.
			initData();
		};
	};
	/** 选标监听(继续选标)*/
	private XuanbiaoListener xuanbiaoListener = new XuanbiaoListener() {
		
		@Override
		public void xuanbiaoSuccess() {
			// After a successful selection, fetches the record again by item id so that the
			// winning state and buttons are drawn from fresh data.
			GetDanbaoInfoDetailReq req = new GetDanbaoInfoDetailReq();
			req.setInfoid(detailInfo.getItemid());
			DanbaoFactory.getInstance().getDanbaoInfoDetail(req, new IBaseUIListener<GetDanbaoDetailRsp>() {

				@Override
				public void onSuccess(GetDanbaoDetailRsp data) {
					if(data != null && data.getDbinfoTail() != null){
						// detailInfo is replaced before the message is posted, so initData reads
						// the new record. Paging is then reset so the bid list is reloaded from
						// page 1.
						detailInfo = data.getDbinfoTail();
						refreshByXuanbiaoHandler.removeMessages(0);
						refreshByXuanbiaoHandler.sendEmptyMessage(0);
						toubiaoTotal = 0;
						pageSize = 1;
						toubiaoList.clear();
						getToubiaoData();
					} else {
						// A null response or a missing detail keeps the old detailInfo and only
						// shows a toast.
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
	/** view点击事件监听 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_to_iv:
				// The back icon closes an open bid list first and leaves the screen only when the
				// list is hidden.
				if (yitoubiaoListView.getVisibility() == View.VISIBLE) {
					yitoubiaoListView.setVisibility(View.GONE);
				} else {
					finish();
				}
				break;
			// Collects the record by its category id and item id.
			case R.id.collection_iv:
				// 收藏
				Tools.collectArticle(detailInfo.getCatid(),
						detailInfo.getItemid());
				break;
			case R.id.share_iv: // 分享
				
				// The shared text is the title, the introduction and the record URL, each on its
				// own line, followed by the site tag.
				Tools.shareInfo(DanbaoInfoDetailFindLwActivity.this,
						detailInfo.getTitle() + "  \n简介："
								+ detailInfo.getIntroduce() + "\n"
								+ detailInfo.getUrl() + " \n【建程网】");

				break;
			case R.id.hastb_tv:
				// Each tap requests the next page, unless one is already pending, before showing
				// the list.
				if (!isLoadingToubiao) {
					getToubiaoData();
				}
				yitoubiaoListView.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_baoming:
				// BaomingActivity receives the item id under the key "infoid".
				Intent intent = new Intent(DanbaoInfoDetailFindLwActivity.this,BaomingActivity.class);
				intent.putExtra("infoid",detailInfo.getItemid());
				startActivity(intent);
				break;
			case R.id.tb_btn: // 投标
				// A visitor who is not logged in gets a dialog whose confirm button opens
				// LoginActivity and whose cancel button does nothing. The return skips the bid
				// dialogs.
				if (!Tools.isUserLogined()) {
					new AlertDialog.Builder(
							DanbaoInfoDetailFindLwActivity.this)
							.setTitle("请先登录哟")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													DanbaoInfoDetailFindLwActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
					return;
				}
				
				// The poster gets the selection dialog, which reports back to xuanbiaoListener.
				// Anyone else gets DanbaoDialog with the fee, and its success resets and reloads
				// the bid list through toubiaoListener.
				if(isXuanbiaoFlag){
					XuanbiaoDialog xbDialog = new XuanbiaoDialog(
							DanbaoInfoDetailFindLwActivity.this, detailInfo.getItemid(), 
							detailInfo.getIsfufei(), xuanbiaoListener);
					xbDialog.show();
				} else {
					DanbaoDialog tbDialog = new DanbaoDialog(
							DanbaoInfoDetailFindLwActivity.this, 9, detailInfo.getItemid(),
							detailInfo.getFee(), toubiaoListener);
					tbDialog.show();
				}
				
				break;
			case R.id.zx_tv:
				// Consulting uses the same login gate as bidding.
				if (!Tools.isUserLogined()) {
					new AlertDialog.Builder(
							DanbaoInfoDetailFindLwActivity.this)
							.setTitle("请先登录哟")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													DanbaoInfoDetailFindLwActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
					return;
				}
				// 咨询
				ZiXunDialog zxDialog = new ZiXunDialog(
						DanbaoInfoDetailFindLwActivity.this,
						detailInfo.getCatid(), detailInfo.getItemid(), null);
				// The consult dialog gets the category id and item id, and a null last argument.
				zxDialog.show();
				break;

			default:
				break;
			}
		}
	};


	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.danbao_info_detail_findlw_activity_layout);

		backImageView = (ImageView) findViewById(R.id.back_to_iv);
		collectionImageView = (ImageView) findViewById(R.id.collection_iv);
		shareImageView = (ImageView) findViewById(R.id.share_iv);
		titleTextView = (TextView) findViewById(R.id.title);
		publishDateTextView = (TextView) findViewById(R.id.fabu_time_text);
		viewNumTextView = (TextView) findViewById(R.id.dianji_num);
		projectNameTv = (TextView) findViewById(R.id.gcm_tv);

		projectAreaTv = (TextView) findViewById(R.id.gcdq_tv);
		projectDetailAddrTv = (TextView) findViewById(R.id.gcxxdz_tv);
		projectStartTimeTv = (TextView) findViewById(R.id.kgsj_tv);
		yezhuDanweiTv = (TextView) findViewById(R.id.yzdw_tv);
		tv_baoming = (TextView) findViewById(R.id.tv_baoming);
		needPersonTv = (TextView) findViewById(R.id.xyrs_tv);
		projectZhouqiTv = (TextView) findViewById(R.id.gczq_tv);
		dianziShuTv = (TextView) findViewById(R.id.dzs_tv);
		jzfsTv = (TextView) findViewById(R.id.jzfs_tv);
		gcmjTv = (TextView) findViewById(R.id.gcmj_tv);
		zbdwTextView = (TextView) findViewById(R.id.zbdw_tv);
		zhibaojinTv = (TextView) findViewById(R.id.zbj_tv);
		zixunTv = (TextView) findViewById(R.id.zx_tv);

		imageShowView = (ImageShowView) findViewById(R.id.imageshow);
		checkContactView = (CheckContactView) findViewById(R.id.checkcontact_view);
		infoIdTextView = (TextView) findViewById(R.id.info_id);
		timeView = (TimeView) findViewById(R.id.time_view);
		hasTbTv = (TextView) findViewById(R.id.hastb_tv);
		tbStatusTv = (TextView) findViewById(R.id.tbstatus_tv);
		tbBtn = (TextView) findViewById(R.id.tb_btn);
		yitoubiaoTv = (TextView) findViewById(R.id.yitoubiao);
		yitoubiaoListView = (ListView) findViewById(R.id.yitoubiao_listview);

		// getToubiaoData, the owner check and initData all dereference detailInfo, so the
		// "content" extra must be present.
		detailInfo = (DanbaoDetailInfo) getIntent().getSerializableExtra(
				"content");

		hasTbTv.setOnClickListener(viewClickListener);
		collectionImageView.setOnClickListener(viewClickListener);
		shareImageView.setOnClickListener(viewClickListener);
		tbBtn.setOnClickListener(viewClickListener);
		yitoubiaoTv.setOnClickListener(viewClickListener);
		zixunTv.setOnClickListener(viewClickListener);
		tv_baoming.setOnClickListener(viewClickListener);
		yitoubiaoListView.setOnScrollListener(toubiaoListViewScrollListener);
		// The first bid page is requested here, before initData fills the rest of the screen.
		getToubiaoData();
		// Each link of the user chain is null-checked before the names are compared. A match marks
		// the viewer as the poster and relabels the bid button.
		if(UserFactory.getInstance().getCurrentUser() != null && 
				UserFactory.getInstance().getCurrentUser().getUserName() != null
				&& UserFactory.getInstance().getCurrentUser().getUserName().equals(detailInfo.getUsername())){
			tbBtn.setText("选标");
			isXuanbiaoFlag = true;
		}
		initData();
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		// Only the back icon is wired here. The other click and scroll listeners are set in
		// onCreateFindView.
		backImageView.setOnClickListener(viewClickListener);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		// Nothing loads through the base class tasks, so the progress indicator is dismissed right
		// away.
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
		// No title text for the top view.
		return null;
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}

	/** 获取投标数据 */
	private void getToubiaoData() {
		// Sends pageNumber as the page length (10) and pageSize as the page to fetch. The first
		// call asks for page 1, and a success with a total of 25 moves pageSize to 2.
		GetToubiaoListReq toubiaoListReq = new GetToubiaoListReq();
		toubiaoListReq.setInfoid(detailInfo.getItemid());
		toubiaoListReq.setPageNumber(pageNumber);
		toubiaoListReq.setPageSize(pageSize);
		// The flag is set before the request and cleared in both callbacks, so a failed load does
		// not block later ones.
		isLoadingToubiao = true;
		DanbaoFactory.getInstance().getToubiaoList(toubiaoListReq,
				new IBaseUIListener<GetToubiaoListRsp>() {

					@Override
					public void onSuccess(GetToubiaoListRsp data) {
						isLoadingToubiao = false;
						toubiaoTotal = data.getTotalRecord();
						// When the total is 0, nothing is added and no message is posted. pageSize
						// stays at 1 and the header keeps the text that initData set.
						if (toubiaoTotal > 0) {
							pageSize++;
							toubiaoList.addAll(data.getDbgcList());
							// Removing pending messages before sending one collapses back-to-back
							// refreshes into a single adapter update.
							handler.removeMessages(0);
							handler.sendEmptyMessage(0);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						isLoadingToubiao = false;
						SingletonFactory.getInstance(ToastManager.class)
								.showMessage("获取投标数据失败");
					}
				});
	}

	/** 初始化数据 */
	private void initData() {
		// Up to three thumbnail URLs are appended in order, and null ones are skipped.
		if (detailInfo.getThumb() != null) {
			urlList.add(detailInfo.getThumb());
		}
		if (detailInfo.getThumb1() != null) {
			urlList.add(detailInfo.getThumb1());
		}
		if (detailInfo.getThumb2() != null) {
			urlList.add(detailInfo.getThumb2());
		}
		// The image strip is built only while it has no children, so a later initData run after a
		// selection keeps the first images.
		if (imageShowView.getChildCount() == 0) {
			imageShowView.initView(urlList);
		}
		// For status 8 or 9, both the sign-up entry and the bid button are hidden.
		if (detailInfo.getStatus() == 8 || detailInfo.getStatus() == 9) {
			tv_baoming.setVisibility(View.GONE);
			tbBtn.setVisibility(View.GONE);
		}

		titleTextView.setText(detailInfo.getTitle());
		// edittime is in seconds. Multiplying by the long literal 1000L gives milliseconds for
		// Date and keeps the product in long arithmetic.
		publishDateTextView.setText("更新时间："
				+ timeFormat.format(new Date(detailInfo.getEdittime() * 1000L)));
		viewNumTextView.setText("已有" + String.valueOf(detailInfo.getHits())
				+ "人浏览");
		projectNameTv.setText(detailInfo.getGcname());

		// The service area code is turned into a display name through AreaFactory.
		projectAreaTv.setText(AreaFactory.getInstance().getAreaName(
				detailInfo.getServarea()));
		projectDetailAddrTv.setText(detailInfo.getGcadress());
		projectStartTimeTv.setText(detailInfo.getStarttime());
		yezhuDanweiTv.setText(detailInfo.getYezhudanwei());
		needPersonTv.setText(String.valueOf(detailInfo.getSuxyrs()) + "人");
		projectZhouqiTv.setText(detailInfo.getGongqi());
		dianziShuTv.setText(detailInfo.getShisu());
		jzfsTv.setText(detailInfo.getJiezhang());
		gcmjTv.setText(detailInfo.getDanjia() + " 元/天");
		zbdwTextView.setText(detailInfo.getZbdanwei());
		if (detailInfo.getContent() != null) {
			// The content is rendered as HTML, and ImageGetterImp supplies its images.
			zhibaojinTv.setText(Html.fromHtml(detailInfo.getContent(),
					new ImageGetterImp(this, zhibaojinTv, detailInfo.getContent()), null));
		}
		infoIdTextView.setText("信息ID: " + detailInfo.getItemid());
		// Resets the header to a zero count until a non-empty bid page arrives through handler
		// message 0.
		hasTbTv.setText("已投标" + (0));

		// is_zhongbiao 1 marks the record as won. For a paid record (isfufei "2"), the record is
		// also flagged for a new selection. Otherwise, a paid record shows a countdown from ftime.
		if (detailInfo.getIs_zhongbiao() == 1) {
			tbStatusTv.setText("已中标");
			if ("2".equals(detailInfo.getIsfufei())) {
				// 收费碉堡，通过是否重新选标来判断，是否需要重新选标操作
				isReSelectBiao = true;
			}
		} else {
			tbStatusTv.setText("(招标中)");
			// 动态显示时间
			if ("2".equals(detailInfo.getIsfufei())) {
				timeView.setVisibility(View.VISIBLE);
				timeView.initView(detailInfo.getFtime());
			}

		}
		// Set up once: a refresh after a winner is chosen keeps the view. Contact loading
		// goes through viewContactListener, and a report success closes this screen through
		// jubaoListener.
		if (checkContactView.getChildCount() == 0) {
			// The boolean passed in is true when any one of xcrz, is_dbgc, vmobile, vtruename or
			// vcompany equals 1.
			checkContactView.initView(detailInfo.getMid(), detailInfo.getCatid(),
					detailInfo.getItemid(),String.valueOf(detailInfo.getFee()),null,detailInfo.getTitle(),
					detailInfo.getXcrz() == 1 || detailInfo.getIs_dbgc() == 1 || detailInfo.getVmobile() == 1 || detailInfo.getVtruename() == 1 || detailInfo.getVcompany() == 1,viewContactListener,jubaoListener);
		}
	}
	
	/** 重新选标处理事件*/
	private Handler reSelectBiaoHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Message 0 shows the failure toast. Message 1 opens the selection dialog with the
			// same arguments as the poster's bid tap.
			switch (msg.what) {
				case 0:
				{
					SingletonFactory.getInstance(ToastManager.class).showMessage("重新选标失败");
				}
				break;
				case 1:
				{
					XuanbiaoDialog xbDialog = new XuanbiaoDialog(
							DanbaoInfoDetailFindLwActivity.this, detailInfo.getItemid(), 
							detailInfo.getIsfufei(), xuanbiaoListener);
					xbDialog.show();
				}
				break;
				default:
				break;
			}
		};
	};
	
	/** 告诉服务器重新选标*/
	private void reselectBiao()
	{
		// Sends the item id and the current user's name, so a logged-in user is expected. Success
		// shows a toast telling the user to wait for processing.
		ReSelectBiaoReq req = new ReSelectBiaoReq();
		req.setItemid(String.valueOf(detailInfo.getItemid()));
		req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
		DanbaoFactory.getInstance().ReSelectBiao(req, new IBaseUIListener<ReSelectBiaoRsp>() {

			@Override
			public void onSuccess(ReSelectBiaoRsp data) {
				SingletonFactory.getInstance(ToastManager.class).showMessage("重新选标成功，请等待后台管理员处理！");
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				// Failure is routed through reSelectBiaoHandler message 0, after any pending copy
				// is removed, so the toast is shown from that handler.
				reSelectBiaoHandler.removeMessages(0);
				reSelectBiaoHandler.sendEmptyMessage(0);
			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// When Back arrives while the bid list is visible, the list is hidden and the event is
		// reported as consumed without reaching the base class. Every other key event goes to
		// super.
		boolean isconsumed = true;
		
		// 返回键先关闭已投标列表
		if (keyCode == KeyEvent.KEYCODE_BACK && yitoubiaoListView.getVisibility() == View.VISIBLE) {
			yitoubiaoListView.setVisibility(View.GONE);
		} else {
			isconsumed = super.dispatchKeyEvent(event);
		}

		return isconsumed;
	}
	
}
