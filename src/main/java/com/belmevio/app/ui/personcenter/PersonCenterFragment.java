/*
 * Shows the signed-in member's personal page: the head image, the name, balances, credit,
 * verification flags and QQ and Wechat binding state, plus buttons that open the related screens.
 * onResume fetches the member detail, and every network callback that changes views posts to
 * mHandler or calls runOnUiThread. Changing the head image runs a chain: the picker or camera
 * result goes to onActivityResult, then the crop intent, then the JPEG written to headImgePath,
 * then a pooled upload, then a MODIFY_HEAD_IMAGE message. Binding authorizes through the ShareSDK
 * listener callbacks, which reach handleMessage through UIHandler and then call startBindQQ or
 * startBindWeixin.
 */
package com.belmevio.app.ui.personcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.response.BindRsp;
import com.belmevio.app.logic.login.response.LogoutRsp;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.login.vo.UserType;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.upload.IHttpUploadCallable;
import com.belmevio.app.logic.newbase.net.upload.UploadInfo;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.GetMemberDetailRsp;
import com.belmevio.app.logic.personcenter.response.InvitationCodeRsp;
import com.belmevio.app.logic.personcenter.response.VersionUpdateRsp;
import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.app.service.utils.sdcardspace.SDCardUtils;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.danbao.MyDanbaoListInfoActivity;
import com.belmevio.app.ui.danbao.MyToubiaoListInfoActivity;
import com.belmevio.app.ui.danbao.MyZhongbiaoListInfoActivity;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.personcenter.views.CircularImageView;
import com.belmevio.app.ui.personcenter.views.SetHeadDialogUtils;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;
import com.belmevio.service.pool.ThreadUtil;
import com.belmevio.service.pool.core.RunnableTask;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Description：个人中心界面
 */
public class PersonCenterFragment extends Fragment implements View.OnClickListener,
		PlatformActionListener,Handler.Callback {

	// 头像
	private CircularImageView headImage;
	/**
	 * Tapping this icon opens the profile edit screen, the same target the name and head image
	 * rows share with their own cases in onClick.
	 */
	private ImageView modifyImage;
	
	private TextView myPublishText;
	private TextView waitingCheckText;
	private TextView messageText;
	private TextView checkRecordText;
	private TextView nameText;
	private TextView moneyText;
	private TextView lockingText;
	private TextView creditText;

	
	/**
	 * Each of these three rows opens a finance list screen: recharge records, credit records or
	 * withdrawal records.
	 */
	private TextView rechargelistText,creditlistText,depositlistText;
	
	/**
	 * These three rows are shown as selected when the member detail reports the matching
	 * verification value equal to HAS_VALIDATE.
	 */
	private TextView vmobileText;
	private TextView vtruenameText;
	private TextView vcompanyText;
	
	private TextView myReportTipText;
	
	private TextView myPeportMessageText;
	
	private TextView modifyPwdText,addBankAcountText,findbackPayPwdText;
	private TextView softUpdateText;
	private TextView logoutBtn;
	
	/**
	 * Each tag holds "1" when that account is bound and "0" otherwise, and onClick reads it to
	 * choose between unbind and authorize.
	 */
	private TextView qqBindText, weixinBindText;

	// 请求码
	private static final int IMAGE_REQUEST_CODE = 0;
	/**
	 * These request codes tell apart the three results that onActivityResult receives: the gallery
	 * pick, the camera capture and the crop.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private static final String TAG = "PersonCenterFragment";
	/**
	 * A verification field of the member detail counts as done only when its string form equals
	 * this value.
	 */
	private static final String HAS_VALIDATE = "1";
	/**
	 * This one local path is the camera's output target, the file saveBitmapToJPG writes and the
	 * file startUploadHeadImage sends, so all three must see the same value.
	 */
	private String headImgePath;
	
	private ToastManager toastManager = SingletonFactory.getInstance(ToastManager.class);
	// 显示图片的配置  
	private DisplayImageOptions options;  
	
	/**
	 * isUserLogined refreshes this on each call, so it reflects the user as of the last onResume
	 * or click.
	 */
	private User curUser;
	
	/**
	 * Set once the photo picker or camera is launched. While it is true, onResume skips the
	 * member-detail fetch. onResume and the not-logged-in branch of onClick clear it again.
	 */
	private boolean isModifyHead = false;

	/**
	 * Holds the latest member detail delivered through LOAD_MEMBER_DETAIL.
	 */
	private GetMemberDetailRsp rsp;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restores the head image path so a camera result that arrives after the fragment was
		// recreated can still find its output file.
		if (savedInstanceState != null) {
			headImgePath = savedInstanceState.getString("headImgePath");
		}
		
		// All views come from the layout that onCreateView inflated, so this method depends on
		// getView() being non-null at this point.
		headImage = (CircularImageView) getView().findViewById(R.id.person_center_head_image);
		headImage.setOnClickListener(this);
		nameText = (TextView) getView().findViewById(R.id.person_center_username);
		nameText.setOnClickListener(this);
		modifyImage = (ImageView) getView().findViewById(R.id.person_center_entry);
		modifyImage.setOnClickListener(this);
		
		myPublishText = (TextView) getView().findViewById(R.id.person_center_mypublish);
		myPublishText.setOnClickListener(this);
		
		waitingCheckText = (TextView) getView().findViewById(R.id.person_center_waiting_check);
		waitingCheckText.setOnClickListener(this);
		
		messageText = (TextView) getView().findViewById(R.id.person_center_message);
		messageText.setOnClickListener(this);
		
		checkRecordText = (TextView) getView().findViewById(R.id.person_center_check_list);
		checkRecordText.setOnClickListener(this);
		
		moneyText = (TextView) getView().findViewById(R.id.person_center_money);
		
		lockingText = (TextView) getView().findViewById(R.id.person_center_locking);
		creditText = (TextView) getView().findViewById(R.id.person_center_credit);
				
		vmobileText = (TextView) getView().findViewById(R.id.person_center_vmobile);
		vmobileText.setOnClickListener(this);
		
		vtruenameText = (TextView) getView().findViewById(R.id.person_center_vtruename);
		vtruenameText.setOnClickListener(this);
		
		vcompanyText = (TextView) getView().findViewById(R.id.person_center_vcompany);
		vcompanyText.setOnClickListener(this);
		
		// The charge, deposit, credit-charge, credit-spread and feedback rows keep no field, and
		// only their ids matter to onClick.
		getView().findViewById(R.id.person_center_finance_charge).setOnClickListener(this);
		getView().findViewById(R.id.person_center_finance_deposit).setOnClickListener(this);
		
		rechargelistText = (TextView) getView().findViewById(R.id.person_center_finance_rechargelist);
		rechargelistText.setOnClickListener(this);
		
		getView().findViewById(R.id.person_center_finance_credit_charge).setOnClickListener(this);
		
		creditlistText = (TextView) getView().findViewById(R.id.person_center_finance_credit_list);
		creditlistText.setOnClickListener(this);
		
		depositlistText = (TextView) getView().findViewById(R.id.person_center_finance_depositlist);
		depositlistText.setOnClickListener(this);
		
		getView().findViewById(R.id.person_center_finance_credit_spread).setOnClickListener(this);
		
		myReportTipText = (TextView) getView().findViewById(R.id.person_center_report_tip);
		myPeportMessageText = (TextView) getView().findViewById(R.id.person_center_report);
		
		myReportTipText.setOnClickListener(this);
		myPeportMessageText.setOnClickListener(this);
		
		modifyPwdText = (TextView) getView().findViewById(R.id.person_center_password_manager);
		modifyPwdText.setOnClickListener(this);
		
		addBankAcountText = (TextView) getView().findViewById(R.id.person_center_set_bank);
		addBankAcountText.setOnClickListener(this);
		
		findbackPayPwdText = (TextView) getView().findViewById(R.id.person_center_findback_paypwd);
		findbackPayPwdText.setOnClickListener(this);
		
		getView().findViewById(R.id.person_center_feedback).setOnClickListener(this);
		
		softUpdateText = (TextView) getView().findViewById(R.id.person_center_softupdate);
		softUpdateText.setOnClickListener(this);
		logoutBtn = (TextView) getView().findViewById(R.id.person_center_logout);
		logoutBtn.setOnClickListener(this);
		// Logout stays disabled until onResume finds a logged-in user, and RESET_MEMBER_DETAIL
		// disables it again after a logout.
		logoutBtn.setEnabled(false);
		qqBindText = (TextView) getView().findViewById(R.id.person_center_bindqq);
		qqBindText.setOnClickListener(this);
		weixinBindText = (TextView) getView().findViewById(R.id.person_center_bindweixin);
		weixinBindText.setOnClickListener(this);
		
		
	}
	
	/**
	 * Also refreshes curUser as a side effect; it returns true only when a current user exists and
	 * the factory reports it as logged in.
	 */
	private boolean isUserLogined() {
		curUser = UserFactory.getInstance().getCurrentUser();
		if (curUser != null && UserFactory.getInstance().isUserLogined()) {
			return true;
		}
		return false;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.person_center_layout, container,
				false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the path that onActivityCreated reads back under the same key.
		outState.putString("headImgePath", headImgePath);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the flag is set, the resume that follows the gallery or camera screen skips the
		// reload, and the flag is then cleared, so the next resume fetches again.
		if (isUserLogined() && !isModifyHead) {
			logoutBtn.setEnabled(true);
			PersonCenterFactory.getInstance().getMemberInfo(curUser.getUserName(), new IBaseUIListener<GetMemberDetailRsp>() {

				@Override
				public void onSuccess(final GetMemberDetailRsp m) {
					if (m != null) {
						// The response goes through mHandler instead of touching views directly,
						// so the views change on the handler's looper thread; a null response
						// changes nothing.
						mHandler.sendMessage(mHandler.obtainMessage(LOAD_MEMBER_DETAIL, m));
					}
					
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					toastManager.showMessage("获取用户详情失败! 原因：" + errorMsg);
				}
				
			});
		}
		// Cleared on every resume, logged in or not, so only one resume is skipped after a picker
		// or camera launch.
		isModifyHead = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker, camera or crop ends the flow here with no file written and no
		// upload.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The gallery returns a content URI in the result intent, and the crop screen is
				// pointed at it.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				// The camera result carries no image data here because cameraPhoto asked it to
				// write to headImgePath, so the crop reads that file instead.
				File tempFile = new File(headImgePath);
				startPhotoZoom(Uri.fromFile(tempFile));
				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {
					// startPhotoZoom asked for return-data, so the cropped bitmap comes back
					// inside this intent's extras.
					getImageToView(data);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// A click on any registered view opens the login screen while no user is logged in, so the
		// branches below may assume curUser is set.
		if (!isUserLogined()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
			isModifyHead = false;
		}else {
			switch (v.getId()) {
			case R.id.person_center_mypublish:
				Intent intent = new Intent(getActivity(), MyPublishActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.person_center_waiting_check:
				Intent intent2 = new Intent(getActivity(), MyDanbaoListInfoActivity.class);
				getActivity().startActivity(intent2);
				break;
			case R.id.person_center_message:// 我的投标
				Intent mytoubiaoIntent = new Intent(getActivity(), MyToubiaoListInfoActivity.class);
				getActivity().startActivity(mytoubiaoIntent);
				break;
			case R.id.person_center_check_list:// 我的中标 
				Intent myzhongbiaoIntent = new Intent(getActivity(), MyZhongbiaoListInfoActivity.class);
				getActivity().startActivity(myzhongbiaoIntent);
				break;
			case R.id.person_center_head_image:
				// Example: an image directory of /data/img/ and user name alice give
				// /data/img/alice.jpg; the same user always overwrites the same file.
				headImgePath = InternalStorageFileDirectory.imageDirPath
						.getValue() + curUser.getUserName() + ".jpg";
				SetHeadDialogUtils.showCustomAlertDialog(getActivity(),
						headImgePath,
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
			case R.id.person_center_entry:// 个人资料
				Intent intents = new Intent();
				if (curUser != null
						&& UserType.normal.getType().toString().equals(curUser.getRegid().toString())) {
					intents.setClass(getActivity(),
							PrivateInfoModifyActivity.class);
					getActivity().startActivity(intents);
				}else {
					intents.setClass(getActivity(),
							PrivateInfoModifyActivity.class);
					getActivity().startActivity(intents);
				}
				
				break;
			case R.id.person_center_vmobile:// 手机验证
				Intent vmobileIntent = new Intent(getActivity(), MobileValidateActivity.class);
				getActivity().startActivity(vmobileIntent);
				break;
			case R.id.person_center_vtruename:// 实名验证
				Intent vtruenameIntent = new Intent(getActivity(), TrueNameValidateActivity.class);
				getActivity().startActivity(vtruenameIntent);
				break;
			case R.id.person_center_vcompany:// 企业验证
				Intent vcompanyIntent = new Intent(getActivity(), CompanyValidateActivity.class);
				getActivity().startActivity(vcompanyIntent);
				break;
			
			case R.id.person_center_finance_charge:// 在线充值
				Intent rechargeInent = new Intent(getActivity(), OnlineChargeActivity.class);
				getActivity().startActivity(rechargeInent);
				break;
			case R.id.person_center_finance_deposit:// 提现
				Intent depositIntent = new Intent(getActivity(), DepositApplicationActivity.class);
				getActivity().startActivity(depositIntent);
				break;	
			case R.id.person_center_finance_rechargelist:// 充值记录
					Intent resIntent = new Intent(getActivity(), ReChargeListActivity.class);
					getActivity().startActivity(resIntent);
					break;
			case R.id.person_center_finance_depositlist:// 提现记录
						Intent depositlistIntent = new Intent(getActivity(), DepositListActivity.class);
						getActivity().startActivity(depositlistIntent);
						break;
			case R.id.person_center_finance_credit_charge://购买积分
							Intent buyintent = new Intent(getActivity(), BuyCreditActivity.class);
							getActivity().startActivity(buyintent);
							break;
			case R.id.person_center_finance_credit_list://积分列表
							Intent credittintent = new Intent(getActivity(), PointsListActivity.class);
							getActivity().startActivity(credittintent);
							break;
			case R.id.person_center_finance_credit_spread://积分推广
				// The invitation code is fetched first, and on success the system share chooser
				// gets plain text containing that code.
				PersonCenterFactory.getInstance().invitationcode(UserFactory.getInstance().getCurrentUser().getUserName(), new IBaseUIListener<InvitationCodeRsp>() {
							
							@Override
							public void onSuccess(InvitationCodeRsp m) {
								Intent sendIntent = new Intent();  
			                    sendIntent.setAction(Intent.ACTION_SEND);  
			                    sendIntent.putExtra(Intent.EXTRA_TEXT, "使用我的建程网邀请码  邀请码："+m.getInvitationcode()+"注册,即可免费找活,赢取积分!" + "下载地址: http://download.example/app/app.apk");  
			                    sendIntent.setType("text/plain");  
			                    startActivity(sendIntent);  
							}
							
							@Override
							public void onFailed(int errorCode, String errorMsg) {
								toastManager.showMessage("获取邀请码失败! 原因："+errorMsg);
							}
						});
							
							break;
							
			case R.id.person_center_report_tip:// 投诉通知
			case R.id.person_center_report:
				Intent messageIntent = new Intent(getActivity(), MessageActivity.class);
				getActivity().startActivity(messageIntent);
				break;
			case R.id.person_center_password_manager:
				Intent pwdIntent = new Intent(getActivity(), PasswordModifyActivity.class);
				getActivity().startActivity(pwdIntent);
				break;
			case R.id.person_center_findback_paypwd:
				Intent findbackPayPwdIntent = new Intent(getActivity(), FindbackPayPwdActivity.class);
				getActivity().startActivity(findbackPayPwdIntent);
				break;	
			case R.id.person_center_set_bank:
				Intent bankIntent = new Intent(getActivity(), AddBankAcountActivity.class);
				getActivity().startActivity(bankIntent);
				break;	
			case R.id.person_center_feedback:
				Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
				getActivity().startActivity(feedbackIntent);
				break;
			case R.id.person_center_bindqq:
				User user = UserFactory.getInstance().getCurrentUser();
				// A tag of "1" means bound. It is set from the member detail in mHandler and by
				// the bind and unbind callbacks. The id to unbind comes from the current user,
				// which the member detail and a bind both update, and only the QQ slot is filled.
				if ("1".equals(qqBindText.getTag())) {
					UserFactory.getInstance().unbind(user.getUserName(), user.getQqjoinid(), null, new IBaseUIListener<BindRsp>() {

						@Override
						public void onSuccess(BindRsp m) {
							toastManager.showMessage("解绑成功!");
							getActivity().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									qqBindText.setText("绑定qq");
									qqBindText.setTag("0");
								}
							});
						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							toastManager.showMessage("解绑失败!");
						}
						
					});
					
				}else {
					// An unbound account starts platform authorization, which ends in startBindQQ
					// once a user id is known.
					Platform platform = ShareSDK.getPlatform(getActivity(), QQ.NAME);
					authorize(platform);
				}
				break;
			case R.id.person_center_bindweixin:
				User userW = UserFactory.getInstance().getCurrentUser();
				// Same tag scheme as the QQ row, "1" meaning bound; only the stored Wechat join id
				// is sent, with the QQ slot null.
				if ("1".equals(weixinBindText.getTag())) {
					UserFactory.getInstance().unbind(userW.getUserName(), null, userW.getWxjoinid(), new IBaseUIListener<BindRsp>() {

						@Override
						public void onSuccess(BindRsp m) {
							toastManager.showMessage("解绑成功!");
							getActivity().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									weixinBindText.setText("绑定微信");
									weixinBindText.setTag("0");
								}
							});
							
						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							toastManager.showMessage("解绑失败!");
						}
						
					});
					
				}else {
					Platform platform = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
					authorize(platform);
				}
				break;
			case R.id.person_center_softupdate:// 软件更新
				// A progress dialog is shown on the last activity, and both the success and
				// failure callbacks dismiss it.
				BaseActivity.getLastActivity().showProgress("正在检查版本更新,请稍后....");
				int versionCode = getVersionCode(getActivity()); 
				// A value of -1 means getVersionCode could not read the package info, so no
				// request is sent.
				if (versionCode != -1) {
					PersonCenterFactory.getInstance().softUpdate(versionCode, new IBaseUIListener<VersionUpdateRsp>() {

						@Override
						public void onSuccess(final VersionUpdateRsp m) {
							BaseActivity.getLastActivity().dismissProgress();
							getActivity().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// The dialog is built on the UI thread because the update
									// callback may arrive on another thread; the description is
									// added only when a response exists.
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						            builder.setTitle("版本更新");
						            if (m != null) {
						            	builder.setMessage(m.getDescription());
						            }
						            builder.setPositiveButton("确 定", new AlertDialog.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
					                        intent.setAction("android.intent.action.VIEW");
					                        // Confirming hands the download URL to any app that
					                        // handles a VIEW intent, usually a browser.
					                        Uri contentUrl = Uri.parse(m.getDownurl());
					                        intent.setData(contentUrl);
					                        getActivity().startActivity(intent);
					                        
										}
									});		
						            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						                 public void onClick(DialogInterface dialog, int which) {
						                 
						                 }
						             });
						            builder.create().show();
								}
							});
						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							BaseActivity.getLastActivity().dismissProgress();
							toastManager.showMessage(errorMsg);
						}
						
					});
				}else {
					toastManager.showMessage("获取app版本出现异常!");
				}
				
				break;
			case R.id.person_center_logout:
				UserFactory.getInstance().logoutCurrentUser(new IBaseUIListener<LogoutRsp>() {
					
					@Override
					public void onSuccess(LogoutRsp m) {
						toastManager.showMessage("注销用户成功!");
						// Only a successful logout resets the views, through mHandler; a failure
						// leaves the member detail on screen.
						mHandler.sendEmptyMessage(RESET_MEMBER_DETAIL);
					}
					
					@Override
					public void onFailed(int errorCode, String errorMsg) {
						toastManager.showMessage("注销用户失败! 原因：" + errorMsg);
					}
				});
				break;
			default:
				break;
			}
		}
		
	}

	/** 
     * 获取app版本code 
     * @param context 
     * @return 
     */ 
    public int getVersionCode(Context context) { 
            // Returns the installed versionCode, or -1 when getPackageInfo yields null.
            PackageInfo packageInfo = getPackageInfo(context); 
            return packageInfo != null ? packageInfo.versionCode : -1; 
    } 
    
	/**
	 * Any exception from the package manager is printed and swallowed, and the method then returns
	 * null.
	 */
	private PackageInfo getPackageInfo(Context context) { 
        PackageInfo pi = null; 
 
        try { 
                PackageManager pm = context.getPackageManager(); 
                pi = pm.getPackageInfo(context.getPackageName(), 
                                PackageManager.GET_CONFIGURATIONS); 
                 
                return pi; 
        } catch (Exception e) { 
                e.printStackTrace(); 
        } 
 
        return pi; 
	} 
	
	
	/**
	 * These three values arrive in msg.what and are handled by mHandler.
	 */
	private static final int LOAD_MEMBER_DETAIL = 100;
	private static final int MODIFY_HEAD_IMAGE = 101;
	private static final int RESET_MEMBER_DETAIL = 102;

	/**
	 * These four values travel in msg.arg1 through UIHandler and are handled by handleMessage, not
	 * by mHandler.
	 */
	private static final int MSG_USERID_FOUND = 103;
	private static final int MSG_LOGIN_SUCCESS = 104;
	private static final int MSG_LOGIN_FAILED = 105;
	private static final int MSG_LOGIN_CANCEL = 106;

	/**
	 * Overrides dispatchMessage, so every message sent to this handler runs this switch on the
	 * looper of the thread that created the fragment.
	 */
	Handler mHandler = new Handler() {
		public void dispatchMessage(final Message msg) {
			switch (msg.what) {
			case LOAD_MEMBER_DETAIL:
				rsp= (GetMemberDetailRsp) msg.obj;
				if (rsp != null && rsp.getMemberinfo() != null) {
					User user = rsp.getMemberinfo();
					// Both image caches are cleared before loading, so a new head image uploaded
					// under an unchanged URL is not served stale from cache.
					ImageLoader.getInstance().clearDiskCache();
					ImageLoader.getInstance().clearMemoryCache();
					ImageLoader.getInstance().displayImage(
							user.getHeadimageurl(),
							headImage, getDisplayImageOptions());
					nameText.setText(user.getUserName());
					moneyText.setText("建程币" + user.getMoney() + "元");
					lockingText.setText("冻结建程币" + user.getLocking() + "元");
					creditText.setText("积分" + user.getCredit());
					// Each flag is compared by string form; for example a value whose string is
					// "1" selects the row, and "0" or anything else deselects it.
					if (HAS_VALIDATE.equals(user.getVmobile().toString())) {
						vmobileText.setSelected(true);
					} else {
						vmobileText.setSelected(false);
					}
					if (HAS_VALIDATE.equals(user.getVtruename().toString())) {
						vtruenameText.setSelected(true);
					} else {
						vtruenameText.setSelected(false);
					}
					if (HAS_VALIDATE.equals(user.getVcompany().toString())) {
						vcompanyText.setSelected(true);
					} else {
						vcompanyText.setSelected(false);
					} 
					// The company verification row is visible only when the registration type
					// equals the group type, and it stays INVISIBLE, keeping its layout space,
					// otherwise.
					if (user.getRegid() == UserType.group.getType()) {
						vcompanyText.setVisibility(View.VISIBLE);
					} else {
						vcompanyText.setVisibility(View.INVISIBLE);
					}
					// These set the same "1"/"0" tags that the bind rows in onClick read to choose
					// between unbind and authorize.
					if ("1".equals(user.getQqs())) {
						qqBindText.setText("解绑QQ");
						qqBindText.setTag("1");
					}else {
						qqBindText.setText("绑定QQ");
						qqBindText.setTag("0");
					}
					if ("1".equals(user.getWeixins())) {
						weixinBindText.setText("解绑微信");
						weixinBindText.setTag("1");
					}else {
						weixinBindText.setText("绑定微信");
						weixinBindText.setTag("0");
					}
				}
				break;
			case MODIFY_HEAD_IMAGE:
				String headUrl = (String) msg.obj;
				// An empty or null URL from the upload leaves the current image in place.
				if (!TextUtils.isEmpty(headUrl)) {
					ImageLoader.getInstance().clearDiskCache();
					ImageLoader.getInstance().clearMemoryCache();
					ImageLoader.getInstance().displayImage(
							headUrl,
							headImage, getDisplayImageOptions());
				}
				break;
			case RESET_MEMBER_DETAIL:
				// A fixed drawable URI replaces the head image, and the text rows go back to their
				// labels without values.
				headUrl = "drawable://2130837698"; 
				ImageLoader.getInstance().displayImage(
						headUrl,
						headImage, getDisplayImageOptions());
				nameText.setText("点击登录");
				moneyText.setText("建程币");
				lockingText.setText("冻结建程币");
				creditText.setText("积分");
				logoutBtn.setEnabled(false);
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Built once and reused; the personal_head drawable covers the loading, empty-URI and failure
	 * cases.
	 */
	public DisplayImageOptions getDisplayImageOptions() {
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		if (options == null) {
			options = new DisplayImageOptions.Builder() 
					.showImageOnLoading(R.drawable.personal_head) // 设置图片下载期间显示的图片
					.showImageForEmptyUri(R.drawable.personal_head) // 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.personal_head) // 设置图片加载或解码过程中发生错误显示的图片  
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.cacheInMemory(true) 
					.cacheOnDisk(true) 
					.build(); // 设置下载的图片是否缓存在SD卡中
		}
		return options;
	}

	public void startPhotoZoom(Uri uri) {
		// Crops to a 1:1 square scaled to 128 by 128 pixels; the result returns under
		// RESULT_REQUEST_CODE with the bitmap in the "data" extra.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 输出是X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 128);// 输出X方向的像素
		intent.putExtra("outputY", 128);
		intent.putExtra("return-data", true);// 返回裁剪后的图片数据
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 
	 * @Description: 取出裁剪后的图片, 保存后上传
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// The JPEG is written on the calling thread before the upload task is queued, so the
			// file exists when the pooled thread reads it.
			saveBitmapToJPG(photo);
			// Uploading runs on the shared thread pool, and its callback posts the new URL back
			// through mHandler.
			ThreadUtil.execute(new RunnableTask() {
				@Override
				public void run() {
					startUploadHeadImage();
				}
			});
		}
	}

	/**
	 * 
	 * @Description: 调用接口上传图片
	 */
	private void startUploadHeadImage() {
		File headFile = new File(headImgePath);
		// If the file was never written, the method ends without a request or a message.
		if (headFile != null && headFile.exists()) {
			final Map<String, String> map = new HashMap<String, String>();
			// The server request carries the current user's auth value as a form field beside the
			// file.
			map.put("auth", curUser.getAuth());
			BelmeVioHttpUtil.upload("mobile/upload.php?commend=uploadhead",
					headFile,
					map, new IHttpUploadCallable() {

						@Override
						public void onSuccess(UploadInfo uploadInfo) {
							mHandler.sendMessage(mHandler.obtainMessage(
									MODIFY_HEAD_IMAGE, uploadInfo.getRemoteURL()));
							toastManager.showMessage("头像修改成功！");
						}

						@Override
						public void onFailed(int errorCode, String msg,
								String filePath) {
							toastManager.showMessage("头像修改失败！");
						}

					});
		}
	}

	/**
	 * 保存方法
	 */
	public void saveBitmapToJPG(Bitmap bitmap) {

		// The bitmap is drawn over a white fill because JPEG has no alpha channel, so transparent
		// pixels come out white rather than undefined.
		Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);
		OutputStream stream;
		try {
			stream = new FileOutputStream(headImgePath);
			// Quality is 80 on a 0 to 100 scale; for a 128 by 128 crop the ARGB copy holds
			// 128*128*4 = 65,536 bytes before compression.
			newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			stream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void systemPhoto() {
		// Without usable storage the picker is not launched and isModifyHead stays unchanged.
		if (!SDCardUtils.checkSDCardOK()) {
			SingletonFactory.getInstance(ToastManager.class).showMessage("存储卡不可用!");
			return;
		}
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, IMAGE_REQUEST_CODE);
		// Set only after the launch, so the return from the gallery skips one member-detail reload
		// in onResume.
		isModifyHead = true;
	}

	private void cameraPhoto() {
		if (!SDCardUtils.checkSDCardOK()) {
			SingletonFactory.getInstance(ToastManager.class).showMessage("存储卡不可用!");
			return;
		}
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its full image to headImgePath, and onActivityResult reads it from
		// there.
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(headImgePath)));
		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
		isModifyHead = true;
	}
	

	
	/* ============================================================================================================================
	 * 			分享授权、登录
	 * ========================================================================================================================= 
	 */
	/**
	 * 
	 * @Description: 授权
	 * @param plat
	 */
	private void authorize(Platform plat) {
		// The progress dialog shown here is dismissed in handleMessage, which every authorization
		// outcome reaches.
		BaseActivity.getLastActivity().showProgress("授权中...请稍候...");
		Logger.i(TAG, " ********* authorize = " + plat.getName(), true);
		if (plat != null) {
			// An account already valid with a stored user id is bound at once, without showing the
			// platform's authorization screen.
			if (plat.isValid()) {
				Logger.i(TAG, " ********* isValid = true", true);
				String userId = plat.getDb().getUserId();
				Logger.i(TAG, " ********* userId = " + userId, true);
				if (userId != null) {
					UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
					// Any platform not named Wechat is treated as QQ.
					if (Wechat.NAME.equals(plat.getName())) {
						startBindWeixin(userId);
					}else {
						startBindQQ(userId);
					}
					return;
				}
			}
			// Otherwise this fragment listens for the result, SSO is allowed, and showUser(null)
			// starts authorization and the user fetch; onComplete, onError or onCancel follows.
			plat.setPlatformActionListener(this);
			plat.SSOSetting(true);
			plat.showUser(null);
		}
	}
	
	/**
	 * 
	 * @Description: 授权后的回调
	 * @param msg
	 * @return
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// The progress dialog is dismissed first, whatever the outcome.
		BaseActivity.getLastActivity().dismissProgress();
		switch (msg.arg1) {
		case MSG_USERID_FOUND: {
			Logger.i(TAG, ".......MSG_USERID_FOUND", true);
			BaseActivity.getLastActivity().toastInfor("已获取用户资料!");
		}
			break;
		case MSG_LOGIN_SUCCESS: {
			Platform plat = (Platform) msg.obj;
			if (plat != null) {
				BaseActivity.getLastActivity().toastInfor(plat.getName() + "授权成功!");
			}
			// The user id stored by the platform after authorization is the id passed to the bind
			// call.
			Logger.i(TAG, ".......startThirdRegister info = "+plat.getDb().toString(), true);
			if (Wechat.NAME.equals(plat.getName())) {
				startBindWeixin(plat.getDb().getUserId());
			}else {
				startBindQQ(plat.getDb().getUserId());
			}
			
		}
			break;
		case MSG_LOGIN_FAILED: {
			Platform plat = (Platform) msg.obj;
			if (plat != null) {
				BaseActivity.getLastActivity().toastInfor(plat.getName() + "授权失败!");
				// Removing the stored account makes the next attempt authorize from scratch
				// instead of reusing a failed session.
				plat.removeAccount();
			}
		}
			break;
		case MSG_LOGIN_CANCEL: {
			Platform plat = (Platform) msg.obj;
			if (plat != null) {
				BaseActivity.getLastActivity().toastInfor(plat.getName() + "取消授权!");
				plat.removeAccount();
			}
		}
			break;
		default:
			break;
		}
		// Returning false reports the message as not consumed by this callback.
		return false;
	}
	
	/**
	 * 
	 * @Description: 授权后的回调方法
	 * @param plat
	 * @param action
	 * @param res
	 */
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// 如果授权成功，就发送一个MSG_LOGIN_SUCCESS的消息
		Logger.i(TAG, " ********* onComplete", true);
		// The platform callback is turned into a message with the result code in arg1, the action
		// in arg2 and the platform in obj, then handled by handleMessage through UIHandler.
		Message msg = new Message();
		msg.arg1 = MSG_LOGIN_SUCCESS;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
		
		
	}
	
	/**
	 * 
	 * @Description: 授权失败后的回调方法
	 * @param plat
	 * @param action
	 * @param t
	 */
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// The error is printed before it is forwarded, and the throwable does not travel with the
		// message.
		t.printStackTrace();
		// 如果授权失败，就发送一个MSG_LOGIN_FAILED的消息
		Logger.i(TAG, " ********* onError", true);
		Message msg = new Message();
		msg.arg1 = MSG_LOGIN_FAILED;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	/**
	 * 
	 * @Description: 授权取消后的回调方法
	 * @param plat
	 * @param action
	 */
	@Override
	public void onCancel(Platform plat, int action) {
		Logger.i(TAG, " ********* onCancel", true);
		Message msg = new Message();
		msg.arg1 = MSG_LOGIN_CANCEL;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	/**
	 * 
	 * @Description: 绑定QQ账号
	 * @param qqId
	 */
	private void startBindQQ(final String qqId) {
		// The current user is captured once, so a later unbind reads the join id set on this same
		// object.
		final User user = UserFactory.getInstance().getCurrentUser();
		UserFactory.getInstance().bind(user.getUserName(), qqId, null, new IBaseUIListener<BindRsp>() {

			@Override
			public void onSuccess(BindRsp m) {
				// Storing the id on the in-memory user lets the unbind branch in onClick send it
				// without refetching the member detail.
				user.setQqjoinid(qqId);
				toastManager.showMessage("绑定成功!");
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Views are changed on the UI thread since the bind callback may arrive
						// elsewhere; the tag becomes "1" so the next click unbinds.
						qqBindText.setText("解绑qq");
						qqBindText.setTag("1");
					}
				});
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				toastManager.showMessage("绑定失败!");
			}
			
		});
	}
	
	/**
	 * Mirrors startBindQQ for Wechat: the QQ slot is null, and on success the Wechat join id and
	 * the Wechat row's tag are updated.
	 */
	private void startBindWeixin(final String wxId) {
		final User user = UserFactory.getInstance().getCurrentUser();
		UserFactory.getInstance().bind(user.getUserName(), null, wxId, new IBaseUIListener<BindRsp>() {

			@Override
			public void onSuccess(BindRsp m) {
				user.setWxjoinid(wxId);
				toastManager.showMessage("绑定成功!");
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						weixinBindText.setText("解绑微信");
						weixinBindText.setTag("1");
					}
				});
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				toastManager.showMessage("绑定失败!");
			}
			
		});
	}

}
