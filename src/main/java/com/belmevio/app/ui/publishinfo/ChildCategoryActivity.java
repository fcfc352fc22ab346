/*
 * Shows the publish-type category picker, where a first-level list and a second-level list share
 * one screen and only one is visible at a time. The type string arrives as the categoryType extra.
 * onCreateTaskLoadData picks one of two category requests by that type, and each callback posts
 * its response to mHandler, which refills the lists and refreshes the adapters. For workTeam and
 * projectDevice the second-level list is filled straight from the response; other types show
 * first-level items first and fill the second level from the tapped item. Tapping a second-level
 * item opens the matching publish screen with the chosen items as extras and closes this one.
 */
package com.belmevio.app.ui.publishinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.response.GetCategoryinfosRsp;
import com.belmevio.app.logic.publishInfo.response.GetCategoryinfosgdRsp;
import com.belmevio.app.logic.publishInfo.vo.CategoryItem;
import com.belmevio.app.logic.publishInfo.vo.ChildCategoryItem;
import com.belmevio.app.logic.publishInfo.vo.PublishCategory;
import com.belmevio.app.ui.common.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表界面(获取接口：getCategoryinfos,getCategoryinfos2)
 * 
 * 跳转至发布项目找工队(projectFindTeam,PublishProjectFindTeamActivity),
 * 
 * category：projectFindTeam： 传到下一页面
 * 
 * 发布项目找设备(projectFindDevice,PublishProjectFindDeviceActivity),
 * category：projectFindDevice： 传到下一页面
 * 
 * 发布项目找零物(projectFindLaowu,PublishProjectFindLaowuActivity),
 * category：projectFindLaowu，傳到下一頁面
 * 
 * 发布私人劳务(privatelaowu,PublishPrivateLaowuActivity),
 * category：privatelaowu
 */
public class ChildCategoryActivity extends BaseActivity {
	/**
	 * Intent extra key under which both PublishProjectActivity and PublishProjectFragment pass the
	 * PublishCategory value string.
	 */
	public static final String CATEGORY_TYPE = "categoryType";
	private ListView cateListView; // 一级分类列表
	private ListView childCateListView; // 二级分类列表
	private List<CategoryItem> cateList; // 一级分类集合
	private List<ChildCategoryItem> childCateList; // 二级分类集合
	private CategoryAdapter cateAdapter; // 一级分类适配器
	private CategoryAdapter childCateAdapter; // 二级分类适配器
	private String categoryType; // 分类类型
	/**
	 * Set only by a first-level tap, so it stays null when the second-level list was filled
	 * directly by the getCategoryinfos2 path.
	 */
	private CategoryItem curClickCategoryItem; // 当前选中的一级分类item

	/**
	 * Message codes for mHandler: first-level data loaded, a first-level item tapped, and
	 * second-level data loaded directly.
	 */
	private static final int LOAD_CATEGORY = 100;
	private static final int LOAD_CHILD_CATEGRORY = 101;
	private static final int LOAD_CHILD_CATEGORY2 = 102;

	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.publish_child_category_layout);
		cateListView = (ListView) findViewById(R.id.publish_child_category_list);
		childCateListView = (ListView) findViewById(R.id.publish_child_category_list_1);
		cateList = new ArrayList<CategoryItem>();
		// Each adapter gets exactly one non-null list, and that choice fixes its mode: cateAdapter
		// shows first-level names with the extra text view, and childCateAdapter shows
		// second-level names. The adapters keep these list objects, so the handler changes them in
		// place and then calls notifyDataSetChanged.
		cateAdapter = new CategoryAdapter(cateList, null);
		cateListView.setAdapter(cateAdapter);
		childCateList = new ArrayList<ChildCategoryItem>();
		childCateAdapter = new CategoryAdapter(null, childCateList);
		childCateListView.setAdapter(childCateAdapter);
		// May be null or empty; onCreateTaskLoadData checks it before any request is sent.
		categoryType = getIntent().getStringExtra(CATEGORY_TYPE);
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		cateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Keeps the tapped first-level item for the extras built on the second-level tap,
				// then lets the handler swap the lists and load that item's children.
				curClickCategoryItem = cateList.get(arg2);
				mHandler.sendMessage(mHandler.obtainMessage(LOAD_CHILD_CATEGRORY, curClickCategoryItem));
			}
		});
		childCateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The branch is chosen by comparing categoryType with each PublishCategory value
				// string. Every branch puts the tapped second-level item as childCategory, cast to
				// Serializable to select that putExtra overload.
				Intent intent = new Intent();
				//发布项目找工队
				if (PublishCategory.projectFindTeam.getValue().toString()
						.equals(categoryType)) {
					intent.setClass(ChildCategoryActivity.this,
							PublishProjectFindTeamActivity.class);
					intent.putExtra("categoryName",
							PublishCategory.projectFindTeam.getDescription());
					intent.putExtra("category", curClickCategoryItem);
					intent.putExtra("childCategory", (Serializable) childCateList.get(arg2));
					//发布项目找设备
				} else if (PublishCategory.projectFindDevice.getValue()
						.toString().equals(categoryType)) {
					intent.setClass(ChildCategoryActivity.this,
							PublishProjectFindDeviceActivity.class);
					intent.putExtra("categoryName",
							PublishCategory.projectFindDevice.getDescription());
					intent.putExtra("category", curClickCategoryItem);
					intent.putExtra("childCategory", (Serializable) childCateList.get(arg2));
					//发布项目找零物
				} else if (PublishCategory.projectFindLaowu.getValue()
						.toString().equals(categoryType)) {
					intent.setClass(ChildCategoryActivity.this,
							PublishProjectFindLaowuActivity.class);
					intent.putExtra("categoryName",
							PublishCategory.projectFindLaowu.getDescription());
					intent.putExtra("category", curClickCategoryItem);
					intent.putExtra("childCategory", (Serializable) childCateList.get(arg2));
					//发布施工队
				} else if (PublishCategory.workTeam.getValue().toString()
						.equals(categoryType)) {
					intent.setClass(ChildCategoryActivity.this,
							PublishSgdActivity.class);
					intent.putExtra("categoryName",
							PublishCategory.workTeam.getDescription());
					intent.putExtra("category", curClickCategoryItem);
					intent.putExtra("childCategory", (Serializable) childCateList.get(arg2));
					//发布项目机械
				} else if (PublishCategory.projectDevice.getValue().toString()
						.equals(categoryType)) {
					// The projectDevice screen receives only the childCategory extra, with no
					// categoryName or category.
					intent.setClass(ChildCategoryActivity.this,
							PublishJxActivity.class);
					intent.putExtra("childCategory", (Serializable) childCateList.get(arg2));
					//发布私人劳务
				} else {
					// Any categoryType not matched above, privateLaowu included, ends up on the
					// private laowu screen.
					intent.setClass(ChildCategoryActivity.this,
							PublishPrivateLaowuActivity.class);
					intent.putExtra("category", curClickCategoryItem);
					intent.putExtra("childCategory", (Serializable) childCateList.get(arg2));
				}
				startActivity(intent);
				// finish() drops the picker from the back stack, so leaving the publish screen
				// returns to whatever opened the picker.
				finish();
			}
		});
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {
		// A missing or empty type ends here with a toast; no request is sent and both lists stay
		// empty.
		if (TextUtils.isEmpty(categoryType)) {
			toastInfor("查询类型不存在： categoryType = " + categoryType);
		} else {
			showProgress();
			PublishCategory category = PublishCategory
					.getInstance(categoryType);
			// workTeam and projectDevice use getCategoryinfos2 and skip the first level; every
			// other type uses getCategoryinfos and starts at the first level.
			if (PublishCategory.workTeam == PublishCategory
					.getInstance(categoryType)
					|| PublishCategory.projectDevice == PublishCategory
							.getInstance(categoryType)) {
				PublishInfoManagerFactory.getInstance().getCategoryinfos2(
						category.getCommand(),
						new IBaseUIListener<GetCategoryinfosRsp>() {

							@Override
							public void onSuccess(GetCategoryinfosRsp m) {
								// A null or empty result is still posted, as an empty response, so
								// the handler clears the list and dismisses the progress shown
								// above.
								if (m == null || m.getDatas() == null
										|| m.getDatas().isEmpty()) {
									mHandler.sendMessage(mHandler.obtainMessage(
											LOAD_CHILD_CATEGORY2,
											new GetCategoryinfosRsp()));
									toastInfor("分类信息不存在!");
								} else {
									mHandler.sendMessage(mHandler.obtainMessage(
											LOAD_CHILD_CATEGORY2, m));
								}
							}

							@Override
							public void onFailed(int errorCode,
									String errorMsg) {
								// Failure is handled like an empty result, so the progress
								// indicator is still dismissed.
								mHandler.sendMessage(mHandler.obtainMessage(
										LOAD_CHILD_CATEGORY2,
										new GetCategoryinfosRsp()));
								toastInfor("分类信息不存在!");
							}
						});
			} else {
				PublishInfoManagerFactory.getInstance().getCategoryinfos(
						category.getCommand(),
						new IBaseUIListener<GetCategoryinfosgdRsp>() {

							@Override
							public void onSuccess(GetCategoryinfosgdRsp m) {
								// Same empty-result handling as the other branch, but with the
								// first-level message code.
								if (m == null || m.getDatas() == null
										|| m.getDatas().isEmpty()) {
									mHandler.sendMessage(mHandler.obtainMessage(
											LOAD_CATEGORY,
											new GetCategoryinfosgdRsp()));
									toastInfor("分类信息不存在!");
								} else {
									mHandler.sendMessage(mHandler.obtainMessage(
											LOAD_CATEGORY, m));
								}
							}

							@Override
							public void onFailed(int errorCode,
									String errorMsg) {
								mHandler.sendMessage(mHandler.obtainMessage(
										LOAD_CATEGORY,
										new GetCategoryinfosgdRsp()));
								toastInfor("分类信息不存在!");
							}
						});
			}
		}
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

	/**
	 * Built on the main thread, which constructs activities, so list changes requested from the
	 * request callbacks run on that thread's looper.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_CATEGORY:
				GetCategoryinfosgdRsp rsp = (GetCategoryinfosgdRsp) msg.obj;
				// The list is cleared and refilled in place because cateAdapter holds this same
				// list object.
				if (!cateList.isEmpty()) {
					cateList.clear();
				}
				if (rsp != null && rsp.getDatas() != null) {
					cateList.addAll(rsp.getDatas());
				}
				cateAdapter.notifyDataSetChanged();
				dismissProgress();
				break;
			case LOAD_CHILD_CATEGRORY:
				cateListView.setVisibility(View.GONE);
				childCateListView.setVisibility(View.VISIBLE);
				// This local shadows the field of the same name; both hold the item posted by the
				// first-level tap.
				CategoryItem curClickCategoryItem = (CategoryItem) msg.obj;
				if (!childCateList.isEmpty()) {
					childCateList.clear();
				}
				if (curClickCategoryItem != null
						&& curClickCategoryItem.getTwoCategorylist() != null) {
					childCateList.addAll(curClickCategoryItem
							.getTwoCategorylist());
				}
				// No request is pending on a tap, so no progress needs dismissing here.
				childCateAdapter.notifyDataSetChanged();
				break;
			case LOAD_CHILD_CATEGORY2:
				cateListView.setVisibility(View.GONE);
				childCateListView.setVisibility(View.VISIBLE);
				GetCategoryinfosRsp rsp2=(GetCategoryinfosRsp) msg.obj;
				if (!childCateList.isEmpty()) {
					childCateList.clear();
				}
				if (rsp2!=null&&rsp2.getDatas()!=null&&!rsp2.getDatas().isEmpty()) {
					// Only the first response entry is used. With two entries in datas, the list
					// still shows just the one-category list of datas[0].
					childCateList.addAll(rsp2.getDatas().get(0).getOneCategorylist());
				}
				childCateAdapter.notifyDataSetChanged();
				dismissProgress();
				break;
			}
		};
	};

	/**
	 * 适配器
	 * 
	 */
	class CategoryAdapter extends BaseAdapter {
		private List<CategoryItem> cateList; // 分类集合
		private List<ChildCategoryItem> childCateList; // 子分类集合

		public CategoryAdapter(List<CategoryItem> cateList,
				List<ChildCategoryItem> childCateList) {
			this.cateList = cateList;
			this.childCateList = childCateList;
		}

		@Override
		public int getCount() {
			// The mode follows from which list is non-null; in second-level mode childCateList
			// must be set.
			return cateList != null ? cateList.size() : childCateList.size();
		}

		@Override
		public String getItem(int position) {
			String name = null;
			if (cateList != null) {
				name = cateList.get(position).getOneCategoryname();
			} else {
				name = childCateList.get(position).getName();
				// Second-level names lose a trailing 施工队, so "木工施工队" becomes "木工". The cut is at
				// the first occurrence, so "施工队施工队" becomes an empty string.
				if (name.endsWith("施工队")) {
					name = name.substring(0, name.indexOf("施工队"));
				}
			}
			return name;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are recycled: a row is inflated only when convertView is null, and its
			// ViewHolder is stored as the tag for later reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(ChildCategoryActivity.this,
						R.layout.publish_category_list_item, null);
				viewHolder.contentText = (TextView) convertView
						.findViewById(R.id.publish_category_list_item_textview);
				viewHolder.zhishiText = (TextView) convertView
						.findViewById(R.id.publish_category_list_item_zhishi);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.contentText.setText(getItem(position));
			// The extra text view is shown only on first-level rows. Both cases set its visibility
			// because a recycled row keeps its last setting.
			if (cateList != null) {
				viewHolder.zhishiText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.zhishiText.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView contentText;
			TextView zhishiText;
		}
	}

	/**
	 * 按钮的监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the second-level list returns to the first-level list and consumes the key;
		// otherwise the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& childCateListView.getVisibility() == View.VISIBLE) {
			cateListView.setVisibility(View.VISIBLE);
			childCateListView.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
