/*
 * Shows a text message in a small window added straight to the WindowManager, centred and sized to
 * its content, instead of inside a dialog. The constructor inflates alert_item and keeps its text
 * view. show writes the current message and adds the view, and dismiss removes it again.
 * setMessage only stores the text, so a new message appears on the next show.
 */
package com.belmevio.app.ui.common.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belmevio.R;

/**
 * 安卓弹出框
 * 
 */
public class AlertZipView extends View {

	private WindowManager mWindowManager;

	private View showView;

	private String message;

	private final TextView msgTextView;

	public AlertZipView(Context context, String message) {
		super(context);

		this.message = message;

		// 获取 WindowManager
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The view is inflated with no parent because it becomes the root of its own window in
		// show.
		showView = inflater.inflate(R.layout.alert_item, null, false);

		msgTextView = (TextView) showView.findViewById(R.id.text);
	}

	public void show() {

		try {
			WindowManager.LayoutParams wlp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
					PixelFormat.TRANSLUCENT);
			wlp.gravity = Gravity.CENTER;
			msgTextView.setText(message);
			// Errors from addView are printed and not rethrown, so show never throws to the
			// caller.
			mWindowManager.addView(showView, wlp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		try {
			if (mWindowManager != null && showView != null) {
				mWindowManager.removeView(showView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
