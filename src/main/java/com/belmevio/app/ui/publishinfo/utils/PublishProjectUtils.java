/*
 * Helpers for publish screens: one marks a label as required with a leading red star, and one
 * opens the guarantee description page in WebViewActivity through the most recent activity.
 */
package com.belmevio.app.ui.publishinfo.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.webview.WebViewActivity;

public class PublishProjectUtils {

	/**
	 * 
	 * @Description: 增加星号
	 * @param context
	 * @param textView
	 */
	public static void addStarText(Context context, TextView textView) {
		String originalText = "*" + textView.getText().toString();
		SpannableStringBuilder style = new SpannableStringBuilder(originalText);
		// The span covers only index 0 to 1, the star, and is exclusive at both ends, so the label
		// text keeps its color; each call adds one more star.
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(style);
	}
	
	/**
	 * 
	 * @Description: 担保说明页
	 */
	public static void jumpDanbaoDesc(){
		Intent intent = new Intent(BaseActivity.getLastActivity(),WebViewActivity.class);
		// WebViewActivity reads the page address from the "url" extra.
		intent.putExtra("url", "http://m.guarantee-info.example/dbgc.html");
		BaseActivity.getLastActivity().startActivity(intent);
	}

}
