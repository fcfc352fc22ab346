/*
 * Shows a two-item chooser and passes the choice to the listener. The caller starts the album or
 * camera itself.
 */
package com.belmevio.app.ui.personcenter.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

/**
 * 选择图片来源(相册或拍照)的对话框.
 */
public class SetHeadDialogUtils {

	public interface ISelectItemWorkListener {
		void onSystemPhoto();

		void onCamera();
	}

	/**
	 * imagePath是拍照保存的路径, 先建好它的目录.
	 */
	public static void showCustomAlertDialog(Activity activity, String imagePath, final ISelectItemWorkListener listener) {
		// Creates the photo's parent directory before the camera could need it. A null path, or a
		// path with no parent, skips this step.
		if (imagePath != null && new File(imagePath).getParentFile() != null) {
			new File(imagePath).getParentFile().mkdirs();
		}
		new AlertDialog.Builder(activity).setTitle("选择图片")
				.setItems(new String[] { "从相册选择", "拍照" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 is the album entry and any other index is the camera. The cancel
						// button only closes the dialog.
						if (which == 0) {
							listener.onSystemPhoto();
						} else {
							listener.onCamera();
						}
					}
				}).setNegativeButton("取消", null).show();
	}
}
