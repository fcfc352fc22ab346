/*
 * Lets the logged-in user change the login password and, optionally, the pay password.
 * onCreateFindView binds the six input fields and the save button, and onCreateAddListener routes
 * the button to onClick. On save, onClick checks the three login-password fields and the network
 * connection. It then copies all six fields and the current user's name into a PasswordReq and
 * hands it to PersonCenterFactory. The listener reports the result and closes the screen only when
 * the change succeeds.
 */
package com.belmevio.app.ui.personcenter;

import android.os.Bundle;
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
import com.belmevio.app.logic.personcenter.requestmodel.PasswordReq;
import com.belmevio.app.logic.personcenter.response.PasswordRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.publishinfo.utils.PublishProjectUtils;
import com.belmevio.service.ui.CommonUtils;

/**
 * 密码修改
 * 
 */
public class PasswordModifyActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText newPwdEdit1;
	private EditText newPwdEdit2;
	private EditText oldPwdEdit;

	private EditText newPayPwdEdit1;
	private EditText newPayPwdEdit2;
	private EditText oldPayPwdEdit;
	private Button saveBtn;
	/**
	 * Read once when the activity object is built, so the request carries the user who was logged
	 * in at that moment.
	 */
	private User curUser = UserFactory.getInstance().getCurrentUser();

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.modify_password_layout);
		newPwdEdit1 = (EditText) findViewById(R.id.modify_password_new1);
		// Only the three login-password labels get a star; the pay-password labels get none,
		// matching onClick, which insists only on the login fields.
		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.modify_password_new_tip));
		newPwdEdit2 = (EditText) findViewById(R.id.modify_password_new2);
		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.modify_password_new_tip2));
		oldPwdEdit = (EditText) findViewById(R.id.modify_password_old);
		PublishProjectUtils.addStarText(this,
				(TextView) findViewById(R.id.modify_password_old_tip));

		newPayPwdEdit1 = (EditText) findViewById(R.id.modify_password_pay1);
		newPayPwdEdit2 = (EditText) findViewById(R.id.modify_password_pay2);
		oldPayPwdEdit = (EditText) findViewById(R.id.modify_password_oldpay);

		saveBtn = (Button) findViewById(R.id.modify_password_save);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		saveBtn.setOnClickListener(this);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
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
		return "密码修改";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.modify_password_save:
			String newPwd1 = newPwdEdit1.getText().toString();
			if (TextUtils.isEmpty(newPwd1)) {
				toastInfor("新登录密码为空!");
				return;
			}
			String newPwd2 = newPwdEdit2.getText().toString();
			if (TextUtils.isEmpty(newPwd2)) {
				toastInfor("重复新密码为空!");
				return;
			}

			String oldPwd = oldPwdEdit.getText().toString();
			if (TextUtils.isEmpty(oldPwd)) {
				toastInfor("现有密码为空!");
				return;
			}
			// Runs after the three empty-field checks, so an empty field is reported before a
			// missing connection, and nothing is sent in either case.
			if(!CommonUtils.checkNet(this)){
				toastInfor("网络未连接!");
				return;
			}
			// The pay-password fields are read without any check; an empty entry goes into the
			// request as an empty string.
			String newPayPwd1 = newPayPwdEdit1.getText().toString();
			String newPayPwd2 = newPayPwdEdit2.getText().toString();
			String oldPayPwd = oldPayPwdEdit.getText().toString();
			PasswordReq req = new PasswordReq();
			req.setUsername(curUser.getUserName());
			req.setPassword(newPwd1);
			// The repeated entry travels in its own field; this screen does not compare it with
			// newPwd1.
			req.setCpassword(newPwd2);
			req.setOldpassword(oldPwd);
			req.setPayword(newPayPwd1);
			req.setCpayword(newPayPwd2);
			req.setOldpayword(oldPayPwd);
			PersonCenterFactory.getInstance().editMemberPwdInfo(req,
					new IBaseUIListener<PasswordRsp>() {

						@Override
						public void onSuccess(PasswordRsp m) {
							toastInfor("密码修改成功!");
							// finish is posted with runOnUiThread so the screen closes on the UI
							// thread, whatever thread delivers the callback.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									finish();
								}
							});
						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							// On failure the screen stays open with the typed values, so the user
							// can correct them and save again.
							toastInfor("密码修改失败! 原因：" + errorMsg);
						}
					});
			break;
		default:
			break;
		}
	}

}
