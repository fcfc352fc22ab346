/*
 * Screen for creating a project: the user types name, unit, address and content, picks a date, and
 * builds an operator list through dialogs, then the form is posted to the add-project endpoint.
 * The operator list is a field that init() recreates during view setup and on every new intent;
 * the dialogs add to it, and renderJbrInput() redraws the summary text from it. A non-null
 * response is posted on the EventBus and the screen closes; failures only show a toast.
 */
package com.belmevio.app.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.belmevio.R;
import com.belmevio.app.logic.baidulocation.BaiduLocationFactory;
import com.belmevio.app.logic.baidulocation.interfaces.ILocationResultListener;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.AddprojectReq;
import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.app.logic.record.response.AddprojectRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.dialog.AddJbrListDialogFragment;
import com.belmevio.app.ui.record.dialog.AddProjectAddJbrDialogFragment;
import com.belmevio.app.ui.record.dialog.DatePickerDialogFragment;
import com.belmevio.app.ui.record.dialog.IAddJbrIterface;
import com.belmevio.app.ui.record.dialog.IDateSelectInterface;
import com.belmevio.app.ui.record.dialog.SaveSucessInterface;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddProjectActivity extends BaseActivity {

	protected EditText ed_jbr, ed_name, ed_unit, ed_address, ed_content;
	protected ImageView iv_locaction;
	protected ImageButton ibtn_add_jbr;
	protected Button btn_save, btn_date;

	/**
	 * 经办人列表
	 */
	protected List<OpeartorlistEntity> opeartorlistEntityList;
	/**
	 * Stays null until a date is picked; while null, no date is sent with the request.
	 */
	protected Calendar calendar;
	/**
	 * The button label and the request date use this same year-month-day format, so the two always
	 * match.
	 */
	protected DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Built on the first date click and reused for later clicks.
	 */
	protected DatePickerDialogFragment datePickerDialogFragment;

	@Override
	protected String getTopViewTitle() {
		return "新增项目";
	}

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_new_project);
		ed_jbr = (EditText) findViewById(R.id.ed_jbr);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_unit = (EditText) findViewById(R.id.ed_unit);
		ed_address = (EditText) findViewById(R.id.ed_address);

		ed_content = (EditText) findViewById(R.id.ed_content);
		iv_locaction = (ImageView) findViewById(R.id.iv_locaction);
		ibtn_add_jbr = (ImageButton) findViewById(R.id.ibtn_add);
		btn_save = (Button) findViewById(R.id.btn_save);

		btn_date = (Button) findViewById(R.id.btn_date);

		btn_date.setOnClickListener(clickListener);
		iv_locaction.setOnClickListener(clickListener);
		ibtn_add_jbr.setOnClickListener(clickListener);
		ed_jbr.setOnClickListener(clickListener);
		// Creates the operator list here, so showJbrList and addJbr find it non-null.
		init();

		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		ed_jbr.setOnClickListener(clickListener);
		btn_save.setOnClickListener(clickListener);
		return true;
	}

	@Override
	protected void onCreateTaskAddView() {

	}

	@Override
	protected void onCreateTaskLoadData() {

	}

	@Override
	protected void setTopViewRightBtn(TextView tv_right_btn) {
	}

	/**
	 * One listener serves every clickable view and dispatches on the view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_add:
				addJbr();
				break;
			case R.id.btn_save:
				saveClick();
				break;
			case R.id.ed_jbr:
				showJbrList();
				break;
			case R.id.iv_locaction:
				// The address is written via runOnUiThread so the view is touched on the UI
				// thread, whatever thread delivers the location callback.
				BaiduLocationFactory.getInstance().startLocation(
						new ILocationResultListener() {
							@Override
							public void onSuccess(final BDLocation location) {
								runOnUiThread(new Runnable() {
									public void run() {
										ed_address.setText(location
												.getAddrStr());
									}
								});
							}

							@Override
							public void onFailed(int errorCode, String erroeMsg) {
								toastInfor("定位失败! 原因:" + erroeMsg);
							}
						});
				break;
			case R.id.btn_date:

				if (datePickerDialogFragment == null) {
					// The calendar handed over is the field's value when the dialog is built, null
					// on the first click; later picks reach the activity only through
					// didSelectDate.
					datePickerDialogFragment = new DatePickerDialogFragment(
							calendar, new IDateSelectInterface() {
								@Override
								public void didSelectDates(List<Calendar> list) {

								}

								@Override
								public void didSelectDate(Calendar calendar) {
									// Stored so that saveClick sends this date and the button
									// shows it.
									AddProjectActivity.this.calendar = calendar;
									btn_date.setText(dateFormat.format(calendar
											.getTime()));

								}
							});
					datePickerDialogFragment.limitDate = false;
					datePickerDialogFragment.setHideDay(false);
				}
				datePickerDialogFragment.show(getSupportFragmentManager(), null);
				break;
			}

		}

	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Resets only the operator list and its text; the other inputs keep what was typed.
		init();
	}

	protected void showJbrList() {
		// With no operators the click does nothing; once the dialog reports a save, the summary
		// text is rebuilt from the list.
		if (opeartorlistEntityList.size() != 0) {
			AddJbrListDialogFragment addJbrListDialogFragment = new AddJbrListDialogFragment(
					opeartorlistEntityList);
			addJbrListDialogFragment.setSucessInterface(new SaveSucessInterface() {

				@Override
				public void onSucessSave() {
					renderJbrInput();
				}
			});
			addJbrListDialogFragment.show(getSupportFragmentManager(), null);

		}
	}

	protected void addJbr() {
		final AddProjectAddJbrDialogFragment
		addProjectAddJbrDialogFragment = new AddProjectAddJbrDialogFragment(
				new IAddJbrIterface() {
					@Override
					public void onAddJbr(OpeartorlistEntity operator) {
						// Appends even a duplicate operator; the summary is rebuilt from the whole
						// list each time.
						opeartorlistEntityList.add(operator);
						renderJbrInput();
					}
				});
		addProjectAddJbrDialogFragment.show(getSupportFragmentManager(),
				null);
	}

	protected void renderJbrInput() {
		// Clears the text, then appends each name plus a space, so operators A and B give "A B "
		// with a trailing space.
		ed_jbr.setText("");
		for (OpeartorlistEntity e : opeartorlistEntityList) {
			ed_jbr.setText(ed_jbr.getText().toString() + e.getName() + " ");
		}
	}

	protected boolean checkData() {
		boolean isOk = false;
		// Only name and address are required; name is checked first, so at most one toast shows
		// per attempt.
		if (ed_name.getText().toString().isEmpty()) {
			Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show();
		} else if (ed_address.getText().toString().isEmpty()) {
			Toast.makeText(this, "输入地址", Toast.LENGTH_SHORT).show();
		} else {
			isOk = true;
		}
		return isOk;
	}

	protected void saveClick() {
		if (checkData()) {
			showProgress();
			AddprojectReq req = new AddprojectReq();
			req.setAddress(ed_address.getText().toString());
			req.setCompany(ed_unit.getText().toString());
			req.setContent(ed_content.getText().toString());
			req.setName(ed_name.getText().toString());
			// When no date was picked, the request's date is left unset.
			if (calendar != null) {
				req.setDate(dateFormat.format(calendar.getTime()));
			}
			// Sends the list the dialogs built; it is empty, not null, when no operator was added.
			req.setOpeartorlist(opeartorlistEntityList);
			// Each callback hops back with runOnUiThread before touching views or the progress
			// indicator.
			BelmeVioHttpUtil.callInterface(req,
					"mobile/record.php?commend=addproject",
					AddprojectRsp.class, new ISimpleJsonCallable<AddprojectRsp>() {

						@Override
						public void onSucceed(final AddprojectRsp result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {

									dismissProgress();
									// A null result counts as a failure even though the call
									// itself succeeded.
									if (result == null) {
										Toast.makeText(AddProjectActivity.this,
												"提交失败", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(AddProjectActivity.this,
												"提交成功", Toast.LENGTH_SHORT).show();
										// If the server returns no name, the typed name is filled
										// in so receivers of the posted result still get one.
										if(TextUtils.isEmpty(result.getName())){
											result.setName(ed_name.getText().toString());
										}
										EventBus.getDefault().post(result);
										// The screen closes only on success; on failure the form
										// stays filled so the user can retry.
										finish();
									}
								}
							});
						}

						@Override
						public void onFailed(final int errorCode, final String errorMsg) {
							AddProjectActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgress();
									// Without an error message, a generic failure toast is shown
									// instead.
									if (errorMsg == null) {
										Toast.makeText(AddProjectActivity.this,
												"提交失败", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(AddProjectActivity.this,
												"提交失败:" + errorMsg, Toast.LENGTH_SHORT).show();
									}
								}
							});

						}
					});
		}
	}

	private void init() {
		// A fresh list replaces the old one, so operators added before a new intent are dropped.
		opeartorlistEntityList = new ArrayList<>();
		ed_jbr.setText("");
	}

}
