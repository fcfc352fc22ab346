/*
 * Full-screen loading dialog that the user cannot close with the back key or by touching outside.
 * The BaseDialog hook onCreateFindView sizes the window and sets the content. It then shows the
 * stored message, or the default loading string if none was set. onCreateInitData turns off both
 * ways of cancelling. setMessage stores the new text and posts to a Handler, which updates the
 * text view on that Handler's thread.
 */
package com.belmevio.app.ui.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.common.window.BaseDialog;

/**
 * 公共dialog(点不掉的dialog)
 * 
 *
 */
public class CommonUntouchedDialog extends BaseDialog {
	private Context context;

	private TextView text;

	/**
	 * Message code that the Handler matches to refresh the text.
	 */
	private final int SHOWMWSSAGE = 2;

	private String message;

	public CommonUntouchedDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {

		getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		getWindow().setType(
				WindowManager.LayoutParams.TYPE_APPLICATION);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.common_progress_layout);

		text = (TextView) findViewById(R.id.common_progress_text);

		// A message set before the views exist is kept and shown here. Only when none was set is
		// the default loading text used.
		if (message == null) {
			message = context.getResources().getString(
					R.string.common_loading_message);
		}
		text.setText(message);
		setCanceledOnTouchOutside(false);
		return true;
	}

	public void setMessage(String message) {
		this.message = message;
		// The Handler is created without a Looper argument, so it runs on the thread that built
		// the dialog. That lets setMessage be called from another thread.
		handler.sendEmptyMessage(SHOWMWSSAGE);
	}

	@Override
	protected boolean onCreateAddListener(Bundle savedInstanceState) {
		return false;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		setCanceledOnTouchOutside(false);// 在dialog外点击是否可以取消dialog
		setCancelable(false); // 监听back按键
		return true;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case SHOWMWSSAGE:
				// text is null until onCreateFindView has run. The stored message is still shown
				// once the views are created.
				if (text != null) {
					text.setText(message);
				}
				break;
			default:
				break;
			}
		}
	};
}
