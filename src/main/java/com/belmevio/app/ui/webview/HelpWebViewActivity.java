/*
 * Shows a help page in an embedded WebView with JavaScript enabled, taking the address from the
 * launching intent's "url" extra. onCreateFindView sets up the view and stores the address in a
 * field, and onCreateTaskAddView reads that field to load the page or show a toast when it is
 * missing. The back key steps back through the page history before leaving the screen.
 */
package com.belmevio.app.ui.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.common.activity.BaseActivity;

public class HelpWebViewActivity extends BaseActivity {
	public final static  String URL="url";
	private WebView mWebView;
	private String url;
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.help_web_activity);
		mWebView = (WebView) findViewById(R.id.webView);
		// A plain WebViewClient keeps links opening inside this WebView instead of handing them to
		// an external browser.
		mWebView.setWebViewClient(new WebViewClient());
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		// The extra is cast to String, so it must have been put as a String; if it is absent, url
		// stays null.
		url = (String) getIntent().getSerializableExtra(URL);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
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
		// isEmpty covers both null and "", so no load is attempted without an address.
		if (TextUtils.isEmpty(url)) {
			toastInfor("url为空!");
		} else {
			mWebView.loadUrl(url);
		}
	}

	@Override
	protected String getTopViewTitle() {
		return "操作说明";
	}

	@Override
	protected void setTopViewRightBtn(TextView textView) {
		return;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back only leaves the activity once the WebView has no earlier page; otherwise it
		// consumes the key and returns true.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
