/*
 * Hosts the app's five main screens in a FragmentTabHost and gives each tab an icon-and-title
 * indicator with a BadgeView for counts. The arrays titles, resIds and fragments are read by the
 * same index when the tabs are built, so index i of each describes one tab, and badgeViews is
 * filled at that same index. onEventMainThread resets every badge for each UserEvent, then shows
 * counts from the member details on the second and last tabs. After the view is built, a version
 * check may offer a download dialog. The back key needs two presses within two seconds to exit,
 * and a signed-in user is logged out first.
 */
package com.belmevio.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.common.appprocess.ApplicationProcessFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserEvent;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.response.LogoutRsp;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.VersionUpdateRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.utils.PublishControlManager;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.discovery.DiscoveryFragment;
import com.belmevio.app.ui.homepage.HomepageFragment;
import com.belmevio.app.ui.personcenter.PersonCenterFragment2;
import com.belmevio.app.ui.publishinfo.PublishProjectFragment;
import com.belmevio.app.ui.record.RecordContainerFragment;
import com.belmevio.service.base.SingletonFactory;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

public class MainActivity2 extends BaseActivity {
	private FragmentTabHost fragmentTabHost;
	/**
	 * Set by the first back press and cleared by mHandler two seconds later; while it is true, the
	 * next back press exits.
	 */
	private boolean bExit = false;

	/**
	 * Each title is also the tab's tag through newTabSpec, and that tag is the tabId the
	 * tab-change listener receives.
	 */
	private String[] titles = { "首页", "发现", "记工", "发布", "个人中心" };
	/**
	 * onEventMainThread walks every slot, so onCreateFindView must fill all five before a
	 * UserEvent is handled.
	 */
	private BadgeView[] badgeViews = new BadgeView[5];
	private int[] resIds = { R.drawable.menu_main_selector,
			R.drawable.menu_discovery_selector, R.drawable.menu_record_selector,
			R.drawable.menu_publish_selector,
			R.drawable.menu_personcenter_selector };
	private Class[] fragments = {HomepageFragment.class,DiscoveryFragment.class,
			RecordContainerFragment.class,PublishProjectFragment.class,PersonCenterFragment2.class};

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_two);
		fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before addTab; the selected tab's fragment is placed in main_container.
		fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.main_container);

		// The loop is bounded by titles.length, so resIds, fragments and badgeViews must each have
		// at least that many entries.
		for (int i = 0; i < titles.length; i++) {
			TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(titles[i]);
			View view = createTabView(titles[i], resIds[i]);
			// The badge is anchored to the indicator's badge child, so its count appears on the
			// tab itself.
			badgeViews[i] = new BadgeView(this, (View) view.findViewById(R.id.badge));
			badgeViews[i].setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			badgeViews[i].setBadgeMargin(0);
			tabSpec.setIndicator(view);
			fragmentTabHost.addTab(tabSpec, fragments[i], null);
		}

		fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Opening the tab whose tag equals titles[1] hides its badge; the badge shows
				// again only when a later UserEvent finds a positive subnumber.
				if (tabId.equals("发现")) {
					badgeViews[1].hide(true);
				}
			}
		});

		// Extras on the launch intent go to handlePushMsg only after the tabs exist.
		if (getIntent().getExtras() != null) {
			handlePushMsg(getIntent().getExtras());
		}
		return true;
	}

	/**
	 * Inflates one tab_item indicator and sets its text and icon; the returned view still holds
	 * the badge anchor that the caller looks up.
	 */
	private View createTabView(String title, int resId) {
		View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_tab);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_tab);
		textView.setText(title);
		imageView.setImageResource(resId);
		return view;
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
		int versionCode = getVersionCode(this);
		// getVersionCode gives -1 when the package info can't be read, and then no update request
		// is sent and an error toast is shown instead.
		if (versionCode != -1) {
			PersonCenterFactory.getInstance().softUpdate(versionCode,
					new IBaseUIListener<VersionUpdateRsp>() {
						@Override
						public void onSuccess(final VersionUpdateRsp m) {
							// runOnUiThread keeps the dialog's creation on the main thread,
							// whichever thread delivers onSuccess.
							runOnUiThread(new Runnable() {
								public void run() {
									android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
											MainActivity2.this);
									builder.setTitle("版本更新");
									if (m != null) {
										builder.setMessage(m.getDescription());
									}
									builder.setPositiveButton("确 定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent();
													// Confirming opens the response's download URL with
													// a VIEW intent, so the system chooses the app that
													// handles the link.
													intent.setAction("android.intent.action.VIEW");
													Uri contentUrl = Uri
															.parse(m.getDownurl());
													intent.setData(contentUrl);
													startActivity(intent);
												}
											});
									builder.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											});
									builder.create().show();
								};
							});
						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {

						}
					});
		} else {
			SingletonFactory.getInstance(ToastManager.class).showMessage(
					"获取app版本出现异常!");
		}
	}

	public int getVersionCode(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		// Maps a null PackageInfo to the sentinel -1 that onCreateTaskAddView checks.
		return packageInfo != null ? packageInfo.versionCode : -1;
	}

	private PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		// Any exception while looking up the app's own package is printed and leaves pi null.
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

	@Override
	protected String getTopViewTitle() {
		return null;
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here; other keys go to the superclass.
		boolean handle = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bExit) {
				// A signed-in user is logged out before exit, and the process ends only if logout
				// succeeds; on failure a toast shows the reason and the app stays open.
				if (UserFactory.getInstance().isUserLogined()) {
					UserFactory.getInstance().logoutCurrentUser(
							new IBaseUIListener<LogoutRsp>() {

								@Override
								public void onSuccess(LogoutRsp m) {
									PublishControlManager.clear();
									ApplicationProcessFactory
											.getIApplicationProcess().realExitProcess();
								}

								@Override
								public void onFailed(int errorCode,
										String errorMsg) {
									toastInfor("退出失败! 原因：" + errorMsg);
								}
							});
				} else {
					ApplicationProcessFactory
							.getIApplicationProcess().realExitProcess();
				}
			} else {
				bExit = true;
				// The flag clears after 2000 ms. Presses at 0 s and 1.5 s exit; presses at 0 s and
				// 2.5 s only show the toast twice.
				mHandler.sendEmptyMessageDelayed(256, 2000);
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			}
		} else {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}

	/**
	 * Bound to the main looper, so the reset runs on the same thread as onKeyDown. handleMessage
	 * ignores msg.what, so any message clears the flag.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			bExit = false;
		};
	};

	public void onEventMainThread(UserEvent event) {
		// Every badge is hidden first, so a logged-out event or missing member details leaves no
		// tab badged.
		for (BadgeView badgeView : badgeViews) {
			badgeView.setText("1");
			badgeView.hide(true);
		}

		if (event != null && event.isLogin()) {
			if (event.getMemberDetailRsp() != null) {
				User user = event.getMemberDetailRsp().getMemberinfo();
				// The last tab shows the sum of three member counters. For example, 2 + 0 + 3
				// shows "5", while a sum of 0 leaves the badge hidden.
				int sum = user.getTbzxnumber() + user.getZbnumber()
						+ user.getZnxnumber();

				if (sum > 0) {
					badgeViews[4].setText("" + (sum));
					badgeViews[4].show(true);
				}

				// The second tab's badge shows subnumber only when it is positive.
				if (user.getSubnumber() > 0) {
					badgeViews[1].setText("" + (user.getSubnumber()));
					badgeViews[1].show(true);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getMemberInfo is called on every resume. The MobclickAgent calls are paired across
		// onResume and onPause.
		PersonCenterFactory.getInstance().getMemberInfo();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
