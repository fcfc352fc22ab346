/*
 * Custom RelativeLayout that shows the name and mobile number for a contact the user has paid for,
 * with call and SMS buttons, and otherwise shows a pay prompt. initView inflates the layout,
 * stores the item's ids, fee and payment mode, and wires the buttons to one shared click listener.
 * Callers report the pay state through loadContactInf or an error through failedLoadInfo. Both
 * post to a Handler whose message codes 0, 1 and 2 switch between the pay prompt, the contact
 * details and an error toast. A successful payment posts code 1 with the returned contact and
 * stores it in contactInfo.
 */
package com.belmevio.app.ui.checkcontact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.discovery.DiscoveryFactory;
import com.belmevio.app.logic.discovery.requestmodel.AddCallLogReq;
import com.belmevio.app.logic.discovery.responsmodel.AddCallLogRsp;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.pay.PayFactory;
import com.belmevio.app.logic.pay.request.PayReqInfo;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectContactRsp;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.projectinfo.vo.ContactInfo;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.jubao.DetailJuBaoView;
import com.belmevio.app.ui.jubao.IJubaoListener;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.personcenter.BuyCreditActivity;
import com.belmevio.app.ui.personcenter.GradeListActivity;
import com.belmevio.app.ui.personcenter.OnlineChargeActivity;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.base.SingletonFactory;

/**
 * 内部显示联系人电话和发短信页面类.
 */
public class CheckContactView extends RelativeLayout {

    private static final String TAG = CheckContactView.class.getSimpleName();

    /**
     * 查看联系信息.
     */
    private TextView viewContactTv;

    /**
     * 显示联系人电话或短信的布局.
     */
    private RelativeLayout infoLayout;

    /**
     * 关于举报信息的view.
     */
    private DetailJuBaoView jubaoView;

    /**
     * 联系人名字.
     */
    private TextView contactNameTv;

    /**
     * 联系人手机号.
     */
    private TextView contactTelTv;

    /**
     * 打电话.
     */
    private LinearLayout callView;

    /**
     * 发短信.
     */
    private LinearLayout msgView;

    /**
     * 付费区域.
     */
    private RelativeLayout payView;

    /**
     * 付费提示textview.
     */
    private TextView payTipTextView;

    /**
     * 评级textview.
     */
    private TextView gradeTextView;

    /**
     * 支付textview.
     */
    private TextView payTextView;

    /**
     * Context passed to the constructor. It is also cast to Activity for runOnUiThread, so the
     * view must be hosted by an Activity.
     */
    private Context mContext;

    /**
     * Host callback run when a logged-in user taps the view-contact text. It may be null, and then
     * that tap does nothing.
     */
    private IViewContactListener listener;

    /**
     * Selects the payment mode. True charges the fee in money and compares it with getMoney; false
     * charges it in credit points and compares it with getCredit.
     */
    private boolean isAuthentication;

    /**
     * Sent as mid in each pay request.
     */
    private int mid;

    /**
     * Category id, shared with the report view and sent in call-log requests.
     */
    private int catId;

    /**
     * Item id from initView's itemid, sent as infoid in call logs and as itemid in pay requests.
     */
    private int infoId;

    /**
     * Current user, reloaded from UserFactory before the pay prompt is built and before each
     * payment, then read again inside the payment callbacks.
     */
    private User curUser;

    /**
     * Fee as text. It is shown unchanged in the prompt and parsed with Float.valueOf when paying,
     * so it must hold a number such as "5" or "2.5".
     */
    private String fee;

    private String managerName;

    private String title;

    /**
     * Login prompt created by the last view-contact tap made while logged out; each such tap
     * replaces it.
     */
    private AlertDialog loginDialog;

    private ToastManager toastManager = SingletonFactory
            .getInstance(ToastManager.class);

    /**
     * Contact used by the call and SMS buttons. It is set by loadContactInf and by successful
     * payments, and both buttons check it for a non-empty mobile first.
     */
    private ContactInfo contactInfo;

    // 0: 未支付, 1: 已支付, 2: 加载失败
    private Handler handler = new Handler() {
        // The Handler is created without an explicit Looper, so it runs on the looper of the
        // thread that constructs the view. Every case touches child views that exist only after
        // initView.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:// 未支付
                Log.i(TAG, "未支付...........");
                payView.setVisibility(VISIBLE);
                // Reloads the user so the balances shown are current. Example: fee "5" in money
                // mode, credit 20 and money 3 give a prompt asking for 5 in money and listing both
                // balances.
                curUser = UserFactory.getInstance().getCurrentUser();
                StringBuilder builder = new StringBuilder();
                builder.append("\n");
                builder.append("查看此信息需要").append("\n");
                // The fee is worded as money or as credit points, depending on the mode fixed in
                // initView.
                if (isAuthentication) {
                    builder.append("支付" + fee + "元建程币").append("\n");
                }
                else {
                    builder.append("支付" + fee + "个积分").append("\n");
                }
                builder.append(
                        "您的积分余额" + curUser.getCredit() + "个       建程币余额"
                                + curUser.getMoney() + "元").append("\n")
                        .append("开通年费会员,全省的工程信息免费看");

                payTipTextView.setText(builder.toString());
                // Hiding the view-contact text leaves only the prompt with its pay and grade
                // buttons.
                viewContactTv.setVisibility(GONE);
                break;
            case 1:
                Log.i(TAG, "已支付...........");
                // Paid state: shows the details and hides both the view-contact text and the
                // prompt. If info is null, the name and phone labels keep their earlier text.
                infoLayout.setVisibility(VISIBLE);
                viewContactTv.setVisibility(GONE);
                payView.setVisibility(GONE);
                ContactInfo info = (ContactInfo) msg.obj;
                if (null != info) {
                    contactNameTv.setText(info.getTruename());
                    contactTelTv.setText(info.getMobile());
                }
                break;
            case 2:
                // obj is the ErrorMsg built in failedLoadInfo.
                ErrorMsg err = (ErrorMsg) msg.obj;
                Toast.makeText(
                        mContext,
                        "获取联系信息失败. errorCode is :" + err.errorCode
                                + ", errorMsg is :" + err.errorMsg,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Each constructor only keeps the context. The child views stay null until initView inflates
     * the layout.
     */
    public CheckContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public CheckContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CheckContactView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 初始化.
     */
    public void initView(int mid, int catId, int itemid, String fee,
            String managerName, String title, boolean isAuthentication,
            IViewContactListener listener, IJubaoListener jubaoListenr) {
        // Keeps the item and payment data that the click handlers later send in pay and call-log
        // requests.
        this.mid = mid;
        this.catId = catId;
        this.infoId = itemid;
        this.fee = fee;
        this.managerName = managerName;
        this.title = title;
        this.isAuthentication = isAuthentication;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as the root, so the layout's children become children of this
        // RelativeLayout and findViewById can reach them.
        inflater.inflate(R.layout.common_info_check_contact_layout, this);

        viewContactTv = (TextView) findViewById(R.id.check_text);
        infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
        jubaoView = (DetailJuBaoView) findViewById(R.id.jubao_view);
        contactNameTv = (TextView) findViewById(R.id.con_name);
        contactTelTv = (TextView) findViewById(R.id.con_tel);
        callView = (LinearLayout) findViewById(R.id.dia_tell);
        msgView = (LinearLayout) findViewById(R.id.send_msg);
        payView = (RelativeLayout) findViewById(R.id.tip_pay);
        payTipTextView = (TextView) findViewById(R.id.tip_textview);
        gradeTextView = (TextView) findViewById(R.id.grade_text);
        payTextView = (TextView) findViewById(R.id.pay_text);

        // The report view gets the same category and item ids plus its own listener.
        jubaoView.initLayout(catId, infoId, jubaoListenr);
        // All five tappable views share one listener, which branches on the view id.
        viewContactTv.setOnClickListener(clickListener);
        callView.setOnClickListener(clickListener);
        msgView.setOnClickListener(clickListener);
        payTextView.setOnClickListener(clickListener);
        gradeTextView.setOnClickListener(clickListener);
    }

    /**
     * isPay is coded the opposite way from the handler's codes. Any non-zero value posts code 0
     * (pay prompt), while 0 means already paid and posts code 1 with info. Example: isPay 1 shows
     * the prompt; isPay 0 shows the name and mobile. contactInfo is stored before the check, so
     * call and SMS use it even while the prompt is visible.
     */
    public void loadContactInf(int isPay, ContactInfo info, final int iscontent) {
        contactInfo = info;
        Log.i(TAG, "isPay:" + isPay + ", info is : " + info);

        if (0 != isPay) {
            // Drops any pending message with the same code, so only the latest state is applied.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else {
            handler.removeMessages(1);
            handler.sendMessage(handler.obtainMessage(1, info));
            ((Activity) mContext).runOnUiThread(new Runnable() {

                // iscontent 1 hides the report view. This happens only on the paid branch.
                @Override
                public void run() {
                    if (iscontent == 1) {
                        jubaoView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Each time the window gains focus, the view-contact text is shown again and the pay prompt
     * hidden. infoLayout is left unchanged, so contact details that are already visible stay
     * visible.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            viewContactTv.setVisibility(VISIBLE);
            payView.setVisibility(GONE);
        }
    }

    /**
     * Wraps the code and text in an ErrorMsg and posts code 2. Example: 500 and "timeout" produce
     * a short toast ending in "errorCode is :500, errorMsg is :timeout".
     */
    public void failedLoadInfo(int errorCode, String errorMsg) {
        ErrorMsg msg = new ErrorMsg();
        msg.errorCode = errorCode;
        msg.errorMsg = errorMsg;
        handler.sendMessage(handler.obtainMessage(2, msg));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.dia_tell:
                if (null != contactInfo
                        && !TextUtils.isEmpty(contactInfo.getMobile())) {
                    // Logs the call and dials at once without waiting for the log result; both
                    // callbacks are empty. ACTION_CALL dials directly and needs the CALL_PHONE
                    // permission.
                    AddCallLogReq req = new AddCallLogReq();
                    req.setCatid(catId);
                    req.setInfoid(infoId);
                    req.setUsername(UserFactory.getInstance().getCurrentUser()
                            .getUserName());
                    DiscoveryFactory.getInstance().addCallLog(req,
                            new IBaseUIListener<AddCallLogRsp>() {

                                @Override
                                public void onSuccess(AddCallLogRsp m) {

                                }

                                @Override
                                public void onFailed(int errorCode,
                                        String errorMsg) {

                                }
                            });
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + contactInfo.getMobile()));
                    mContext.startActivity(intent);
                } else {
                    // No contact or an empty mobile shows a toast instead of dialing.
                    SingletonFactory.getInstance(ToastManager.class)
                            .showMessage("电话号为空");
                }
                break;
            case R.id.send_msg:
                if (null != contactInfo
                        && !TextUtils.isEmpty(contactInfo.getMobile())) {
                    // An smsto URI with ACTION_SENDTO opens a messaging app with the number filled
                    // in.
                    Uri smsToUri = Uri.parse("smsto:"
                            + contactInfo.getMobile());
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);

                    mContext.startActivity(intent);
                } else {
                    SingletonFactory.getInstance(ToastManager.class)
                            .showMessage("电话号为空");
                }
                break;
            case R.id.pay_text:
                // Reloads the user so the balance check and the request's username reflect the
                // latest data.
                curUser = UserFactory.getInstance().getCurrentUser();
                if (isAuthentication) {
                    // Money mode. Float.valueOf throws NumberFormatException on text that is not a
                    // number. Example: fee "5" with money 3 opens OnlineChargeActivity for a
                    // top-up. With money 5, the request is sent, because 5 > 5 is false.
                    float feeDouble = Float.valueOf(fee);
                    if (feeDouble > curUser.getMoney()) {
                        Intent payIntent = new Intent(mContext,
                                OnlineChargeActivity.class);
                        mContext.startActivity(payIntent);
                    } else {
                        PayReqInfo mPayReq = new PayReqInfo();
                        mPayReq.setMid(mid);
                        mPayReq.setItemid(infoId);
                        mPayReq.setUsername(curUser.getUserName());
                        mPayReq.setFee(feeDouble);
                        // The currency string tells the pay request which balance to charge:
                        // "money" here, "credit" in the other branch.
                        mPayReq.setCurrency("money");
                        mPayReq.setManager_name(managerName);
                        mPayReq.setTitle(title);
                        PayFactory.getInstance().toPay(mPayReq,
                                new IBaseUIListener<GetProjectContactRsp>() {

                                    @Override
                                    public void onSuccess(
                                            final GetProjectContactRsp rsp) {
                                        // On success in money mode, posts code 1 with the returned
                                        // contact and stores it for call and SMS. This branch does
                                        // not check ispay.
                                        handler.sendMessage(handler
                                                .obtainMessage(1,
                                                        rsp.getInfoContact()));
                                        contactInfo = rsp.getInfoContact();
                                        toastManager.showMessage("支付成功!");

                                        // Asks for the user's member info with a null listener, so
                                        // its result is not handled here.
                                        PersonCenterFactory.getInstance()
                                                .getMemberInfo(
                                                        curUser.getUserName(),
                                                        null);
                                    }

                                    @Override
                                    public void onFailed(int errorCode,
                                            String errorMsg) {
                                        toastManager.showMessage("支付失败! 原因: "
                                                + errorMsg);
                                    }
                                });
                    }

                } else {
                    float feeDouble = Float.valueOf(fee);
                    // Credit mode compares against the integer value of the credit. Example: fee
                    // "10" with credit 8 opens BuyCreditActivity; with credit 12, the request is
                    // sent with currency "credit".
                    if (feeDouble > curUser.getCredit().intValue()) {
                        Intent payIntent = new Intent(mContext,
                                BuyCreditActivity.class);
                        mContext.startActivity(payIntent);
                    } else {
                        PayReqInfo mPayReq = new PayReqInfo();
                        mPayReq.setMid(mid);
                        mPayReq.setItemid(infoId);
                        mPayReq.setUsername(curUser.getUserName());
                        mPayReq.setFee(feeDouble);
                        mPayReq.setCurrency("credit");
                        mPayReq.setManager_name(managerName);
                        mPayReq.setTitle(title);
                        PayFactory.getInstance().toPay(mPayReq,
                                new IBaseUIListener<GetProjectContactRsp>() {

                                    @Override
                                    public void onSuccess(
                                            final GetProjectContactRsp rsp) {
                                        // The credit path treats the payment as done only when a
                                        // response exists and its ispay is 0. Otherwise it shows a
                                        // failure toast and leaves the screen unchanged.
                                        if (null != rsp && rsp.getIspay() == 0) {
                                            handler.sendMessage(handler
                                                    .obtainMessage(1,
                                                            rsp.getInfoContact()));
                                            contactInfo = rsp
                                                    .getInfoContact();
                                            toastManager.showMessage("支付成功!");
                                            ((Activity) mContext)
                                                    .runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            // Hides the report view when the response's
                                                            // iscontent is 1, matching loadContactInf.
                                                            if (rsp.getIscontent() == 1) {
                                                                jubaoView
                                                                        .setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                            PersonCenterFactory.getInstance()
                                                    .getMemberInfo(
                                                            curUser.getUserName(),
                                                            null);
                                        } else {
                                            toastManager.showMessage("支付失败!");
                                        }
                                    }

                                    @Override
                                    public void onFailed(int errorCode,
                                            String errorMsg) {
                                        toastManager.showMessage("支付失败! 原因: "
                                                + errorMsg);
                                    }
                                });
                    }

                }
                break;
            case R.id.grade_text:
                // 评级界面
                Intent intent = new Intent(getContext(),
                        GradeListActivity.class);
                // Opens the grade list with the showdialog extra set to true.
                intent.putExtra("showdialog", true);
                getContext().startActivity(intent);
                break;
            case R.id.check_text:

                // A logged-in user goes to the host through listener.viewContact. Otherwise a
                // login prompt appears.
                if (Tools.isUserLogined()) {
                    if (null != listener) {
                        listener.viewContact();
                    }
                } else {
                    // The positive button opens LoginActivity; the negative button only closes the
                    // dialog.
                    AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                    alert.setTitle("请先登录哟")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            Intent intent = new Intent(
                                                    mContext,
                                                    LoginActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                        }
                                    });
                    loginDialog = alert.create();
                    loginDialog.show();
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Carries the error code and text from failedLoadInfo to handler code 2 as the Message obj.
     */
    class ErrorMsg {
        int errorCode;
        String errorMsg;
    }
}
