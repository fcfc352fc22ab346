/*
 * Supplies images to Html.fromHtml when it renders HTML into a TextView. If a bitmap for the URI
 * is already in the memory cache, it is returned at once. Otherwise getDrawable returns null and
 * starts an async load. When that load finishes, the bitmap is cached and the saved HTML is parsed
 * again with this same getter, so the next call for that source is served from cache.
 */
package com.belmevio.app.logic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class ImageGetterImp implements Html.ImageGetter {

	private Context context;
	private TextView textView;
	private String text;

	public ImageGetterImp(Context context, TextView textView, String text) {
		this.context = context;
		this.textView = textView;
		this.text = new String(text);
	}

	@Override
	public Drawable getDrawable(String source) {

		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(source,
				ImageLoader.getInstance().getMemoryCache());

		BitmapDrawable drawable = null;
		if (bitmaps != null && bitmaps.size() != 0) {
			// 有一张缓存则用缓存的图片作为占位图
			drawable = new BitmapDrawable(context.getResources(), bitmaps.get(0));
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		} else {
			ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap b) {
					// The key is built from the URI plus the loaded size, so
					// findCachedBitmapsForImageUri matches it when the text is rendered again.
					ImageLoader.getInstance().getMemoryCache()
							.put(MemoryCacheUtils.generateKey(imageUri, new ImageSize(b.getWidth(), b.getHeight())), b);
					textView.setText(Html.fromHtml(text, ImageGetterImp.this, null));
					textView.requestLayout();
				}
			});
		}
		// Stays null when nothing is cached, so the image is simply missing from the text until
		// the re-render.
		return drawable;
	}

}
