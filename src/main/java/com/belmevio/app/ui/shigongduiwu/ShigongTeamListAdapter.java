/*
 * Backs a list of construction teams, where each row shows the title, edit date, area name and
 * introduction of one ShigongTeamInfo. Tapping a row fetches that team's full detail by its item
 * id. On success it opens ShigongTeamDetailActivity with the detail under the "content" extra, and
 * failures or empty responses show a toast instead. Row views are reused through a ViewHolder kept
 * in the view tag, which also carries the item id that the click handler reads.
 */
package com.belmevio.app.ui.shigongduiwu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.shigongteam.ShigongTeamFactory;
import com.belmevio.app.logic.shigongteam.req.GetShigongTeamDetailReq;
import com.belmevio.app.logic.shigongteam.rsp.GetShigongTeamDetailRsp;
import com.belmevio.app.logic.shigongteam.vo.SgTeamDetailInfo;
import com.belmevio.app.logic.shigongteam.vo.ShigongTeamInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShigongTeamListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ShigongTeamInfo> dataList;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
	public  ShigongTeamListAdapter(Context context, List<ShigongTeamInfo> dataList){
		this.mContext = context;
		// The caller's list is kept by reference, so the adapter shows whatever that list holds
		// when the rows are next bound.
		this.dataList = dataList;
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
		// Row ids are simply positions, so they shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows inflate and build a holder; recycled rows reuse the holder from their tag.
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

		// When the entry is null, a recycled row keeps its previous text, item id and listener.
		if (dataList != null && dataList.get(position) != null) {
			holder.titleTextView.setText(dataList.get(position).getTitle());
			// Casting before multiplying keeps the product in long, e.g. 1600000000 seconds gives
			// 1600000000000 ms instead of an int overflow.
			holder.timeTextView.setText(timeFormat.format(new Date(
					(long)dataList.get(position).getEdittime() * 1000)));
			holder.addrTextView.setText("简介： " + dataList.get(position).getIntroduce());
			holder.areaTextView.setText(AreaFactory.getInstance().getAreaName(dataList.get(position).getAreaid()));
			// Stored on the holder so the shared click listener can recover which team the tapped
			// row shows.
			holder.grid = dataList.get(position).getItemid();
			convertView.setOnClickListener(itemClickListener);
		}

		return convertView;
	}

	/**
	 * grid holds the item id of the team currently bound to the row.
	 */
	class ViewHolder {
		private TextView titleTextView;
		private TextView timeTextView;
		private TextView areaTextView;
		private TextView addrTextView;
		private int grid;
	}
	
	
	/**
	 * Reads the holder from the tapped view's tag, so it works only on rows built by getView. The
	 * id is sent as a string.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ViewHolder viewHolder = (ViewHolder)v.getTag();
			GetShigongTeamDetailReq req = new GetShigongTeamDetailReq();
			req.setSgdid(String.valueOf(viewHolder.grid));
			ShigongTeamFactory.getInstance().getShigongTeamDetailRequest(
					req, new IBaseUIListener<GetShigongTeamDetailRsp>() {
					
					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Toast.makeText(mContext, "获取施工队伍信息详情失败", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onSuccess(GetShigongTeamDetailRsp response) {
						// A null response and a missing detail both lead to the data-error toast.
						// Otherwise the detail is serialized into a Bundle under "content" and the
						// detail screen is started from mContext.
						if(response != null && response.getSgddeTail() != null){
							if(response.getSgddeTail() != null){
								SgTeamDetailInfo detailInfo = response.getSgddeTail();
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("content", detailInfo);
								intent.putExtras(bundle);
								intent.setClass(mContext, ShigongTeamDetailActivity.class);
								mContext.startActivity(intent);
							}
						}else{
							Toast.makeText(mContext, "获取施工队伍信息详情数据错误", Toast.LENGTH_SHORT).show();
						}
					}
				});
			
		}
	};

}
