/*
 * Shows the account settings screen as a fixed list of eight rows, built from the member details
 * passed in the launching intent under the key "rsp". Most rows open another screen and close this
 * one; the QQ and WeChat rows bind or unbind a third-party account, one row checks the server for
 * a newer version, and the last row logs out. Binding goes through ShareSDK: authorize either
 * reuses a still-valid stored authorization or starts a new one, and the SDK callbacks are turned
 * into messages that handleMessage reads by arg1 before passing the platform's user id to the bind
 * request. The member details in rsp are shared by the adapter rows and the WeChat unbind call,
 * and each successful bind, unbind or logout ends by finishing the activity.
 */
package com.belmevio.app.ui.personcenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserEvent;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.response.BindRsp;
import com.belmevio.app.logic.login.response.LogoutRsp;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.GetMemberDetailRsp;
import com.belmevio.app.logic.personcenter.response.VersionUpdateRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;
import com.mob.tools.utils.UIHandler;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Acts as its own ShareSDK PlatformActionListener and as the Handler.Callback that receives the
 * messages those callbacks post.
 */
public class SettingActivity extends BaseActivity implements PlatformActionListener, Handler.Callback{

    /**
     * These codes travel in Message.arg1, not Message.what, between the ShareSDK callbacks and
     * handleMessage.
     */
    private static final int MSG_USERID_FOUND = 103;
    private static final int MSG_LOGIN_SUCCESS = 104;
    private static final int MSG_LOGIN_FAILED=105;
    private static final int MSG_LOGIN_CANCEL=106;

    /**
     * Carried in Message.what to mHandler after a successful logout, so it is read by a different
     * handler than the codes above.
     */
    private static final int RESET_MEMBER_DETAIL=102;
    private RecyclerView recyclerView;
    /**
     * Member details from the launching intent; adapter rows 3 and 4 and unBindWeixin read from
     * it, so it has to be non-null before the list binds.
     */
    private GetMemberDetailRsp rsp;
    private ToastManager toastManager = SingletonFactory.getInstance(ToastManager.class);
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        // Reads the details stored under "rsp"; without them the screen shows a not-logged-in
        // toast and finishes.
        rsp = (GetMemberDetailRsp) getIntent().getSerializableExtra("rsp");
        if(rsp==null){
            toastManager.showMessage("未登录");
            finish();
        }
        recyclerView= (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds no data list of its own: its rows are fixed and it reads rsp directly.
        recyclerView.setAdapter(new Adapter());
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so getIntent on the next line, and any later call,
        // returns this new intent instead of the one the activity was started with.
        setIntent(intent);
        rsp = (GetMemberDetailRsp) getIntent().getSerializableExtra("rsp");
        if(rsp==null){
            toastManager.showMessage("未登录");
            finish();
        }
    }

    @Override
    protected boolean onCreateAddListener() {
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    protected String getTopViewTitle() {
        return "设置";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every outcome first closes the progress dialog that authorize opened before contacting
        // the platform.
        BaseActivity.getLastActivity().dismissProgress();
        // Switches on arg1 because onComplete, onError and onCancel put their code there and keep
        // arg2 for the SDK's action code.
        switch (msg.arg1) {
            case MSG_USERID_FOUND: {
                Logger.i(TAG, ".......MSG_USERID_FOUND",
                        true);
                BaseActivity.getLastActivity().toastInfor("已获取用户资料!");
            }break;
            case MSG_LOGIN_SUCCESS: {
                // The platform object set by onComplete carries the authorized user id in its
                // local store, read through getDb.
                Platform plat = (Platform) msg.obj;
                if (plat != null) {
                    BaseActivity.getLastActivity().toastInfor(plat.getName()+"授权成功!");
                }
                Logger.i(TAG, ".......startThirdRegister info = "
                        + plat.getDb().toString(), true);
                // Any platform other than WeChat is treated as QQ, the only other platform this
                // screen authorizes.
                if (Wechat.NAME.equals(plat.getName())) {
                    startBindWeixin(plat.getDb().getUserId());
                } else {
                    startBindQQ(plat.getDb().getUserId());
                }
            }break;
            case MSG_LOGIN_FAILED: {
                Platform plat = (Platform) msg.obj;
                if (plat != null) {
                    BaseActivity.getLastActivity().toastInfor(plat.getName()+"授权失败!");
                    // Clearing the stored authorization means the next tap does not find a valid
                    // platform and starts a fresh authorization.
                    plat.removeAccount();//授权失败移除
                }
            }break;
            case MSG_LOGIN_CANCEL: {
                Platform plat = (Platform) msg.obj;
                if (plat != null) {
                    BaseActivity.getLastActivity().toastInfor(plat.getName()+"取消授权!");
                    plat.removeAccount();//取消授权移除
                }
            }break;
        }
        // Returning false reports that this callback did not consume the message.
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> hashMap) {
        Logger.i(TAG, " ********* onComplete", true);
        // Copies the result into a Message, with the code in arg1 and the platform in obj, and
        // hands it to UIHandler, which calls back handleMessage on this activity.
        Message msg = new Message();
        msg.arg1 = MSG_LOGIN_SUCCESS;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The error itself only reaches the stack trace; handleMessage sees just the platform and
        // the action code.
        throwable.printStackTrace();
        Logger.i(TAG, " ********* onError", true);
        Message msg = new Message();
        msg.arg1 = MSG_LOGIN_FAILED;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Logger.i(TAG, " ********* onCancel", true);
        Message msg = new Message();
        msg.arg1 = MSG_LOGIN_CANCEL;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Always shows eight rows whose position alone decides the label and the action, so reordering
     * rows means changing the switch cases here together with getItemCount.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.Viewholder>{

        @Override
        public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(SettingActivity.this).inflate(R.layout.item_setting,parent,false);
            return new Viewholder(view);
        }

        @Override
        public void onBindViewHolder(Viewholder holder, int position) {
            switch (position){
                case 0:{
                    holder.tv_title.setText("密码管理");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(SettingActivity.this,PasswordModifyActivity.class);
                            startActivity(intent);
                            // Settings closes after opening the password screen, so leaving that
                            // screen does not return here.
                            finish();
                        }
                    });
                }break;
                case 1:{
                    holder.tv_title.setText("找回支付密码");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(SettingActivity.this,FindbackPayPwdActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }break;
                case 2:
                    holder.tv_title.setText("设置银行账号");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(SettingActivity.this,AddBankAcountActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    break;
                case 3:
                    // A getQqs() value of "1" marks QQ as bound: "1" gives the unbind label and a
                    // tap calls unBindQQ, while any other value gives the bind label and a tap
                    // starts QQ authorization. The value is read again from the same rsp at click
                    // time.
                    if(rsp.getMemberinfo().getQqs().equals("1")){
                        holder.tv_title.setText("解绑QQ");
                    }else{
                        holder.tv_title.setText("绑定QQ");
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(rsp.getMemberinfo().getQqs().equals("1")){
                                unBindQQ();
                            }else{
                                Platform platform = ShareSDK.getPlatform(SettingActivity.this, QQ.NAME);
                                authorize(platform);
                            }
                        }
                    });
                    break;
                case 4:
                    // Same rule as the QQ row, using getWeixins() to decide between unbinding
                    // WeChat and starting WeChat authorization.
                    if(rsp.getMemberinfo().getWeixins().equals("1")){
                        holder.tv_title.setText("解绑微信");
                    }else{
                        holder.tv_title.setText("绑定微信");
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(rsp.getMemberinfo().getWeixins().equals("1")){
                                unBindWeixin();
                            }else{
                                Platform platform = ShareSDK.getPlatform(SettingActivity.this, Wechat.NAME);
                                authorize(platform);
                            }
                        }
                    });
                    break;
                case 5:{
                    holder.tv_title.setText("意见反馈");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(SettingActivity.this,FeedbackActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }break;
                case 6:{
                    holder.tv_title.setText("版本升级");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            softupdate();
                        }
                    });
                }break;
                case 7:{
                    holder.tv_title.setText("注销账号");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logout();
                        }
                    });
                }break;
            }
        }

        @Override
        public int getItemCount() {
            // Matches the eight cases, 0 to 7, handled in onBindViewHolder.
            return 8;
        }

        class Viewholder extends RecyclerView.ViewHolder{
            public View itemView;
            public TextView tv_title;
            /**
             * Keeps its own itemView reference to the row view, and makes the row focusable and
             * clickable so that a tap anywhere on it reaches the listener set in onBindViewHolder.
             */
            public Viewholder(View itemView) {
                super(itemView);
                this.itemView=itemView;
                tv_title= (TextView) itemView.findViewById(R.id.tv_title);
                itemView.setFocusable(true);
                itemView.setClickable(true);
            }
        }
    }

    /**
     * 解绑微信
     */
    private void unBindWeixin(){
        // Sends the user name and WeChat join id from the member details, with null in the slot
        // that unBindQQ fills with the QQ join id.
        UserFactory.getInstance().unbind(rsp.getMemberinfo().getUserName(),null,rsp.getMemberinfo().getWxjoinid(), new IBaseUIListener<BindRsp>() {
            @Override
            public void onSuccess(BindRsp m) {
                toastManager.showMessage("解绑成功!");
                // finish is posted with runOnUiThread, so it runs on the main thread whichever
                // thread delivers onSuccess; the toast goes straight through the shared
                // ToastManager.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                toastManager.showMessage("解绑失败!");
            }
        });
    }

    /**
     * 授权第三方登陆
     *
     * @param plat
     */
    private void authorize(Platform plat) {
        // The progress dialog opened here is closed in handleMessage once a result message
        // arrives.
        BaseActivity.getLastActivity().showProgress("授权中...请稍候...");
        Logger.i(TAG, " ********* authorize = " + plat.getName(),
                true);
        if (plat != null) {
            // A platform that is already valid and has a stored user id skips the login step, and
            // the id goes straight to the bind request. For example, a second tap on bind QQ after
            // an earlier authorization reuses the stored id without asking the user again.
            if (plat.isValid()) {
                Logger.i(TAG, " ********* isValid = true", true);
                String userId = plat.getDb().getUserId();
                Logger.i(TAG, " ********* userId = " + userId, true);
                if (userId != null) {
                    UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                    if (Wechat.NAME.equals(plat.getName())) {
                        startBindWeixin(userId);
                    } else {
                        startBindQQ(userId);
                    }
                    return;
                }
            }
            // Otherwise this activity registers as listener and showUser(null) starts the
            // authorization and profile fetch; the outcome comes back through onComplete, onError
            // or onCancel.
            plat.setPlatformActionListener(this);
            plat.SSOSetting(true);
            plat.showUser(null);
        }
    }

    /**
     * 绑定QQ
     *
     * @param qqId
     */
    private void startBindQQ(String qqId) {
        // Binds with the logged-in user's name from UserFactory, not the name in rsp, with the QQ
        // id in the second argument and null for WeChat.
        User user= UserFactory.getInstance().getCurrentUser();
        UserFactory.getInstance().bind(user.getUserName(), qqId, null, new IBaseUIListener<BindRsp>() {
            @Override
            public void onSuccess(BindRsp m) {
                toastManager.showMessage("绑定成功!");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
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
     * 绑定微信
     *
     * @param wxId
     */
    private void startBindWeixin(String wxId) {
        User user=UserFactory.getInstance().getCurrentUser();
        // Mirror of startBindQQ: the QQ slot is null and the WeChat id goes in the third argument.
        UserFactory.getInstance().bind(user.getUserName(), null, wxId, new IBaseUIListener<BindRsp>() {
            @Override
            public void onSuccess(BindRsp m) {
                toastManager.showMessage("绑定成功!");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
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
     * 解绑QQ
     */
    private void unBindQQ(){
        // Takes both the user name and the QQ join id from the current user held by UserFactory
        // rather than from rsp.
        UserFactory.getInstance().unbind(UserFactory.getInstance().getCurrentUser().getUserName(),UserFactory.getInstance().getCurrentUser().getQqjoinid(),null, new IBaseUIListener<BindRsp>() {
            @Override
            public void onSuccess(BindRsp m) {
                toastManager.showMessage("解绑成功!");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                toastManager.showMessage("解绑失败!");
            }
        });
    }

    /**
     * 注销账号
     */
    private void logout(){
        // On success, finishing goes through mHandler rather than runOnUiThread, and the UserEvent
        // is posted as sticky so EventBus keeps it for subscribers that register later.
        UserFactory.getInstance().logoutCurrentUser(new IBaseUIListener<LogoutRsp>() {
            @Override
            public void onSuccess(LogoutRsp m) {
                toastManager.showMessage("注销用户成功!");
                mHandler.sendEmptyMessage(RESET_MEMBER_DETAIL);
                UserEvent userEvent=new UserEvent();
                EventBus.getDefault().postSticky(userEvent);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                toastManager.showMessage("注销用户失败! 原因：" +errorMsg);
            }
        });
    }
    /**
     * Built without an explicit Looper, so it is bound to the thread that creates the activity,
     * and finish runs on that thread.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case RESET_MEMBER_DETAIL:
                    finish();
                    break;
            }
        }
    };




    /**
     * 版本更新
     */
    private void softupdate() {
        // The installed integer version is sent to the server; -1 means it could not be read, and
        // in that case no request is made.
        BaseActivity.getLastActivity().showProgress("正在检查版本更新,请稍后....");
        int versionCode = getVersionCode(this);
        if(versionCode!=-1){
            PersonCenterFactory.getInstance().softUpdate(versionCode,new IBaseUIListener<VersionUpdateRsp>() {
                @Override
                public void onSuccess(final VersionUpdateRsp m) {
                    // Closes the checking dialog before the result dialog is built.
                    BaseActivity.getLastActivity().dismissProgress();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder ab = new AlertDialog.Builder(SettingActivity.this);
                            ab.setTitle("版本更新");
                            // The description is set only when a response exists; otherwise the
                            // dialog shows with just its title and buttons.
                            if (m!= null) {
                                ab.setMessage(m.getDescription());
                            }
                            ab.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    // The positive button hands the download URL to whatever app
                                    // handles ACTION_VIEW for it, instead of downloading inside
                                    // this app.
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(m.getDownurl());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            });
                            ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                }
                            });
                            ab.create().show();
                        }
                    });

                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    // The server's error text is shown to the user unchanged.
                    BaseActivity.getLastActivity().dismissProgress();
                    toastManager.showMessage(errorMsg);
                }
            });
        }else{
            toastManager.showMessage("获取app版本出现异常!");
        }
    }

    /**
     * 获取app的<strong>版本识别码</strong>
     *
     * @param context
     * @return 当返回 -1 时，表示异常<br>
     * 当返回 >=0 时，则为正常
     */
    public int getVersionCode(Context context) {
        // For example, an install with versionCode 12 returns 12; if getPackageInfo caught an
        // exception it returns null, and this method returns -1.
        PackageInfo pi = getPackageInfo(context);
        return (pi != null) ? pi.versionCode : -1;
    }

    /**
     * 获取PackageInfo
     *
     * @param context
     * @return PackageInfo
     */
    private PackageInfo getPackageInfo(Context context) {
        // 获取packagemanager的实例
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // versionCode is filled in whatever flags are passed; any exception, including the
            // package not being found, is caught and leaves pi null.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return pi;
    }
}
