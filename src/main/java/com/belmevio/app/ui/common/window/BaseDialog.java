/*
 * Base for the app's title-less dialogs. Creating the dialog runs three subclass hooks in a fixed
 * order: bind views, attach listeners, then load data, so each later hook can rely on views found
 * by the first.
 */
package com.belmevio.app.ui.common.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.belmevio.R;

public abstract class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context,R.style.BaseDialog_NoBgDialog);
		// The no-title feature has to be requested before any content view is set, which is why it
		// happens in the constructor rather than in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The boolean results of the three hooks are ignored.
		onCreateFindView(savedInstanceState);
		
		onCreateAddListener(savedInstanceState);
		
		onCreateInitData(savedInstanceState);
		
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void show() {
		super.show();
	}

	/**
	 * 初始化findviewbyid的View
	 */
	protected abstract boolean onCreateFindView(Bundle savedInstanceState);
	
	/**
	 * 初始化所有的Listenr事件回调方法
	 */
	protected abstract boolean onCreateAddListener(Bundle savedInstanceState);

	/**
	 * 初始化所有需要加载的数据
	 */
	protected abstract boolean onCreateInitData(Bundle savedInstanceState);
}
