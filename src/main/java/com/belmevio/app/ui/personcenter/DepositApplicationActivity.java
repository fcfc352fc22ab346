/*
 * Runs a two-step withdrawal screen. onCreateTaskLoadData requests the withdrawal rules and the
 * member's bank details, and the listener callbacks post each result to mHandler, which fills in
 * the balance, the rule text and the bank fields. The first submit button checks the entered
 * amount against the loaded rules, works out the fee and the net amount, and swaps viewLayout1 for
 * viewLayout2. The second button sends the amount kept in numberInt together with the pay
 * password, and on success opens DepositListActivity. While step two is showing, the back key
 * returns to step one instead of leaving the screen.
 */
package com.belmevio.app.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.requestmodel.BankInfoReq;
import com.belmevio.app.logic.personcenter.requestmodel.SavedepositReq;
import com.belmevio.app.logic.personcenter.response.BankInfoRsp;
import com.belmevio.app.logic.personcenter.response.CashDescriptionRsp;
import com.belmevio.app.logic.personcenter.response.SavedepositRsp;
import com.belmevio.app.logic.personcenter.vo.CashDescription;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.service.ui.CommonUtils;

import java.math.BigDecimal;

/**
 * 申请提现
 */
public class DepositApplicationActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText ed_bank, ed_bank_numl, ed_name;
	private Button btn_bank, btn_bank_num, btn_name;

	private LinearLayout viewLayout1, viewLayout2;
	/**
	 * Set only by the LOAD_DEPOSIT_EXPLAIN branch, so it stays null until that response arrives;
	 * the first submit refuses to continue while it is null.
	 */
	private CashDescription cashDescription;
	private Button submitBtn1, submitBtn2;

	private EditText zhifuPwdEdit;
	private TextView balanceText, zhifuText, explainText;
	private EditText amountEdit;

	/**
	 * Read once, when the activity object is created; both the bank-info request and the
	 * withdrawal request take the user name from it.
	 */
	private User curUser = UserFactory.getInstance().getCurrentUser();
	private static final int LOAD_DEPOSIT_EXPLAIN = 100;
	private static final int LOAD_BANK_INFO = 101;
	private static final int START_LOAD_EDIT = 102;

	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Network callbacks only post messages here, so all view updates for the loaded data
			// run on the thread that created this handler.
			switch (msg.what) {
			case LOAD_DEPOSIT_EXPLAIN:
				CashDescriptionRsp cashDescriptionRsp = (CashDescriptionRsp) msg.obj;
				// A null rules response changes nothing, which leaves cashDescription null and
				// keeps step one blocked.
				if (cashDescriptionRsp != null) {
					cashDescription = cashDescriptionRsp.getCashDescription();

					// 刷新提现说明数据
					String balance = cashDescription.getBalance();
					String explain = "可用金额<font color='"
							+ getResources().getColor(R.color.red)
							+ "'>"
							+ balance
							+ "</font>元";

					balanceText.setText(Html.fromHtml(explain));

					StringBuilder valueBuilder = new StringBuilder();
					valueBuilder.append("- 24小时可提现次数")
							.append(cashDescription.getNum()).append("次\n");
					valueBuilder.append("- 单次提现最小金额")
							.append(cashDescription.getMinamout())
							.append("元\n");
					valueBuilder.append("- 单次提现最大金额")
							.append(cashDescription.getMaxamout())
							.append("元\n");
					valueBuilder.append("- 提现费率")
							.append(cashDescription.getRate()).append("%\n");
					valueBuilder.append("- 提现费率最小值")
							.append(cashDescription.getMinrate()).append("元\n");
					valueBuilder.append("- 提现费率封顶值")
							.append(cashDescription.getMaxrate()).append("元");

					explainText.setText(valueBuilder.toString());
				}
				break;
			case LOAD_BANK_INFO:
				BankInfoRsp bank = (BankInfoRsp) msg.obj;
				// LOAD_BANK_INFO is only posted with a non-null response, so bank is not checked
				// here.
				ed_bank_numl.setText(bank.getAccount());
				ed_bank.setText(bank.getBank());
				ed_name.setText(bank.getTruename());
				break;
			// START_LOAD_EDIT, posted when the bank-info response is null, lands here and leaves
			// the fields unchanged.
			default:
				break;
			}
		};
	};
	/**
	 * Holds the amount accepted by step one. Step two sends this value rather than re-reading
	 * amountEdit, so it must be set by a passing first submit, which is also the only thing that
	 * reveals the second button.
	 */
	private int numberInt;

	@Override
	protected boolean onCreateFindView(Bundle savedStateInstance) {
		setContentView(R.layout.deposit_application_layout);

		ed_bank = (EditText) findViewById(R.id.ed_bank);
		ed_bank_numl = (EditText) findViewById(R.id.ed_bank_num);
		ed_name = (EditText) findViewById(R.id.ed_truename);
		btn_bank = (Button) findViewById(R.id.btn_bank);
		btn_bank_num = (Button) findViewById(R.id.btn_bank_num);
		btn_name = (Button) findViewById(R.id.btn_name);

		viewLayout1 = (LinearLayout) findViewById(R.id.deposit_application_view1);
		balanceText = (TextView) findViewById(R.id.deposit_application_balance);
		explainText = (TextView) findViewById(R.id.deposit_application_explain);
		amountEdit = (EditText) findViewById(R.id.deposit_application_amount);
		submitBtn1 = (Button) findViewById(R.id.deposit_application_submit);

		viewLayout2 = (LinearLayout) findViewById(R.id.deposit_application_view2);
		// Step two stays hidden until the first submit passes every check.
		viewLayout2.setVisibility(View.GONE);
		zhifuText = (TextView) findViewById(R.id.deposit_application_confirm);
		zhifuPwdEdit = (EditText) findViewById(R.id.deposit_application_zhifu);
		submitBtn2 = (Button) findViewById(R.id.deposit_application_submit2);

		// Prefills the name from the current user; a later LOAD_BANK_INFO response overwrites it
		// with the name on the bank record.
		ed_name.setText(UserFactory.getInstance().getCurrentUser()
				.getTruename());
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		submitBtn1.setOnClickListener(this);
		submitBtn2.setOnClickListener(this);

		btn_name.setOnClickListener(this);
		btn_bank_num.setOnClickListener(this);
		btn_bank.setOnClickListener(this);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedStateInstance) {
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
		// 获取提现说明
		PersonCenterFactory.getInstance().cashdescription(
				new IBaseUIListener<CashDescriptionRsp>() {

					@Override
					public void onSuccess(CashDescriptionRsp m) {
						mHandler.sendMessage(mHandler.obtainMessage(LOAD_DEPOSIT_EXPLAIN, m));
					}

					@Override
					public void onFailed(int errorId, String message) {
						toastInfor("获取提现说明失败!");
					}
				});

		// 获取会员银行信息
		BankInfoReq bankInfoReq = new BankInfoReq();
		bankInfoReq.setUsername(curUser.getUserName());
		PersonCenterFactory.getInstance().bankinfo(bankInfoReq,
				new IBaseUIListener<BankInfoRsp>() {

					@Override
					public void onSuccess(BankInfoRsp m) {
						// A null response posts START_LOAD_EDIT, which the handler ignores, so the
						// prefilled name is kept.
						if (m != null) {
							mHandler.sendMessage(mHandler.obtainMessage(
									LOAD_BANK_INFO, m));
						} else {
							mHandler.sendMessage(mHandler
									.obtainMessage(START_LOAD_EDIT));
						}
					}

					@Override
					public void onFailed(int errorId, String message) {
						toastInfor("获取会员银行信息失败! " + "原因：" + message);
					}
				});
	}

	@Override
	protected void onCreateTaskAddView() {
	}

	@Override
	protected String getTopViewTitle() {
		return "申请提现";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
	}

	/**
	 * 系统点击返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventConsumed = false;
		// The key is intercepted only while step two is visible; every other case gets the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& viewLayout2.getVisibility() == View.VISIBLE) {
			viewLayout2.setVisibility(View.GONE);
			viewLayout1.setVisibility(View.VISIBLE);
			eventConsumed = true;
		} else {
			eventConsumed = super.onKeyDown(keyCode, event);
		}

		return eventConsumed;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击申请提现第一步按钮“提交”，进入第二步输入支付密码的页面
		case R.id.deposit_application_submit:
			String number = amountEdit.getText().toString();
			if (TextUtils.isEmpty(number)) {
				toastInfor("提现金额未填!");
				break;
			}

			if (cashDescription == null) {
				toastInfor("获取提现说明失败!");
				break;
			}
			try {
				// Only whole numbers parse, so an entry like "100.5" is rejected with the format
				// message.
				numberInt = Integer.parseInt(number);
			} catch (NumberFormatException e) {
				toastInfor("提现金额格式不正确!");
				break;
			}
			// Both limits are cut down to whole numbers before comparing, and the amount passes
			// when min <= amount <= max.
			if (numberInt < cashDescription.getMinamout().intValue()) {
				toastInfor("单次提现最小金额" + cashDescription.getMinamout());
				break;
			} else if (numberInt > cashDescription.getMaxamout().intValue()) {
				toastInfor("单次提现最大金额" + cashDescription.getMaxamout());
				break;
			}

			viewLayout1.setVisibility(View.GONE);
			viewLayout2.setVisibility(View.VISIBLE);

			StringBuilder valueBuilder2 = new StringBuilder();
			valueBuilder2.append("提现金额：").append(numberInt).append("<br>");

			// 计算手续费
			float actrularate = numberInt
					* cashDescription.getRate().intValue() / 100f;
			if (actrularate < cashDescription.getMinrate().intValue())
				actrularate = cashDescription.getMinrate().intValue();
			if (actrularate > cashDescription.getMaxrate().intValue())
				actrularate = cashDescription.getMaxrate().intValue();
			valueBuilder2.append("手 续 费：").append(actrularate).append("<br>");

			// 计算实收金额
			int acturlAcount = (int) (numberInt - actrularate);
			String acturlAcountString = "<font color='"
					+ getResources().getColor(R.color.red) + "'>"
					+ acturlAcount + "</font>";
			valueBuilder2.append("实收金额：")
					.append(Html.fromHtml(acturlAcountString)).append("<br>");

			// The balance shown is the available balance minus the net amount, not minus the gross
			// amount; for example, "1500.00" minus 990 gives 510.00.
			BigDecimal balanceBD = new BigDecimal(cashDescription.getBalance());
			BigDecimal acturlAcountBD = new BigDecimal(acturlAcount);
			String balance = "<font color='"
					+ getResources().getColor(R.color.red) + "'>"
					+ balanceBD.subtract(acturlAcountBD) + "</font>";

			valueBuilder2.append("可用金额：").append(balance);
			zhifuText.setText(Html.fromHtml(valueBuilder2.toString()));
			break;

		case R.id.btn_name:
			Intent intent_name = new Intent(this,
					PrivateInfoModifyActivity.class);
			startActivity(intent_name);
			break;
		case R.id.btn_bank:
		case R.id.btn_bank_num:
			Intent intent_bank = new Intent(this, AddBankAcountActivity.class);
			startActivity(intent_bank);
			break;
		// 点击申请提现第二步按钮“支付”，提交申请
		case R.id.deposit_application_submit2:
			String zhifuPwd = zhifuPwdEdit.getText().toString();
			if (TextUtils.isEmpty(zhifuPwd)) {
				toastInfor("支付密码未填!");
				break;
			}

			// Connectivity is checked only after a password has been entered.
			if (!CommonUtils.checkNet(this)) {
				toastInfor("网络未连接!");
				break;
			}

			SavedepositReq savedepositReq = new SavedepositReq();
			savedepositReq.setUsername(curUser.getUserName());
			savedepositReq.setPaypassword(zhifuPwd);
			savedepositReq.setAmount(Integer.toString(numberInt));
			PersonCenterFactory.getInstance().deposit(savedepositReq,
					new IBaseUIListener<SavedepositRsp>() {

						@Override
						public void onSuccess(SavedepositRsp m) {
							toastInfor("提现申请提交成功!");
							// Navigation to the record list runs on the UI thread; this activity
							// is not finished, so it stays in the back stack.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Intent intent_success = new Intent(
											DepositApplicationActivity.this,
											DepositListActivity.class);
									startActivity(intent_success);
								}
							});
						}

						@Override
						public void onFailed(int errorId, String message) {
							ToastUtils.showErrorMsg(
									DepositApplicationActivity.this, "提交提现申请失败",
									message);
						}
					});
			break;
		default:
			break;
		}
	}
}
