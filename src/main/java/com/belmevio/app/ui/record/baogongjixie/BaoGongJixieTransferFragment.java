/*
 * Lets the logged-in user transfer money to a chosen recipient and hands the finished request to a
 * confirmation dialog. onCreate may pre-fill the recipient from the host intent. onCreateView
 * binds the views, and onResume reloads the balance each time. The contact button fetches the
 * contact list before showing a picker. submit checks the amount, balance, recipient and
 * notification phone in turn, then builds a TransferReq that carries the subclass's getGongZhong
 * value.
 */
package com.belmevio.app.ui.record.baogongjixie;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.contact.ContactManager;
import com.belmevio.app.logic.record.contact.respnse.AddressListEntity;
import com.belmevio.app.logic.record.contact.respnse.AddresslistRsp;
import com.belmevio.app.logic.record.request.TransferReq;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.logic.utils.CheckString;
import com.belmevio.app.logic.utils.MoneyToCNY;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.personcenter.OnlineChargeActivity;
import com.belmevio.app.ui.record.contact.NewContactActivity;
import com.belmevio.app.ui.record.dialog.CheckTransferFragmentDialog;
import com.belmevio.app.ui.record.dialog.ContactListDialogFragment;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;

import java.util.List;

/**
 * Subclasses only have to supply getGongZhong; the layout, validation and request building are
 * shared here.
 */
public abstract class BaoGongJixieTransferFragment extends BaseFragment {
	private ImageButton ibtn_add_contact;
	private Button btn_charge, btn_contact, btn_ok, btn_yes, btn_no;
	private EditText ed_transfer_money, ed_inform_phone, ed_remark;
	private TextView tv_totol_money, tv_avivid_money, tv_tranfer_capital, tv_account;
	/**
	 * Reassigned on every onResume by loadData; submit reads it for the balance check and the
	 * sender's mobile.
	 */
	private User curUser;
	/**
	 * Tracks which of the yes/no notification buttons is selected, so the toggle can deselect the
	 * previous one.
	 */
	private Button current;
	/**
	 * Holds the notification-phone input area, which is visible only while the yes button is
	 * selected.
	 */
	private View informview;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the host activity's intent, so the recipient comes from whoever started that
		// activity; "worker" wins if both extras are present.
		Intent intent = getActivity().getIntent();
		WorkerEntity workerEntity = (WorkerEntity) intent.getSerializableExtra("worker");
		ContractorEntity contractorEntity = (ContractorEntity) intent.getSerializableExtra("headman");
		if (workerEntity != null) {
			// Both branches copy name, mobile and username into an AddressListEntity, so a
			// recipient from the intent is handled the same as one picked from the contact dialog.
			AddressListEntity addressListEntity = new AddressListEntity();
			addressListEntity.setName(workerEntity.getName());
			addressListEntity.setMobile(workerEntity.getMobile());
			addressListEntity.setUsername(workerEntity.getUsername());
			selectContactEntity = addressListEntity;
		} else if (contractorEntity != null) {
			AddressListEntity addressListEntity = new AddressListEntity();
			addressListEntity.setMobile(contractorEntity.getMobile());
			addressListEntity.setName(contractorEntity.getName());
			addressListEntity.setUsername(contractorEntity.getUsername());
			selectContactEntity = addressListEntity;
		}
	}

	@Override
	protected String getTopViewTitle() {
		return "转账";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_transfer, container, false);
		tv_totol_money = (TextView) view.findViewById(R.id.tv_totolmoney);
		tv_avivid_money = (TextView) view.findViewById(R.id.tv_avild_money);
		ed_transfer_money = (EditText) view.findViewById(R.id.ed_transfer_money);
		ed_remark = (EditText) view.findViewById(R.id.ed_remark);
		ed_transfer_money.addTextChangedListener(watcher);
		btn_yes = (Button) view.findViewById(R.id.btn_yes);
		btn_charge = (Button) view.findViewById(R.id.btn_charge);
		ibtn_add_contact = (ImageButton) view.findViewById(R.id.ibtn_add_contact);
		tv_account = (TextView)view.findViewById(R.id.tv_acount);
		btn_contact = (Button) view.findViewById(R.id.btn_contact);
		informview = (View)view.findViewById(R.id.inform);
        ed_inform_phone = (EditText)view.findViewById(R.id.ed_inform_phone);
		tv_tranfer_capital = (TextView) view.findViewById(R.id.tv_transfer_capital);
		// Starts with notification on, matching current = btn_yes; submit uses
		// btn_yes.isSelected() to decide whether to validate and send the phone.
		btn_yes.setSelected(true);
		btn_no = (Button) view.findViewById(R.id.btn_no);
		btn_ok = (Button) view.findViewById(R.id.btn_ok);
		current = btn_yes;
		btn_yes.setOnClickListener(yes_no_Click);
		btn_no.setOnClickListener(yes_no_Click);
		btn_charge.setOnClickListener(onClickListener);
		btn_contact.setOnClickListener(onClickListener);
		btn_ok.setOnClickListener(onClickListener);
		ibtn_add_contact.setOnClickListener(onClickListener);

		// onCreate has already run, so a recipient from the intent is shown here, and its mobile
		// also pre-fills the notification phone.
		if (selectContactEntity != null) {
			btn_contact.setText(selectContactEntity.getName());
			tv_account.setText(selectContactEntity.getMobile());
			ed_inform_phone.setText(selectContactEntity.getMobile());
		}
		return view;
	}


	private void showContactDialog() {
		showLoading();
		// The callback may arrive off the main thread, so the success path posts back to the UI
		// thread before showing the dialog.
		ContactManager.getInstance().getContactUsernameList(null, "1", null, new ISimpleJsonCallable<AddresslistRsp>() {
			@Override
			public void onSucceed(final AddresslistRsp result) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
						showContactListDialog(result.getAddressList(), result.getTotalRecord());
					}
				});

			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				dismissLoading();
				ToastUtils.showErrorMsg(getContext(), "获取联系人失败", errorMsg);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume keeps the shown balances current when the user comes back, for
		// example from OnlineChargeActivity.
		loadData();
	}

	protected void loadData() {
		// Available money is total minus locked: with money 500 and locking 120 the labels read
		// 500元 and 380元.
		curUser = UserFactory.getInstance().getCurrentUser();
		if (curUser == null) {
			// Without a logged-in user the host activity is finished, so the rest of the screen is
			// never used.
			Toast.makeText(getContext(), "未登录",Toast.LENGTH_LONG).show();
			getActivity().finish();
		} else {
			tv_totol_money.setText(curUser.getMoney() + "元");
			tv_avivid_money.setText((curUser.getMoney() - curUser.getLocking()) + "元");
		}
	}

	TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		// Mirrors the amount in Chinese capital form; empty input, or any exception thrown by
		// MoneyToCNY, leaves the label blank.
		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s.toString()))
				tv_tranfer_capital.setText("");
			else {
				try {
					tv_tranfer_capital.setText(MoneyToCNY.toChinese(s.toString()));
				} catch (Exception e) {
					tv_tranfer_capital.setText("");
				}
			}
		}
	};

	View.OnClickListener yes_no_Click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicking the already selected button does nothing; otherwise the old one is
			// deselected and the clicked one is selected after the switch.
			if (current != v) {
				current.setSelected(false);
				switch (v.getId()) {
					case R.id.btn_yes:
						current = btn_yes;
							informview.setVisibility(View.VISIBLE);
						break;
					case R.id.btn_no:
						current = btn_no;
						informview.setVisibility(View.GONE);
						break;
					case R.id.btn_ok:
						submit();
						break;
				}
				current.setSelected(true);
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches the charge, confirm, contact-picker and add-contact buttons registered in
			// onCreateView.
			switch (v.getId()) {
				case R.id.btn_charge:
					Intent intent = new Intent(getActivity(), OnlineChargeActivity.class);
					getActivity().startActivity(intent);
					break;
				case R.id.btn_ok:
					submit();
					break;
				case R.id.btn_contact:
					showContactDialog();
					break;
				case R.id.ibtn_add_contact:
					Intent intent2 = new Intent(getContext(), NewContactActivity.class);
					getContext().startActivity(intent2);
					break;
			}
		}
	};


	public void showContactListDialog(List<AddressListEntity> datas, int total) {
		// A null list shows no dialog at all.
		if (datas != null) {
			ContactListDialogFragment listDialogFragment = new ContactListDialogFragment(datas, new ListDialogInterface<AddressListEntity>() {
				@Override
				public void didSelect(AddressListEntity t) {
					// Only contacts with a non-empty username are accepted, because that username
					// is what submit puts into the request as the recipient.
					if (t.getUsername()!=null&&!t.getUsername().isEmpty()){
						selectContactEntity = t;
						btn_contact.setText(t.getName());
						tv_account.setText(t.getMobile());
						ed_inform_phone.setText(t.getMobile());
					}else {
						Toast.makeText(getContext(),"该用户不是建程网用户,无法转账",Toast.LENGTH_SHORT).show();
					}
				}
			}, total);
			listDialogFragment.setResultUsername(true);
			listDialogFragment.show(getChildFragmentManager(), null);
		}
	}

	/**
	 * The current recipient, set from the intent or the contact dialog; while it is null, submit
	 * refuses to continue.
	 */
	private AddressListEntity selectContactEntity;
	private void submit() {
		Log.i("yu", curUser.toString());
		float money;
		String phone = "";
		// Float.valueOf throws on empty or non-numeric text, which lands in the catch and shows
		// the "enter amount correctly" toast.
		try {
			money = Float.valueOf(ed_transfer_money.getText().toString());
			// With 380 available, an input of 400 is stopped here before the other checks run.
			if(curUser.getMoney() - curUser.getLocking()<money){
				Toast.makeText(getContext(), "余额不足,请先充值", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			Toast.makeText(getContext(), "请正确输入转账金额", Toast.LENGTH_SHORT).show();
			return;
		}
		// Zero or negative amounts pass the balance check and are rejected here instead, so this
		// must stay after parsing.
		if (money <= 0) {
			Toast.makeText(getContext(), "转账金额必须大于0元", Toast.LENGTH_SHORT).show();
			return;
		} else if (selectContactEntity == null){
			Toast.makeText(getContext(), "请选择收款人", Toast.LENGTH_SHORT).show();
			return;
		}
		// The notification phone is only checked when notification is enabled
		if (btn_yes.isSelected()){
			if (ed_inform_phone.getText().toString().isEmpty()){
				Toast.makeText(getContext(), "输入通知电话", Toast.LENGTH_SHORT).show();
				return;
			}else if (!CheckString.isMobile(ed_inform_phone.getText().toString())){
				Toast.makeText(getContext(), "通知电话格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Without the user's own mobile nothing is submitted; the mobile is passed to the
		// confirmation dialog together with the request.
		if (TextUtils.isEmpty(curUser.getMobile())) {
			Toast.makeText(getContext(), "个人详情中没有手机号码", Toast.LENGTH_SHORT).show();
		} else {
			phone = curUser.getMobile();
			TransferReq transferReq = new TransferReq();
			// The notification mobile is only set when notification is on; otherwise the request
			// leaves it unset.
			if (btn_yes.isSelected()){
				transferReq.setMobile(ed_inform_phone.getText().toString());
			}
			transferReq.setName(selectContactEntity.getName());
			transferReq.setUsername(selectContactEntity.getUsername());
			transferReq.setMoney(money);
			transferReq.setGongzhong(getGongZhong());
			transferReq.setRemark(ed_remark.getText().toString());
			// Nothing is sent from here; the dialog receives the assembled request and the
			// sender's phone.
			CheckTransferFragmentDialog transferDialog = new CheckTransferFragmentDialog(transferReq, phone);
			transferDialog.show(getChildFragmentManager(), null);
		}
	}


	/**
	 * Role string written into the request's gongzhong field by submit.
	 */
	protected abstract String getGongZhong();
}
