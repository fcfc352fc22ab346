/*
 * Completes phone-number registration. The phone number and optional social IDs arrive as intent
 * extras, and the user enters the SMS code, a password and an optional invitation code, then picks
 * one of two account kinds. A one-second timer posts messages to mHandler, which count a resend
 * lockout down from 180, and the resend button requests a new code and restarts that countdown. A
 * content observer on the SMS inbox fills in the code from a matching recent message. A successful
 * register call is followed by a login with the same phone number and password, which opens
 * MainActivity2.
 */
package com.belmevio.app.ui.login;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.record.response.CodeRsp;
import com.belmevio.app.logic.login.response.LoginRsp;
import com.belmevio.app.logic.login.response.UserRegisterRsp;
import com.belmevio.app.logic.login.vo.UserType;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.service.log.Logger;
import com.belmevio.service.ui.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code posted by the timer task once a second; mHandler reacts to no other value.
     */
    public static final int MSG_REFSH = 100;

    /**
     * Intent extra key for the phone number, which is used for the code request, shown in the tip
     * text and used as the login name after registering.
     */
    public static final String PHONE_NUM = "phoneNum";

    /**
     * Optional intent extra keys; if they are absent, the fields hold null and null is passed on
     * to startRegister.
     */
    public static final String QQ_ID = "qqId";

    public static final String WEIXIN_ID = "weixinId";

    private TextView registerSendMsgTip;

    private Button getAuthCodeAgainBtn;

    private Button startRegisterBtn;

    private EditText codeEdit;

    private EditText pwdEdit;

    private EditText invitationcodeEdit;

    private ImageView passwordSwitchImage;

    private ImageButton privateImageBtn;

    private ImageButton groupImageBtn;

    private String phoneNum;

    private String qqId;

    private String weixinId;

    /**
     * Seconds left before a new code may be requested; it starts at 180 and is reset to 180 each
     * time a code request succeeds, and only mHandler decrements it.
     */
    private int totalTime = 60 * 3;

    /**
     * Countdown task built in onCreateInitData and cancelled by mHandler once totalTime reaches
     * zero.
     */
    private TimerTask task;

    /**
     * One timer thread shared by every countdown; only onDestroy cancels it, so new tasks can be
     * scheduled on it while the screen lives.
     */
    private final Timer timer = new Timer();

    private SmsObserver smsObserver;

    /**
     * Inbox URI, both observed for changes and queried by getSmsFromPhone.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/inbox");

    /**
     * TimerTask.run executes on the timer's own thread, so each tick is relayed here and all
     * button updates happen on the thread that owns the views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFSH:
                    // Example: starting at 180, the first tick after one second shows 179; the
                    // 180th tick shows 0, enables the button and cancels the task, leaving the
                    // timer idle for the next task.
                    totalTime--;
                    getAuthCodeAgainBtn.setText(totalTime + "秒以后从新获取");
                    if (totalTime <= 0) {
                        getAuthCodeAgainBtn.setEnabled(true);
                        if (timer != null) {
                            task.cancel();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.register_layout);

        registerSendMsgTip = ((TextView)findViewById(R.id.register_send_msg));

        getAuthCodeAgainBtn = ((Button)findViewById(R.id.register_get_again));
        getAuthCodeAgainBtn.setEnabled(false);//默认为false 等待180秒之后 设置为可点击
        startRegisterBtn = ((Button)findViewById(R.id.register_start));

        codeEdit = ((EditText)findViewById(R.id.register_authcode_input));
        pwdEdit = ((EditText)findViewById(R.id.register_pwd_input));
        invitationcodeEdit = ((EditText)findViewById(R.id.register_invitation_input));

        passwordSwitchImage = ((ImageView)findViewById(R.id.register_password_switch));

        privateImageBtn = ((ImageButton)findViewById(R.id.register_private_image));
        // The private choice is preselected, so the account kind is normal unless the user picks
        // group.
        privateImageBtn.setSelected(true);
        groupImageBtn = ((ImageButton)findViewById(R.id.register_group_image));

        phoneNum = getIntent().getStringExtra(PHONE_NUM);
        qqId = getIntent().getStringExtra(QQ_ID);
        weixinId = getIntent().getStringExtra(WEIXIN_ID);

        // The observer gets no Handler, so its onChange is not routed through the main looper;
        // getSmsFromPhone therefore posts its view update with runOnUiThread.
        smsObserver = new SmsObserver(RegisterActivity.this, null);
        // Passing true also reports changes to URIs below the inbox URI.
        getContentResolver().registerContentObserver(SMS_INBOX, true, smsObserver);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        getAuthCodeAgainBtn.setOnClickListener(this);
        passwordSwitchImage.setOnClickListener(this);
        findViewById(R.id.register_private_text).setOnClickListener(this);
        findViewById(R.id.register_group_text).setOnClickListener(this);
        privateImageBtn.setOnClickListener(this);
        groupImageBtn.setOnClickListener(this);
        startRegisterBtn.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
        try {
            // The first countdown starts after a one-second delay with a one-second period; task
            // must already exist, which onCreateInitData provides. A failure is only logged, and
            // the resend button then stays disabled.
            timer.scheduleAtFixedRate(task, 1000, 1000);
        } catch (Exception e) {
            Logger.w(TAG, " timer start error...." + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onCreateTaskAddView() {
        registerSendMsgTip.setText("验证短信已发往" + phoneNum + ", 请稍等!");
    }

    @Override
    protected String getTopViewTitle() {
        return "注册";
    }

    @Override
    protected void setTopViewRightBtn(TextView rightViewBtn) {

    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        // Each run only posts MSG_REFSH, and every change to state happens in mHandler, so the
        // timer thread never touches views.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = MSG_REFSH;
                mHandler.sendMessage(message);
            }
        };
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks, and unregistering the observer stops inbox
        // changes from triggering queries once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_get_again:
                // The button is disabled at once so repeated taps do not start parallel requests;
                // the no-network and failure paths below enable it again.
                getAuthCodeAgainBtn.setEnabled(false);
                if (!CommonUtils.checkNet(this)) {
                    toastInfor("网络未连接!");
                    getAuthCodeAgainBtn.setEnabled(true);
                    return;
                }
                showProgress("正在获取验证码，请稍后...");
                UserFactory.getInstance().startGetAuthCode(phoneNum, new IBaseUIListener<CodeRsp>() {
                    @Override
                    public void onSuccess(CodeRsp response) {
                        dismissProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A new code was sent, so the lockout restarts from 180 and the
                                // label is refreshed right away rather than waiting for the first
                                // tick.
                                totalTime = 60 * 3;
                                getAuthCodeAgainBtn.setEnabled(false);//默认为false 等待180秒之后 设置为可点击
                                getAuthCodeAgainBtn.setText(totalTime + "秒以后从新获取");
                                try {
                                    onCreateInitData(null); // a TimerTask is scheduled once: a new one for each countdown
                                    timer.scheduleAtFixedRate(task, 1000, 1000);
                                } catch (Exception e) {
                                    Logger.w(TAG, " timer start error...."
                                            + e.getLocalizedMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        dismissProgress();
                        toastInfor("" + errorMsg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getAuthCodeAgainBtn.setEnabled(true);
                            }
                        });
                    }
                });
                break;
            case R.id.register_password_switch:
                // Toggles between the two input types named by the comments below; any current
                // value other than 144 switches to 144.
                if (pwdEdit.getInputType() == 144) {
                    pwdEdit.setInputType(129); //显示密文
                } else {
                    pwdEdit.setInputType(144); //显示明文
                }
                break;
            // The two image buttons and their labels act as one pair of radio choices: selecting
            // one side deselects the other.
            case R.id.register_private_image:
            case R.id.register_private_text:
                privateImageBtn.setSelected(true);
                groupImageBtn.setSelected(false);
                break;
            case R.id.register_group_image:
            case R.id.register_group_text:
                privateImageBtn.setSelected(false);
                groupImageBtn.setSelected(true);
                break;
            case R.id.register_start:
                // The checks run in order (code, password, network), and the first failure shows a
                // toast and returns before any request; the invitation code is not checked and may
                // be empty.
                String mobileCode = codeEdit.getText().toString();
                final String password = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(mobileCode)) {
                    toastInfor("验证码未填!");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    toastInfor("密码未填!");
                    return;
                }
                if (!CommonUtils.checkNet(this)) {
                    toastInfor("网络未连接!");
                    return;
                }
                // The kind starts as normal; the group check runs last, so it wins if both buttons
                // were selected.
                int userType = UserType.normal.getType();
                if (privateImageBtn.isSelected()) {
                    userType = UserType.normal.getType();
                }
                if (groupImageBtn.isSelected()) {
                    userType = UserType.group.getType();
                }
                String invitationcode = invitationcodeEdit.getText().toString();
                UserFactory.getInstance().startRegister(userType, phoneNum, password, mobileCode, invitationcode, qqId, weixinId,
                        new IBaseUIListener<UserRegisterRsp>() {
                    @Override
                    public void onSuccess(UserRegisterRsp response) {
                        toastInfor("注册成功");
                        // The new account is logged in with the phone number as user name and the
                        // password just registered.
                        startLogin(phoneNum, password);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        toastInfor("注册失败! 原因：" + errorMsg);
                    }
                });
                break;
        }
    }

    /**
     * 注册成功后自动登录
     */
    private void startLogin(String userName, String pwd) {
        // Only the success path leaves this screen; on failure a toast is shown and the user stays
        // here.
        UserFactory.getInstance().startLogin(userName, pwd, new IBaseUIListener<LoginRsp>() {
            @Override
            public void onSuccess(LoginRsp response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(RegisterActivity.this, MainActivity2.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                toastInfor("登录失败! 原因：" + errorMsg);
            }
        });
    }

    /**
     * The context argument is not used; every change under the inbox triggers a full re-read
     * through getSmsFromPhone.
     */
    class SmsObserver extends ContentObserver {

        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            //验证短信
            getSmsFromPhone();
        }
    }

    /**
     * Queries only the body column of inbox messages from one fixed sender that arrived within the
     * last 10 minutes (600000 ms before now), newest first, and reads just the first row.
     */
    public void getSmsFromPhone() {
        ContentResolver cr = getContentResolver();
        String [] projection = new String[]{"body"};
        String where = " address = '5550100000000000' AND date >  " + (System.currentTimeMillis() - 10 * 60 * 1000);
        Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
        if (null == cur)
            return;
        if (cur.moveToNext()) {
            String body = cur.getString(cur.getColumnIndex("body")); //短信内容
            //从短信服务号码发来的短信中截取6位验证码
            int startIndex = "尊敬的用户，您的建程网验证码是：".length();
            if (body != null && body.length() >= startIndex + 6) {
                final String validateCode = body.substring(startIndex, startIndex + 6);
                // This method runs from the observer callback, so the text is set on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        codeEdit.setText(validateCode);
                    }
                });
            }

        }
        // Reached only with a non-null cursor, since a null result returned earlier.
        cur.close();
    }
}
