/*
 * Startup screen that ends in MainActivity2 on every path, first trying a silent login with the
 * stored user's credentials. onCreateInitData caches the current user from UserFactory, and
 * onCreateTaskAddView decides what happens next. With a stored user name, password and status, it
 * logs in and, on success, requests member info and forwards this activity's intent extras. On
 * login failure, or without complete stored credentials, it opens the main screen directly, and
 * each path finishes this activity.
 */
package com.belmevio.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.response.LoginRsp;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.common.activity.BaseActivity;

public class SplashActivity extends BaseActivity{
    private User curUser;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.splash_activity);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        // curUser stays null when there is no factory instance or no stored user, which sends
        // onCreateTaskAddView down the direct path.
        if (UserFactory.getInstance() != null) {
            curUser = UserFactory.getInstance().getCurrentUser();
        }
        return true;
    }

    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {
		/**
		 * 如果登录过，直接走自动登录
		 */
		if (curUser != null) {
			// Any stored user, complete or not, gets its login status set to "0" before the
			// credential check.
			UserFactory.getInstance().setLoginStatus("0");
		}
        // All three stored fields must be non-empty; a missing password or status skips the login
        // attempt.
        if (curUser != null && !TextUtils.isEmpty(curUser.getUserName()) && !TextUtils.isEmpty(curUser.getPassword()) && !TextUtils.isEmpty(curUser.getStatus())) {
            UserFactory.getInstance().startLogin(curUser.getUserName(), curUser.getPassword(), new IBaseUIListener<LoginRsp>() {
                @Override
                public void onSuccess(LoginRsp response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取个人信息
                            PersonCenterFactory.getInstance().getMemberInfo(curUser.getUserName(), null);
                            Intent intent = new Intent(SplashActivity.this, MainActivity2.class);
                            // Extras are copied only after a successful login and only when
                            // present; the failure path starts MainActivity2 without them.
                            if(getIntent().getExtras() != null) {
                                intent.putExtras(getIntent().getExtras());
                            }
                            startActivity(intent);
                            finish();
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(SplashActivity.this, MainActivity2.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            });
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivity2.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void setTopViewRightBtn(TextView rightViewBtn) {

    }
}
