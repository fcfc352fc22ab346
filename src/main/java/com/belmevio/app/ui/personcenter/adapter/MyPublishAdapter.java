/*
 * Binds the current user's published items into list rows: the hit count, title, guarantee badge,
 * status text and update time, plus a set of action buttons chosen from each item's status. Each
 * button click starts work through factory singletons. Modify fetches the item's details by
 * category and opens the matching publish screen. Refresh and close/restore call the project
 * factory, top opens a dialog, and share sends a plain-text intent. Row expansion is stored in
 * each item's dropOut flag, so the listeners change the list items and then call
 * notifyDataSetChanged to redraw. The close button's tag, set while binding, carries the status
 * code that CloseListener later sends.
 */
package com.belmevio.app.ui.personcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.gongchengjixie.GongchengJixieFactory;
import com.belmevio.app.logic.gongchengjixie.req.GongchengjixieDetailReq;
import com.belmevio.app.logic.gongchengjixie.rsp.GongchengjixieDetailRsp;
import com.belmevio.app.logic.infomation.InfomationFactory;
import com.belmevio.app.logic.infomation.requestmodel.GetPersonalabInfoDetailReq;
import com.belmevio.app.logic.infomation.responsmodl.GetPersonalabInfoDetailRsp;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.personcenter.vo.MyPublishItem;
import com.belmevio.app.logic.personcenter.vo.MyPublishItemStatus;
import com.belmevio.app.logic.projectinfo.ProjectInfoFactory;
import com.belmevio.app.logic.projectinfo.req.GetProjectInfoDetailReq;
import com.belmevio.app.logic.projectinfo.rsp.DeleteProjectRsp;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectInfoDetailRsp;
import com.belmevio.app.logic.publishInfo.vo.PublishCategory;
import com.belmevio.app.logic.shigongteam.ShigongTeamFactory;
import com.belmevio.app.logic.shigongteam.req.GetShigongTeamDetailReq;
import com.belmevio.app.logic.shigongteam.rsp.GetShigongTeamDetailRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.personcenter.SetMyPublishTopDialog;
import com.belmevio.app.ui.publishinfo.PublishJxActivity;
import com.belmevio.app.ui.publishinfo.PublishPrivateLaowuActivity;
import com.belmevio.app.ui.publishinfo.PublishProjectFindDeviceActivity;
import com.belmevio.app.ui.publishinfo.PublishProjectFindLaowuActivity;
import com.belmevio.app.ui.publishinfo.PublishProjectFindTeamActivity;
import com.belmevio.app.ui.publishinfo.PublishSgdActivity;

import java.util.List;

/**
 * 我发布的项目 列表 adapter
 */
public class MyPublishAdapter extends BaseAdapter {
	/**
	 * Held by reference and changed in place: the listeners flip dropOut and set status on these
	 * same objects, so the caller's list sees those changes.
	 */
	private List<MyPublishItem> itemList;
	private Context context;
	/**
	 * Read once at construction. Refresh, top and close all send this user's name, so a user
	 * change after the adapter is built is not picked up here.
	 */
	private User curUser;
	/** 置顶设置dialog */
	private SetMyPublishTopDialog setMyPublishTopDialog;
	
	public MyPublishAdapter(Context context, List<MyPublishItem> itemList){
		this.context = context;
		this.itemList = itemList;
		curUser = UserFactory.getInstance().getCurrentUser();
	}
	
	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public MyPublishItem getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable id, so the position stands in; after the list is reordered the same
		// id can name a different item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its holder in the view tag, so the findViewById lookups only run
		// when a row is first inflated.
		if (convertView == null) {
			// Inflated without a parent, so the row layout's root layout params are not applied
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.my_publish_item_layout, null);
			holder = new ViewHolder();
			holder.viewsText = (TextView)convertView.findViewById(R.id.my_publishitem_views);
			holder.titleText = (TextView)convertView.findViewById(R.id.my_publishitem_title);
			holder.danbaoStatusText = (TextView)convertView.findViewById(R.id.my_publishitem_danbao_status);
			holder.statusText = (TextView)convertView.findViewById(R.id.my_publishitem_status);
			holder.updateTimeText = (TextView)convertView.findViewById(R.id.my_publishitem_upate_time);
			holder.workImage = (ImageView)convertView.findViewById(R.id.my_publishitem_image);
			holder.workLayout = (RelativeLayout)convertView.findViewById(R.id.my_publish_content_layout);
			holder.btnsLayout2 = (LinearLayout)convertView.findViewById(R.id.my_publish_btn_layout2);
			holder.modifyText = (TextView)convertView.findViewById(R.id.my_publish_modify_btn);
			holder.refreshText = (TextView)convertView.findViewById(R.id.my_publish_refresh_btn);
			holder.topText = (TextView)convertView.findViewById(R.id.my_publish_top_btn);
			holder.closeText = (TextView)convertView.findViewById(R.id.my_publish_close_btn);
			holder.shareText = (TextView)convertView.findViewById(R.id.my_publish_share_btn);
			
			convertView.setTag(holder);
        } else {
        	holder = (ViewHolder)convertView.getTag();
        }
		
		// Final so that the anonymous click listeners below can capture it; each bind creates new
		// listeners for the item now shown.
		final MyPublishItem publishItem = itemList.get(position);
		String hitsString = publishItem.getHits().toString();
		SpannableStringBuilder style = new SpannableStringBuilder(hitsString+"次");
		// Only the digits get the highlight colour. For hits 25 the text is "25次" and the span
		// covers 0..2, so "25" is coloured and "次" keeps the default colour.
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.my_publish_item_hits)), 0, hitsString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.viewsText.setText(style);
		
		holder.titleText.setText(publishItem.getTitle());
		// The badge shows only when is_dbgc is "1". Its text is 悬赏投标 for isfufei "1" and 免费投标 for
		// "2"; any other value leaves the badge visible but empty.
		if("1".equals(publishItem.getIs_dbgc())){
			holder.danbaoStatusText.setVisibility(View.VISIBLE);
			//1:悬赏，2：免费
			String statusString = "";
			if("1".equals(publishItem.getIsfufei())){
				statusString = "悬赏投标";
			} else if ("2".equals(publishItem.getIsfufei())){
				statusString = "免费投标";
			}
			holder.danbaoStatusText.setText(statusString);
		} else {
			// INVISIBLE rather than GONE, so the badge's space is kept and the row's layout does
			// not shift between items.
			holder.danbaoStatusText.setVisibility(View.INVISIBLE);
		}
		
		// getInstance gives null for a status it does not know; that case shows the raw number and
		// leaves the buttons as the recycled row last had them.
		MyPublishItemStatus itemStatus = MyPublishItemStatus.getInstance(publishItem.getStatus());
		if (itemStatus != null) {
			holder.statusText.setText(itemStatus.getDescption());
			
			// A closed item offers only restore. The close button is relabelled and tagged "1",
			// and CloseListener sends that value as the status.
			if (MyPublishItemStatus.closed.getValue() == itemStatus.getValue()) {
				/* 设置按钮状态 */
				holder.modifyText.setVisibility(View.GONE);
				holder.refreshText.setVisibility(View.GONE);
				holder.closeText.setVisibility(View.VISIBLE);
				holder.closeText.setText("恢复");
				holder.closeText.setTag("1");
				holder.topText.setVisibility(View.GONE);
				holder.shareText.setVisibility(View.GONE);
				holder.btnsLayout2.setVisibility(View.GONE);
			} else if (MyPublishItemStatus.notApproved.getValue() == itemStatus.getValue() 
					|| MyPublishItemStatus.expired.getValue() == itemStatus.getValue()) {
				/* 设置按钮状态 */
				holder.modifyText.setVisibility(View.VISIBLE);
				// Unapproved or expired items can only be modified. The close button is hidden
				// here, so its tag is left as it was and is not read.
				holder.refreshText.setVisibility(View.GONE);
				holder.closeText.setVisibility(View.GONE);
				holder.topText.setVisibility(View.GONE);
				holder.shareText.setVisibility(View.GONE);
				holder.btnsLayout2.setVisibility(View.GONE);
			} else {
				// Every other known status shows all actions, with the close button tagged "0" so
				// that a click closes the item.
				holder.modifyText.setVisibility(View.VISIBLE);
				holder.refreshText.setVisibility(View.VISIBLE);
				holder.closeText.setVisibility(View.VISIBLE);
				holder.closeText.setText("关闭");
				holder.closeText.setTag("0");
				holder.topText.setVisibility(View.VISIBLE);
				holder.shareText.setVisibility(View.VISIBLE);
				holder.btnsLayout2.setVisibility(View.VISIBLE);
			}
		
		} else {
			holder.statusText.setText(publishItem.getStatus().toString());
		}
		
		// dropOut decides whether the extra panel is shown, so expansion survives recycling and
		// notifyDataSetChanged.
		if (publishItem.isDropOut()) {
			holder.workLayout.setVisibility(View.VISIBLE);
		} else {
			holder.workLayout.setVisibility(View.GONE);
		}
		holder.updateTimeText.setText("更新时间："+publishItem.getEdittime());
		
		// Listeners are replaced on every bind because convertView is reused; a listener kept from
		// an earlier bind would act on a different item.
		holder.workImage.setOnClickListener(new WorkImageListener(publishItem, holder.workLayout));
		holder.modifyText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A top_expire of "0" is treated as already topped, and modifying is then refused.
				if ("0".equals(publishItem.getTop_expire().toString())) {
					BaseActivity.getLastActivity().toastInfor("您已设置置顶，不能修改了!");
				} else {
					// The progress indicator is shown before the request; each success and failure
					// callback below dismisses it.
					BaseActivity.getLastActivity().showProgress();
					// Which detail request runs and which edit screen opens is chosen by comparing
					// parentid with PublishCategory values. Private labour, device and team each
					// have their own request; every other parentid goes through the project info
					// detail request.
					if (PublishCategory.privateLaowu.getValue().equals(publishItem.getParentid().toString())) {
						GetPersonalabInfoDetailReq req = new GetPersonalabInfoDetailReq();
						// This request takes the item id as a string, while the device and project
						// requests take it as it is.
						req.setGrid(Integer.toString(publishItem.getItemid()));
						InfomationFactory.getInstance().getPersonalabInfoDetail(req, new IBaseUIListener<GetPersonalabInfoDetailRsp>() {

							@Override
							public void onSuccess(GetPersonalabInfoDetailRsp m) {
								Intent intent = new Intent();
								intent.setClass(BaseActivity.getLastActivity(), PublishPrivateLaowuActivity.class);
								// The edit screen reads the detail from the "itemInfo" extra; the
								// team screen below uses "sgdInfo" instead.
								intent.putExtra("itemInfo", m.getGrdeTail());
								BaseActivity.getLastActivity().startActivity(intent);
								BaseActivity.getLastActivity().dismissProgress();
							}

							@Override
							public void onFailed(int errorCode, String errorMsg) {
								BaseActivity.getLastActivity().dismissProgress();
								BaseActivity.getLastActivity().toastInfor("获取详情失败!");
							}
						});
					} else if (PublishCategory.projectDevice.getValue().equals(publishItem.getParentid().toString())) {
						
						GongchengjixieDetailReq req = new GongchengjixieDetailReq();
						req.setJxid(publishItem.getItemid());
						GongchengJixieFactory.getInstance().getGcjxDetail(req, new IBaseUIListener<GongchengjixieDetailRsp>() {
							
							@Override
							public void onSuccess(GongchengjixieDetailRsp m) {
								Intent intent = new Intent();
								intent.setClass(BaseActivity.getLastActivity(), PublishJxActivity.class);
								intent.putExtra("itemInfo", m.getJxdeTail());
								BaseActivity.getLastActivity().startActivity(intent);
								BaseActivity.getLastActivity().dismissProgress();
							}
							
							@Override
							public void onFailed(int errorCode, String errorMsg) {
								BaseActivity.getLastActivity().dismissProgress();
								BaseActivity.getLastActivity().toastInfor("获取详情失败!");
							}
						});
					} else if (PublishCategory.workTeam.getValue().equals(publishItem.getParentid().toString())) {
						GetShigongTeamDetailReq req = new GetShigongTeamDetailReq();
						req.setSgdid(Integer.toString(publishItem.getItemid()));
						ShigongTeamFactory.getInstance().getShigongTeamDetailRequest(req, new IBaseUIListener<GetShigongTeamDetailRsp>() {

							@Override
							public void onSuccess(GetShigongTeamDetailRsp m) {
								Intent intent = new Intent();
								intent.setClass(BaseActivity.getLastActivity(), PublishSgdActivity.class);
								intent.putExtra("sgdInfo", m.getSgddeTail());
								BaseActivity.getLastActivity().startActivity(intent);
								BaseActivity.getLastActivity().dismissProgress();
							}

							@Override
							public void onFailed(int errorCode, String errorMsg) {
								BaseActivity.getLastActivity().dismissProgress();
								BaseActivity.getLastActivity().toastInfor("获取详情失败!");
							}
						});
					} else { // project find team / device / laowu
						// Finding a team, a device and labour all share one detail request; the
						// activity to open is chosen only after the response arrives, again from
						// parentid.
						GetProjectInfoDetailReq req = new GetProjectInfoDetailReq();
						req.setInfoid(publishItem.getItemid());
						ProjectInfoFactory.getInstance().getProjectInfoDetail(req, new IBaseUIListener<GetProjectInfoDetailRsp>() {
							
							@Override
							public void onSuccess(GetProjectInfoDetailRsp m) {
								BaseActivity.getLastActivity().dismissProgress();
								Intent intent = new Intent();
								if (PublishCategory.projectFindTeam.getValue().equals(publishItem.getParentid().toString())) {
									intent.setClass(BaseActivity.getLastActivity(), PublishProjectFindTeamActivity.class);
									intent.putExtra("itemInfo", m.getInfodeTail());
								} else if (PublishCategory.projectFindDevice.getValue().equals(publishItem.getParentid().toString())) {
									intent.setClass(BaseActivity.getLastActivity(), PublishProjectFindDeviceActivity.class);
									intent.putExtra("itemInfo", m.getInfodeTail());
								} else if (PublishCategory.projectFindLaowu.getValue().equals(publishItem.getParentid().toString())) {
									intent.setClass(BaseActivity.getLastActivity(), PublishProjectFindLaowuActivity.class);
									intent.putExtra("itemInfo", m.getInfodeTail());
								}
								BaseActivity.getLastActivity().startActivity(intent);
								BaseActivity.getLastActivity().dismissProgress();
							}
							
							@Override
							public void onFailed(int errorCode, String errorMsg) {
								BaseActivity.getLastActivity().dismissProgress();
								BaseActivity.getLastActivity().toastInfor("获取详情失败!");
							}
						});
					}
					
				}
			}
		});
		
		// The listener reads the close button's tag when clicked, not now, so it uses the value
		// set by the latest bind of this row.
		holder.closeText.setOnClickListener(new CloseListener(holder.closeText, publishItem));
		holder.refreshText.setOnClickListener(new OnClickListener() {//刷新操作
			
			@Override
			public void onClick(View v) {
				BaseActivity.getLastActivity().showProgress("正在刷新中...请稍后...");
				// Refresh sends module id, item id and user name. The list is not changed or
				// redrawn, so the row's update time stays as loaded.
				ProjectInfoFactory.getInstance().refreshProject(publishItem.getModuleid(), publishItem.getItemid(), curUser.getUserName(), 
						new IBaseUIListener<DeleteProjectRsp>() {
					
					@Override
					public void onSuccess(DeleteProjectRsp m) {
						BaseActivity.getLastActivity().toastInfor("刷新成功!");
						BaseActivity.getLastActivity().dismissProgress();
					}
					
					@Override
					public void onFailed(int errorCode, String errorMsg) {
						BaseActivity.getLastActivity().toastInfor("刷新失败! 原因："+errorMsg);
						BaseActivity.getLastActivity().dismissProgress();
					}
				});	
			}
		});
		holder.topText.setOnClickListener(new OnClickListener() {//置顶操作
			
			@Override
			public void onClick(View v) {
				// Uses the same top_expire check as modify, so an item already topped cannot be
				// topped again.
				if ("0".equals(publishItem.getTop_expire().toString())) {
					BaseActivity.getLastActivity().toastInfor("您已设置置顶，不能重复置顶了!");
				} else {
					// The single dialog field is dismissed before it is replaced, so at most one
					// top dialog from this adapter stays open.
					if ((setMyPublishTopDialog != null) && setMyPublishTopDialog.isShowing()) {
						setMyPublishTopDialog.dismiss();
					}
					setMyPublishTopDialog = new SetMyPublishTopDialog(context, publishItem.getModuleid(), publishItem.getItemid(), curUser.getUserName());
					setMyPublishTopDialog.show();
				}
			}
		});
		holder.shareText.setOnClickListener(new OnClickListener() {// 分享操作
			
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent();
		        sendIntent.setAction(Intent.ACTION_SEND);
		        // The shared text joins title, introduction and URL with fixed labels and a fixed
		        // suffix; null fields appear as "null" in the text.
		        sendIntent.putExtra(Intent.EXTRA_TEXT, publishItem.getTitle() + "  简介："+publishItem.getIntroduce() +"  网址："+publishItem.getUrl()+"【建程网】");
		        sendIntent.setType("text/plain");
		        BaseActivity.getLastActivity().startActivity(sendIntent); 
			}
		});
		return convertView;
	}
	/**
	 * 添加缓存的组件
	 */
	class ViewHolder{
		public TextView viewsText;
		public TextView titleText;
		public TextView danbaoStatusText;
		public TextView statusText;
		public TextView updateTimeText;
		public ImageView workImage;
		public RelativeLayout workLayout;
		/**
		 * Hidden and shown together with the refresh, top and share buttons, so the second button
		 * row collapses when none of them apply.
		 */
		public LinearLayout btnsLayout2;
		public TextView modifyText;
		public TextView refreshText;
		public TextView topText;
		public TextView closeText;
		public TextView shareText;
	}
	
	/**
	 * 拾取图标的点击事件
	 */
	class WorkImageListener implements OnClickListener {
		/**
		 * The panel of the row as bound. Its visibility at click time tells whether this item is
		 * currently expanded.
		 */
		private RelativeLayout workLayout;
		private MyPublishItem myPublishItem;
		

		public WorkImageListener(MyPublishItem myPublishItem, RelativeLayout workLayout){
			this.myPublishItem = myPublishItem;
			this.workLayout = workLayout;
		}
		@Override
		public void onClick(View v) {
			// Items that have won a bid, have a failed bid or are under approval cannot be
			// expanded; the toast names the status from its description.
			if (MyPublishItemStatus.zhongbiao.getValue() == myPublishItem.getStatus()) {
				BaseActivity.getLastActivity().toastInfor(MyPublishItemStatus.zhongbiao.getDescption()+",不能操作!");
			} else if (MyPublishItemStatus.liubiao.getValue() == myPublishItem.getStatus()) {
				BaseActivity.getLastActivity().toastInfor(MyPublishItemStatus.liubiao.getDescption()+",不能操作!");
			} else if (MyPublishItemStatus.approving.getValue() == myPublishItem.getStatus()) {
				BaseActivity.getLastActivity().toastInfor(MyPublishItemStatus.approving.getDescption()+",不能操作!");
			} else {
				// Works as an accordion: every item is collapsed, then the clicked one is expanded
				// only if its panel was hidden. With A open, tapping B leaves only B open; tapping
				// A again leaves all closed. Items that share the clicked item id all expand.
				for(MyPublishItem item : itemList) {
					item.setDropOut(false);
					if (item.getItemid().equals(myPublishItem.getItemid())) {
						if (workLayout.getVisibility() == View.GONE) {
							item.setDropOut(true);
						}
					}
				}
				// The panels are not toggled directly; the redraw calls getView, which applies the
				// new dropOut flags.
				notifyDataSetChanged();
			}
		}
		
	}
	
	
	/**
	 * 关闭按钮的点击事件
	 */
	class CloseListener implements OnClickListener {
		private TextView closeText;
		private MyPublishItem publishItem;
		
		public CloseListener(TextView closeText, MyPublishItem publishItem){
			this.closeText = closeText;
			this.publishItem = publishItem;
		}
		
		@Override
		public void onClick(View v) {
			// A user who is not logged in is sent to the login screen instead of closing or
			// restoring.
			if(UserFactory.getInstance().isUserLogined()){
				
				// Progress is shown before the tag is checked, so the early return must dismiss it
				// itself.
				BaseActivity.getLastActivity().showProgress("正在关闭中...请稍后...");

				// The tag is set only by the closed and the normal status branches; a row bound
				// only in other branches has no tag.
				if (closeText.getTag() == null) {
					BaseActivity.getLastActivity().toastInfor("该条记录的状态不对，暂时不能进行关闭操作!");
					BaseActivity.getLastActivity().dismissProgress();
					return;
				}
				// The tag holds "1" to restore or "0" to close, and parses to the status that
				// deleteProject sends.
				final int status = Integer.parseInt(closeText.getTag().toString());
				/* 关闭或恢复发布内容 */
				ProjectInfoFactory.getInstance().deleteProject(publishItem.getModuleid(), 
						publishItem.getItemid(), 
						curUser.getUserName(), status,
						new IBaseUIListener<DeleteProjectRsp>() {

							@Override
							public void onSuccess(DeleteProjectRsp m) {
								// The list item change and notifyDataSetChanged are posted to the
								// UI thread, as the adapter must be told of changes there.
								BaseActivity.getLastActivity().runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										if (status == 1) {
											// A restored item returns to the approving status and
											// a closed item becomes closed; either way its panel
											// collapses, and the next bind picks buttons for the
											// new status.
											publishItem.setStatus(MyPublishItemStatus.approving.getValue());
										} else {
											publishItem.setStatus(MyPublishItemStatus.closed.getValue());
										}
										publishItem.setDropOut(false);
										notifyDataSetChanged();
									}
								});	
								
								// The toast wording follows the same status value, so success and
								// failure messages match the action taken.
								if (status == 1) {
									BaseActivity.getLastActivity().toastInfor("恢复成功!");
								} else {
									BaseActivity.getLastActivity().toastInfor("关闭成功!");
								}
								
								BaseActivity.getLastActivity().dismissProgress();
							}
							
							@Override
							public void onFailed(int errorCode, String errorMsg) {
								if (status == 1) {
									BaseActivity.getLastActivity().toastInfor("恢复失败! 原因："+errorMsg);
								} else {
									BaseActivity.getLastActivity().toastInfor("关闭失败! 原因："+errorMsg);
								}
								BaseActivity.getLastActivity().dismissProgress();
							}
						});
			} else {
				Intent intent = new Intent(BaseActivity.getLastActivity(), LoginActivity.class);
				BaseActivity.getLastActivity().startActivity(intent);
			}
			
		}
		
	}
}
