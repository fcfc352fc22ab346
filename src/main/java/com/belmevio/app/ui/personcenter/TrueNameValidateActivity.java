/*
 * Lets the current user submit a real-name verification made of a typed name and three ID images,
 * each picked from the gallery or taken with the camera. On load it asks the server for the
 * verification status, and the Handler locks the form and shows the stored name and images when
 * the status is 1 or 2. Tapping an image slot sets curLoadType and that slot's target file, and a
 * dialog then offers gallery or camera. onActivityResult compresses the returned image into the
 * slot's path and displays it. Submit checks the fields, uploads the three files strictly one
 * after another (the first from onClick, the next two through Handler messages), and only after
 * the third upload sends one request with the name and the three remote URLs.
 */
package com.belmevio.app.ui.personcenter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.upload.IHttpUploadCallable;
import com.belmevio.app.logic.newbase.net.upload.UploadInfo;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.requestmodel.PAuthenticationReq;
import com.belmevio.app.logic.personcenter.response.AuthenticationRsp;
import com.belmevio.app.logic.personcenter.response.AuthenticationStatusRsp;
import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.app.service.utils.sdcardspace.SDCardUtils;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.utils.ImageUtils;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.personcenter.views.SetHeadDialogUtils;
import com.belmevio.app.ui.publishinfo.utils.PublishProjectUtils;
import com.belmevio.service.base.SingletonFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 描述：实名认证
 */
public class TrueNameValidateActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Request codes that tell gallery results (0) apart from camera results (1) in
	 * onActivityResult.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * LOAD_THUMB through LOAD_THUMB2 have two uses: as values of curLoadType that name the active
	 * image slot, and (LOAD_THUMB1, LOAD_THUMB2) as Handler message codes that start the next
	 * upload in the submit chain.
	 */
	private static final int LOAD_THUMB = 3;
	private static final int LOAD_THUMB1 = 4;
	private static final int LOAD_THUMB2 = 5;
	/**
	 * Message code that carries the status response from the network callback to mHandler.
	 */
	private static final int LOAD_DETAIL = 6;
	/**
	 * 当前用户,全局变量
	 */
	private User curUser = UserFactory.getInstance().getCurrentUser();
	private EditText truenameEdit;
	private ImageView thumbImage;// 证件图片
	private ImageView thumbImage1;// 证件图片2
	private ImageView thumbImage2;// 证件图片3
	private TextView delText;
	private TextView delText1;
	private TextView delText2;
	private Button submitBtn;
	public static final int MSG_REFSH = 100;
	public final static String PHONE_NUM = "phoneNum";
	/**
	 * Local file path for each slot. Tapping the slot sets it to a fixed target file, a successful
	 * pick replaces it with the compressed path, and delete clears it to "". An empty value makes
	 * submit reject the form.
	 */
	private String validateImagePath;
	private String validateImagePath1;
	private String validateImagePath2;
	/**
	 * Remote URLs filled in by the upload callbacks, in order, and read by startSubmitData once
	 * all three are set.
	 */
	private String thumbUrl;
	private String thumbUrl1;
	private String thumbUrl2;
	/**
	 * The name is captured when submit is pressed, so edits made during the uploads do not change
	 * what is sent.
	 */
	private String trueName;
	/**
	 * Active image slot. Its default of 0 matches none of the slot constants, and every slot
	 * branch treats any unmatched value as the third slot.
	 */
	private int curLoadType;

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.validate_truename_layout);

		TextView tip = (TextView) this
				.findViewById(R.id.truename_validate_input_tip);
		// Each required field's tip label gets a star marker. The same call repeats for the three
		// image tips below.
		PublishProjectUtils.addStarText(this, tip);
		truenameEdit = (EditText) this
				.findViewById(R.id.truename_validate_input);
		tip = (TextView) this.findViewById(R.id.truename_validate_thumbthumb_tip);
		PublishProjectUtils.addStarText(this, tip);
		thumbImage = (ImageView) this
				.findViewById(R.id.truename_validate_thumb_input);
		delText = (TextView) this
				.findViewById(R.id.truename_validate_thumb_del);
		
		tip = (TextView) this.findViewById(R.id.truename_validate_thumbthumb1_tip);
		PublishProjectUtils.addStarText(this, tip);
		thumbImage1 = (ImageView) this
				.findViewById(R.id.truename_validate_thumb1_input);
		delText1 = (TextView) this
				.findViewById(R.id.truename_validate_thumb1_del);
		
		tip = (TextView) this.findViewById(R.id.truename_validate_thumb2_tip);
		PublishProjectUtils.addStarText(this, tip);
		thumbImage2 = (ImageView) this
				.findViewById(R.id.truename_validate_thumb2_input);
		delText2 = (TextView) this
				.findViewById(R.id.truename_validate_thumb2_del);
		
		submitBtn = (Button) this.findViewById(R.id.truename_validate_start);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		// All clicks are handled in onClick, which dispatches on the view id.
		thumbImage.setOnClickListener(this);
		thumbImage1.setOnClickListener(this);
		thumbImage2.setOnClickListener(this);
		delText.setOnClickListener(this);
		delText1.setOnClickListener(this);
		delText2.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
		// Status query on load. The result is posted to mHandler as LOAD_DETAIL so the views are
		// changed from the handler's thread. On failure nothing happens, and the form stays
		// editable.
		PersonCenterFactory.getInstance().authenticationStatus("truename", 
				curUser.getUserName(),
				new IBaseUIListener<AuthenticationStatusRsp>() {

				@Override
				public void onSuccess(AuthenticationStatusRsp m) {
					mHandler.sendMessage(mHandler.obtainMessage(LOAD_DETAIL, m));
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
				}
		});
	}

	@Override
	protected void onCreateTaskAddView() {
	}

	@Override
	protected String getTopViewTitle() {
		return "实名认证";
	}

	@Override
	protected void setTopViewRightBtn(TextView btn) {
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			// Any result other than a cancel is handled, including a null intent, which leaves
			// compressPath empty.
			if (resultCode != RESULT_CANCELED) {
				String compressPath = "";
				if (data != null && data.getData() != null) {
					Uri uri = data.getData();
					String filepath = "";
					if (null != uri
							&& uri.toString().startsWith("file://")) {
						filepath = uri.toString().substring(
								"file://".length());
					} else {
						Cursor cursor = getContentResolver().query(uri, null,
								null, null, null);
						if (cursor != null) {
							try {
								int index = cursor
										.getColumnIndex(MediaStore.Images.Media.DATA);
								// If there is no row or no DATA column, filepath stays "". The
								// cursor is closed in finally either way.
								if (cursor.moveToFirst() && index >= 0) {
									filepath = cursor.getString(index);
								}
							} finally {
								cursor.close();
							}
						}
					}
					compressPath = ImageUtils.compressImage(filepath);
				}
				// An empty compressed path means nothing usable came back, so the slot keeps its
				// earlier value and view.
				if (!TextUtils.isEmpty(compressPath)) {
					if (curLoadType == LOAD_THUMB) {
						validateImagePath = compressPath;
					} else if (curLoadType == LOAD_THUMB1) {
						validateImagePath1 = compressPath;
					} else {
						validateImagePath2 = compressPath;
					}
					loadImageToView(compressPath);
				}
			}
			break;
		case CAMERA_REQUEST_CODE:
			// The camera wrote into the slot path that cameraPhoto passed as EXTRA_OUTPUT, so that
			// same path is compressed and then replaced by the output path.
			if (resultCode != RESULT_CANCELED) {
				if (curLoadType == LOAD_THUMB) {
					String compressPath = ImageUtils
							.compressImage(validateImagePath);
					if (!TextUtils.isEmpty(compressPath)) {
						validateImagePath = compressPath;
						loadImageToView(validateImagePath);
					}
				} else if(curLoadType == LOAD_THUMB1){
					String compressPath = ImageUtils
							.compressImage(validateImagePath1);
					if (!TextUtils.isEmpty(compressPath)) {
						validateImagePath1 = compressPath;
						loadImageToView(validateImagePath1);
					}
				}else{
					String compressPath = ImageUtils
							.compressImage(validateImagePath2);
					if (!TextUtils.isEmpty(compressPath)) {
						validateImagePath2 = compressPath;
						loadImageToView(validateImagePath2);
					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadImageToView(String filePath) {
		if (!filePath.startsWith("file://")) {
			filePath = "file://" + filePath;
		}
		if (curLoadType == LOAD_THUMB) {
			ImageLoader.getInstance().displayImage(filePath, thumbImage,
					BelmeVioApplication.getInstance().getDisplayImageOptions());
		} else if(curLoadType == LOAD_THUMB1) {
			ImageLoader.getInstance().displayImage(filePath, thumbImage1,
					BelmeVioApplication.getInstance().getDisplayImageOptions());
		}else{
			ImageLoader.getInstance().displayImage(filePath, thumbImage2,
					BelmeVioApplication.getInstance().getDisplayImageOptions());
		}
	}

	/**
	 * Opens a picker for any image type when storage is available. The chosen item comes back
	 * under IMAGE_REQUEST_CODE.
	 */
	private void systemPhoto() {
		if (!SDCardUtils.checkSDCardOK()) {
			SingletonFactory.getInstance(ToastManager.class).showMessage(
					"存储卡不可用!");
		} else {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, IMAGE_REQUEST_CODE);
		}
	}

	/**
	 * Points the camera's output at the active slot's path. This relies on onClick having already
	 * set that path and curLoadType before the dialog was shown.
	 */
	private void cameraPhoto() {

		if (!SDCardUtils.checkSDCardOK()) {
			SingletonFactory.getInstance(ToastManager.class).showMessage(
					"存储卡不可用!");
		} else {
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			if (curLoadType == LOAD_THUMB) {
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(validateImagePath)));
			} else if(curLoadType == LOAD_THUMB1){
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(validateImagePath1)));
			}else{
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(validateImagePath2)));
			}
			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Delete clears the slot's path, so submit will reject it, and resets the view by
		// displaying an empty URI.
		case R.id.truename_validate_thumb_del:
			validateImagePath = "";
			ImageLoader.getInstance().displayImage("", thumbImage,
					BelmeVioApplication.getInstance().getDisplayImageOptions());
			break;
		case R.id.truename_validate_thumb1_del:
			validateImagePath1 = "";
			ImageLoader.getInstance().displayImage("", thumbImage1,
					BelmeVioApplication.getInstance().getDisplayImageOptions());
			break;
		case R.id.truename_validate_thumb2_del:
			validateImagePath2 = "";
			ImageLoader.getInstance().displayImage("", thumbImage2,
					BelmeVioApplication.getInstance().getDisplayImageOptions());
			break;
		// curLoadType is set first so that onActivityResult and loadImageToView route the result
		// to this slot. The fixed file name means each new capture overwrites the same file.
		case R.id.truename_validate_thumb_input:
			curLoadType = LOAD_THUMB;
			validateImagePath = InternalStorageFileDirectory.imageDirPath
			.getValue() + "trueNameValidateThumb.jpg";
			SetHeadDialogUtils.showCustomAlertDialog(this, validateImagePath,
					new SetHeadDialogUtils.ISelectItemWorkListener() {

						@Override
						public void onSystemPhoto() {
							systemPhoto();
						}

						@Override
						public void onCamera() {
							cameraPhoto();
						}
					});
			break;
		case R.id.truename_validate_thumb1_input:
			curLoadType = LOAD_THUMB1;
			validateImagePath1 = InternalStorageFileDirectory.imageDirPath
			.getValue() + "trueNameValidateThumb1.jpg";
			SetHeadDialogUtils.showCustomAlertDialog(this, validateImagePath,
					new SetHeadDialogUtils.ISelectItemWorkListener() {
		
						@Override
						public void onSystemPhoto() {
							systemPhoto();
						}
		
						@Override
						public void onCamera() {
							cameraPhoto();
						}
					});
			break;
		case R.id.truename_validate_thumb2_input:
			curLoadType = LOAD_THUMB2;
			validateImagePath2 = InternalStorageFileDirectory.imageDirPath
			.getValue() + "trueNameValidateThumb2.jpg";
			SetHeadDialogUtils.showCustomAlertDialog(this, validateImagePath,
					new SetHeadDialogUtils.ISelectItemWorkListener() {
		
						@Override
						public void onSystemPhoto() {
							systemPhoto();
						}
		
						@Override
						public void onCamera() {
							cameraPhoto();
						}
					});
			break;
		case R.id.truename_validate_start:
			// Checks run in order (name, front, back, handheld), and the first missing item shows
			// a toast and stops the submit.
			trueName = truenameEdit.getText().toString();
			if(TextUtils.isEmpty(trueName)) {
				toastInfor("姓名未填!");
				break;
			}
			if(TextUtils.isEmpty(validateImagePath)) {
				toastInfor("身份证正面图片未录入!");
				break;
			}
			if(TextUtils.isEmpty(validateImagePath1)) {
				toastInfor("身份证反面图片未录入!");
				break;
			}
			if(TextUtils.isEmpty(validateImagePath2)) {
				toastInfor("手持身份证图片未录入!");
				break;
			}
			// The progress dialog stays up through the whole upload chain. Every failure branch
			// dismisses it, and on success startSubmitData's callbacks dismiss it.
			showProgress("认证资料正在提交中...请稍后...");
			File thumbFile = new File(validateImagePath);
			if (thumbFile != null && thumbFile.exists()) {
				// First upload in the chain. On success it stores the URL and posts LOAD_THUMB1,
				// so the second upload starts only after the first has finished.
				BelmeVioHttpUtil.upload("mobile/upload.php?commend=upload",
						thumbFile, new IHttpUploadCallable() {

							@Override
							public void onSuccess(UploadInfo uploadInfo) {
								thumbUrl = uploadInfo.getRemoteURL();
								mHandler.sendEmptyMessage(LOAD_THUMB1);
							}

							@Override
							public void onFailed(int errorCode,
									String msg, String filePath) {
								toastInfor("身份证正面图片文件上传失败!");
								dismissProgress();
							}
						});
			} else {
				dismissProgress();
				toastInfor("身份证正面图片文件不存在!");
			}
			break;
		default:
			break;
		}
	}
	// 异步处理数据(Handler)
	Handler mHandler = new Handler() {
		// dispatchMessage is overridden, so every message to this handler goes through this
		// switch. The no-argument Handler is bound to the looper of the thread that creates the
		// activity.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// Second step: uploads the back image and, on success, posts LOAD_THUMB2. A missing
			// file or a failed upload ends the chain with a toast.
			case LOAD_THUMB1:
				File thumbFile = new File(validateImagePath1);
				if (thumbFile != null && thumbFile.exists()) {
					BelmeVioHttpUtil.upload("mobile/upload.php?commend=upload",
							thumbFile, new IHttpUploadCallable() {

								@Override
								public void onSuccess(UploadInfo uploadInfo) {
									thumbUrl1 = uploadInfo.getRemoteURL();
									mHandler.sendEmptyMessage(LOAD_THUMB2);
								}

								@Override
								public void onFailed(int errorCode,
										String msg, String filePath) {
									toastInfor("身份证反面图片上传失败!");
									dismissProgress();
								}
							});
				} else {
					toastInfor("身份证反面图片不存在!");
					dismissProgress();
				}
				break;
			// Third step: uploads the handheld image and calls startSubmitData straight from the
			// success callback, because all three URLs are set by then.
			case LOAD_THUMB2:
				File thumbFile2 = new File(validateImagePath2);
				if (thumbFile2 != null && thumbFile2.exists()) {
					BelmeVioHttpUtil.upload("mobile/upload.php?commend=upload",
							thumbFile2, new IHttpUploadCallable() {

								@Override
								public void onSuccess(UploadInfo uploadInfo) {
									thumbUrl2 = uploadInfo.getRemoteURL();
									startSubmitData();
								}

								@Override
								public void onFailed(int errorCode,
										String msg, String filePath) {
									toastInfor("手持身份证图片上传失败!");
									dismissProgress();
								}
							});
				} else {
					toastInfor("手持身份证图片不存在!");
					dismissProgress();
				}
				break;
			case LOAD_DETAIL:
				AuthenticationStatusRsp statusRsp = (AuthenticationStatusRsp) msg.obj;
				// A null response, or any status other than 1 or 2, leaves the form editable.
				// Otherwise the name field and the image views are disabled, so no new pick can
				// start.
				if(statusRsp!=null && (statusRsp.getStatus()==2 || statusRsp.getStatus()==1)){
					//认证中或者已认证,界面不可编辑
					truenameEdit.setEnabled(false);
					thumbImage.setEnabled(false);
					thumbImage1.setEnabled(false);
					thumbImage2.setEnabled(false);
					// Server values are shown only when present. A slot's delete label is hidden
					// only when the server returned an image for that slot.
					if(!TextUtils.isEmpty(statusRsp.getTitle())) {
						truenameEdit.setText(statusRsp.getTitle());
					}
					if(!TextUtils.isEmpty(statusRsp.getThumb())){
						ImageLoader.getInstance().displayImage(statusRsp.getThumb(), thumbImage,
								BelmeVioApplication.getInstance().getDisplayImageOptions());
						delText.setVisibility(View.GONE);
					}
					
					if(!TextUtils.isEmpty(statusRsp.getThumb1())){
						ImageLoader.getInstance().displayImage(statusRsp.getThumb1(), thumbImage1,
								BelmeVioApplication.getInstance().getDisplayImageOptions());
						delText1.setVisibility(View.GONE);
					}
					if(!TextUtils.isEmpty(statusRsp.getThumb2())){
						ImageLoader.getInstance().displayImage(statusRsp.getThumb2(), thumbImage2,
								BelmeVioApplication.getInstance().getDisplayImageOptions());
						delText2.setVisibility(View.GONE);
					}
					// Status 2 and status 1 each disable submit and set the button text to "认证中"
					// and "已认证" respectively.
					if(statusRsp.getStatus()==2) {
						submitBtn.setEnabled(false);
						submitBtn.setText("认证中");
					}
					if(statusRsp.getStatus()==1) {
						submitBtn.setEnabled(false);
						submitBtn.setText("已认证");
					}
				}
				break;	
			default:
				break;
			}
		}
	};

	/**
	 * Builds a single request from the three uploaded URLs, the name captured at submit, and the
	 * user name of curUser, which was read when the activity was constructed.
	 */
	private void startSubmitData() {
		PAuthenticationReq req = new PAuthenticationReq();
		req.setThumb(thumbUrl);
		req.setThumb1(thumbUrl1);
		req.setThumb2(thumbUrl2);
		req.setTruename(trueName);
		req.setUsername(curUser.getUserName());
		PersonCenterFactory.getInstance().pauthentication(req,
				new IBaseUIListener<AuthenticationRsp>() {
					@Override
					public void onSuccess(AuthenticationRsp m) {
						// Either outcome closes the progress dialog. On failure the server's
						// message is appended to the toast.
						toastInfor("认证资料提交成功!");
						dismissProgress();
					}

					public void onFailed(int errorCode, String errorMsg) {
						dismissProgress();
						toastInfor("认证资料提交失败! 原因：" + errorMsg);
					}
				});
	}
}
