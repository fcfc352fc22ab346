/*
 * Collects a company name and three document photos, uploads the photos one after another, then
 * submits the resulting URLs with the name and current user's name as a company authentication
 * request. On start it fetches the existing authentication status and, for status 1 or 2, locks
 * the form and shows the stored values. Tapping an image slot records which slot is active in
 * curLoadType, then opens a picker or camera; onActivityResult and loadImageToView use that value
 * to route the chosen file to the right path field and view. Submission chains through mHandler:
 * each upload's success posts the next step, and the last one calls startSubmitData.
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
import com.belmevio.app.logic.personcenter.requestmodel.CAuthenticationReq;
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

/**公司认证
 * 
 */
public class CompanyValidateActivity extends BaseActivity implements View.OnClickListener {
	
	public static final int MSG_REFSH = 100;
	/**
	 * These three values have two roles: they identify the active image slot in curLoadType, and
	 * LOAD_THUMB1 and LOAD_THUMB2 are also mHandler message codes for the second and third
	 * uploads.
	 */
	private static final int LOAD_THUMB = 3;
	private static final int LOAD_THUMB1 = 4;
	private static final int LOAD_THUMB2 = 5;
	/**
	 * Message code that carries the status response from onCreateTaskLoadData to mHandler, where
	 * the form is updated.
	 */
	private static final int LOAD_DETAIL = 6;
	public final static String PHONE_NUM = "phoneNum";// 用来传递电话号码的
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	
	private ImageView thumbImage;
	private TextView delText;
	/**
	 * Local file paths for the three slots; an empty value makes submission stop with a toast,
	 * which is how the delete buttons cancel a slot.
	 */
	private String validateImagePath;
	private String validateImagePath1;
	private String validateImagePath2;
	/**
	 * Remote URLs from the uploads, filled in chain order and read together only in
	 * startSubmitData.
	 */
	private String thumbUrl;
	private String thumbUrl1;
	private String thumbUrl2;
	private ImageView thumbImage1;
	private TextView delText1;
	private ImageView thumbImage2;
	private TextView delText2;
	private Button submitBtn;
	
	private EditText companyNameEdit;
	private String companyName;
	private int curLoadType;// 3: 营业执照 4：税务登记证 5：组织机构代码
	
	/**
	 * Read once when the activity object is constructed; its user name is sent with both the
	 * status query and the submit request.
	 */
	private User curUser = UserFactory.getInstance().getCurrentUser();
	
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		this.setContentView(R.layout.validate_company_layout);
		
		PublishProjectUtils.addStarText(CompanyValidateActivity.this, (TextView)findViewById(R.id.company_validate_input_tip));
		companyNameEdit = (EditText)findViewById(R.id.company_validate_input);
		
		PublishProjectUtils.addStarText(CompanyValidateActivity.this, (TextView)findViewById(R.id.company_validate_thumbthumb_tip));
		thumbImage = (ImageView)findViewById(R.id.company_validate_thumb_input);
		delText = (TextView)findViewById(R.id.company_validate_thumb_del);
		
		PublishProjectUtils.addStarText(CompanyValidateActivity.this, (TextView)findViewById(R.id.company_validate_thumbthumb1_tip));
		thumbImage1 = (ImageView)findViewById(R.id.company_validate_thumb1_input);
		delText1 = (TextView)findViewById(R.id.company_validate_thumb1_del);
		
		PublishProjectUtils.addStarText(CompanyValidateActivity.this, (TextView)findViewById(R.id.company_validate_thumb2_tip));
		thumbImage2 = (ImageView)findViewById(R.id.company_validate_thumb2_input);
		delText2 = (TextView)findViewById(R.id.company_validate_thumb2_del);
		
		submitBtn = (Button)findViewById(R.id.company_validate_start);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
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
		// Queries the "company" authentication status; the result is handed to mHandler and not
		// applied here, and a failure leaves the form editable.
		PersonCenterFactory.getInstance().authenticationStatus("company", curUser.getUserName(), new IBaseUIListener<AuthenticationStatusRsp>() {
			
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
		return "公司认证";
	}

	@Override
	protected void setTopViewRightBtn(TextView rightView) {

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
		// Any result other than RESULT_CANCELED is processed, and super is called in every case.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case IMAGE_REQUEST_CODE:
					String localPath = "";
					if (data != null) {
						Uri selectedImage = data.getData();
						String[] filePathColumns = { MediaStore.Images.Media.DATA };
						if (null != selectedImage && selectedImage.toString().startsWith("file://")) {
							localPath = selectedImage.toString().substring("file://".length());
						} else if (null != selectedImage) {
							Cursor c = getContentResolver().query(selectedImage, null, null, null, null);
							if (c != null) {
								int columnIndex = c.getColumnIndex(filePathColumns[0]);
								// The path is read only when the cursor has a row and the DATA
								// column exists, so localPath otherwise stays empty and the empty
								// check below leaves the slot unchanged.
								if (c.moveToFirst() && columnIndex >= 0) {
									localPath = c.getString(columnIndex);
								}
								c.close();
							}
						}

						// The compressed image's path replaces the picked path, so the slot stores
						// the compressed copy.
						localPath = ImageUtils.compressImage(localPath);
					}
					
					if (!TextUtils.isEmpty(localPath)) {
						// The else branch catches LOAD_THUMB2 and any other value, so a result
						// arriving before any slot was tapped lands in the third slot.
						if (curLoadType == LOAD_THUMB) {
							validateImagePath = localPath;
						} else if(curLoadType == LOAD_THUMB1) {
							validateImagePath1 = localPath;
						} else {
							validateImagePath2 = localPath;
						}
						loadImageToView(localPath);
					}
					
				    break;
					
			    case CAMERA_REQUEST_CODE:
			    	// The camera wrote to the path preset in onClick via EXTRA_OUTPUT, so that
			    	// same path is compressed here; a non-empty result replaces it and is shown.
			    	if (curLoadType == LOAD_THUMB) {
						localPath = ImageUtils.compressImage(validateImagePath);
						if (!TextUtils.isEmpty(localPath)) {
							validateImagePath = localPath;
							loadImageToView(validateImagePath);
						}
			    	} else if(curLoadType == LOAD_THUMB1) {
			    		localPath = ImageUtils.compressImage(validateImagePath1);
						if (!TextUtils.isEmpty(localPath)) {
							validateImagePath1 = localPath;
							loadImageToView(validateImagePath1);
						}
			    	} else {
			    		localPath = ImageUtils.compressImage(validateImagePath2);
						if (!TextUtils.isEmpty(localPath)) {
							validateImagePath2 = localPath;
							loadImageToView(validateImagePath2);
						}
			    	}
					
			    	break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Shows a local file in the view of the active slot, chosen by curLoadType the same way as in
	 * onActivityResult.
	 */
	private void loadImageToView(String filePath) {
		String path = filePath;
		// Adds the file scheme to bare paths so the image loader reads them as local files; paths
		// already carrying it are left as they are.
		if (!path.startsWith("file://")) {
			path = "file://" + path;
		}
		
		if (curLoadType == LOAD_THUMB) {
			ImageLoader.getInstance().displayImage(path, thumbImage, BelmeVioApplication.getInstance().getDisplayImageOptions());
		} else if(curLoadType == LOAD_THUMB1) {
			ImageLoader.getInstance().displayImage(path, thumbImage1, BelmeVioApplication.getInstance().getDisplayImageOptions());
		} else {
			ImageLoader.getInstance().displayImage(path, thumbImage2, BelmeVioApplication.getInstance().getDisplayImageOptions());
		}
	}
	
	//*************操作事件****************
	private void systemPhoto() {
		// Both pickers first check the storage card and only toast if it is unusable, so no result
		// comes back in that case.
		if (!SDCardUtils.checkSDCardOK()) {
			SingletonFactory.getInstance(ToastManager.class).showMessage("存储卡不可用!");
		} else {
			// Opens any app that returns an image; the reply comes back under IMAGE_REQUEST_CODE.
			Intent intent = new Intent();

			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, IMAGE_REQUEST_CODE);
		}
	}
	
	/**
	 * 照相
	 */
	private void cameraPhoto() {
		if (!SDCardUtils.checkSDCardOK()) {
			SingletonFactory.getInstance(ToastManager.class).showMessage("存储卡不可用!");
		} else {
			// The output extra points the camera at the active slot's preset file, so the full
			// image is written there and the result intent carries no path.
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (curLoadType == LOAD_THUMB) {
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(validateImagePath)));
			} else if(curLoadType == LOAD_THUMB1) {
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(validateImagePath1)));
			} else {
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(validateImagePath2)));
			}
			
			
			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.company_validate_thumb_input:
				// curLoadType is set before the dialog opens so the later activity result is
				// routed to this slot.
				curLoadType = LOAD_THUMB;
				// Each slot has a fixed file name in the image directory, so every new capture for
				// a slot overwrites the previous one and the three slots never share a file.
				validateImagePath = InternalStorageFileDirectory.imageDirPath.getValue() + "trueNameValidateThumb.jpg";
				SetHeadDialogUtils.showCustomAlertDialog(CompanyValidateActivity.this, validateImagePath, new SetHeadDialogUtils.ISelectItemWorkListener() {
					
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
				
			case R.id.company_validate_thumb_del:
				// Clearing the path makes the submit checks refuse until a new image is chosen.
				validateImagePath = "";
				ImageLoader.getInstance().displayImage("", thumbImage, BelmeVioApplication.getInstance().getDisplayImageOptions());
				break;
				
			case R.id.company_validate_thumb1_input:
				curLoadType = LOAD_THUMB1;
				validateImagePath1 = InternalStorageFileDirectory.imageDirPath.getValue() + "trueNameValidateThumb1.jpg";
				SetHeadDialogUtils.showCustomAlertDialog(CompanyValidateActivity.this, validateImagePath, new SetHeadDialogUtils.ISelectItemWorkListener() {
					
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
				
			case R.id.company_validate_thumb1_del:
				validateImagePath1 = "";
				ImageLoader.getInstance().displayImage("", thumbImage1, BelmeVioApplication.getInstance().getDisplayImageOptions());
				break;
				
			case R.id.company_validate_thumb2_input:
				curLoadType = LOAD_THUMB2;
				validateImagePath2 = InternalStorageFileDirectory.imageDirPath.getValue() + "trueNameValidateThumb2.jpg";
				SetHeadDialogUtils.showCustomAlertDialog(CompanyValidateActivity.this, validateImagePath, new SetHeadDialogUtils.ISelectItemWorkListener() {
					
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
				
			case R.id.company_validate_thumb2_del:
				validateImagePath2 = "";
				ImageLoader.getInstance().displayImage("", thumbImage2, BelmeVioApplication.getInstance().getDisplayImageOptions());
				break;
				
			case R.id.company_validate_start:
				companyName = companyNameEdit.getText().toString();
				// Checks run in form order and stop at the first missing item, so only one toast
				// is shown per tap.
				if (TextUtils.isEmpty(companyName)) {
					toastInfor("公司名称未填!");
					return;
				}
				
				if (TextUtils.isEmpty(validateImagePath)) {
					toastInfor("营业执照未录入!");
					return;
				}
				
				if (TextUtils.isEmpty(validateImagePath1)) {
					toastInfor("税务登记证未录入!");
					return;
				}
				
				if (TextUtils.isEmpty(validateImagePath2)) {
					toastInfor("组织机构代码证未录入!");
					return;
				}
				
				// The progress dialog stays up through all three uploads and the final request;
				// every failure branch below dismisses it.
				showProgress("认证资料正在提交中...请稍后...");
				
				// The first upload starts here; its success stores thumbUrl and posts LOAD_THUMB1,
				// which starts the second upload in mHandler.
				File file = new File(validateImagePath);
				if (file != null && file.exists()) {
					// 先上传文件
					BelmeVioHttpUtil.upload("mobile/upload.php?commend=upload", file, new IHttpUploadCallable() {
						
						@Override
						public void onSuccess(UploadInfo uploadInfo) {
							thumbUrl = uploadInfo.getRemoteURL();
							// An empty message is enough because the next step reads
							// validateImagePath1 directly from the field.
							mHandler.sendEmptyMessage(LOAD_THUMB1);
						}
						
						@Override
						public void onFailed(int what, String exceptionMsg, String string) {
							toastInfor("营业执照文件上传失败!");
							dismissProgress();
						}
					});
				} else {
					// A missing file stops the chain before any upload, so no URLs are stored and
					// no request is sent.
					dismissProgress();
					toastInfor("营业执照文件不存在!");
				}
				
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Built with the default constructor, so it is bound to the looper of the thread creating the
	 * activity; it overrides dispatchMessage, so the switch below runs directly for every message.
	 */
	Handler mHandler = new Handler() {
		@Override  
        public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case LOAD_THUMB1:
				// Second step of the chain: uploads the second image, stores thumbUrl1, then posts
				// LOAD_THUMB2; a failure or missing file ends the chain here.
				File file = new File(validateImagePath1);
				if (file != null && file.exists()) {
					// 先上传文件
					BelmeVioHttpUtil.upload("mobile/upload.php?commend=upload", file, new IHttpUploadCallable() {
						
						@Override
						public void onSuccess(UploadInfo uploadInfo) {
							thumbUrl1 = uploadInfo.getRemoteURL();
							mHandler.sendEmptyMessage(LOAD_THUMB2);
						}
						
						@Override
						public void onFailed(int what, String exceptionMsg, String string) {
							toastInfor("税务登记证上传失败!");
							dismissProgress();
						}
					});
				} else {
					toastInfor("税务登记证不存在!");
					dismissProgress();
				}
				break;
				
			case LOAD_THUMB2:
				// Third step: uploads the third image and, on success, stores thumbUrl2 and calls
				// startSubmitData directly instead of posting another message.
				File file2 = new File(validateImagePath2);
				if (file2 != null && file2.exists()) {
					// 先上传文件
					BelmeVioHttpUtil.upload("mobile/upload.php?commend=upload", file2, new IHttpUploadCallable() {
						
						@Override
						public void onSuccess(UploadInfo uploadInfo) {
							thumbUrl2 = uploadInfo.getRemoteURL();
							startSubmitData();
						}
						
						@Override
						public void onFailed(int what, String exceptionMsg, String string) {
							toastInfor("组织机构代码证上传失败!");
							dismissProgress();
						}
					});
				} else {
					toastInfor("组织机构代码证不存在!");
					dismissProgress();
				}
				
				break;
				
			case LOAD_DETAIL:
				AuthenticationStatusRsp rsp = (AuthenticationStatusRsp) msg.obj;
				// Only status 1 or 2 changes the form; a null response or any other status leaves
				// everything editable.
				if (rsp != null && (rsp.getStatus() == 2 || rsp.getStatus() == 1)) {
					// 已认证 或 认证中
					companyNameEdit.setEnabled(false);
					// The image views are disabled so taps no longer open the picker, while the
					// delete labels are hidden below only when the server returned that image.
					thumbImage.setEnabled(false);
					thumbImage1.setEnabled(false);
					thumbImage2.setEnabled(false);
					
					if (!TextUtils.isEmpty(rsp.getTitle())) {
						companyNameEdit.setText(rsp.getTitle());
					}
					
					if (!TextUtils.isEmpty(rsp.getThumb())) {
						ImageLoader.getInstance().displayImage(rsp.getThumb(), thumbImage, BelmeVioApplication.getInstance().getDisplayImageOptions());
						delText.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(rsp.getThumb1())) {
						ImageLoader.getInstance().displayImage(rsp.getThumb1(), thumbImage1, BelmeVioApplication.getInstance().getDisplayImageOptions());
						delText1.setVisibility(View.GONE);
					}
					
					if (!TextUtils.isEmpty(rsp.getThumb2())) {
						ImageLoader.getInstance().displayImage(rsp.getThumb2(), thumbImage2, BelmeVioApplication.getInstance().getDisplayImageOptions());
						delText2.setVisibility(View.GONE);
					}

					// Both statuses disable the submit button; status 2 sets its text to the
					// in-progress label and status 1 to the authenticated label.
					if (rsp.getStatus() == 2) {
						submitBtn.setEnabled(false);
						submitBtn.setText("认证中");
					}
					
					if (rsp.getStatus() == 1) {
						submitBtn.setEnabled(false);
						submitBtn.setText("已认证");
					}
				}
				
				break;
			}
		}
	};
	
	/**
	 * Runs only after all three uploads succeed, so all three URL fields are set; companyName is
	 * the value captured when submit was tapped, not the current text.
	 */
	private void startSubmitData() {
		CAuthenticationReq req = new CAuthenticationReq();
		req.setThumb(thumbUrl);
		req.setThumb1(thumbUrl1);
		req.setThumb2(thumbUrl2);
		req.setCompany(companyName);
		req.setUsername(curUser.getUserName());
		
		// Both outcomes dismiss the progress dialog; the failure toast appends the server's error
		// message.
		PersonCenterFactory.getInstance().cauthentication(req, new IBaseUIListener<AuthenticationRsp>() {
			
			@Override
			public void onSuccess(AuthenticationRsp m) {
				toastInfor("认证资料提交成功!");
				dismissProgress();
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				dismissProgress();
				toastInfor("认证资料提交失败! 原因：" +errorMsg);
			}
		});
	}
}
