/*
 * Lets the current user see a bank account on file or enter a new one. onCreateTaskLoadData asks
 * for the user's bank info, and its callback posts a message to mHandler. handleMessage then shows
 * either the read-only info panel or the edit form, filled with the returned values. Tapping the
 * bank name fetches the bank list once, caches it in bankRsp, and opens a single-choice dialog.
 * Saving validates the displayed bank name and the account, checks the network, and submits them
 * with the user name. Callbacks only post messages; the views are changed in handleMessage.
 */
package com.belmevio.app.ui.personcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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
import com.belmevio.app.logic.personcenter.requestmodel.AddBankAccountReq;
import com.belmevio.app.logic.personcenter.requestmodel.BankInfoReq;
import com.belmevio.app.logic.personcenter.response.AddBankAccountRsp;
import com.belmevio.app.logic.personcenter.response.BankInfoRsp;
import com.belmevio.app.logic.personcenter.response.BankRsp;
import com.belmevio.app.logic.personcenter.vo.BankInfo;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.widget.DialogUtils;
import com.belmevio.app.ui.publishinfo.utils.PublishProjectUtils;
import com.belmevio.service.ui.CommonUtils;

public class AddBankAcountActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Message codes for mHandler: the bank list is ready, the bank info is ready, or the info came
	 * back null and the empty form should open.
	 */
	private static final int LOAD_BANK_LIST = 100;
	private static final int LOAD_BANK_INFO = 101;
	private static final int START_LOAD_EDIT = 102;
	
	private LinearLayout addBankEditView;
	private TextView bankNameText;
	private EditText bankAccountEdit;
	private EditText checkPwdEdit;
	private TextView warnText;
	private Button saveBtn;
	
	private LinearLayout bankInfoView;
	private TextView bankNameInfoText;
	private TextView bankAccountInfoText;
	private TextView bankPersonInfoText;
	private TextView bankStatusInfoText;
	/**
	 * Cached bank list, null until the first successful fetch; later taps reuse it without another
	 * request.
	 */
	private BankRsp bankRsp;
	
	/**
	 * The bank picked in the dialog; saving sends bankNameText's text, not this object.
	 */
	private BankInfo curSelectBankInfo;
	
	/**
	 * Kept so that a dialog still showing is dismissed before a new one replaces it.
	 */
	private Dialog dialog = null;
	
	/**
	 * Read once when the activity is constructed; every request here uses its user name.
	 */
	private User curUser = UserFactory.getInstance().getCurrentUser();
	
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
			case LOAD_BANK_INFO:
				BankInfoRsp bankInfoRsp = (BankInfoRsp)msg.obj;
				
				if("1".equals(bankInfoRsp.getVbank())) {	//隐藏控件并显示银行帐号信息
					addBankEditView.setVisibility(View.GONE);
					bankInfoView.setVisibility(View.VISIBLE);
					
					bankNameInfoText.setText(bankInfoRsp.getBank());
					bankAccountInfoText.setText(bankInfoRsp.getAccount());
					bankPersonInfoText.setText(bankInfoRsp.getTruename());
					
					String html = "<font color='"+ getResources().getColor(R.color.green) + "'>已认证</font>";
					bankStatusInfoText.setText(Html.fromHtml(html));
				} else {
					// Any value other than "1" lands here: the form opens prefilled with the
					// returned bank and account so they can be edited.
					addBankEditView.setVisibility(View.VISIBLE);
					bankInfoView.setVisibility(View.GONE);
					
					bankNameText.setText(bankInfoRsp.getBank());
					bankAccountEdit.setText(bankInfoRsp.getAccount());
				}
				break;
			case LOAD_BANK_LIST:
				BankRsp shopRspRsp = (BankRsp)msg.obj;
				
				// A null or empty list shows no dialog and no message.
				if(shopRspRsp.getBank() != null && !shopRspRsp.getBank().isEmpty()) {
					if(dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					dialog = DialogUtils.getBankAlertDialog(AddBankAcountActivity.this, shopRspRsp.getBank(), 
							new DialogUtils.ISingleBankInfoChoiceListener() {
						
						@Override
						public void singleChoice(final BankInfo which) {
							// The label set here is what the save branch later validates and
							// sends.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									curSelectBankInfo = which;
									bankNameText.setText(curSelectBankInfo.getName());
								}
							});
						}
					});
					dialog.show();
				}
				
				break;
			case START_LOAD_EDIT:
				// Reached when the info request succeeds with a null body, meaning nothing is
				// stored yet.
				addBankEditView.setVisibility(View.VISIBLE);
				bankInfoView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
        }

    };
	
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.add_bank_account_layout);
		addBankEditView = (LinearLayout)findViewById(R.id.add_bank_edit);
		// Stays hidden until the info response picks a panel; if that request fails, only a toast
		// appears.
		addBankEditView.setVisibility(View.GONE);
		bankNameText = (TextView)findViewById(R.id.add_bank_name);
		PublishProjectUtils.addStarText(this, (TextView)findViewById(R.id.add_bank_name_tip));
		bankAccountEdit = (EditText)findViewById(R.id.add_bank_account);
		PublishProjectUtils.addStarText(this, (TextView)findViewById(R.id.add_bank_account_tip));
		checkPwdEdit = (EditText)findViewById(R.id.add_bank_check);
		PublishProjectUtils.addStarText(this, (TextView)findViewById(R.id.add_bank_check_tip));
		warnText = (TextView)findViewById(R.id.add_bank_warn_tip);
		saveBtn = (Button)findViewById(R.id.add_bank_save);
		
		bankInfoView = (LinearLayout)findViewById(R.id.add_bank_info_layout);
		bankNameInfoText = (TextView)findViewById(R.id.add_bank_info_bank);
		bankAccountInfoText = (TextView)findViewById(R.id.add_bank_info_account);
		bankPersonInfoText = (TextView)findViewById(R.id.add_bank_info_person);
		bankStatusInfoText = (TextView)findViewById(R.id.add_bank_info_authentication_status);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		bankNameText.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
		BankInfoReq bankInfoReq = new BankInfoReq();
		// The server is asked by user name; the response chooses between the two panels.
		bankInfoReq.setUsername(curUser.getUserName());
		PersonCenterFactory.getInstance().bankinfo(bankInfoReq, new IBaseUIListener<BankInfoRsp>(){

			@Override
			public void onSuccess(BankInfoRsp m) {
				if(m != null) {
					mHandler.sendMessage(mHandler.obtainMessage(LOAD_BANK_INFO, m));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(START_LOAD_EDIT));
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				toastInfor("获取会员银行信息失败! 原因：" + errorMsg);
			}});
	}
	
	
	@Override
	protected void onCreateTaskAddView() {
		warnText.setText("[注意]此帐号开户名必须是您的真实姓名");
	}

	@Override
	protected String getTopViewTitle() {
		return "添加银行帐号";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.add_bank_name:
			if(bankRsp == null) {
				// First tap: fetch the list. A failure leaves bankRsp null, so the next tap tries
				// again.
				PersonCenterFactory.getInstance().bank(new IBaseUIListener<BankRsp>(){

					@Override
					public void onSuccess(BankRsp m) {
						bankRsp = m;
						mHandler.sendMessage(mHandler.obtainMessage(LOAD_BANK_LIST, bankRsp));
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						toastInfor("获取银行列表失败! 原因：" + errorMsg);
					}});
			} else {
				mHandler.sendMessage(mHandler.obtainMessage(LOAD_BANK_LIST, bankRsp));
			}
			
			break;
		case R.id.add_bank_save:
			
			String bankNameStr = bankNameText.getText().toString();
			// Checks run in order (bank, account, network), and the first failure toasts and
			// leaves the switch before any request. The literal 请选择 counts the same as an empty
			// name.
			if(TextUtils.isEmpty(bankNameStr) || "请选择".equals(bankNameStr)) {
				toastInfor("收款方式未填!");
				break;
			}
			String accountStr = bankAccountEdit.getText().toString();
			if(TextUtils.isEmpty(accountStr)) {
				toastInfor("收款账号未填!");
				break;
			}
			
			if(!CommonUtils.checkNet(this)) {
				toastInfor("网络未连接!");
				break;
			}
			
			AddBankAccountReq addBankAccountReq = new AddBankAccountReq();
			addBankAccountReq.setBank(bankNameStr);
			addBankAccountReq.setAccount(accountStr);
			addBankAccountReq.setUsername(curUser.getUserName());
			// On success only a toast is shown; the screen is neither refreshed nor closed.
			PersonCenterFactory.getInstance().bankaccount(addBankAccountReq, new IBaseUIListener<AddBankAccountRsp>(){

				@Override
				public void onSuccess(AddBankAccountRsp m) {
					toastInfor("添加银行帐号成功!");
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					toastInfor("添加银行帐号失败! 原因:" + errorMsg);
				}});
			break;
		default:
			break;
		}
	}

}
