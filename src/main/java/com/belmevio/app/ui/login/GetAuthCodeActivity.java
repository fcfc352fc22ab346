/*
 * First step of registration: it takes a phone number and requests a verification code for it. On
 * success it opens RegisterActivity with the number. Optional QQ or WeChat ids arrive as intent
 * extras, which LoginActivity sets when a third-party account is not yet bound. They are forwarded
 * unchanged so the next step can bind them. A specific "number already exists" error sends the
 * user to LoginActivity instead, and the title bar's right button simply finishes this screen.
 */
package com.belmevio.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.record.response.CodeRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.service.ui.CommonUtils;

public class GetAuthCodeActivity extends BaseActivity implements View.OnClickListener{

	private EditText phoneInputEdit;
	private Button getAuthCodeBtn;
	
	private String qqId;
	private String weixinId;
	
	/**
	 * Extra keys shared with LoginActivity, which fills at most one of them. A missing extra
	 * leaves the matching field null, and that null is forwarded as is.
	 */
	public static final String QQ_ID = "qqId";
	public static final String WEIXIN_ID = "weixinId";
	
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.get_authcode_layout);
		phoneInputEdit = (EditText)findViewById(R.id.register_phone_input);
		getAuthCodeBtn = (Button)findViewById(R.id.register_get_code);
		qqId = getIntent().getStringExtra(QQ_ID);
		weixinId = getIntent().getStringExtra(WEIXIN_ID);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return false;
	}

	@Override
	protected boolean onCreateAddListener() {
		getAuthCodeBtn.setOnClickListener(this);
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
		return "快速注册";
	}
	
	@Override
	protected void setTopViewRightBtn(TextView text) {
		text.setText("登录");
		text.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_get_code:
			final String phoneString = phoneInputEdit.getText().toString();
			if(TextUtils.isEmpty(phoneString)) {
				toastInfor("电话号码未填!");	
				return;
			} else if(!CommonUtils.checkNet(this)) {
				toastInfor("网络未连接!");	
				return;
			}
			
			// The checks above stop on empty input or no network before any request is made, so
			// the progress dialog appears only when a request is actually sent.
			showProgress("正在获取验证码，请稍后...");
			UserFactory.getInstance().startGetAuthCode(phoneString, new IBaseUIListener<CodeRsp>() {

				@Override
				public void onSuccess(CodeRsp m) {
					dismissProgress();
					// Navigation is posted with runOnUiThread so it does not depend on the
					// callback's thread. phoneString is final so these inner classes can capture
					// it.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Intent intent = new Intent(GetAuthCodeActivity.this, RegisterActivity.class);
							intent.putExtra("phoneNum", phoneString);
							intent.putExtra(QQ_ID, qqId);
							intent.putExtra(WEIXIN_ID, weixinId);
							startActivity(intent);
							finish();
						}
					});
					
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					dismissProgress();
					toastInfor(errorMsg + "");	
					// Only this exact error text redirects to login. Any other failure keeps the
					// screen open for another try after the toast.
					if("手机号码已存在".equals(errorMsg)) {
						Intent intent = new Intent(GetAuthCodeActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					}
				}
			});
			
			break;
		case R.id.top_title_right:
			//登录
			finish();
			break;

		default:
			break;
		}
	}

}
