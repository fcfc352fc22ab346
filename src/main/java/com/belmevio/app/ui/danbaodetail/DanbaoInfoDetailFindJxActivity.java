/*
 * Shows one record, passed in the launching Intent under "content" as a DanbaoDetailInfo, with its
 * text fields, image strip, contact panel and a paged list of ToubiaoInfo rows fetched through
 * DanbaoFactory. onCreateFindView binds the views and wires the listeners, then requests the first
 * list page. It switches the action button into 选标 mode when the logged-in user's name equals the
 * record's username, and then calls initData to render the record. Pages pile up in toubiaoList,
 * and each successful response posts to handler, which creates or refreshes the adapter and the
 * count label. After a dialog reports success, the paging state (toubiaoTotal, pageSize,
 * toubiaoList) is reset and reloaded from page 1; after a 选标 success the detail is also fetched
 * again and redrawn through refreshByXuanbiaoHandler.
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
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.base.SingletonFactory;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Depends on BaseActivity calling its onCreate* hooks: onCreateAddListener sets a listener on
 * backImageView, so it has to run after onCreateFindView has looked that view up.
 */
public class DanbaoInfoDetailFindJxActivity extends BaseActivity{
    private ImageView backImageView;
    private ImageView collectionImageView;
    private ImageView shareImageView;
    private TextView titleTextView;
    private TextView publishDateTextView;
    private TextView viewNumTextView;
    private TextView tv_baoming;

    private TextView projectNameTv; // 工程名
    private TextView projectAreaTv; // 工程地区
    private TextView projectDetailAddrTv; // 工程详细地址
    private TextView projectStartTimeTv; // 开工时间
    private TextView yezhuDanweiTv; // 业主单位
    private TextView needPersonTv; // 需要人数
    private TextView projectZhouqiTv; // 工程周期
    private TextView dianziShuTv; // 垫资数
    private TextView jzfsTv; // 结账方式
    private TextView gcmjTv; // 工程面积

    private TextView zbdwTextView; // 招标单位
    private TextView zyjTextView; // 运距
    private TextView sfbssTextView; // 是否保湿损
    private TextView sfxysxqqTextView; // 是否需要手续前期
    private TextView gcdjTextView;
    private TextView cbfsTextView;
    private TextView sfdlbzTextView;

    private TextView xyjxggTv; // 需要机型规格
    private TextView xyjxslTv; // 需要机型数量
    private TextView zhibaojinTv;
    private TextView zixunTv;

    private ImageShowView imageShowView;

    private TextView infoIdTextView;

    private TextView hasTbTv;
    private TextView tbStatusTv;
    private TextView tbBtn;
    private ListView yitoubiaoListView;
    private TextView yitoubiaoTv;

    private TimeView timeView;

    private CheckContactView checkContactView;

    /**
     * Read from the Intent in onCreateFindView and replaced only by a successful 选标 refetch.
     * Almost every handler here dereferences it, so the launching Intent must carry a
     * DanbaoDetailInfo under "content".
     */
    private DanbaoDetailInfo detailInfo;

    Html.ImageGetter imgGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                return drawable;
            }
            // Bounds are set to the image's own size because a drawable with empty bounds draws
            // nothing inside the Html text. Data that cannot be decoded gives null.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
            }
            return drawable;
        }
    };

    /**
     * Used by initData to turn edittime into a day string in the device's default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Thumb URLs for imageShowView. initData appends the non-null thumbs each time it runs, but
     * the image view is initialised from this list only while it has no children.
     */
    private List<String> urlList = new ArrayList<String>();

    /**
     * Index of the next page to request, starting at 1. It is sent through setPageSize and goes up
     * by one after each response that reports a nonzero total.
     */
    private int pageSize = 1;
    /**
     * Sent through setPageNumber on every list request; no code here changes it.
     */
    private int pageNumber = 10;
    /**
     * Total record count from the latest list response. The scroll listener compares it with
     * toubiaoList.size() to decide whether more pages remain, and the count label shows this
     * value, not the number of rows loaded.
     */
    private int toubiaoTotal = 0;
    private List<ToubiaoInfo> toubiaoList = new ArrayList<ToubiaoInfo>();
    /**
     * Set just before each list request and cleared in both callbacks. The scroll and tap triggers
     * check it so they do not start a second request while one is pending.
     */
    private boolean isLoadingToubiao = false;

    private ToubiaoListAdapter toubiaoListAdapter;
    /**
     * True only when the current user's name matches detailInfo.getUsername(). It decides whether
     * tb_btn opens XuanbiaoDialog or DanbaoDialog.
     */
    private boolean isXuanbiaoFlag = false;

    /**
     * Built with the no-arg Handler constructor during field initialisation, so it is bound to the
     * looper of the thread that creates the activity. The adapter and label updates therefore run
     * there, whatever thread the network callback used.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // The first message wraps toubiaoList in a new adapter. Later messages only call
                // notifyDataSetChanged, because toubiaoList is changed in place and the field is
                // never reassigned.
                if (toubiaoListAdapter == null) {
                    toubiaoListAdapter = new ToubiaoListAdapter(
                            DanbaoInfoDetailFindJxActivity.this, toubiaoList);
                    yitoubiaoListView.setAdapter(toubiaoListAdapter);
                } else {
                    toubiaoListAdapter.notifyDataSetChanged();
                }
                // Shows the server total. For example, a total of 23 with 10 rows loaded reads
                // "已投标(23) ".
                hasTbTv.setText("已投标(" + toubiaoTotal + ") ");
                break;

            default:
                break;
            }
        };
    };

    /**
     * Pages the bid list as the user scrolls; only the idle state is acted on, and the other
     * states do nothing.
     */
    private OnScrollListener toubiaoListViewScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE: {
                // load the next page once the last row is visible
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // Fetches only while the server total is larger than what has been loaded and
                    // no request is pending. With a total of 23 and 20 rows loaded another page is
                    // requested; with 23 of 23 loaded, paging stops.
                    if (toubiaoTotal > toubiaoList.size() && !isLoadingToubiao) {
                        getToubiaoData();
                    }
                }
                break;
            }
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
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
    private boolean isReSelectBiao = false;

    /**
     * Called when DanbaoDialog reports success. Paging goes back to page 1 and the list is
     * emptied, so the reload replaces the old rows; without the clear, page 1 would be appended
     * after the rows already shown.
     */
    private DanbaoListener toubiaoListener = new DanbaoListener() {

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
    /**
     * Closes the screen once the contact panel reports a successful jubao; catid and infoid are
     * ignored.
     */
    private IJubaoListener jubaoListener = new IJubaoListener() {

        @Override
        public void jubaoSuccess(int catid, int infoid) {
            finish();
        }
    };

    /**
     * Asks for the contact details of detailInfo's itemid under the current user's name.
     * getCurrentUser() is dereferenced without a check, so this path expects a logged-in user.
     */
    private IViewContactListener viewContactListener = new IViewContactListener() {

        @Override
        public void viewContact() {
            GetProjectContactReq req = new GetProjectContactReq();
            req.setInfoid(String.valueOf(detailInfo.getItemid()));
            req.setUsername(UserFactory.getInstance().getCurrentUser()
                    .getUserName());
            ProjectInfoFactory.getInstance().getProjectContact(req,
                    new IBaseUIListener<GetProjectContactRsp>() {

                        @Override
                        public void onSuccess(GetProjectContactRsp rsp) {
                            // Passes the pay flag, contact text and content flag from the response
                            // straight to the panel, which handles the display.
                            checkContactView.loadContactInf(rsp.getIspay(),
                                    rsp.getInfoContact(), rsp.getIscontent());
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            Log.i(TAG, "getProjectContact onfailed..erorcode is:" +
                            		errorCode + ", errorMsg is : " + errorMsg);
                            // errorCode 2 is sent to loadContactInf(0, null, 0) like an empty
                            // result rather than to failedLoadInfo. Every other code reaches
                            // failedLoadInfo with the server's message.
                            if(errorCode == 2) {
                                checkContactView.loadContactInf(0, null, 0);
                            }
                            else {
                                checkContactView.failedLoadInfo(errorCode,
                                        errorMsg);
                            }
                        }
                    });
        }
    };

    /**
     * Redraws the screen from the current detailInfo on the handler's thread. Any message triggers
     * it, whatever its what value.
     */
    private Handler refreshByXuanbiaoHandler = new Handler() {
        public void handleMessage(Message msg) {
            initData();
        };
    };

    /**
     * After a 选标 dialog succeeds, the record is fetched again by itemid. A non-null detail
     * replaces detailInfo, queues a redraw and reloads the bid list from page 1; a null response
     * or null detail only shows a toast and leaves the screen as it was.
     */
    private XuanbiaoListener xuanbiaoListener = new XuanbiaoListener() {

        @Override
        public void xuanbiaoSuccess() {
            GetDanbaoInfoDetailReq req = new GetDanbaoInfoDetailReq();
            req.setInfoid(detailInfo.getItemid());
            DanbaoFactory.getInstance().getDanbaoInfoDetail(req,
                    new IBaseUIListener<GetDanbaoDetailRsp>() {

                        @Override
                        public void onSuccess(GetDanbaoDetailRsp rsp) {
                            if (rsp != null && rsp.getDbinfoTail() != null) {
                                detailInfo = rsp.getDbinfoTail();
                                // Dropping any pending message before sending keeps at most one
                                // queued initData, so quick repeated successes redraw once.
                                refreshByXuanbiaoHandler.removeMessages(0);
                                refreshByXuanbiaoHandler.sendEmptyMessage(0);
                                toubiaoTotal = 0;
                                pageSize = 1;
                                toubiaoList.clear();
                                getToubiaoData();
                            } else {
                                SingletonFactory
                                        .getInstance(ToastManager.class)
                                        .showMessage("获取工程信息详情数据不正确");
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            SingletonFactory.getInstance(ToastManager.class)
                                    .showMessage("获取工程信息详情数据失败");
                        }
                    });
        }
    };

    private View.OnClickListener viewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.back_to_iv: // 返回
                // Back first closes the open bid list and only finishes the activity when the list
                // is hidden, matching dispatchKeyEvent.
                if (yitoubiaoListView.getVisibility() == View.VISIBLE) {
                    yitoubiaoListView.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.collection_iv:
                Tools.collectArticle(detailInfo.getCatid(),
                        detailInfo.getItemid());
                break;
            case R.id.share_iv:
                // The shared text is the title, then the introduction, then the record URL, each
                // on its own line, followed by a fixed platform tag.
                Tools.shareInfo(DanbaoInfoDetailFindJxActivity.this,
                        detailInfo.getTitle() + "  \n简介：" +
                        detailInfo.getIntroduce() + "\n" + detailInfo.getUrl() + "\n 【示例平台】");
                break;
            // Tapping the count loads the next page into the list, unless one is already
            // pending, and shows it.
            case R.id.hastb_tv:
                if (!isLoadingToubiao) {
                    getToubiaoData();
                }
                yitoubiaoListView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_baoming:
                Intent intent = new Intent(
                        DanbaoInfoDetailFindJxActivity.this,
                        BaomingActivity.class);
                // The record id is passed under the key "infoid" for BaomingActivity to read.
                intent.putExtra("infoid", detailInfo.getItemid());
                startActivity(intent);
                break;
            case R.id.tb_btn:
                // A user who is not logged in gets a dialog whose positive button opens
                // LoginActivity. The break leaves the switch, so no bid dialog opens on this tap.
                if (!Tools.isUserLogined()) {
                    new AlertDialog.Builder(DanbaoInfoDetailFindJxActivity.this).setTitle("请先登录哟")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(DanbaoInfoDetailFindJxActivity.this, com.belmevio.app.ui.login.LoginActivity.class);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    break;
                }
                // Owner mode opens XuanbiaoDialog with the record's isfufei value. Everyone else
                // gets DanbaoDialog with the fixed argument 5 and the record's fee. Each dialog
                // reports back through its own listener above.
                if (isXuanbiaoFlag) { // 选标
                    XuanbiaoDialog xbDialog = new XuanbiaoDialog(
                            DanbaoInfoDetailFindJxActivity.this,
                            detailInfo.getItemid(), detailInfo.getIsfufei(),
                            xuanbiaoListener);
                    xbDialog.show();
                } else {
                    DanbaoDialog tbDialog = new DanbaoDialog(
                            DanbaoInfoDetailFindJxActivity.this, 5,
                            detailInfo.getItemid(), detailInfo.getFee(), toubiaoListener);
                    tbDialog.show();
                }
                break;
            case R.id.zx_tv:
                if (!Tools.isUserLogined()) {
                    new AlertDialog.Builder(DanbaoInfoDetailFindJxActivity.this).setTitle("请先登录哟")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(DanbaoInfoDetailFindJxActivity.this, com.belmevio.app.ui.login.LoginActivity.class);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    break;
                }
                if (!Tools.isUserLogined()) {
                    new AlertDialog.Builder(DanbaoInfoDetailFindJxActivity.this).setTitle("请先登录哟")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(DanbaoInfoDetailFindJxActivity.this, com.belmevio.app.ui.login.LoginActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                    break;
                }
                // ZiXunDialog gets the record's catid and itemid and a null listener, so nothing
                // here reacts when it closes.
                ZiXunDialog zxDialog = new ZiXunDialog(
                        DanbaoInfoDetailFindJxActivity.this,
                        detailInfo.getCatid(), detailInfo.getItemid(), null);
                zxDialog.show();
                break;
            default:
                break;
            }
        }
    };

    private Handler reSelectBiaoHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                SingletonFactory.getInstance(ToastManager.class).showMessage(
                        "重新选标失败");
                break;
            case 1:
                XuanbiaoDialog xbDialog = new XuanbiaoDialog(
                        DanbaoInfoDetailFindJxActivity.this,
                        detailInfo.getItemid(), detailInfo.getIsfufei(),
                        xuanbiaoListener);
                xbDialog.show();
                break;
            default:
                break;
            }
        };
    };

    /**
     * Order matters here. requestWindowFeature has to come before setContentView, because Android
     * rejects window features after content is set. detailInfo must be read before getToubiaoData
     * and initData use it. tbBtn's text is set before initData, which may then hide the button.
     */
    @Override
    protected boolean onCreateFindView(Bundle saveInstanceBundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.danbao_info_detail_findjx_activity_layout);

        backImageView = (ImageView) findViewById(R.id.back_to_iv);
        collectionImageView = (ImageView) findViewById(R.id.collection_iv);
        shareImageView = (ImageView) findViewById(R.id.share_iv);

        titleTextView = (TextView) findViewById(R.id.title);
        publishDateTextView = (TextView) findViewById(R.id.fabu_time_text);
        viewNumTextView = (TextView) findViewById(R.id.dianji_num);
        tv_baoming = (TextView) findViewById(R.id.tv_baoming);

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

        imageShowView = (ImageShowView) findViewById(R.id.imageshow);

        zbdwTextView = (TextView) findViewById(R.id.zbdw_tv);
        zyjTextView = (TextView) findViewById(R.id.zyj_tv);
        sfbssTextView = (TextView) findViewById(R.id.sfbss_tv);
        sfxysxqqTextView = (TextView) findViewById(R.id.sfxysxqq_tv);
        gcdjTextView = (TextView) findViewById(R.id.gcdj_tv);
        cbfsTextView = (TextView) findViewById(R.id.cbfs_tv);
        sfdlbzTextView = (TextView) findViewById(R.id.sfydlbz_tv);

        checkContactView = (CheckContactView) findViewById(R.id.checkcontact_view);

        infoIdTextView = (TextView) findViewById(R.id.info_id);

        hasTbTv = (TextView) findViewById(R.id.hastb_tv);
        tbStatusTv = (TextView) findViewById(R.id.tbstatus_tv);
        tbBtn = (TextView) findViewById(R.id.tb_btn);
        yitoubiaoTv = (TextView) findViewById(R.id.yitoubiao);
        yitoubiaoListView = (ListView) findViewById(R.id.yitoubiao_listview);

        timeView = (TimeView) findViewById(R.id.time_view);

        detailInfo = (DanbaoDetailInfo) getIntent().getSerializableExtra(
                "content");

        hasTbTv.setOnClickListener(viewClickListener);
        collectionImageView.setOnClickListener(viewClickListener);
        shareImageView.setOnClickListener(viewClickListener);
        tbBtn.setOnClickListener(viewClickListener);
        yitoubiaoTv.setOnClickListener(viewClickListener);
        tv_baoming.setOnClickListener(viewClickListener);
        zixunTv.setOnClickListener(viewClickListener);
        yitoubiaoListView.setOnScrollListener(toubiaoListViewScrollListener);
        // The first page is requested here, before initData runs; its result arrives later through
        // handler.
        getToubiaoData();
        // Both the user and the name are checked for null, so a guest keeps the ordinary 投标 path.
        if (UserFactory.getInstance().getCurrentUser() != null
                && UserFactory.getInstance().getCurrentUser().getUserName() != null) {
            // String.equals makes this an exact, case-sensitive match against the record's
            // username.
            if (UserFactory.getInstance().getCurrentUser().getUserName()
                    .equals(detailInfo.getUsername())) {
                tbBtn.setText("选标");
                isXuanbiaoFlag = true;
            }
        }
        initData();

        return true;
    }

    /**
     * Sends itemid, pageNumber and pageSize, and marks a request as pending. On success it stores
     * the new total; if that total is positive, it moves pageSize to the next page, appends the
     * returned rows and posts one refresh to handler. On failure it only clears the flag and shows
     * a toast, so the same page is asked for again next time.
     */
    private void getToubiaoData() {
        GetToubiaoListReq req = new GetToubiaoListReq();
        req.setInfoid(detailInfo.getItemid());
        req.setPageNumber(pageNumber);
        req.setPageSize(pageSize);
        isLoadingToubiao = true;
        DanbaoFactory.getInstance().getToubiaoList(req,
                new IBaseUIListener<GetToubiaoListRsp>() {

                    @Override
                    public void onSuccess(GetToubiaoListRsp rsp) {
                        isLoadingToubiao = false;
                        toubiaoTotal = rsp.getTotalRecord();
                        // With a total of 0 nothing is added and pageSize stays the same, so the
                        // label keeps the "已投标0" text set by initData.
                        if (toubiaoTotal > 0) {
                            pageSize++;
                            toubiaoList.addAll(rsp.getDbgcList());
                            // Removing queued refreshes first merges back-to-back page arrivals
                            // into a single adapter update.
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

    private void reselectBiao() {
        ReSelectBiaoReq req = new ReSelectBiaoReq();
        req.setItemid(String.valueOf(detailInfo.getItemid()));
        req.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
        DanbaoFactory.getInstance().ReSelectBiao(req,
                new IBaseUIListener<ReSelectBiaoRsp>() {

                    @Override
                    public void onSuccess(ReSelectBiaoRsp rsp) {
                        SingletonFactory.getInstance(ToastManager.class)
                                .showMessage("重新选标成功，请等待后台管理员处理！");
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        reSelectBiaoHandler.removeMessages(0);
                        reSelectBiaoHandler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Fills every view from detailInfo. It runs once during creation and again after each 选标
     * refetch, so any step that must not repeat is guarded by a child-count check.
     */
    private void initData() {
        if (detailInfo.getThumb() != null)
            urlList.add(detailInfo.getThumb());
        if (detailInfo.getThumb1() != null)
            urlList.add(detailInfo.getThumb1());
        if (detailInfo.getThumb2() != null)
            urlList.add(detailInfo.getThumb2());
        if (imageShowView.getChildCount() == 0)
            imageShowView.initView(urlList);

        titleTextView.setText(detailInfo.getTitle());
        // edittime is in seconds. The 1000L makes the multiplication long, so 1700000000 seconds
        // becomes 1700000000000 ms instead of overflowing int arithmetic.
        publishDateTextView.setText("更新时间："
                + timeFormat.format(new Date(detailInfo.getEdittime() * 1000L)));
        viewNumTextView.setText("已有" + String.valueOf(detailInfo.getHits())
                + "人浏览");
        projectNameTv.setText(detailInfo.getGcname());
        // servarea holds an area code that AreaFactory turns into a display name.
        projectAreaTv.setText(AreaFactory.getInstance().getAreaName(
                detailInfo.getServarea()));
        projectDetailAddrTv.setText(detailInfo.getGcadress());
        projectStartTimeTv.setText(detailInfo.getStarttime());
        yezhuDanweiTv.setText(detailInfo.getYezhudanwei());
        needPersonTv.setText(detailInfo.getLukuang());
        projectZhouqiTv.setText(detailInfo.getGongqi());
        dianziShuTv.setText(detailInfo.getDianzi() + " 万元");
        jzfsTv.setText(detailInfo.getJiezhang());
        // Amount and unit are joined with no separator, e.g. "500" and "方" show as "500方".
        gcmjTv.setText(detailInfo.getZongliang() + detailInfo.getZldanwei());

        xyjxggTv.setText(detailInfo.getJxguige());
        xyjxslTv.setText(detailInfo.getXqjx() + " 台");
        // The content is HTML. Its images are loaded in the background through ImageGetterImp.
        zhibaojinTv.setText(Html.fromHtml(detailInfo.getContent(),
                new ImageGetterImp(this, zhibaojinTv, detailInfo.getContent()), null));
        infoIdTextView.setText("信息ID: " + detailInfo.getItemid());

        zbdwTextView.setText(detailInfo.getZbdanwei());
        zyjTextView.setText(detailInfo.getYunju() + " 公里");
        sfbssTextView.setText(detailInfo.getShisu());
        sfxysxqqTextView.setText(detailInfo.getShouxu());
        gcdjTextView.setText(detailInfo.getDanjia() + " 元/立方米");
        cbfsTextView.setText(detailInfo.getJxcbfangshi());
        sfdlbzTextView.setText(detailInfo.getDlbaozhang());
        // Resets the label. After a 选标 refresh it shows "已投标0" until the reloaded page posts the
        // real count through handler.
        hasTbTv.setText("已投标0");
        // A status of 8 or 9 hides both the signup link and the action button. No other code path
        // hides them again or shows them.
        if (detailInfo.getStatus() == 8 || detailInfo.getStatus() == 9) {
            tv_baoming.setVisibility(View.GONE);
            tbBtn.setVisibility(View.GONE);
        }

        // An is_zhongbiao of 1 only sets the status text. Otherwise the text becomes "(招标中)", and
        // the countdown view is shown from ftime only when isfufei is the string "2".
        if (detailInfo.getIs_zhongbiao() == 1) { // 已中标
            tbStatusTv.setText("已中标");
            if ("2".equals(detailInfo.getIsfufei())) { // 收费信息
            }
        } else {
            tbStatusTv.setText("(招标中)");
            if ("2".equals(detailInfo.getIsfufei())) { // 点击收费
                timeView.setVisibility(View.VISIBLE);
                timeView.initView(detailInfo.getFtime());
            }
        }

        // The contact panel is built only once, while it has no children. Its boolean is true when
        // any of xcrz, is_dbgc, vmobile, vtruename or vcompany equals 1, and the fee is passed as
        // a string.
        if (checkContactView.getChildCount() == 0)
            checkContactView.initView(detailInfo.getMid(), detailInfo.getCatid(),
                    detailInfo.getItemid(), String.valueOf(detailInfo.getFee()), null, detailInfo.getTitle(),
                    detailInfo.getXcrz() == 1 || detailInfo.getIs_dbgc() == 1 || detailInfo.getVmobile() == 1 || detailInfo.getVtruename() == 1 || detailInfo.getVcompany() == 1,
                    viewContactListener, jubaoListener);
    }

    /**
     * Returns null as the top-view title; the layout has its own title view, filled by initData.
     */
    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView btnText) {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    /**
     * Only the back image is wired in this hook; every other click target gets viewClickListener
     * in onCreateFindView.
     */
    @Override
    protected boolean onCreateAddListener() {
        backImageView.setOnClickListener(viewClickListener);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    /**
     * Hides the base progress indicator right away. The list and contact requests report through
     * their own callbacks, not through this indicator.
     */
    @Override
    protected boolean onCreateInitData(Bundle paramBundle) {
        dismissProgress();
        return true;
    }

    /**
     * The key action is not checked, so the first back event while the list is open hides it and
     * is consumed. Later back events find the list gone and reach the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent key) {
        if (key.getKeyCode() == KeyEvent.KEYCODE_BACK && yitoubiaoListView.getVisibility() == View.VISIBLE) { // 返回
            yitoubiaoListView.setVisibility(View.GONE);
            return true;
        }
        return super.dispatchKeyEvent(key);
    }
}
