/*
 * Activity that shows, for one month and one record type, the current user's records beside those
 * of another party (a worker or a headman) and marks which days agree. init reads the party from
 * the intent and sets type "1" and the current year and month. onResume then calls getData, whose
 * network callback posts a Message to mHandler. The handler runs handeResult, which rebuilds
 * meBills and otherBills, sums the total and passes both lists to the two CheckBillView instances.
 * The date picker, the type tabs, an edit-dialog save and a successful cover all rerun getData
 * with the shared year, month, type, username and gongzhong fields.
 */
package com.belmevio.app.ui.record;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.CoverReq;
import com.belmevio.app.logic.record.request.ReconcileReq;
import com.belmevio.app.logic.record.response.CheckBillEntity;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.logic.record.response.CoverRsp;
import com.belmevio.app.logic.record.response.ReconcileEntity;
import com.belmevio.app.logic.record.response.ReconcileRsp;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.dialog.CheckBillEditDialogFragment;
import com.belmevio.app.ui.record.dialog.DatePickerDialogFragment;
import com.belmevio.app.ui.record.dialog.IDateSelectInterface;
import com.belmevio.app.ui.record.dialog.SaveSucessInterface;
import com.belmevio.app.ui.record.view.CheckBillView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckBillActivity extends BaseActivity {

	/**
	 * Set by init to "gr" when a worker extra is present or "gt" for a headman, and sent with
	 * username in both requests.
	 */
	private String gongzhong;
	/**
	 * Either "1" or "4", switched by the two tab buttons; handeResult keeps only entries whose
	 * leibie matches it and picks the total label from it.
	 */
	private String type;
	private String username;

	/**
	 * month is 1-based because it is Calendar.MONTH + 1, so March is stored as 3.
	 */
	private int year;
	private int month;

	private CheckBillView mycheckbillview;
	private CheckBillView othercheckbillview;
	private TextView tv_total;
	private TextView tv_other;
	private Button btn_date;
	private Button btn_tap_diangong;
	private Button btn_tap_jeizhi;
	private Button btn_edite;
	private Button btn_over;

	/**
	 * Sum of the money of my entries of the current type only; handeResult resets it to 0 before
	 * each rebuild.
	 */
	private float total;
	/**
	 * Parses each entry's date text into a Date so handeResult can take its day of month.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Message codes for mHandler; network callbacks post these rather than touching views
	 * themselves.
	 */
	private static final int SUCESS_CHECK = 100;
	private static final int ERROR_CHECK = 102;
	private static final int SUCESS_COVER = 103;
	private static final int ERROR_COVER = 104;

	/**
	 * Both lists are cleared and refilled by handeResult; meBills is also what the edit dialog is
	 * opened with.
	 */
	private List<CheckBillEntity> meBills = new ArrayList<CheckBillEntity>();
	private List<CheckBillEntity> otherBills = new ArrayList<CheckBillEntity>();

	private CheckBillEditDialogFragment checkBillEditDialogFragment;
	private DatePickerDialogFragment datePickerDialogFragment;

	/**
	 * Each request shows the loading indicator, so every message, success or failure, first
	 * dismisses it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoading();
			switch (msg.what) {
			case SUCESS_CHECK:
				handeResult((ReconcileRsp) msg.obj);
				break;
			case ERROR_CHECK:
				// onFailed may pass a null message, in which case only the generic error text is
				// shown.
				if (msg.obj == null) {
					Toast.makeText(CheckBillActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
				} else {
					String errmsg = (String) msg.obj;
					Toast.makeText(CheckBillActivity.this, "请求出错:" + errmsg, Toast.LENGTH_SHORT).show();
				}
				break;
			case SUCESS_COVER:
				Toast.makeText(CheckBillActivity.this, "覆盖成功", Toast.LENGTH_SHORT).show();
				// Reloads after a successful cover so both calendars show the overwritten records.
				getData();
				break;
			case ERROR_COVER:
				if (msg.obj == null) {
					Toast.makeText(CheckBillActivity.this, "覆盖失败", Toast.LENGTH_SHORT).show();
				} else {
					String errmsg = (String) msg.obj;
					Toast.makeText(CheckBillActivity.this, "覆盖失败:" + errmsg, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_date:
				// The picker is built once, starting at the current date, and reused on later
				// clicks; its callback stores the year and a 1-based month, then reloads.
				if (datePickerDialogFragment == null) {
					datePickerDialogFragment = new DatePickerDialogFragment(Calendar.getInstance(), new IDateSelectInterface() {

						@Override
						public void didSelectDates(List<Calendar> dates) {
						}

						@Override
						public void didSelectDate(Calendar date) {
							year = date.get(Calendar.YEAR);
							month = date.get(Calendar.MONTH) + 1;
							getData();
						}
					});
				}
				datePickerDialogFragment.show(getSupportFragmentManager(), null);
				break;
			case R.id.btn_tap_diangong:
				// A click on the tab that is already selected does nothing. Otherwise the open
				// edit dialog is closed because it holds meBills of the old type, and the data is
				// reloaded for the new type.
				if (!btn_tap_diangong.isSelected()) {
					btn_tap_diangong.setSelected(true);
					btn_tap_jeizhi.setSelected(false);
					type = "1";
					if (checkBillEditDialogFragment != null && !checkBillEditDialogFragment.isHidden()) {
						checkBillEditDialogFragment.dismiss();
					}
					getData();
				}
				break;
			case R.id.btn_record_tap_jiezhi:
				if (!btn_tap_jeizhi.isSelected()) {
					btn_tap_jeizhi.setSelected(true);
					btn_tap_diangong.setSelected(false);
					type = "4";
					if (checkBillEditDialogFragment != null && !checkBillEditDialogFragment.isHidden()) {
						checkBillEditDialogFragment.dismiss();
					}
					getData();
				}
				break;
			case R.id.btn_edit:
				// A new dialog is built on each click over the current meBills; a successful save
				// reloads the month.
				checkBillEditDialogFragment = new CheckBillEditDialogFragment(meBills, null, 0);
				checkBillEditDialogFragment.setSaveSucessInterface(new SaveSucessInterface() {
					@Override
					public void onSucessSave() {
						getData();
					}
				});
				checkBillEditDialogFragment.show(getSupportFragmentManager(), null);
				break;
			case R.id.btn_over:
				cover();
				break;
			}
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		init();
	}

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_check_bill);
		mycheckbillview = (CheckBillView) findViewById(R.id.billview_me);
		othercheckbillview = (CheckBillView) findViewById(R.id.billview_other);
		btn_date = (Button) findViewById(R.id.btn_date);
		tv_total = (TextView) findViewById(R.id.tv_totolmoney);
		tv_other = (TextView) findViewById(R.id.tv_other);
		btn_tap_diangong = (Button) findViewById(R.id.btn_tap_diangong);
		btn_tap_jeizhi = (Button) findViewById(R.id.btn_record_tap_jiezhi);
		btn_edite = (Button) findViewById(R.id.btn_edit);
		btn_over = (Button) findViewById(R.id.btn_over);
		// Tapping an entry in my calendar opens EditeRecordActivity with that entry and the delete
		// button enabled; coming back triggers onResume, which reloads.
		mycheckbillview.setCheckBillEntityIBaseCallBack(new IBaseCallBack<CheckBillEntity>() {
			@Override
			public void callBack(CheckBillEntity t) {
				Intent intent = new Intent(CheckBillActivity.this, EditeRecordActivity.class);
				intent.putExtra("checkBillEntity", t);
				intent.putExtra("deletebtn", true);
				startActivity(intent);
			}

			@Override
			public void callBackList(List<CheckBillEntity> t) {

			}
		});
		init();
		return true;
	}

	private void init() {
		// The worker extra is checked first, so the headman extra is used only when no worker is
		// passed.
		WorkerEntity workerEntity = (WorkerEntity) getIntent().getSerializableExtra("worker");
		ContractorEntity contractorEntity = (ContractorEntity) getIntent().getSerializableExtra("headman");
		if (workerEntity != null) {
			username = workerEntity.getUsername();
			gongzhong = "gr";
			tv_other.setText("工人:" + workerEntity.getName());
		} else if (contractorEntity != null) {
			username = contractorEntity.getUsername();
			gongzhong = "gt";
			tv_other.setText("工头:" + contractorEntity.getName());
		} else {
			finish();
		}
		btn_tap_diangong.setSelected(true);
		type = "1";
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
	}

	@Override
	protected boolean onCreateAddListener() {
		btn_date.setOnClickListener(onClickListener);
		btn_tap_diangong.setOnClickListener(onClickListener);
		btn_tap_jeizhi.setOnClickListener(onClickListener);
		btn_edite.setOnClickListener(onClickListener);
		btn_over.setOnClickListener(onClickListener);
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
		return "对账";
	}

	@Override
	protected void setTopViewRightBtn(TextView tv_right_title) {

	}

	/**
	 * 获取数据
	 * */
	private void getData() {
		// Labels the date button before the request, e.g. month 3 shows as "…年3月" after the year.
		btn_date.setText(year + "年" + month + "月");
		showLoading();
		ReconcileReq reconcileReq = new ReconcileReq();
		reconcileReq.setGongzhong(gongzhong);
		reconcileReq.setType(type);
		// Year and month go to the server as decimal strings.
		reconcileReq.setMounth(month + "");
		reconcileReq.setYear(year + "");
		reconcileReq.setUsername(username);
		BelmeVioHttpUtil.callInterface(reconcileReq, "mobile/record.php?commend=reconcile", ReconcileRsp.class,
				new ISimpleJsonCallable<ReconcileRsp>() {
					@Override
					public void onSucceed(ReconcileRsp data) {
						// Posting through mHandler moves the result handling onto the handler's
						// thread, whatever thread this callback runs on.
						Message.obtain(mHandler, SUCESS_CHECK, data).sendToTarget();
					}

					@Override
					public void onFailed(int code, String msg) {
						Message.obtain(mHandler, ERROR_CHECK, msg).sendToTarget();
					}
				});
	}

	/**
	 * 覆盖
	 * */
	private void cover() {
		// Sends the same year, month, type and party fields as getData, but to the cover endpoint;
		// there is no confirmation step before the request.
		CoverReq coverReq = new CoverReq();
		coverReq.setUsername(username);
		coverReq.setMounth(month + "");
		coverReq.setYear(year + "");
		coverReq.setGongzhong(gongzhong);
		coverReq.setType(type);
		showLoading();
		BelmeVioHttpUtil.callInterface(coverReq, "mobile/record.php?commend=cover", CoverRsp.class,
				new ISimpleJsonCallable<CoverRsp>() {
					@Override
					public void onSucceed(CoverRsp data) {
						Message.obtain(mHandler, SUCESS_COVER, data).sendToTarget();
					}

					@Override
					public void onFailed(int code, String msg) {
						Message.obtain(mHandler, ERROR_COVER, msg).sendToTarget();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first load happens here, since onCreateFindView only calls init; dismissing the
		// dialog first keeps it from showing data from before the reload.
		if (checkBillEditDialogFragment != null) {
			checkBillEditDialogFragment.dismiss();
		}
		getData();
	}

	/**
	 * 处理对账结果
	 * */
	private void handeResult(ReconcileRsp reconcileRsp) {
		// Lists and total are reset so a new response fully replaces the previous month or type.
		meBills.clear();
		otherBills.clear();
		total = 0;
		for (ReconcileEntity reconcileEntity : reconcileRsp.getMyreconcileList()) {
			// Entries of other types are dropped, e.g. an entry with leibie 4 is skipped while
			// type is "1".
			if (String.valueOf(reconcileEntity.getLeibie()).equals(type)) {
				CheckBillEntity checkBillEntity = new CheckBillEntity();
				checkBillEntity.setId(reconcileEntity.getId());
				checkBillEntity.setType(String.valueOf(reconcileEntity.getLeibie()));
				checkBillEntity.setMoney(reconcileEntity.getMoney());
				checkBillEntity.setName(reconcileEntity.getName());
				checkBillEntity.setRight(false);
				try {
					// Money that does not parse as a float is left out of the total, but the entry
					// is still listed.
					total += Float.valueOf(reconcileEntity.getMoney());
				} catch (Exception e) {
				}
				try {
					Calendar calendar = Calendar.getInstance();
					// If the date does not parse, the entry keeps no day set and is still added.
					calendar.setTime(dateFormat.parse(reconcileEntity.getDate()));
					checkBillEntity.setDay(calendar.get(Calendar.DAY_OF_MONTH));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The other list is searched by exact date text regardless of its entries' type.
				// Money is compared as strings, so "100" against "100.0" leaves the entry
				// unmatched.
				if (reconcileRsp.getOtherreconcileList().size() != 0) {
					// only the first entry with the same date is compared
					for (ReconcileEntity reconcileEntity2 : reconcileRsp.getOtherreconcileList()) {
						if (reconcileEntity.getDate().equals(reconcileEntity2.getDate())) {
							if (reconcileEntity.getMoney().equals(reconcileEntity2.getMoney())) {
								checkBillEntity.setRight(true);
							}
							break;
						}
					}
				}
				meBills.add(checkBillEntity);
			}
		}

		// Mirrors the loop above for the other party's entries, matching against my list, but adds
		// nothing to total.
		for (ReconcileEntity reconcileEntity : reconcileRsp.getOtherreconcileList()) {
			if (String.valueOf(reconcileEntity.getLeibie()).equals(type)) {
				CheckBillEntity checkBillEntity = new CheckBillEntity();
				checkBillEntity.setId(reconcileEntity.getId());
				checkBillEntity.setType(String.valueOf(reconcileEntity.getLeibie()));
				checkBillEntity.setMoney(reconcileEntity.getMoney());
				checkBillEntity.setName(reconcileEntity.getName());
				checkBillEntity.setRight(false);
				try {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(dateFormat.parse(reconcileEntity.getDate()));
					checkBillEntity.setDay(calendar.get(Calendar.DAY_OF_MONTH));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (reconcileRsp.getMyreconcileList().size() != 0) {
					for (ReconcileEntity reconcileEntity2 : reconcileRsp.getMyreconcileList()) {
						if (reconcileEntity.getDate().equals(reconcileEntity2.getDate())) {
							if (reconcileEntity.getMoney().equals(reconcileEntity2.getMoney())) {
								checkBillEntity.setRight(true);
							}
							break;
						}
					}
				}
				otherBills.add(checkBillEntity);
			}
		}

		String totalString;
		// Any type other than "1" gets the loan label.
		if (type.equals("1")) {
			totalString = "总工资:¥";
		} else {
			totalString = "总借款:¥";
		}
		// total is appended in float text form, e.g. 1500 becomes "总工资:¥1500.0".
		tv_total.setText(getAttrString(totalString + total));
		mycheckbillview.setDate(year, month, meBills);
		othercheckbillview.setDate(year, month, otherBills);
	}

	private SpannableString getAttrString(String content) {
		SpannableString string = new SpannableString(content);
		// The pattern needs at least two digits after ¥, which float text always supplies, e.g.
		// "¥1500.0" or "¥5.0". Only the first match is colored red, so for a value printed as
		// 1.0E7 only "¥1.0" is colored.
		Pattern pattern = Pattern.compile("¥\\d+\\.?\\d+");
		Matcher matcher = pattern.matcher(content);
		if (matcher.find()) {
			int matchStarIndex = matcher.start();
			int matchEndIndex = matcher.end();
			string.setSpan(new ForegroundColorSpan(Color.RED), matchStarIndex, matchEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return string;
	}
}
