/*
 * Renders each MyDingyueTiaojianItem as a row with a title built from its module and category, a
 * description built from its source, verification level, area and edit date, and a delete control.
 * Tapping delete sends a removal request and, on success, reports the id through
 * ITiaojianListListener so the owner can drop it from the shared list. Tapping the row opens
 * DingyueListActivity with the item. The row's tag holds its ViewHolder while the delete view's
 * tag holds the item itself, and both click listeners rely on those tags set in getView.
 */
package com.belmevio.app.ui.dingyue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.dingyue.DingyueFactory;
import com.belmevio.app.logic.dingyue.req.DelMydingyueTiaojianReq;
import com.belmevio.app.logic.dingyue.rsp.DelMydingyuetiaojianRsp;
import com.belmevio.app.logic.dingyue.vo.MyDingyueTiaojianItem;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.service.base.SingletonFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DingyueTiaojianListAdapter extends BaseAdapter {
	private Context mContext;
	private List<MyDingyueTiaojianItem> dataList;
	private ITiaojianListListener tiaojianListListener;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

	public DingyueTiaojianListAdapter(Context context,
			List<MyDingyueTiaojianItem> dataList,
			ITiaojianListListener tiaojianListListener) {
		this.mContext = context;
		this.dataList = dataList;
		this.tiaojianListListener = tiaojianListListener;
	}

	public int getCount() {

		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.dingyue_tiaojian_list_item, null);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.descTextView = (TextView) convertView
					.findViewById(R.id.desc_tv);
			holder.delTextView = (TextView) convertView.findViewById(R.id.del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyDingyueTiaojianItem item = dataList.get(position);

		if (item != null) {
			List<SystemCategoryItem> itemList;

			// Looks up the category by the item's catid; only the first result's name is used.
			itemList = PublishInfoManagerFactory
					.getInstance()
					.getSystemCategoryById(null,
							String.valueOf(item.getCatid()));
			String title = "";
			
			// Module ids 6, 27, 5 and 9 get a fixed label; any other id leaves the label empty, so
			// a found category yields a title starting with ": ".
			if (item.getModuleid() == 6) {
				title = "工程信息";
			} else if (item.getModuleid() == 27) {
				title = "施工队伍";
			} else if (item.getModuleid() == 5) {
				title = "工程机械";
			} else if (item.getModuleid() == 9) {
				title = "个人劳务";
			}
			    
			if (itemList != null && itemList.size() > 0) {
				// For example a moduleid of 5 with a category named Cranes gives the title 工程机械:
				// Cranes.
				title +=  ": "+ itemList.get(0).getCatname();
			}
			holder.titleTextView.setText(title);

			String desc = "";
			// 来源：1=项目方；2=中介方
			if (item.getSource() == 1) {
				desc += " 项目方 ";
			} else if (item.getSource() == 2) {
				desc += " 中介方 ";
			}
			// Only isrz values 1 to 6 add text; zero or below skips the block, and values above 6
			// add an empty string.
			if (item.getIsrz() > 0) {
				String rzstr = "";
				if (item.getIsrz() == 1) {
					rzstr = "电话核实";
				} else if (item.getIsrz() == 2) {
					rzstr = "手机认证";
				} else if (item.getIsrz() == 3) {
					rzstr = "实名认证";
				} else if (item.getIsrz() == 4) {
					rzstr = "企业认证";
				} else if (item.getIsrz() == 5) {
					rzstr = "现场认证";
				} else if (item.getIsrz() == 6) {
					rzstr = "担保工程";
				}
				desc += rzstr;
			}

			// A null area name is left out; the lookup runs a second time to build the text.
			if (AreaFactory.getInstance().getAreaName(item.getAreaid()) != null) {
				desc += " " + AreaFactory.getInstance().getAreaName(item.getAreaid());
			}

			// Edit time is in seconds and becomes milliseconds as a long before formatting; it
			// goes on a new line after the other parts.
			desc += "  \n订阅时间：" + timeFormat.format(new Date(item.getEdittime() * 1000L));

			holder.descTextView.setText(desc);
			holder.itemId = item.getId();
			// Recorded at bind time so the row click can fetch the item from dataList by this
			// index.
			holder.positionIndex = position;
			holder.delTextView.setTag(item);
			holder.delTextView.setOnClickListener(delClickListener);
			convertView.setOnClickListener(itemClickListener);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView titleTextView;
		private TextView descTextView;
		private int itemId;
		private int positionIndex;
		private TextView delTextView;
	}

	private View.OnClickListener delClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final MyDingyueTiaojianItem item = (MyDingyueTiaojianItem) v.getTag();
			if (item != null) {
				DelMydingyueTiaojianReq delReq = new DelMydingyueTiaojianReq();
				delReq.setId(item.getId());
				delReq.setUsername(UserFactory.getInstance().getCurrentUser().getUserName());
				DingyueFactory.getInstance().delDingyuetiaojian(delReq, new IBaseUIListener<DelMydingyuetiaojianRsp>() {

					@Override
					public void onSuccess(DelMydingyuetiaojianRsp m) {
						if (tiaojianListListener != null) {
							// Reports the deleted id to the owner, which removes it from the
							// shared list and refreshes; member info is then reloaded.
							tiaojianListListener.deleteItem(item.getId());
						}
						SingletonFactory.getInstance(ToastManager.class)
						.showMessage("取消订阅成功");
						PersonCenterFactory.getInstance().getMemberInfo();
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						SingletonFactory.getInstance(ToastManager.class)
						.showMessage("取消订阅失败！  " + errorMsg);
					}
				});
			} else {
				SingletonFactory.getInstance(ToastManager.class)
				.showMessage("未选择取消订阅的数据");
			}
		}
	};

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			if (holder != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				MyDingyueTiaojianItem item = dataList.get(holder.positionIndex);
				// The item goes into the intent extras under the key dingyuetiaojian.
				bundle.putSerializable("dingyuetiaojian", item);
				intent.putExtras(bundle);
				intent.setClass(mContext, DingyueListActivity.class);		
				mContext.startActivity(intent);
			}
		}
	};
}
