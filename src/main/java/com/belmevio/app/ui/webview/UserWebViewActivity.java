/*
 * Opens a page from the intent's "url" extra in a WebView, adding the current user's auth value
 * when someone is logged in. The custom WebViewClient shows a loading indicator while each page
 * loads and sends tel: links to the phone dialer. load() is called both at creation and from
 * onNewIntent, so a re-delivered intent reloads the view with its new address.
 */
package com.belmevio.app.ui.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.ui.common.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class UserWebViewActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vip_webview);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Starts false so every non-tel link returns false and is loaded by the WebView
				// itself.
				boolean havephone = false;

				if (url.startsWith("tel:")) {

					// The number is everything after "tel:"; ACTION_DIAL opens the dialer with it
					// filled in rather than placing the call.
					String number = url.substring("tel:".length(), url.length());

					Intent call = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + number));

					startActivity(call);

					havephone = true;

				}

				// Returning true tells the WebView the app handled the link, so it does not try to
				// load the tel: address.
				return havephone;

			}

			// Pairs with onPageStarted below, so the indicator shown at the start of each load is
			// dismissed when that page finishes.
			public void onPageFinished(WebView view, String url) {
				dismissLoading();
				super.onPageFinished(view, url);

			};

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showLoading();
				super.onPageStarted(view, url, favicon);
			}
		});
		load();

		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent is needed because load() reads getIntent(); without it the
		// old address would be reloaded.
		setIntent(intent);
		load();
	}

	@Override
	protected boolean onCreateAddListener() {
		return true;
	}

	private void load() {

		String url = getIntent().getStringExtra("url");
		StringBuilder sb = new StringBuilder(url);
		Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
		if (UserFactory.getInstance().getCurrentUser() != null) {
			// The token is joined with '&', so the address is expected to already have a query
			// string: "x?a=1" becomes "x?a=1&auth=<token>".
			sb.append("&auth="
					+ UserFactory.getInstance().getCurrentUser().getAuth());
			// The same value also goes out as an "auth" request header; with no user logged in the
			// header map stays empty.
			additionalHttpHeaders.put("auth", UserFactory.getInstance()
					.getCurrentUser().getAuth());
		}
		webView.loadUrl(sb.toString(), additionalHttpHeaders);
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
		return "详情";
	}

	@Override
	protected void setTopViewRightBtn(TextView textView) {

	}

}
