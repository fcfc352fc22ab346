/*
 * Binds a list of DingyueListItem records into rows showing title, edit date, area name and
 * introduction, and opens a detail screen when a row is tapped. getView fills a recycled or new
 * row through its ViewHolder and stores the item's id in that holder. The shared click listener
 * reads the holder back from the row's tag and passes that id with moudelId to
 * Tools.checkDetailInfo.
 */
package com.belmevio.app.ui.dingyue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.dingyue.vo.DingyueListItem;
import com.belmevio.app.ui.projectinfo.Tools;
import com.belmevio.service.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DingyueListAdapter extends BaseAdapter {
	private Context mContext;
	private List<DingyueListItem> dataList;
	/**
	 * Passed to the detail lookup on click; a value of zero or below turns tapping into a log
	 * entry only.
	 */
	private int moudelId;
	/**
	 * Formats day-level dates in the device's default time zone, shared by every row this adapter
	 * binds.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
	

	public DingyueListAdapter(Context context,int moduleid,
			List<DingyueListItem> dataList) {
		this.mContext = context;	
		this.dataList = dataList;
		this.moudelId = moduleid;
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
					R.layout.dingyue_list_item, null);
			holder.titleTextView = (TextView) convertView
			.findViewById(R.id.good_title_tv);
			holder.timeTextView= (TextView) convertView
			.findViewById(R.id.time_tv);
			holder.areaTextView = (TextView) convertView
			.findViewById(R.id.area_tv);
			holder.addrTextView = (TextView) convertView
			.findViewById(R.id.good_description_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}	
		
		
		if (dataList != null && dataList.get(position) != null) {
			holder.titleTextView.setText(dataList.get(position).getTitle());
			// getEdittime is in seconds; multiplying by 1000L forms a long millisecond value, e.g.
			// 86400 seconds becomes 86,400,000 ms, one day after the epoch.
			holder.timeTextView.setText(timeFormat.format(new Date(dataList.get(position).getEdittime() * 1000L)));	
			holder.addrTextView.setText(dataList.get(position).getIntroduce());
			holder.areaTextView
			.setText(AreaFactory.getInstance().getAreaName(dataList.get(position).getAreadid()));
			
			// The row's tag is this holder, so the click listener reads the item id from here
			// instead of looking it up by position.
			holder.grid = dataList.get(position).getItemid();			
			convertView.setOnClickListener(itemClickListener);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView addrTextView;
		private TextView areaTextView;
		private TextView timeTextView;
		private TextView titleTextView;
		private int grid;
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			// Both a tagged holder and a positive moudelId are needed; otherwise the tap is only
			// logged.
			if (holder != null && moudelId > 0) {
			    Tools.checkDetailInfo(mContext,moudelId,holder.grid);			
			} else {
				Logger.i("itemClickListener", "no detail infomation..", false);

			}
		}
	};
	
}
