/*
 * Dialog that collects a report for one item and submits it with the current user's name. The
 * report holds a reason picked from a fixed spinner list and a required free-text description.
 * BaseDialog's creation hooks build the views first and then attach the submit listener. The
 * request callback posts to tipHandler, which dismisses the dialog on either outcome. On success
 * it also notifies the IJubaoListener with the ids given at construction.
 */
package com.belmevio.app.ui.jubao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.infomation.InfomationFactory;
import com.belmevio.app.logic.infomation.requestmodel.JubaoReq;
import com.belmevio.app.logic.infomation.responsmodl.JubaoRsp;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.ui.common.window.BaseDialog;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.base.SingletonFactory;

public class JubaoDialog extends BaseDialog {
	private Context mContext;
	private Spinner typeSpinner;
	private TextView submitTextView;
	private EditText editTextView;

	private int catId;
	private int infoid;
	private IJubaoListener jubaoListenr;
	
	public JubaoDialog(Context context, int catId, int infoid, IJubaoListener jubaoListenr) {
		super(context);
		mContext = context;
		this.catId = catId;
		this.infoid = infoid;
		this.jubaoListenr = jubaoListenr;
	}

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.jubao_dialog);
		typeSpinner = (Spinner) findViewById(R.id.type_spinner);
		editTextView = (EditText) findViewById(R.id.des_edit);
		submitTextView = (TextView) findViewById(R.id.submit_tv);
		
		// The order of this array fixes the reason codes sent to the server. The selected position
		// plus one is sent as star, so the first entry becomes 1 and the fifth becomes 5.
		String[] mItems = { "虚假/广告/非法信息", "重复信息", "已成交信息", "已过期信息", "其他" };
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, mItems);
		_Adapter.setDropDownViewResource(R.layout.spinner_drop_item);
		typeSpinner.setAdapter(_Adapter);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected boolean onCreateAddListener(Bundle savedInstanceState) {
		submitTextView.setOnClickListener(clickListener);
		return true;
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(TextUtils.isEmpty(editTextView.getText())) {
				Toast.makeText(mContext, "请输入举报的描述信息", Toast.LENGTH_LONG).show();
				return;
			}
			
			if(!Tools.isUserLogined()) {
				SingletonFactory.getInstance(ToastManager.class).showMessage("请先登录");
				return;
			}
			
			// Login is checked twice, first with Tools.isUserLogined and then for a non-null user
			// name. The request needs the name, and either gap gives the same login prompt.
			String username = null;
			if(UserFactory.getInstance().getCurrentUser() != null && UserFactory.getInstance().getCurrentUser().getUserName() != null){
				username = UserFactory.getInstance().getCurrentUser().getUserName();
			}
			
			if(username == null) {
				SingletonFactory.getInstance(ToastManager.class).showMessage("请先登录");
				return;
			}
			
			JubaoReq req = new JubaoReq();
			req.setInfoid(infoid);
			req.setCatid(catId);
			req.setContent(editTextView.getText().toString());
			req.setStar(typeSpinner.getSelectedItemPosition() + 1);
			req.setUsername(username);
			//请求举报
			InfomationFactory.getInstance().jubaoRequest(req, new IBaseUIListener<JubaoRsp>() {

				@Override
				public void onSuccess(JubaoRsp m) {
					// Results go through tipHandler, so dismissal and the success toast run on the
					// looper of the thread that constructed the dialog.
					tipHandler.sendEmptyMessage(1);
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					// The failure toast is shown here through ToastManager, so the handler's case
					// 0 only dismisses the dialog.
					SingletonFactory.getInstance(ToastManager.class).showMessage("举报失败! 原因： " + errorMsg);
					tipHandler.sendEmptyMessage(0);
				}
			});
		}
	};
	
	/**
	 * Message 1 means success and 0 means failure; any other code is ignored.
	 */
	private Handler tipHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 举报失败
				dismiss();
				break;
			case 1: // 举报成功
				dismiss();
				Toast.makeText(mContext, "举报信息成功", Toast.LENGTH_SHORT).show();
				if(jubaoListenr != null) {
					jubaoListenr.jubaoSuccess(catId, infoid);
				}
				break;
			}
		}
	};

}
