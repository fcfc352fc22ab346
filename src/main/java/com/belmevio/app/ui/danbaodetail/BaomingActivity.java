/*
 * Collects a name and a mobile number and submits them as an EnrollReq to the enroll endpoint for
 * the record whose infoid came with the launching Intent. onCreateFindView builds the layout,
 * wires the confirm button and reads infoid, falling back to 0 when the extra is absent.
 * onNewIntent overwrites that id when the activity receives a new Intent. okClick validates the
 * input, shows a loading indicator and sends the request; success closes the screen and failure
 * shows the server message.
 */
package com.belmevio.app.ui.danbaodetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.projectinfo.EnrollReq;
import com.belmevio.app.logic.projectinfo.rsp.EnrollRsp;
import com.belmevio.app.logic.utils.CheckString;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.common.activity.BaseActivity;

public class BaomingActivity extends BaseActivity implements View.OnClickListener {
	private EditText ed_name, ed_phone;
	private Button btn_ok;
	/**
	 * This is the id sent with the request; it is 0 when no extra was supplied.
	 */
	private int infoid;

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_baoming);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_phone = (EditText) this.findViewById(R.id.ed_phone);
		btn_ok = (Button) this.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		infoid = getIntent().getIntExtra("infoid", 0);
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is not called here, so getIntent() still returns the first Intent and this
		// field alone holds the new id.
		infoid = intent.getIntExtra("infoid", 0);
	}

	@Override
	protected boolean onCreateAddListener() {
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
		return "报名";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			okClick();
			break;

		default:
			break;
		}
	}

	private void okClick() {
		// Checks run in order: empty name, empty phone, then phone format. The first failure shows
		// a toast and returns before any loading indicator or request.
		if (TextUtils.isEmpty(ed_name.getText().toString())) {
			toastInfor("请输入姓名");
			return;
		}

		if (TextUtils.isEmpty(ed_phone.getText().toString())) {
			toastInfor("请输入手机号码");
			return;
		}

		if (!CheckString.isMobile(ed_phone.getText().toString())) {
			toastInfor("手机号码不合法");
			return;
		}
		// The loading indicator is dismissed in both callbacks, so each outcome clears it.
		showLoading();
		EnrollReq req = new EnrollReq();
		req.setName(ed_name.getText().toString());
		req.setMobile(ed_phone.getText().toString());
		req.setInfoid(infoid);

		BelmeVioHttpUtil.callInterface(req,
				"mobile/user.php?commend=enroll", EnrollRsp.class,
				new ISimpleJsonCallable<EnrollRsp>() {
					public void onSucceed(final EnrollRsp t) {
						// Dismissing the indicator, showing the toast and finishing are posted to
						// the main thread, whatever thread delivers the success callback.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissLoading();
								toastInfor("报名成功");
								finish();
							}
						});

					}

					// On failure the screen stays open with its fields filled, so the user can
					// submit again.
					public void onFailed(int errorCode, String errorMsg) {
						dismissLoading();
						ToastUtils.showErrorMsg(BaomingActivity.this, "报名不成功",
								errorMsg);
					};
				});

	}

}
