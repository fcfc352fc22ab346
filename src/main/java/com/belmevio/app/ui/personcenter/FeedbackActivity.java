/*
 * Collects a feedback text and an optional image and sends them to the server for the current
 * user. The image comes from the gallery (ACTION_GET_CONTENT) or from a camera capture written to
 * a fixed file. onActivityResult resolves a local path, compresses it, stores it in
 * feedbackImagePath and shows it in the image box. On submit, with no image the opinion goes
 * straight to addOpinion with an empty image URL. With an image, the file is uploaded first and
 * the returned remote URL is passed to addOpinion. The activity finishes after a successful
 * submit.
 */
package com.belmevio.app.ui.personcenter;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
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
import com.belmevio.app.logic.personcenter.response.AddOpinionRsp;
import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.app.service.utils.sdcardspace.SDCardUtils;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.utils.ImageUtils;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.personcenter.views.SetHeadDialogUtils;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.ui.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 视图层:意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes tell onActivityResult whether a result came from the gallery picker or from
     * the camera.
     */
    private final static int IMAGE_REQUEST_CODE = 0;
    private final static int CAMERA_REQUEST_CODE = 1;
    private EditText contentEdit;
    private ImageView thumbImage;
    private Button submitBtn;
    private TextView delText;
    private String thumbUrl;
    /**
     * The user is read once when the activity is constructed, and its user name goes with every
     * opinion sent from this screen.
     */
    private User user = UserFactory.getInstance().getCurrentUser();
    /**
     * Local path of the attached image. Empty means no image, and submit then sends an empty image
     * URL. It is replaced by the compressed file's path once an image comes back.
     */
    private String feedbackImagePath;
    /**
     * Fixed camera output file, set before the picker dialog opens.
     */
    private String cameraImagePath;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);//layout视图
        contentEdit = (EditText) findViewById(R.id.feedback_content);//反馈内容
        thumbImage = (ImageView) findViewById(R.id.feedback_image_input);//反馈图片
        delText = (TextView) findViewById(R.id.feedback_image_del);
        submitBtn = (Button) findViewById(R.id.feedback_submit);//提交
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        submitBtn.setOnClickListener(this);
        thumbImage.setOnClickListener(this);
        delText.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected String getTopViewTitle() {
        return "意见反馈";
    }

    @Override
    protected void setTopViewRightBtn(TextView msgText) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the stored path as it was before the image box was tapped.
        if (resultCode == RESULT_CANCELED) { // 如果返回时退出
        } else {
            // Only a non-cancelled result reaches here, and the request code picks how the image
            // path is found.
            switch (requestCode) {
                case IMAGE_REQUEST_CODE: {
                    // Stays empty when no path can be found, and then the stored image is left
                    // unchanged.
                    String imagePath = "";
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null && uri.toString().startsWith("file://")) {
                            imagePath = uri.toString().substring("file://".length());
                        } else if (uri != null) {
                            // A content URI is resolved through the provider's "_data" column, and
                            // the cursor is closed in finally even if reading fails.
                            ContentResolver resolver = getContentResolver();
                            Cursor cursor = resolver.query(uri, null, null, null, null);
                            if (cursor != null) {
                                try {
                                    int index = cursor.getColumnIndex("_data");
                                    // getColumnIndex returns -1 when the provider has no "_data"
                                    // column, so the path stays empty in that case.
                                    if (index >= 0 && cursor.moveToFirst()) {
                                        imagePath = cursor.getString(index);
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                        }
                        // The compressed file's path, not the picked file's, is what is stored,
                        // shown and later uploaded.
                        imagePath = ImageUtils.compressImage(imagePath);
                    }
                    // A non-empty path replaces any earlier image, so a failed pick keeps the
                    // previous attachment.
                    if (!TextUtils.isEmpty(imagePath)) {
                        feedbackImagePath = imagePath;
                        loadImageToView(imagePath);
                    }
                    break;
                }
                case CAMERA_REQUEST_CODE: {
                    // The camera writes to the path passed as EXTRA_OUTPUT, so the result intent
                    // is not read. The capture is taken from cameraImagePath instead.
                    String imagePath = ImageUtils.compressImage(cameraImagePath);
                    if (!TextUtils.isEmpty(imagePath)) {
                        feedbackImagePath = imagePath;
                        loadImageToView(feedbackImagePath);
                    }
                    break;
                }
                default:
                    break;
            }

        }
        // The base class receives every result, cancelled ones included.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submit: {
                // The text is not trimmed, so only a zero-length entry is rejected and spaces
                // alone count as content.
                final String content = contentEdit.getText().toString();

                if (TextUtils.isEmpty(content)) {
                    toastInfor("未填写意见反馈!");
                    break;
                }

                if (!CommonUtils.checkNet(this)) {
                    toastInfor("网络未连接!");
                    break;
                }

                // With no image there is nothing to upload, so the opinion is sent with an empty
                // image URL.
                if (TextUtils.isEmpty(feedbackImagePath)) {
                    PersonCenterFactory.getInstance().addOpinion(content, "", user.getUserName(), new IBaseUIListener<AddOpinionRsp>() {
                        @Override
                        public void onSuccess(AddOpinionRsp m) {
                            toastInfor("提交成功!");
                            // Finishing is posted through runOnUiThread so it runs on the UI
                            // thread whatever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FeedbackActivity.this.finish();
                                }
                            });
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            toastInfor("提交失败! 原因： " + errorMsg);
                        }
                    });
                    break;
                }

                // Only an existing file is uploaded; if the compressed file is gone, the click
                // ends without a request or a message.
                File file = new File(feedbackImagePath);
                if (file != null && file.exists()) {
                    // Upload comes first because addOpinion needs the remote URL that the upload
                    // returns.
                    BelmeVioHttpUtil.upload("mobile/upload.php?commend=upload", file, new IHttpUploadCallable() {
                        @Override
                        public void onSuccess(UploadInfo uploadInfo) {
                            // The server URL of the uploaded image is kept in thumbUrl and sent as
                            // the opinion's image.
                            thumbUrl = uploadInfo.getRemoteURL();
                            PersonCenterFactory.getInstance().addOpinion(content, thumbUrl, user.getUserName(), new IBaseUIListener<AddOpinionRsp>() {
                                @Override
                                public void onSuccess(AddOpinionRsp m) {
                                    toastInfor("提交成功!");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            FeedbackActivity.this.finish();
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMsg) {
                                    toastInfor("提交失败! 原因： " + errorMsg);
                                }
                            });
                        }

                        @Override
                        public void onFailed(int errorCode, String msg, String filePath) {
                            // After a failed upload addOpinion is not called, so no opinion is
                            // sent and the screen stays open.
                            toastInfor("反馈图片上传失败!");
                            dismissProgress();
                        }
                    });
                }
                break;
            }
            case R.id.feedback_image_input: {
                //照片保存路径
                this.cameraImagePath = InternalStorageFileDirectory.imageDirPath.getValue() + "feedback.jpg";
                //设置弹出框
                SetHeadDialogUtils.showCustomAlertDialog(FeedbackActivity.this, cameraImagePath, new SetHeadDialogUtils.ISelectItemWorkListener() {
                    public void onSystemPhoto() {
                        systemPhoto();
                    }

                    @Override
                    public void onCamera() {
                        cameraPhoto();
                    }
                });
                break;
            }
            case R.id.feedback_image_del: {
                // Clearing the path makes the next submit send no image.
                this.feedbackImagePath = "";
                // An empty URI is displayed in the box in place of the removed image.
                ImageLoader.getInstance().displayImage("", thumbImage, BelmeVioApplication.getInstance().getDisplayImageOptions());
                break;
            }
            default:
                break;
        }
    }

    private void loadImageToView(String imagePath) {

        String imageUri = imagePath;
        if (!imagePath.startsWith("file://")) {
            imageUri = "file://" + imagePath;
        }
        ImageLoader.getInstance().displayImage(imageUri, thumbImage, BelmeVioApplication.getInstance().getDisplayImageOptions());
    }

    private void systemPhoto() {
        // When the storage check fails, a toast is shown and no picker is started.
        if (!SDCardUtils.checkSDCardOK()) {
            SingletonFactory.getInstance(ToastManager.class).showMessage("存储卡不可用!");
            return;
        }

        // Asks any app that offers image content to return one, and the result arrives under
        // IMAGE_REQUEST_CODE.
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    private void cameraPhoto() {
        if (!SDCardUtils.checkSDCardOK()) {
            SingletonFactory.getInstance(ToastManager.class).showMessage("存储卡不可用!");
            return;
        }

        // EXTRA_OUTPUT points the camera at cameraImagePath, which is where onActivityResult reads
        // the capture from.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

}
