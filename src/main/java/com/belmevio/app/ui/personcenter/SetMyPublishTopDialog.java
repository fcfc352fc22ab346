/*
 * Dialog for choosing how many days a published item stays on top and submitting that choice. The
 * minus and plus buttons edit the day count in the text field. OK validates the count, closes the
 * dialog and calls ProjectInfoFactory.topProject with the days plus the module id, info id and
 * user name given to the constructor. Progress and results are shown on the last activity.
 */
package com.belmevio.app.ui.personcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.projectinfo.ProjectInfoFactory;
import com.belmevio.app.logic.projectinfo.rsp.DeleteProjectRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.window.BaseDialog;

public class SetMyPublishTopDialog extends BaseDialog implements
		View.OnClickListener {
	private TextView costText;
	private Button subtractionBtn;
	private Button addBtn;
	private EditText dayEdit;
	private Button okBtn;
	private Button cancelBtn;
	
	/**
	 * These three values are fixed at construction and only forwarded to topProject.
	 */
	private int moduleid;
	private int infoid;
	private String username;

	public SetMyPublishTopDialog(Context context, int moduleid, int infoid, String username) {
		super(context);
		this.moduleid = moduleid;
		this.infoid = infoid;
		this.username = username;
	}

	public SetMyPublishTopDialog(Context context, int theme, int moduleid, int infoid, String username) {
		super(context, theme);
		this.moduleid = moduleid;
		this.infoid = infoid;
		this.username = username;
	}

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.mypublish_settop_layout);
		costText = (TextView) findViewById(R.id.mypublish_settop_cost);
		subtractionBtn = (Button) findViewById(R.id.mypublish_settop_subtraction);
		addBtn = (Button) findViewById(R.id.mypublish_settop_add);
		dayEdit = (EditText) findViewById(R.id.mypublish_settop_input_days);
		okBtn = (Button) findViewById(R.id.mypublish_settop_ok);
		cancelBtn = (Button) findViewById(R.id.mypublish_settop_cancel);
		return true;
	}

	@Override
	protected boolean onCreateAddListener(Bundle savedInstanceState) {
		subtractionBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mypublish_settop_subtraction:
			String inputStr = dayEdit.getText().toString();
			// Decrements only a positive value, so the count can reach 0 but not go below it: "3"
			// becomes "2", "1" becomes "0", and "0" or an empty field stays unchanged.
			if (TextUtils.isEmpty(inputStr) == false && Integer.parseInt(inputStr) > 0) {
				int inputDay = Integer.parseInt(inputStr);
				inputStr = Integer.toString(inputDay - 1);
				dayEdit.setText(inputStr);
			}
			break;
		case R.id.mypublish_settop_add:
			inputStr = dayEdit.getText().toString();
			// Empty or non-positive input restarts at 1, so "" or "0" becomes "1", while "4"
			// becomes "5".
			if (TextUtils.isEmpty(inputStr) == false && Integer.parseInt(inputStr) > 0) {
				int inputDay = Integer.parseInt(inputStr);
				inputStr = Integer.toString(inputDay + 1);
				dayEdit.setText(inputStr);
			}else{
				inputStr = Integer.toString(1);
				dayEdit.setText(inputStr);
			}
			break;
		case R.id.mypublish_settop_ok:
			String topExpire = dayEdit.getText().toString();
			// Only an empty field or the exact text "0" is rejected here, and the dialog stays
			// open so the user can correct it.
			if(TextUtils.isEmpty(topExpire) || "0".equals(topExpire)){
				BaseActivity.getLastActivity().toastInfor("设置的天数不能为0天!");
				break;
			}
			// The dialog is dismissed before the request starts, so progress and result toasts go
			// to BaseActivity.getLastActivity() rather than to this dialog.
			dismiss();
			BaseActivity.getLastActivity().showProgress("正在设置置顶中...请稍后...");
			ProjectInfoFactory.getInstance().topProject(Integer.parseInt(topExpire),moduleid, infoid, username, new IBaseUIListener<DeleteProjectRsp>() {
				
				@Override
				public void onSuccess(DeleteProjectRsp rsp) {
					BaseActivity.getLastActivity().dismissProgress();
					BaseActivity.getLastActivity().toastInfor("设置置顶成功!");
				}
				
				@Override
				public void onFailed(int errorCode, String errorMsg) {
					BaseActivity.getLastActivity().dismissProgress();
					BaseActivity.getLastActivity().toastInfor("设置置顶失败! 原因： "+errorMsg);
				}
			});
			break;
		case R.id.mypublish_settop_cancel:
			dismiss();
			break;
		}
	}
}
