/*
 * A partner-application form screen with eight text fields and a submit control. BaseActivity
 * hooks find the views and attach the submit listener. On submit, the listener copies the field
 * texts into a JoinUsFormInfo and passes it to AreaFactory.submitJoinUs. The result callback then
 * either confirms and closes the screen or shows the error.
 */
package com.belmevio.app.ui.joinus;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.area.JoinUsReq;
import com.belmevio.app.logic.area.rsp.JoinUsRsp;
import com.belmevio.app.logic.area.vo.JoinUsFormInfo;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.service.base.SingletonFactory;

/**
 * 合作加盟
 */
public class JoinActivity extends BaseActivity {

	/**
	 * 姓名
	 */
	private EditText nameEt;

	/**
	 * 身份证号
	 */
	private EditText shenfenzhengEt;
	
	/**
	 * 电话号
	 */
	private EditText phoneEt;
	
	/**
	 * qq
	 */
	private EditText qqEt;
	
	/**
	 * 地区
	 */
	private EditText areaEt;
	
	/**
	 * 详细地址
	 */
	private EditText detailAreaEt;
	
	/**
	 * 申请理由
	 */
	private EditText reasonEt;
	
	/**
	 * 留言信息
	 */
	private EditText messageEt;
	
	/**
	 * 提交
	 */
	private TextView submitBtn;
	
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		// The layout must be set before the lookups below, and submitBtn must be found here before
		// onCreateAddListener attaches its click handler.
		setContentView(R.layout.joinus_activity_layout);
		
		nameEt = (EditText)findViewById(R.id.name);
		shenfenzhengEt = (EditText)findViewById(R.id.shenfenzheng);
		phoneEt = (EditText)findViewById(R.id.phone);
		qqEt =	(EditText)findViewById(R.id.qq);
		areaEt = (EditText)findViewById(R.id.area);
		detailAreaEt = (EditText)findViewById(R.id.address);
		reasonEt = (EditText)findViewById(R.id.reason);
		messageEt = (EditText)findViewById(R.id.message);
		submitBtn = (TextView)findViewById(R.id.submit);
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {

	}

	@Override
	protected boolean onCreateAddListener() {
		submitBtn.setOnClickListener(subListener);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected void setTopViewRightBtn(TextView Rightbtn) {

	}

	@Override
	protected String getTopViewTitle() {
		return "合作加盟";
	}

	@Override
	protected void onCreateTaskAddView() {

	}
	
	/**
	 * 提交事件
	 */
	private View.OnClickListener subListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// All eight fields must return non-null text before anything is sent; otherwise a
			// toast asks for the form to be completed.
			if(nameEt.getText() != null && shenfenzhengEt.getText() != null
					&& phoneEt.getText() != null && qqEt.getText() != null
					&& areaEt.getText() != null && detailAreaEt.getText() != null
					&& reasonEt.getText() != null && messageEt.getText() != null) {
				JoinUsReq req = new JoinUsReq();
				JoinUsFormInfo Joininfo = new JoinUsFormInfo();
				req.setJoininfo(Joininfo);
				
				Joininfo.setName(nameEt.getText().toString());
				// The shenfenzhengEt text is stored through setCatid, and the area field's text
				// through setCity.
				Joininfo.setCatid(shenfenzhengEt.getText().toString());
				Joininfo.setPhone(phoneEt.getText().toString());
				Joininfo.setQq(qqEt.getText().toString());
				Joininfo.setCity(areaEt.getText().toString());
				Joininfo.setAddress(detailAreaEt.getText().toString());
				Joininfo.setReason(reasonEt.getText().toString());
				Joininfo.setMessage(messageEt.getText().toString());
				// The callback decides the outcome: success shows a toast saying the application
				// awaits review and closes the screen. Failure leaves the form open and shows the
				// returned errorMsg after a fixed prefix.
				AreaFactory.getInstance().submitJoinUs(Joininfo,new IBaseUIListener<JoinUsRsp>() {

					@Override
					public void onSuccess(JoinUsRsp m) {
						SingletonFactory.getInstance(ToastManager.class).showMessage("申请成功，请等待管理员审核");
						JoinActivity.this.finish();
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						SingletonFactory.getInstance(ToastManager.class).showMessage("申请加盟失败: " + errorMsg);
						
					}
				});
			} else {
				SingletonFactory.getInstance(ToastManager.class).showMessage("请将信息填写完整");
			}
		}
	};

}
