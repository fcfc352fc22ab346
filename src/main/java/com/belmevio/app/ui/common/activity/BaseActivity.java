/*
 * Provides a base screen that runs subclass setup hooks in a fixed order, shows a blocking
 * progress dialog during setup, and loads data on the first resume. On that first resume it loads
 * data on a worker thread, then builds views on the UI thread before closing the dialog. It wires
 * a shared top bar on every start. It also turns push-notification bundles arriving through
 * EventBus into navigation to the matching screen. The progress dialog and its message are shared
 * by showProgress, dismissProgress and baseHandler. The activity registers itself with the
 * application process registry on create and new intent, and removes itself on finish.
 */
package com.belmevio.app.ui.common.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.belmevio.R;
import com.belmevio.app.logic.common.appprocess.ApplicationProcessFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetDanbaoInfoDetailReq;
import com.belmevio.app.logic.danbao.rsp.GetDanbaoDetailRsp;
import com.belmevio.app.logic.danbao.vo.DanbaoDetailInfo;
import com.belmevio.app.logic.login.PushEntity;
import com.belmevio.app.ui.common.widget.CommonUntouchedDialog;
import com.belmevio.app.ui.common.window.AlertManager;
import com.belmevio.app.ui.common.window.BaseHandler;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.danbao.MyToubiaoListInfoActivity;
import com.belmevio.app.ui.danbao.MyZhongbiaoListInfoActivity;
import com.belmevio.app.ui.personcenter.MessageActivity;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.app.ui.view.LoadingView;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;
import com.belmevio.service.pool.ThreadUtil;
import com.belmevio.service.pool.interfaces.IRunnableExecuteWork;
import com.belmevio.service.utils.json.FastJsonUtil;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends FragmentActivity{
	
	protected static final int DISPLAY_DIALOG = 0;
	protected final static String DIALOG_ACTION = "dialogAction" ; //消息提示的Intent的Action
	/**
	 * Message code that baseHandler turns into a handlePushMsg call.
	 */
	protected static final int PUSHMSG = 1111;//推送消息
	protected final static String DIALOG_OPERATION = "dilaogOperation";
	protected final static String DISPLAY_MESSAGE = "displayMessage"; //消息对话框的提示消息的Dilaog的(String)Key值
	public static final String  TAG = BaseActivity.class.getSimpleName();
	
	/**
	 * Private message codes handled by baseHandler.
	 */
	private static final int SHOW_PROGRESS_DIALOG  = 10;
	private static final int DISMISS_PROGRESS  = 11;
	
	/**
	 * 窗口是否在显示中
	 */
	public boolean isShowing=false;
	
	protected transient View topView = null;
	
	private IntentFilter dialogFilter = null;
	private String progressDialogMessage;
	
	protected TextView titleText;
	protected TextView rightText;
	protected View contentView;
	protected LoadingView loadingView;
	private ImageButton rightImage;
	private ImageView backImage;
	
	/**
	 * Only read inside onCreate, so changing it after creation has no effect on the initial
	 * dialog.
	 */
	private boolean isShowProgressDialog = true;
	private CommonUntouchedDialog progressDialog;
	
	/**
	 * Casts whatever the registry reports as the last activity, so this throws ClassCastException
	 * if that activity is not a BaseActivity.
	 */
	public static BaseActivity getLastActivity() {
		return  (BaseActivity)ApplicationProcessFactory.getIApplicationProcess().getLastActivity();
	}
	public CommonUntouchedDialog getProgressDialog() {
		return progressDialog;
	}
	
	/**
	 * The dialog is created lazily on the UI thread and bound to the last registered activity,
	 * which need not be this one. Any pending auto-dismiss is removed before a new one is queued,
	 * so each call with true restarts the 30000 ms timer.
	 */
	public void showProgress(boolean isAutomaticDismiss) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if(!isFinishing()) {
						if(progressDialog == null) {
							progressDialog = new CommonUntouchedDialog(BaseActivity.getLastActivity());
						}
						progressDialog.setMessage(progressDialogMessage);
						progressDialog.show();
					}
				}catch(Exception e) {
					Logger.w(TAG, e.getLocalizedMessage(), e );
				}
			}
		});
		baseHandler.removeMessages(DISMISS_PROGRESS);
		if(isAutomaticDismiss) {
			baseHandler.sendEmptyMessageDelayed(DISMISS_PROGRESS, 30000L);
		}
	}
	/**
	 * Uses the default wait text from resources, then shows with auto-dismiss.
	 */
	public void showProgress() {
		progressDialogMessage = getResources().getString(R.string.common_progress_wait_message);
		showProgress(true);
	}
	public void showProgress(String msg) {
		progressDialogMessage = msg;
		showProgress(true);
	}
	/**
	 * The field is cleared even when dismiss throws, so the next showProgress always builds a
	 * fresh dialog.
	 */
	public void dismissProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				baseHandler.removeMessages(SHOW_PROGRESS_DIALOG);
				if(progressDialog != null) {
					try {
						progressDialog.dismiss();
						progressDialog = null;
					}catch(Exception e) {
						progressDialog = null;
						Logger.w(TAG, e.getLocalizedMessage(), e );
					}
				}
			}
		});
	}
	public void backToPrePage(){
		isShowing = false;
		BaseActivity.this.finish();
	}

	/**
	 * Final, so subclasses hook in through the abstract methods only. Each hook runs only if the
	 * previous one returned true. The progress dialog appears only after view lookup succeeds.
	 * requestWindowFeature runs before onCreateFindView because it must precede setContentView. A
	 * false result closes the progress dialog and leaves isShowing false.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationProcessFactory.getIApplicationProcess().addActivity(this);
		boolean flag = true;
		loadingView = new LoadingView();
		if(flag){
			flag = onCreateFindView(savedInstanceState);
		}
		if(flag && isShowProgressDialog) {
			showProgress();
		}
		if(flag){
			flag = onCreateAddListener();
		}
		if(flag){
			flag = onCreateInitData(savedInstanceState);
		}
		if(flag){
			registerFilter();
			isShowing=true;
		}
		
		if(!flag) {
			dismissProgress();
		}
	}
	
	/**
	 * EventBus delivers Bundle events here. Cancelling delivery stops other subscribers from also
	 * reacting to the same push, and the bundle is handed to baseHandler as PUSHMSG.
	 */
	public void onEvent(Bundle bundle){
		EventBus.getDefault().cancelEventDelivery(bundle);
		Message.obtain(baseHandler, PUSHMSG, bundle).sendToTarget();
	}
	
	/**
	 * Parses the JPush extra JSON into a PushEntity. Types 1 and 5 open a detail, type 2 opens
	 * messages, and types 3 and 4 open the bid lists. A null entity or an unknown type is ignored.
	 */
	protected void handlePushMsg(Bundle bundle) {
		PushEntity entity = FastJsonUtil.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA),  PushEntity.class);
		if(entity!=null){
			switch (entity.getType()) {
			case 1:
				openDetail(entity);
				break;
			case 2://消息
				Intent intent = new Intent(BaseActivity.this, MessageActivity.class);
				startActivity(intent);
				break;
			case 3://我的投标
				Intent mytoubiaoIntent = new Intent(BaseActivity.this, MyToubiaoListInfoActivity.class);
				startActivity(mytoubiaoIntent);
				break;
			case 4://我的中标
				Intent myzhongbiaoIntent = new Intent(BaseActivity.this, MyZhongbiaoListInfoActivity.class);
				startActivity(myzhongbiaoIntent);
				break;
			case 5:
				openDetail(entity);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * A nonzero tb means a guarantee record and triggers an asynchronous fetch by id; zero opens
	 * the detail through Tools using the module id.
	 */
	protected void openDetail(PushEntity entity){
		if(entity.getTb()!=0){//担保信息详情
			checkDanbao(entity.getId());
		}else{
			Tools.checkDetailInfo(this, entity.getModuleid(),entity.getId());
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity. This
	 * brings checkDanbao callbacks back to that thread: what 1 carries the detail, 2 is an empty
	 * response, and 3 is a failure.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DanbaoDetailInfo data = (DanbaoDetailInfo)msg.obj;
				Tools.checkDanbaoDetailInfo(BaseActivity.this,data);
				break;
			case 2:
				Toast.makeText(BaseActivity.this, "获取工程信息详情数据不正确", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(BaseActivity.this, "获取工程信息详情失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	};
	
	/**
	 * A success without a detail body is reported as code 2, not as a failure.
	 */
	private void checkDanbao(int infoid){
		GetDanbaoInfoDetailReq req = new GetDanbaoInfoDetailReq();
		req.setInfoid(infoid);
		DanbaoFactory.getInstance().getDanbaoInfoDetail(req, new IBaseUIListener<GetDanbaoDetailRsp>() {
			@Override
			public void onSuccess(GetDanbaoDetailRsp m) {
				if(m!=null&&m.getDbinfoTail()!=null){
					DanbaoDetailInfo data = m.getDbinfoTail();
					handler.removeMessages(0);
					handler.sendMessage(handler.obtainMessage(1, data));
				}else{
					handler.sendEmptyMessage(2);
				}
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				handler.sendEmptyMessage(3);
			}
		});
	}
	
	/**
	 * Shows directly on the main thread; otherwise it posts, because fragment transactions must
	 * run there.
	 */
	public void showLoading(){
		if(Thread.currentThread() == Looper.getMainLooper().getThread()){
			loadingView.show(getSupportFragmentManager(), "loading");
		}else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingView.show(getSupportFragmentManager(), "loading");
				}
			});
		}
	}
	
	public void dismissLoading(){
		if(Thread.currentThread() == Looper.getMainLooper().getThread()){
			loadingView.dismiss();
		}else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingView.dismiss();
				}
			});
		}
	}
	
	private void registerFilter() {
		dialogFilter = new IntentFilter();
		dialogFilter.addAction(DIALOG_ACTION);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The top bar is rebound on every start, not just once.
		isShowing=true;
		init();//初始化Top栏

	}
	
	public ImageButton getRightImage(){
		return rightImage;
	}
	/**
	 * 当activity已经onCreate创建的时候，这次的启动是通过其他Activity的通过singleTop、singleTask模式跳转进来的时候调用
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		ApplicationProcessFactory.getIApplicationProcess().addActivity(this);
	}
	
	/**
	 * Returns without wiring anything when back, title or right text is absent, so layouts without
	 * the top bar are allowed. rightImage and contentView may then still be null.
	 */
	private void init()
	{
		backImage = (ImageView) findViewById(R.id.top_title_btn);
		titleText = (TextView) findViewById(R.id.top_title_title);
		rightText = (TextView) findViewById(R.id.top_title_right);
		rightImage = (ImageButton)findViewById(R.id.top_image_right);
		contentView = findViewById(R.id.contentView);
		if(backImage == null || titleText == null || rightText == null)
		{
			return;
		}
		// Goes through finish, which also closes the dialog and loading view and unregisters the
		// activity.
		backImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title is left as laid out when getTopViewTitle returns null or an empty string.
		if(!TextUtils.isEmpty(getTopViewTitle()))
		{
			titleText.setText(getTopViewTitle());
		}
		
		setTopViewRightBtn(rightText);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isShowing=false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		isShowing = true;
		// True only on the first resume after creation. The load runs off the UI thread, then view
		// building runs on it, and each step is skipped if the activity is finishing. With
		// setOnCreateDismiss(false) the subclass must close the dialog itself, or the 30-second
		// auto-dismiss will.
		if(isBaseOnCreate){
			isBaseOnCreate=false;
			ThreadUtil.execute(new IRunnableExecuteWork() {
				@Override
				public void run() {
					if(!isFinishing()){
						onCreateTaskLoadData();
						runOnUiThread(new Runnable() {
							public void run() {
								if(!isFinishing()){
									onCreateTaskAddView();
									if(isOnCreateDismiss) {
										dismissProgress();
									}
								}
							}
						});
					}
				}
			});
		}else{
			// Later resumes close any leftover dialog and call the subclass resume hook.
			dismissProgress();
			onBaseResume();
		}
	}
	private boolean isOnCreateDismiss = true;
	public void setOnCreateDismiss(boolean isOnCreateDismiss) {
		this.isOnCreateDismiss = isOnCreateDismiss;
	}
	protected 	void onBaseResume(){}
	/**
	 * Cleared on the first resume, so the background load runs once per instance.
	 */
	private boolean isBaseOnCreate = true;
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		isShowing = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		isShowing = false;
	}


	/**
	 * Return false to stop the remaining creation hooks.
	 */
	protected abstract boolean onCreateFindView(Bundle savedInstanceState);

	protected abstract boolean onCreateAddListener();
	
	protected abstract boolean onCreateInitData(Bundle savedInstanceState);

	/**
	 * Called on a pool thread, so it must not touch views; onCreateTaskAddView then runs on the UI
	 * thread.
	 */
	protected abstract void onCreateTaskLoadData();
	protected abstract void onCreateTaskAddView();
	
	protected abstract String getTopViewTitle();
	protected abstract void setTopViewRightBtn(TextView rightBtn);
	
	/**
	 * Exceptions from any case are logged instead of propagated; unknown codes fall through to
	 * BaseHandler's default handling.
	 */
	BaseHandler<BaseActivity> baseHandler = new BaseHandler<BaseActivity>(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch(msg.what){
				case SHOW_PROGRESS_DIALOG:{
					if(progressDialog == null) {
						progressDialog = new CommonUntouchedDialog(BaseActivity.getLastActivity());
					}
					progressDialog.setMessage(progressDialogMessage);
					progressDialog.show();
					break;
				}
				case DISMISS_PROGRESS:
					dismissProgress();
					break;
				case PUSHMSG:
					if(msg.obj!=null){
						Bundle bundle = (Bundle) msg.obj;
						handlePushMsg(bundle);
					}
					break;
				default:{
					super.handleMessage(msg);
					break;
				}
				}
			} catch (Exception e) {
				Logger.w(TAG, e.getLocalizedMessage(), e );
			}
		}
	};
	
	/**
	 * Posts to the UI thread, so it can be called from any thread.
	 */
	public void toastInfor(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SingletonFactory.getInstance(ToastManager.class).showMessage(msg);
			}
		});

	}
	public void toastInfor(int msgId) {
		toastInfor(getString(msgId));
	}
	
	private AlertManager alertManager;
	
	/**
	 * Builds a new AlertManager on every call, bound to the last registered activity; the field
	 * keeps only the latest one.
	 */
	public void alertInfor(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alertManager = new AlertManager(BaseActivity.getLastActivity(), msg);
				alertManager.showAlert();
			}
		});
	}
	public boolean isShowProgressDialog() {
		return isShowProgressDialog;
	}
	public void setShowProgressDialog(boolean isShowProgressDialog) {
		this.isShowProgressDialog = isShowProgressDialog;
	}

	/**
	 * Dialogs are closed before removal from the registry, while the activity can still host them.
	 */
	@Override
	public void finish() {
		dismissProgress();
		dismissLoading();
		ApplicationProcessFactory.getIApplicationProcess().removeActivity(this);
		super.finish();
	}
}
