/*
 * Lets the user pick one of six publish types from tappable rows and opens ChildCategoryActivity
 * with the chosen PublishCategory value as its categoryType extra. The rows are found and wired to
 * onClick while the view is set up. The same step calls getSystemCategoryInfos on the publish
 * manager with no listener, so nothing here waits on its result. This screen is not finished when
 * the picker opens, so it stays beneath it.
 */
package com.belmevio.app.ui.publishinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.vo.PublishCategory;
import com.belmevio.app.ui.common.activity.BaseActivity;

/**
 * 选择发布项目分类界面 put category:
 * 
 * 发布项目找工队或劳务(projectFindTeam,ChildCategoryActivity) 管理
 * 
 * 发布项目找设备(projectFindDevice,ChildCategoryActivity) 管理
 * 
 * 发布项目找零物(projectFindLaowu,ChildCategoryActivity)
 * 
 * 发布施工队(workTeam,ChildCategoryActivity) 管理
 * 
 */
public class PublishProjectActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout projectFindPersonLayout;
	private LinearLayout projectFindDeviceLayout;
	private LinearLayout projectFindLaowuLayout;
	private LinearLayout workTeamLayout;
	private LinearLayout projectDeviceLayout;
	private LinearLayout privateLaowuLayout;

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish);
		projectFindPersonLayout = (LinearLayout) findViewById(R.id.project_find_persons);
		projectFindDeviceLayout = (LinearLayout) findViewById(R.id.project_find_devices);
		projectFindLaowuLayout = (LinearLayout) findViewById(R.id.project_find_laowu);
		workTeamLayout = (LinearLayout) findViewById(R.id.work_team);
		projectDeviceLayout = (LinearLayout) findViewById(R.id.project_devices);
		privateLaowuLayout = (LinearLayout) findViewById(R.id.private_laowu);

		projectFindPersonLayout.setOnClickListener(this);
		projectFindDeviceLayout.setOnClickListener(this);
		projectFindLaowuLayout.setOnClickListener(this);
		workTeamLayout.setOnClickListener(this);
		projectDeviceLayout.setOnClickListener(this);
		privateLaowuLayout.setOnClickListener(this);

		// Called each time the view is set up, before any row can be tapped; its result is not
		// read here.
		PublishInfoManagerFactory.getInstance().getSystemCategoryInfos();
		return false;
	}

	@Override
	protected boolean onCreateAddListener() {
		return false;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return false;
	}

	@Override
	protected void onCreateTaskLoadData() {
	}

	@Override
	protected void onCreateTaskAddView() {
	}

	@Override
	protected String getTopViewTitle() {
		return "选择发布类型";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
	}

	@Override
	public void onClick(View v) {
		// Stays empty if the clicked view matches no case, and ChildCategoryActivity then only
		// shows its missing-type toast without sending a request.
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
		Intent intent = new Intent(this, ChildCategoryActivity.class);
		// The key must be ChildCategoryActivity.CATEGORY_TYPE, because that is the extra the
		// picker reads.
		intent.putExtra(ChildCategoryActivity.CATEGORY_TYPE, categoryType);
		startActivity(intent);
	}
}
