/*
 * Shows a single message in a title-less dialog built from the alert_item layout; the dialog
 * closes when the user touches outside it.
 */
package com.belmevio.app.ui.common.window;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belmevio.R;

public class AlertManager extends BaseDialog{

	Context con;
	
	String mess;
	
	TextView txtTextView;
	
	public AlertManager(Context context,String message) {
		super(context);
		con = context;
		mess = message;
	}

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.alert_item);
		txtTextView = (TextView) findViewById(R.id.text);
		return true;
	}

	@Override
	protected boolean onCreateAddListener(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		// This runs after onCreateFindView in BaseDialog.onCreate, so txtTextView is already bound
		// when the text is set.
		txtTextView.setText(mess);
		setCanceledOnTouchOutside(true);
		return true;
	}
	
	/**显示提示信息*/
	public void showAlert() {
		show();
	}
}
