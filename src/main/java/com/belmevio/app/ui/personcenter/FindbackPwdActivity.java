/*
 * Lets a user reset their password by phone. A button requests an SMS code, and a 180-second
 * countdown driven by a Timer re-enables that button. A submit button validates the form and sends
 * the reset request, closing the screen on success. An SMS content observer is registered when the
 * views are found and unregistered in onDestroy; it reads the newest matching message and fills
 * the code field. The timer thread and the observer's callback thread both hand view work to the
 * main thread, through mHandler and runOnUiThread.
 */
package com.belmevio.app.ui.personcenter;

import android.content.ContentResolver;
import android.content.Context;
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

public class FindbackPwdActivity extends BaseActivity implements View.OnClickListener {

	public final static String PHONE_NUM = "phoneNum";

	/**
	 * Read once when the activity is built; if no user is logged in it is null, and the reset
	 * request then carries a null username.
	 */
	private User curUser = UserFactory.getInstance().getCurrentUser();
	private Button getAuthCodeAgainBtn;
	private Button startModifyBtn;
	private EditText newPayEdit1, newPayEdit2, phoneEdit, codeEdit;
	private TimerTask task;
	/**
	 * Countdown length in seconds; with one tick per second the button stays disabled for three
	 * minutes.
	 */
	private static final int TOTAL_TIME = 180;
	private int totalTime = TOTAL_TIME;
	/**
	 * One Timer for the activity's lifetime; onDestroy cancels it, which also stops any countdown
	 * still running.
	 */
	private final Timer timer = new Timer();
	private SmsObserver smsObserver;
	/**
	 * Observed with descendants, so a change to any SMS row triggers the observer; it is also the
	 * table that getSmsFromPhone queries.
	 */
	private Uri SMS_INBOX = Uri.parse("content://sms/");

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.findback_pay_password_layout);
		TextView tip = (TextView) findViewById(R.id.findback_paypwd_tip);
		tip.setText("新密码");
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.findback_paypwd_tip));
		newPayEdit1 = (EditText) findViewById(R.id.findback_paypwd_new1);
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.findback_paypwd_tip2));
		newPayEdit2 = (EditText) findViewById(R.id.findback_paypwd_new2);
		getAuthCodeAgainBtn = (Button) findViewById(R.id.findback_paypwd_get_again);
		phoneEdit = (EditText) findViewById(R.id.findback_paypwd_phone_input);
		PublishProjectUtils.addStarText(this, (TextView) findViewById(R.id.findback_paypwd_authcode_tip));
		codeEdit = (EditText) findViewById(R.id.findback_paypwd_authcode_input);
		startModifyBtn = (Button) findViewById(R.id.findback_paypwd_start);
		smsObserver = new SmsObserver(this, null);
		// Pairs with the unregister in onDestroy. The observer's handler is null, so onChange runs
		// on a binder thread rather than the main thread.
		getContentResolver().registerContentObserver(SMS_INBOX, true, smsObserver);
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
		return "找回密码";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		// The task only posts MSG_REFSH. It runs on the Timer's background thread, and the label
		// update happens in mHandler on the main thread.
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

	public static final int MSG_REFSH = 100;
	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so it is bound to the main looper.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFSH:
				// Each tick lowers the count before showing it, so the first label after
				// scheduling reads 179 seconds.
				totalTime--;
				getAuthCodeAgainBtn.setText(totalTime + "秒以后从新获取");
				// Once the count reaches zero the label is restored and the button can request a
				// new code.
				if (totalTime <= 0) {
					getAuthCodeAgainBtn.setText("获取验证码");
					getAuthCodeAgainBtn.setEnabled(true);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
		getContentResolver().unregisterContentObserver(smsObserver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findback_paypwd_get_again:
			String phone = phoneEdit.getText().toString();
			// An empty number stops here without any request; break leaves the switch.
			if (TextUtils.isEmpty(phone)) {
				toastInfor("手机号码未填!");
				break;
			}
			PersonCenterFactory.getInstance().getMobileCodeback(phone, new IBaseUIListener<CodeRsp>() {

				@Override
				public void onSuccess(CodeRsp m) {
					toastInfor("获取验证码成功!");
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Disabled only after the server confirms sending, so a failed request
							// leaves the button usable.
							getAuthCodeAgainBtn.setEnabled(false);
						}
					});
					try {
						// Reset before scheduling so each countdown starts from 180; the first
						// tick fires one second after scheduling.
						totalTime = TOTAL_TIME;
						timer.scheduleAtFixedRate(task, 1000, 1000);
					} catch (Exception e) {
						Logger.w(TAG, " timer start error...." + e.getLocalizedMessage());
					}
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					toastInfor("获取验证码失败! " + "原因:" + errorMsg);
				}
			});
			break;
		case R.id.findback_paypwd_start:
			String newPayPwd1 = newPayEdit1.getText().toString();
			String newPayPwd2 = newPayEdit2.getText().toString();
			String mobileCode = codeEdit.getText().toString();
			phone = phoneEdit.getText().toString();
			// Checks run in a fixed order and stop at the first failure, so one tap shows at most
			// one toast.
			if (TextUtils.isEmpty(newPayPwd1)) {
				toastInfor("新密码未填!");
				break;
			}
			if (TextUtils.isEmpty(newPayPwd2)) {
				toastInfor("重复新密码未填!");
				break;
			}
			if (!newPayPwd1.equals(newPayPwd2)) {
				toastInfor("密码不一致!");
				break;
			}
			if (TextUtils.isEmpty(phone)) {
				toastInfor("手机号码未填!");
				break;
			}
			if (TextUtils.isEmpty(mobileCode)) {
				toastInfor("验证码未填!");
				break;
			}
			// Connectivity is checked last, only after all local input checks pass.
			if (!CommonUtils.checkNet(this)) {
				toastInfor("网络未连接!");
				break;
			}
			FindPasswordInfoReq req = new FindPasswordInfoReq();
			req.setMobile(phone);
			req.setMobilecode(mobileCode);
			req.setPassword(newPayPwd1);
			// Uses the logged-in user's name when there is one; otherwise the request is built
			// from phone, code and password with a null username.
			req.setUsername(curUser == null ? null : curUser.getUserName());
			PersonCenterFactory.getInstance().findpassword(req, new IBaseUIListener<FindpasswordRsp>() {

				@Override
				public void onSuccess(FindpasswordRsp m) {
					toastInfor("修改密码成功!");
					// Finishing triggers onDestroy, which cancels the timer and removes the SMS
					// observer.
					finish();
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					toastInfor("修改密码失败!原因：" + errorMsg);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps the SMS content observer so that any SMS change reruns getSmsFromPhone.
	 */
	class SmsObserver extends ContentObserver {

		public SmsObserver(Context context, Handler handler) {
			super(handler);

		}

		@Override
		public void onChange(boolean selfChange) {

			super.onChange(selfChange);
			getSmsFromPhone();
		}
	}

	public void getSmsFromPhone() {

		ContentResolver cr = getContentResolver();
		String[] projection = new String[] { "body" };
		// Limits rows to one sender address and to messages dated in the last ten minutes, that is
		// 10 * 60 * 1000 = 600000 ms before now.
		String where = " address = '1069000000000000' AND date >  "
				+ (System.currentTimeMillis() - 10 * 60 * 1000);
		// Sorted newest first, so the single moveToNext below reads the latest matching message.
		Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
		if (cur == null)
			return;
		if (cur.moveToNext()) {
			String body = cur.getString(cur.getColumnIndex("body"));
			// The code is the six characters right after this fixed 16-character greeting, so
			// substring(16, 22) is used. Bodies shorter than 22 characters are ignored.
			int startIndex = ("尊敬的用户，您的建程网验证码是：").length();
			if (body != null && body.length() >= startIndex + 6) {
				final String validateCode = body.substring(startIndex, startIndex + 6);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Posted to the main thread because this method runs from the observer's
						// binder-thread callback.
						codeEdit.setText(validateCode);
					}
				});
			}
		}
		// Closed whether or not a row matched.
		cur.close();
	}
}
