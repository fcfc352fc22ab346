/*
 * Writes a downscaled JPEG copy of an image into the compress directory and returns its path, or
 * "" on any failure.
 */
package com.belmevio.app.ui.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具.
 */
public class ImageUtils {

	/** 压缩后图片的最长边 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 压缩图片到压缩目录, 返回压缩后的路径; 失败时返回"".
	 */
	public static String compressImage(String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return "";
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the dimensions, so the full image is not loaded just to choose a scale.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles until the longest side fits 1280: a 4000x3000 image tries 1, 2, then 4, and
		// decodes to about 1000x750.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return "";
		}
		File dir = new File(InternalStorageFileDirectory.compressImagePath.getValue());
		dir.mkdirs();
		// The millisecond prefix gives each output its own name, so earlier outputs from the same
		// source file are not overwritten.
		File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName());
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
		} catch (IOException e) {
			return "";
		} finally {
			bitmap.recycle();
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		return out.getAbsolutePath();
	}
}
