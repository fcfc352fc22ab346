/*
 * Tops up the user's balance. The entered amount is checked, PersonCenterFactory.charge records
 * the charge on the server, and on success BillingService.pay completes the payment. After a
 * payment the member info is refreshed and the screen closes. Every outcome hides the progress
 * indicator and re-enables the charge button.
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
import com.belmevio.app.logic.pay.PayFactory;
import com.belmevio.app.logic.pay.manager.BillingService;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.SaveChargeRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;

/**
 * 充值建程币: 先在服务器生成充值订单, 再交给支付宝付款; 付款成功后刷新余额.
 */
public class OnlineChargeActivity extends BaseActivity implements View.OnClickListener {

	private TextView balanceText;
	private EditText amountEdit;
	private Button chargeBtn;

	private User curUser = UserFactory.getInstance().getCurrentUser();

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.online_charge_layout);
		balanceText = (TextView) findViewById(R.id.online_charge_balance);
		amountEdit = (EditText) findViewById(R.id.online_charge_amount);
		chargeBtn = (Button) findViewById(R.id.online_charge_start);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		chargeBtn.setOnClickListener(this);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		if (curUser != null) {
			// Shows the balance stored in the cached user object, for example 12.5 becomes
			// "12.5元". It is not fetched again here.
			balanceText.setText(curUser.getMoney() + "元");
		}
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
		return "充值建程币";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
	}

	@Override
	public void onClick(View v) {
		// Text that fails to parse leaves value at 0. So "abc", "0", "-5" and an empty field all
		// reach the prompt below, while " 50 " is trimmed to "50" and passes.
		final String amount = amountEdit.getText().toString().trim();
		double value = 0;
		try {
			value = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
		}
		if (TextUtils.isEmpty(amount) || value <= 0) {
			toastInfor("请输入充值金额!");
			return;
		}
		// Disabled until one of the callbacks re-enables it, so a second tap cannot start a
		// parallel charge.
		chargeBtn.setEnabled(false);
		showProgress();
		// 生成订单后付款
		PersonCenterFactory.getInstance().charge(curUser.getUserName(), "alipay", value, new IBaseUIListener<SaveChargeRsp>() {

			@Override
			public void onSuccess(SaveChargeRsp m) {
				// The trade number is the user name followed by the current milliseconds; user
				// "tom" at 123456 gives "tom123456". The payment info uses the trimmed amount
				// text, not the parsed double.
				String outTradeNo = curUser.getUserName() + System.currentTimeMillis();
				String orderInfo = PayFactory.getInstance().getAlipayInfo("建程币充值", "充值建程币" + amount + "元", amount, outTradeNo, curUser.getUserName());
				final boolean paid = BillingService.pay(orderInfo);
				if (paid) {
					PersonCenterFactory.getInstance().getMemberInfo();
				}
				// View changes go through runOnUiThread so they run on the UI thread whichever
				// thread delivers the callback.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgress();
						chargeBtn.setEnabled(true);
						if (paid) {
							toastInfor("充值成功!");
							finish();
						} else {
							toastInfor("支付未完成, 充值失败!");
						}
					}
				});
			}

			@Override
			public void onFailed(int errorCode, final String errorMsg) {
				// The same cleanup as the success path: hide progress, re-enable the button, and
				// show the server's reason.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgress();
						chargeBtn.setEnabled(true);
						toastInfor("充值失败! 原因：" + errorMsg);
					}
				});
			}
		});
	}
}
