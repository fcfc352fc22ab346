/*
 * Binds a list of ZixunListItem records to the rows of a list widget. Each row's layout is
 * inflated only when no recycled view is offered, and its child views are cached in a ViewHolder
 * stored as the row's tag. A bound row shows the name with a one-based position counter, either
 * the content or an HTML-rendered quotation, an optional reply line, and the add time. Tapping the
 * huifu view forwards the item id to the ZixunHuifuListener given at construction. The adapter
 * keeps a reference to the caller's list, so getCount and getView always read that list directly.
 */
package com.belmevio.app.ui.danbao;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.danbao.vo.ZixunListItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ZixunListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ZixunListItem> dataList;
	/**
	 * One formatter is shared by every row, so each time line uses the same minute-precision
	 * pattern.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private ZixunHuifuListener huifuListener;
	public ZixunListAdapter(Context context, List<ZixunListItem> bidList,ZixunHuifuListener huifuListener) {
		mContext = context;
		dataList = bidList;
		this.huifuListener = huifuListener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the item when the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.zixn_list_item, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.good_title_tv);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.time_tv);
			holder.areaTextView = (TextView) convertView
					.findViewById(R.id.area_tv);
			holder.addrTextView = (TextView) convertView
					.findViewById(R.id.good_description_tv);
			holder.yuanlaiTextView = (TextView) convertView
					.findViewById(R.id.reply_info_resouce);
			holder.childLayout = (RelativeLayout) convertView
					.findViewById(R.id.list);
			holder.huifuTextView = (TextView) convertView
					.findViewById(R.id.huifu_tv);
			holder.adminReplyTv = (TextView) convertView
					.findViewById(R.id.guanliyuan_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry skips all binding below; only the hiding of childLayout still runs for that
		// row.
		if (dataList != null && dataList.get(position) != null) {
			String title = dataList.get(position).getContent();
			holder.addrTextView.setText(title);
			holder.titleTextView.setText("【" + dataList.get(position).getName()
					+ "】 第" + (position + 1) + "楼");
			// Each branch sets the visibility of both views because a recycled row carries over
			// the state of the item it last showed. A non-empty quotation replaces the content
			// view, and an empty or null one brings the content back.
			if(dataList.get(position).getQuotation() != null && !"".equals(dataList.get(position).getQuotation())){
				holder.yuanlaiTextView.setText(Html.fromHtml(dataList.get(position).getQuotation()));
				holder.yuanlaiTextView.setVisibility(View.VISIBLE);
				holder.addrTextView.setVisibility(View.GONE);
			}else{
				holder.yuanlaiTextView.setText("");
				holder.yuanlaiTextView.setVisibility(View.GONE);
				holder.addrTextView.setVisibility(View.VISIBLE);
			}
			// The reply line appears only for a non-null, non-empty reply; otherwise it is hidden
			// so a recycled row shows no stale text.
			if(dataList.get(position).getReply()!=null&&!"".equals(dataList.get(position).getReply())){
				holder.adminReplyTv.setVisibility(View.VISIBLE);
				holder.adminReplyTv.setText("管理员回复：" + dataList.get(position).getReply());
			}else{
				holder.adminReplyTv.setVisibility(View.GONE);
			}
			// Add time is treated as seconds: multiplying by 1000L moves the product into long
			// arithmetic before Date reads it as milliseconds, e.g. 90 becomes 90000.
			holder.timeTextView.setText(timeFormat.format(new Date(dataList.get(position).getAddtime()*1000L)));
			// A new listener is attached on every bind and captures this call's final position,
			// replacing whatever listener the recycled view held.
			holder.huifuTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(huifuListener != null){
						huifuListener.huifu(dataList.get(position).getItemid(), dataList.get(position).getItemid());
					}
				}
			});
		}
		// childLayout is hidden for every row, including rows whose entry was null.
		holder.childLayout.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		private TextView titleTextView;
		private TextView addrTextView;
		private TextView yuanlaiTextView;
		private TextView adminReplyTv;
		private TextView timeTextView;
		private TextView areaTextView;
		private int grid;
		private RelativeLayout childLayout;
		private TextView huifuTextView;
	}
}
