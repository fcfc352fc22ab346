/*
 * Lets the current user request a verification code for a new phone number, then submit the number
 * and code to change the account's mobile verification. A successful code request disables the
 * resend button and starts a 180-second countdown. A TimerTask on the shared Timer thread posts
 * MSG_REFSH once a second to mHandler, which runs on the main thread, decrements totalTime,
 * updates the label and re-enables the button at zero. The submit path checks its input and the
 * network, calls the authentication service, and closes the screen on success. onDestroy cancels
 * the shared Timer.
 */
package com.belmevio.app.ui.personcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.AuthenticationRsp;
import com.belmevio.app.logic.record.response.CodeRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.service.log.Logger;
import com.belmevio.service.ui.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MobileValidateActivity extends BaseActivity implements View.OnClickListener {

    public static final String PHONE_NUM = "phoneNum";

    private TextView registerSendMsgTip;

    private Button getAuthCodeAgainBtn;

    private EditText phoneEdit;

    private EditText codeEdit;

    private Button startRegisterBtn;

    /**
     * Read once when the activity instance is built; both requests and the status label use this
     * user's name.
     */
    private User curUser = UserFactory.getInstance().getCurrentUser();

    /**
     * Seconds left in the resend countdown. It is reset to 180 on each successful code request and
     * decremented once per tick, so the label shows 179 after the first second and the button
     * comes back at 0.
     */
    private int totalTime = 180;

    public static final int MSG_REFSH = 100;

    /**
     * One Timer for the screen; each code request schedules a new TimerTask, since a scheduled task
     * can't be scheduled again.
     */
    private final Timer timer = new Timer();

    private TimerTask task;

    /**
     * Created during construction on the main thread, so it binds to the main looper. Ticks posted
     * from the Timer thread therefore update views on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFSH:
                    totalTime--;
                    // The label is rewritten on every tick with the remaining seconds.
                    getAuthCodeAgainBtn.setText(totalTime + "秒以后从新获取");
                    // At zero the task is cancelled and the button restored; the timer stays usable.
                    if (totalTime <= 0) {
                        task.cancel();
                        getAuthCodeAgainBtn.setText("获取验证码");
                        getAuthCodeAgainBtn.setEnabled(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.validate_mobile_layout);
        registerSendMsgTip = (TextView) findViewById(R.id.mobile_validate_status);
        getAuthCodeAgainBtn = (Button) findViewById(R.id.mobile_validate_get_again);
        phoneEdit = (EditText) findViewById(R.id.mobile_validate_phone_input);
        codeEdit = (EditText) findViewById(R.id.mobile_validate_authcode_input);
        startRegisterBtn = (Button) findViewById(R.id.mobile_validate_start);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        getAuthCodeAgainBtn.setOnClickListener(this);
        startRegisterBtn.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {
        registerSendMsgTip.setText(curUser.getUserName() + " 已认证!");
    }

    @Override
    protected String getTopViewTitle() {
        return "修改手机认证";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        // Placeholder task that is never scheduled. It gives the first task.cancel() in the
        // code-request callback a non-null target; cancelling a task that was never scheduled only
        // marks it cancelled.
        task = new TimerTask() {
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
        // Cancelling the Timer discards its scheduled tasks and ends its thread, so no further
        // ticks are posted once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_validate_get_again: {
                // 获取验证码
                String phone = phoneEdit.getText().toString();
                // An empty number stops here with a toast, and no request is sent.
                if (TextUtils.isEmpty(phone)) {
                    toastInfor("新的手机号码未填!");
                    break;
                }
                PersonCenterFactory.getInstance().getMobileCode(phone, curUser.getUserName(), new IBaseUIListener<CodeRsp>() {

                    @Override
                    public void onSuccess(CodeRsp m) {
                        toastInfor("获取验证码成功!");
                        // The disable is posted with runOnUiThread, so the view change happens on
                        // the UI thread whichever thread delivers onSuccess.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                getAuthCodeAgainBtn.setEnabled(false);
                            }
                        });
                        try {
                            // The countdown restarts from a full 180 seconds even if one was
                            // already running.
                            totalTime = 180;
                            // Any earlier countdown is stopped first. Otherwise two tasks would
                            // each decrement totalTime, and the label would drop two seconds every
                            // second.
                            task.cancel();
                            // A fresh TimerTask is needed because a TimerTask that has been
                            // scheduled or cancelled cannot be scheduled again.
                            task = new TimerTask() {
                                public void run() {
                                    mHandler.sendEmptyMessage(MSG_REFSH);
                                }
                            };
                            // The first tick comes after one second, then one every second.
                            // scheduleAtFixedRate throws IllegalStateException if the Timer or the
                            // task is already cancelled; the catch logs that instead of crashing.
                            timer.scheduleAtFixedRate(task, 1000, 1000);
                        } catch (Exception e) {
                            Logger.w(TAG, " timer start error...." + e.getLocalizedMessage());
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        toastInfor("获取验证码失败!");
                    }
                });
                break;
            }

            case R.id.mobile_validate_start: {
                // 开始认证
                String phone = phoneEdit.getText().toString();
                String mobileCode = codeEdit.getText().toString();
                // Checks run in order: phone, then code, then network. The first failure shows a
                // toast and leaves the switch without sending a request.
                if (TextUtils.isEmpty(phone)) {
                    toastInfor("新的手机号码未填!");
                    break;
                }
                if (TextUtils.isEmpty(mobileCode)) {
                    toastInfor("验证码未填!");
                    break;
                }
                if (!CommonUtils.checkNet(this)) {
                    toastInfor("网络未连接!");
                    break;
                }

                // Sends the code, the new number and the user name. On success the screen finishes
                // on the UI thread; on failure the server's message is appended to the toast.
                PersonCenterFactory.getInstance().mauthentication(mobileCode, phone, curUser.getUserName(), new IBaseUIListener<AuthenticationRsp>() {
                    @Override
                    public void onSuccess(AuthenticationRsp m) {
                        toastInfor("修改成功!");
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        toastInfor("修改失败! 原因：" + errorMsg);
                    }
                });
                break;
            }
        }
    }
}
