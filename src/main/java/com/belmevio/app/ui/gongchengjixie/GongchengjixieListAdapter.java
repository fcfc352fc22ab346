/*
 * Binds GongchengjixieListItemInfo records to rows showing the title, edit date, area name and
 * introduction, and opens a detail screen when a row is tapped. getView reuses rows through
 * ViewHolder, which also stores the item id that the single shared click listener sends in a
 * GongchengjixieDetailReq. A reply carrying detail data starts GcjxDetailActivity with it under
 * the "content" extra; otherwise a toast is shown.
 */
package com.belmevio.app.ui.gongchengjixie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.gongchengjixie.GongchengJixieFactory;
import com.belmevio.app.logic.gongchengjixie.req.GongchengjixieDetailReq;
import com.belmevio.app.logic.gongchengjixie.rsp.GongchengjixieDetailRsp;
import com.belmevio.app.logic.gongchengjixie.vo.GongchengjixieDetailInfo;
import com.belmevio.app.logic.gongchengjixie.vo.GongchengjixieListItemInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GongchengjixieListAdapter extends BaseAdapter {

	class ViewHolder {
		private TextView titleTextView;
		private TextView timeTextView;
		private TextView areaTextView;
		private TextView addrTextView;
		/**
		 * Item id of the record last bound to this row, read back by itemClickListener to build
		 * the detail request.
		 */
		private int grid;
	}

	private Context mContext;
	private List<GongchengjixieListItemInfo> dataList;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

	public GongchengjixieListAdapter(Context context,
			List<GongchengjixieListItemInfo> data) {
		mContext = context;
		// Keeps the caller's list object itself, so records the caller appends appear after
		// notifyDataSetChanged.
		dataList = data;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, so ids are not stable across list resets.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.personalabifno_list_item, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.good_title_tv);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.time_tv);
			holder.areaTextView = (TextView) convertView
					.findViewById(R.id.area_tv);
			holder.addrTextView = (TextView) convertView
					.findViewById(R.id.good_description_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// set info in the layout
		if (dataList != null && dataList.get(position) != null) {
			// set title
			holder.titleTextView.setText(dataList.get(position).getTitle());

			// getEditTime is treated as seconds and scaled to milliseconds; for example, 86400
			// becomes 86400000 ms, one day after the epoch, formatted as yyyy-MM-dd.
			holder.timeTextView.setText(timeFormat.format( new Date(dataList.get(position).getEditTime() * 1000L)));

			// set introduction
			holder.addrTextView.setText("简介： " + dataList.get(position).getIntroduce());
			holder.areaTextView.setText(AreaFactory.getInstance().getAreaName(
					dataList.get(position).getAreaid()));
			// Rewritten on every bind so that a recycled row opens the record it now shows, not
			// the one it showed before.
			holder.grid = dataList.get(position).getItemid();
			convertView.setOnClickListener(itemClickListener);
		}
		return convertView;
	}

	// click machinery information item
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
            // The listener is attached to the row view whose tag is the ViewHolder, so the tag
            // yields the tapped row's item id.
            ViewHolder holder = (ViewHolder)v.getTag();
            
            GongchengjixieDetailReq req = new GongchengjixieDetailReq();
            req.setJxid(holder.grid);
            
            GongchengJixieFactory.getInstance().getGcjxDetail(req, new IBaseUIListener<GongchengjixieDetailRsp>() {

				@Override
				public void onFailed(int nResultCode, String strResultMessage) {
					Toast.makeText(mContext, "获取工程机械信息详情失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(GongchengjixieDetailRsp t) {
					// A reply without detail data is treated as an error and shows a toast instead
					// of opening the detail screen.
					if(t != null && t.getJxdeTail() != null){
						GongchengjixieDetailInfo data = t.getJxdeTail();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("content", data);
						intent.putExtras(bundle);
						intent.setClass(mContext,
								GcjxDetailActivity.class);
						mContext.startActivity(intent);
					}else{
						Toast.makeText(mContext, "获取工程机械信息详情数据错误", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	};
}
