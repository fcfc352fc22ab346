/*
 * Shows a camera or album chooser and starts the matching system activity for a result.
 */
package com.belmevio.app.ui.publishinfo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选择图片来源：拍照（结果码 CAMERA_INTENT_REQUEST，照片写到 cameraPath）或相册（SYS_INTENT_REQUEST）。
 * 结果回到 context 所在的 Activity 的 onActivityResult。
 */
public class PictureSelectDialogUtils {

	/**
	 * context must be an Activity, because either choice casts it to start an activity for a
	 * result.
	 */
	public static void showCustomAlertDialog(final Context context, final String cameraPath) {
		new AlertDialog.Builder(context).setTitle("选择图片")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						// Index 0 is the camera. The target file's parent directory is created
						// first so the camera app can write there, which requires cameraPath to
						// have a parent.
						if (which == 0) {
							File file = new File(cameraPath);
							file.getParentFile().mkdirs();
							intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
							((Activity) context).startActivityForResult(intent, ConstantUtils.CAMERA_INTENT_REQUEST);
						} else {
							intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							((Activity) context).startActivityForResult(intent, ConstantUtils.SYS_INTENT_REQUEST);
						}
						// Called in both branches after the activity has been started.
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
	}
}
