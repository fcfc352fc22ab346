/*
 * Resets the user's pay password after an SMS check. The get-code button sends the phone number
 * and user name. On success it disables itself and starts a 180-second countdown, where a
 * TimerTask on the activity's single Timer posts MSG_REFSH to mHandler each second. The handler
 * counts down on the main thread and re-enables the button at zero. The submit button checks every
 * field locally, then sends a FindPasswordInfoReq and finishes on success. The timer is cancelled
 * in onDestroy.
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
import com.belmevio.app.logic.personcenter.requestmodel.FindPasswordInfoReq;
import com.belmevio.app.logic.personcenter.response.FindpasswordRsp;
import com.belmevio.app.logic.record.response.CodeRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.publishinfo.utils.PublishProjectUtils;
import com.belmevio.service.log.Logger;
import com.belmevio.service.ui.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视图层:找回支付密码
 */
public class FindbackPayPwdActivity extends BaseActivity implements View.OnClickListener {

    public static final String PHONE_NUM = "phoneNum";
    /**
     * Message code for one countdown tick, sent by the TimerTask and handled by mHandler.
     */
    public static final int MSG_REFSH = 100;
    private Button getAuthCodeAgainBtn;
    private EditText newPayEdit1;
    private EditText newPayEdit2;
    private EditText codeEdit;
    private EditText phoneEdit;
    private User curUser = UserFactory.getInstance().getCurrentUser();
    private Button startModifyBtn;
    /**
     * Seconds left before a new code may be requested, reset to 180 on each successful request.
     */
    private int totalTime = 180;
    /**
     * One timer serves the whole activity; tasks are replaced on it, and the timer itself is
     * cancelled only in onDestroy.
     */
    private final Timer timer = new Timer();
    /**
     * The task whose ticks are running. It is created in onCreateInitData but scheduled only after
     * a successful code request.
     */
    private TimerTask task;

    /**
     * Created during construction on the main thread, so handleMessage runs there and the button
     * is changed on the UI thread while the timer thread only sends messages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFSH: {
                    // For example, the first tick turns 180 into 179 and shows "179秒以后从新获取", and
                    // the 180th tick reaches 0 and restores the button.
                    --totalTime;
                    getAuthCodeAgainBtn.setText(totalTime + "秒以后从新获取");
                    if (totalTime <= 0) {
                        // 只停止倒计时任务,保留计时器以便再次获取验证码
                        if (task != null)
                            task.cancel();
                        getAuthCodeAgainBtn.setText("获取验证码");
                        getAuthCodeAgainBtn.setEnabled(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.findback_pay_password_layout);
        PublishProjectUtils.addStarText(this,(TextView) findViewById(R.id.findback_paypwd_tip));
        newPayEdit1 = (EditText) findViewById(R.id.findback_paypwd_new1);
        PublishProjectUtils.addStarText(this,(TextView) findViewById(R.id.findback_paypwd_tip2));
        newPayEdit2 = (EditText) findViewById(R.id.findback_paypwd_new2);
        getAuthCodeAgainBtn = (Button) findViewById(R.id.findback_paypwd_get_again);
        phoneEdit = (EditText) findViewById(R.id.findback_paypwd_phone_input);
        PublishProjectUtils.addStarText(this,(TextView) findViewById(R.id.findback_paypwd_authcode_tip));
        codeEdit = (EditText) findViewById(R.id.findback_paypwd_authcode_input);
        startModifyBtn = (Button) findViewById(R.id.findback_paypwd_start);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        getAuthCodeAgainBtn.setOnClickListener(this);
        startModifyBtn.setOnClickListener(this);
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
        return "找回支付密码";
    }

    @Override
    protected void setTopViewRightBtn(TextView msgText) {

    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        // A placeholder task, so the first successful code request has a non-null task to cancel
        // before it makes a new one.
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
        // Cancelling the timer drops any scheduled task, so no ticks arrive after the activity is
        // destroyed.
        if (timer != null)
            timer.cancel();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findback_paypwd_get_again: {
                // The phone number is only checked for being empty before the code request.
                String phoneNum = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    toastInfor("手机号码未填!");
                    break;
                }
                PersonCenterFactory.getInstance().getMobileCode(phoneNum, curUser.getUserName(), new IBaseUIListener<CodeRsp>() {
                    @Override
                    public void onSuccess(CodeRsp m) {
                        toastInfor("获取验证码成功!");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The button stays disabled until the handler's tick that reaches
                                // zero.
                                getAuthCodeAgainBtn.setEnabled(false);
                            }
                        });
                        try {
                            // The count is reset before the new task is scheduled, so every
                            // countdown starts from 180.
                            totalTime = 180;
                            // 已调度过的TimerTask不能再次调度,每次新建
                            task.cancel();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = MSG_REFSH;
                                    mHandler.sendMessage(message);
                                }
                            };
                            // The first tick comes one second after a successful request, then one
                            // each second.
                            timer.scheduleAtFixedRate(task, 1000, 1000);
                        } catch (Exception e) {
                            // Timer throws IllegalStateException when the timer or the task has
                            // been cancelled; the error is only logged, and no countdown runs.
                            Logger.w(TAG," timer start error...."+e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        toastInfor("获取验证码失败! 原因:" + errorMsg);
                    }
                });
                break;
            }
            case R.id.findback_paypwd_start: {
                String modifyPwd1 = newPayEdit1.getText().toString();
                String modifyPwd2 = newPayEdit2.getText().toString();
                String authCode = codeEdit.getText().toString();
                String phoneNum = phoneEdit.getText().toString();
                // The checks run in order, and the first that fails shows its message and ends the
                // click.
                if (TextUtils.isEmpty(modifyPwd1)) {
                    toastInfor("新支付密码未填!");
                    break;
                }
                if (TextUtils.isEmpty(modifyPwd2)) {
                    toastInfor("重复新支付密码未填!");
                    break;
                }
                // The two entries must match exactly, character for character.
                if (!modifyPwd1.equals(modifyPwd2)) {
                    toastInfor("支付密码不一致!");
                    break;
                }

                if (TextUtils.isEmpty(phoneNum)) {
                    toastInfor("手机号码未填!");
                    break;
                }

                if (TextUtils.isEmpty(authCode)) {
                    toastInfor("验证码未填!");
                    break;
                }

                // The network is checked only after every local field check has passed.
                if (!CommonUtils.checkNet(this)) {
                    toastInfor("网络未连接!");
                    break;
                }

                // The password in the request comes from the first field, which the check above
                // has matched with the second.
                FindPasswordInfoReq req = new FindPasswordInfoReq();
                req.setMobile(phoneNum);
                req.setMobilecode(authCode);
                req.setPassword(modifyPwd1);
                req.setUsername(curUser.getUserName());

                PersonCenterFactory.getInstance().findpaypassword(req, new IBaseUIListener<FindpasswordRsp>() {
                    @Override
                    public void onSuccess(FindpasswordRsp m) {
                        toastInfor("修改支付密码成功!");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Finishing is posted to the UI thread, whatever thread delivers
                                // the success callback.
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // On failure the screen stays open with the entered values, so the user
                        // can correct them and submit again.
                        toastInfor("修改支付密码失败!原因：" + errorMsg);
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
