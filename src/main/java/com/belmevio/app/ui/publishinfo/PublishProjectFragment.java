/*
 * Fragment form of the publish-type chooser. It inflates its own layout, then finds the six type
 * rows in onActivityCreated, once the view exists. Each tap routes to ChildCategoryActivity with
 * the matching PublishCategory value. The top bar's right button opens MyPublishActivity.
 * getSystemCategoryInfos is called on the publish manager each time onActivityCreated runs, and
 * nothing here waits on its result.
 */
package com.belmevio.app.ui.publishinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.vo.PublishCategory;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.personcenter.MyPublishActivity;
import com.belmevio.service.base.SingletonFactory;

/**
 * 选择发布项目分类界面 put category: 
 * 
 * 发布项目找工队或劳务(projectFindTeam,ChildCategoryActivity), 管理
 * 
 * 发布项目找设备(projectFindDevice,ChildCategoryActivity), 管理
 * 
 * 发布项目找零物(projectFindLaowu,ChildCategoryActivity), 
 * 
 * 发布施工队(workTeam,ChildCategoryActivity), 管理
 * 
 * 
 */
public class PublishProjectFragment extends BaseFragment implements
		View.OnClickListener {
	private LinearLayout projectFindPersonLayout;
	private LinearLayout projectFindDeviceLayout;
	private LinearLayout projectFindLaowuLayout;
	private LinearLayout workTeamLayout;
	private LinearLayout projectDeviceLayout;
	private LinearLayout privateLaowuLayout;
	private boolean hidden;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.publish_category_layout, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() returns the view built in onCreateView, which has already run at this point,
		// so the row lookups are valid here.
		projectFindPersonLayout = (LinearLayout) getView().findViewById(
				R.id.project_find_persons);
		projectFindDeviceLayout = (LinearLayout) getView().findViewById(
				R.id.project_find_devices);
		projectFindLaowuLayout = (LinearLayout) getView().findViewById(
				R.id.project_find_laowu);
		workTeamLayout = (LinearLayout) getView().findViewById(R.id.work_team);
		projectDeviceLayout = (LinearLayout) getView().findViewById(
				R.id.project_devices);
		privateLaowuLayout = (LinearLayout) getView().findViewById(R.id.private_laowu);

		projectFindPersonLayout.setOnClickListener(this);
		projectFindDeviceLayout.setOnClickListener(this);
		projectFindLaowuLayout.setOnClickListener(this);
		workTeamLayout.setOnClickListener(this);
		projectDeviceLayout.setOnClickListener(this);
		privateLaowuLayout.setOnClickListener(this);

		PublishInfoManagerFactory.getInstance().getSystemCategoryInfos();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected String getTopViewTitle() {
		return "选择发布类型";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
		// Turns the supplied top-bar text view into a "my publishes" link, setting its label,
		// colour and click action here.
		text.setText("我的发布");
		text.setTextColor(getActivity().getResources().getColor(R.color.top_right_text_color));
		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyPublishActivity.class);
				getActivity().startActivity(intent);
			}
		});
	}

	private ToastManager toastManager = SingletonFactory
			.getInstance(ToastManager.class);

	@Override
	public void onClick(View v) {
		// Stays empty if no case matches, and ChildCategoryActivity then shows its missing-type
		// toast and skips loading.
		String categoryType = "";
		switch (v.getId()) {
		case R.id.project_find_persons: // 发布项目找工队或劳务
			categoryType = PublishCategory.projectFindTeam.getValue();
			break;
		case R.id.project_find_devices: // 发布项目找设备
			categoryType = PublishCategory.projectFindDevice.getValue();
			break;
		case R.id.project_find_laowu: // 发布项目找零物
			categoryType = PublishCategory.projectFindLaowu.getValue();
			break;
		case R.id.work_team: // 发布施工队
			categoryType = PublishCategory.workTeam.getValue();
			break;
		case R.id.project_devices: // 发布项目机械
			categoryType = PublishCategory.projectDevice.getValue();
			break;
		case R.id.private_laowu: // 发布私人劳务
			categoryType = PublishCategory.privateLaowu.getValue();
			break;
		}
		// 传递categoryType，跳转到分类列表界面
		Intent intent = new Intent(getActivity(),ChildCategoryActivity.class);
		intent.putExtra(ChildCategoryActivity.CATEGORY_TYPE, categoryType);
		// Started through the host activity, so the fragment must still be attached when a row is
		// tapped.
		getActivity().startActivity(intent);
	}
}
