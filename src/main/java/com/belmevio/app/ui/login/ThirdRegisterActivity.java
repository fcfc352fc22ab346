/*
 * Collects a password twice for an account coming from another platform, whose platform name, user
 * name and user ID arrive as intent extras. Each of the two password fields has its own visibility
 * toggle. The register button checks that both entries are filled and equal and that a network is
 * available, stopping at the first failing check with a toast. startLogin signs in with the given
 * credentials and opens MainActivity2 on success.
 */
package com.belmevio.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.response.LoginRsp;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.service.ui.CommonUtils;

public class ThirdRegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra keys read in onCreateFindView; a missing extra leaves its field null.
	 */
	public static final String PLAT_NAME = "platName";

	public static final String USERNAME = "userName";

	public static final String USERID = "userId";

	private String userName;

	private String userId;

	private String platName;

	private ImageView imageView1;

	private ImageView imageView2;

	private EditText editText1;

	private EditText editText2;

	private Button registerBtn;

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.third_register_layout);
		editText1 = ((EditText) findViewById(R.id.register_pwd_input));
		imageView1 = (ImageView) findViewById(R.id.register_password_switch);
		editText2 = ((EditText) findViewById(R.id.register_pwd_input2));
		imageView2 = (ImageView) findViewById(R.id.register_password_switch2);
		registerBtn = ((Button) findViewById(R.id.register_start));

		userName = getIntent().getStringExtra(USERNAME);
		userId = getIntent().getStringExtra(USERID);
		platName = getIntent().getStringExtra(PLAT_NAME);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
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
		return null;
	}

	@Override
	protected void setTopViewRightBtn(TextView rightViewBtn) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.register_password_switch:
				// Each toggle changes only its own field, so the two fields can show different
				// modes; any value other than 144 switches to 144.
				if (editText1.getInputType() == 144) {
					editText1.setInputType(129); //显示密文
				} else {
					editText1.setInputType(144); //显示明文
				}
				break;
			case R.id.register_password_switch2:
				if (editText2.getInputType() == 144) {
					editText2.setInputType(129); //显示密文
				} else {
					editText2.setInputType(144); //显示明文
				}
				break;
			case R.id.register_start:
				// The checks run in order: first field empty, second field empty, mismatch, then
				// network. For example, "abc" and "abd" are both filled, so they pass the first
				// two checks and stop at the mismatch toast; equals compares case-sensitively.
				String pwd1 = editText1.getText().toString();
				if (TextUtils.isEmpty(pwd1)) {
					toastInfor("密码未填!");
					return;
				}
				String pwd2 = editText2.getText().toString();
				if (TextUtils.isEmpty(pwd2)) {
					toastInfor("重复密码未填!");
					return;
				}
				if (!pwd1.equals(pwd2)) {
					toastInfor("前后密码不一致!");
					return;
				}
				if (!CommonUtils.checkNet(this)) {
					toastInfor("网络未连接!");
					return;
				}
				break;
		}
	}

	/**
	 * 自动登录
	 */
	private void startLogin(String userName, String pwd) {
		// Only a successful login leaves this screen; on failure a toast is shown and the user
		// stays here.
		UserFactory.getInstance().startLogin(userName, pwd, new IBaseUIListener<LoginRsp>() {
			@Override
			public void onSuccess(LoginRsp response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(ThirdRegisterActivity.this, MainActivity2.class);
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
}
