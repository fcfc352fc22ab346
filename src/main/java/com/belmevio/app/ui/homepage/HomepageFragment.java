/*
 * Builds the home screen: a city selector, a search entry, a sign-in button, a subscription link,
 * a six-item menu grid and a list of recommended records. onCreateView wires the views through
 * configView. configView also starts a thread that waits three seconds, then requests the city
 * list, loads category info and checks whether today's sign-in is recorded. onActivityCreated
 * requests the recommendations. Results and sign-in state reach the views through the fragment's
 * Handler: what 0 hides the sign-in controls and what 1 binds the list. Sign-in state is kept in
 * SharedPreferences under a key built from the user name and the current year, month and day.
 */
package com.belmevio.app.ui.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.area.rsp.GetCityRsp;
import com.belmevio.app.logic.baidulocation.BaiduLocationFactory;
import com.belmevio.app.logic.baidulocation.interfaces.ILocationResultListener;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.discovery.DiscoveryFactory;
import com.belmevio.app.logic.discovery.requestmodel.GoodInfoListReq;
import com.belmevio.app.logic.discovery.responsmodel.GoodInfo;
import com.belmevio.app.logic.discovery.responsmodel.RecommendinfolistRsp;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.response.SignInRsp;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.ui.area.AreaSelectDialog;
import com.belmevio.app.ui.area.SelecteCityListener;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.danbao.DanbaoInfoActivity;
import com.belmevio.app.ui.dingyue.DingyueTiaojianListActivity;
import com.belmevio.app.ui.entity.CityEntity;
import com.belmevio.app.ui.gongchengjixie.GongchengjixieActivity;
import com.belmevio.app.ui.joinus.JoinActivity;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.personalab.PersonalLaborActivity;
import com.belmevio.app.ui.projectinfo.ProjectInfoActivity;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.app.ui.search.SearchActivity;
import com.belmevio.app.ui.shigongduiwu.ShigongTeamActivity;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomepageFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = HomepageFragment.class.getSimpleName();
	private CommonNoScrollBarGridView gview;
	/**
	 * Parallel to menuIconName: index i of both arrays forms menu entry i. getData loops over this
	 * array's length, and menuItemClickListener relies on the same order.
	 */
	private int[] menuIcon = { R.drawable.home_gongcheng, R.drawable.home_shigongduiwu, R.drawable.home_gongchengjixie, R.drawable.home_gerenlaowu, R.drawable.home_danbao, R.drawable.home_hezuo };
	private String[] menuIconName = { "工程信息", "施工队伍", "工程机械", "个人劳务", "投标工程", "合作加盟" };
	private TextView selectCityTextView, qiandaoTextView, dingyueTextView;

	private List<GoodInfo> goodList;
	private GoodListAdapter goodListAdapter;
	private RelativeLayout searchLayout;
	private GoodListView goodListView;
	private ImageView qiandaoImageView;

	/**
	 * Updates the label and saves the chosen city through Tools.saveCity, so configView shows it
	 * again next time.
	 */
	private SelecteCityListener citySelectedListener = new SelecteCityListener() {

		@Override
		public void selectCity(int cityId, String cityName) {
			selectCityTextView.setText(cityName);
			Tools.saveCity(getActivity(), cityId, cityName);
			Logger.i(TAG, "select city name is : " + cityName, false);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.homepage_layout, container, false);

		// 配置界面内容
		configView(view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 获取好工程List数据
		getIsGoodDataListData();
	}

	public void configView(View view) {
		// 获取页面上的各个控件
		selectCityTextView = (TextView) view.findViewById(R.id.home_city_tv);
		qiandaoTextView = (TextView) view.findViewById(R.id.qiandao_tv);
		qiandaoImageView = (ImageView) view.findViewById(R.id.qiandao_img);
		dingyueTextView = (TextView) view.findViewById(R.id.home_dingyue_text);
		goodListView = (GoodListView) view.findViewById(R.id.home_dingyue_list);
		searchLayout = (RelativeLayout) view.findViewById(R.id.search_layout);

		// 设置监听器
		selectCityTextView.setOnClickListener(this);
		searchLayout.setOnClickListener(this);

		// 设置选择城市信息
		CityEntity cityInfo = Tools.getSelectCityInfo(getActivity());
		// Without a saved city, the label keeps the text from the layout.
		if (cityInfo != null) {
			selectCityTextView.setText(cityInfo.getCityName());
		}

		// 配置菜单
		gview = (CommonNoScrollBarGridView) view.findViewById(R.id.home_menu_gridview);
		// 配置菜单信息
		String[] from = { "image", "text" };
		// Each map's "image" and "text" values go to R.id.image and R.id.text, in the same order
		// as the from array.
		SimpleAdapter sim_adapter = new SimpleAdapter(getActivity(), getData(), R.layout.home_menu_grid_item, from, new int[] { R.id.image, R.id.text });
		gview.setAdapter(sim_adapter);
		gview.setOnItemClickListener(menuItemClickListener);
		// 设置监听器
		qiandaoTextView.setOnClickListener(this);
		dingyueTextView.setOnClickListener(this);

		// The background thread waits 3000 ms before its network and category work.
		// judgeQiandaoView touches no views itself; it posts message 0 so the Handler hides the
		// controls.
		new Thread() {
			public void run() {
				try {
					sleep(3000);
				} catch (InterruptedException e) {
					// An interrupt only cuts the wait short; the work below still runs.
					e.printStackTrace();
				}
				// 获取城市列表
				getCityListData();
				// 各列表页的分类筛选读本地分类表
				PublishInfoManagerFactory.getInstance().getSystemCategoryInfos();
				judgeQiandaoView();
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_city_tv:
			AreaSelectDialog cityDialog = new AreaSelectDialog(getActivity(), citySelectedListener);
			cityDialog.show();
			break;
		case R.id.qiandao_tv:
			// If today's sign-in is already stored, the controls are hidden and a toast is shown.
			// Otherwise the server is called, and only a success records the result locally and
			// hides the controls.
			if (Tools.isUserLogined()) {
				User userInfo = UserFactory.getInstance().getCurrentUser();
				if (isSigned(userInfo.getUserName())) {// 已经签到了
					handler.sendEmptyMessage(0);
					SingletonFactory.getInstance(ToastManager.class).showMessage("已经签到了哟");
				} else {
					UserFactory.getInstance().signInRequest(userInfo.getUserName(), new IBaseUIListener<SignInRsp>() {

						@Override
						public void onSuccess(SignInRsp rsp) {
							// Saving before hiding makes isSigned return true for the rest of the
							// same day.
							saveSignResult(userInfo.getUserName());
							SingletonFactory.getInstance(ToastManager.class).showMessage("签到成功");
							handler.sendEmptyMessage(0);
						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							SingletonFactory.getInstance(ToastManager.class).showMessage("签到失败");
						}
					});
				}
			} else {
				// Users who are not logged in get a dialog whose confirm button opens
				// LoginActivity; cancel only closes it.
				new AlertDialog.Builder(getActivity()).setTitle("请先登录哟").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						getActivity().startActivity(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
			break;
		case R.id.search_layout: // 进入查找页面
			Intent searchIntent = new Intent();
			searchIntent.setClass(getActivity(), SearchActivity.class);
			getActivity().startActivity(searchIntent);
			break;
		case R.id.home_dingyue_text: // 进入订阅列表页面
			// The subscription list also requires login and uses the same dialog.
			if (Tools.isUserLogined()) {
				Intent dingyueIntent = new Intent(getActivity(), DingyueTiaojianListActivity.class);
				getActivity().startActivity(dingyueIntent);
			} else {
				new AlertDialog.Builder(getActivity()).setTitle("请先登录哟").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						getActivity().startActivity(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one map per menu entry, with the keys that the SimpleAdapter in configView reads.
	 */
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;

		for (int i = 0; i < menuIcon.length; i++) {
			map = new HashMap<String, Object>();
			map.put("image", menuIcon[i]);
			map.put("text", menuIconName[i]);
			data_list.add(map);
		}

		return data_list;
	}

	private AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions follow the menu arrays: 0 opens project info, and 1 to 5 open the screens
			// named in the comments below.
			switch (position) {
			case 0:
				Intent projectIntent = new Intent();
				projectIntent.setClass(getActivity(), ProjectInfoActivity.class);
				getActivity().startActivity(projectIntent);
				break;
			case 1: // 施工队伍
				Intent shigongTeamIntent = new Intent();
				shigongTeamIntent.setClass(getActivity(), ShigongTeamActivity.class);
				getActivity().startActivity(shigongTeamIntent);
				break;
			case 2: // 工程机械
				Intent gcjxIntent = new Intent();
				gcjxIntent.setClass(getActivity(), GongchengjixieActivity.class);
				getActivity().startActivity(gcjxIntent);
				break;
			case 3: // 个人劳务
				Intent gerenlaowuIntent = new Intent();
				gerenlaowuIntent.setClass(getActivity(), PersonalLaborActivity.class);
				getActivity().startActivity(gerenlaowuIntent);
				break;
			case 4: // 担保工程
				Intent danbaoIntent = new Intent();
				danbaoIntent.setClass(getActivity(), DanbaoInfoActivity.class);
				getActivity().startActivity(danbaoIntent);
				break;
			case 5: // 合作加盟
				Intent joinIntent = new Intent();
				joinIntent.setClass(getActivity(), JoinActivity.class);
				getActivity().startActivity(joinIntent);
				break;

			default:
				break;
			}
		}

	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent when the sign-in is found already recorded and after a successful sign-in.
			case 0: // 已经签到过了，隐藏签到按钮和信息
				qiandaoImageView.setVisibility(View.GONE);
				qiandaoTextView.setVisibility(View.GONE);
				break;
			case 1:
				// Each time, a new adapter replaces the old one over the latest goodList.
				if (goodList != null && goodListView != null) {
					goodListAdapter = new GoodListAdapter(getActivity(), goodList);
					goodListView.setAdapter(goodListAdapter);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected String getTopViewTitle() {
		return null;
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {

	}

	private void getIsGoodDataListData() {
		GoodInfoListReq req = new GoodInfoListReq();
		req.setPageSize(1);
		req.setPageNumber(10);
		DiscoveryFactory.getInstance().getRecommendInfoList(req, new IBaseUIListener<RecommendinfolistRsp>() {

			@Override
			public void onSuccess(RecommendinfolistRsp rsp) {
				Logger.i(TAG, "getRecommendInfoList onSuccess..SubscribeRsp is : " + rsp.toString(), false);
				// Only a non-empty list replaces goodList; a null or empty result leaves the
				// previous list. removeMessages(1) drops any pending bind, so only one bind for
				// the newest list stays queued.
				if (rsp.getGetRecommendInfoList() != null && rsp.getGetRecommendInfoList().size() > 0) {
					goodList = rsp.getGetRecommendInfoList();
					handler.removeMessages(1);
					handler.sendEmptyMessage(1);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Logger.i(TAG, "getRecommendInfoList failed..errorCode is : " + errorCode + ", errorMsg is : " + errorMsg, false);
			}
		});
	}

	private void getCityListData() {
		// The city list is saved through AreaFactory on success; a failure is only logged.
		AreaFactory.getInstance().getCityList(new IBaseUIListener<GetCityRsp>() {

			@Override
			public void onSuccess(GetCityRsp rsp) {
				Logger.i(TAG, "getCityListData onSuccess..GetCityRsp is : " + rsp.toString(), false);
				// 保存城市信息
				AreaFactory.getInstance().saveCityInfo(rsp);
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Logger.i(TAG, "getCityListData failed..errorCode is : " + errorCode + ", errorMsg is : " + errorMsg, false);
			}
		});
	}

	/**
	 * The key joins the user name with the year, the zero-based Calendar.MONTH and the day. For
	 * example, the fifth day of the third month gives month 2 and date 5. The method returns false
	 * when the fragment has no activity, and any non-empty stored value counts as signed.
	 */
	private boolean isSigned(String username) {
		boolean flag = false;
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int date = c.get(Calendar.DATE);
		String key = username + "-" + year + "-" + month + "-" + date;
		Context context = getActivity();
		if (context == null) {
			return false;
		}
		String signResult = context.getSharedPreferences("signresultsharedprefences", Context.MODE_PRIVATE).getString(key, "");
		if (signResult != null && !"".equals(signResult)) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Writes "1" under the same key format that isSigned reads, so the two must change together.
	 * commit writes the value synchronously.
	 */
	private void saveSignResult(String username) {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int date = c.get(Calendar.DATE);
		String key = username + "-" + year + "-" + month + "-" + date;
		// 保存当天的签到结果
		SharedPreferences searchSharedPreferences = getActivity().getSharedPreferences("signresultsharedprefences", Context.MODE_PRIVATE);
		String searchKeyString = "1";
		SharedPreferences.Editor editor = searchSharedPreferences.edit();
		editor.putString(key, searchKeyString);
		editor.commit();
	}

	/**
	 * Called from the background thread in configView, so it signals the Handler instead of
	 * changing views.
	 */
	private void judgeQiandaoView() {
		if (Tools.isUserLogined()) {
			User userInfo = UserFactory.getInstance().getCurrentUser();
			if (isSigned(userInfo.getUserName())) {// 已经签到了
				handler.sendEmptyMessage(0);
			}
		}
	}

	/** 设置定位的城市 */
	private void setLocationCity() {
		// Starts location. On success the label shows the address string. On failure it shows a
		// fixed fallback city name and a toast with the error message. Label updates go through
		// runOnUiThread.
		BaiduLocationFactory.getInstance().startLocation(new ILocationResultListener() {
			@Override
			public void onSuccess(final BDLocation location) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						selectCityTextView.setText(location.getAddrStr());
					}
				});
			}

			@Override
			public void onFailed(int errorCode, final String errorMsg) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						selectCityTextView.setText("北京");
					}
				});
				SingletonFactory.getInstance(ToastManager.class).showMessage("定位失败! " + "原因:" + errorMsg);
			}
		});
	}
}
