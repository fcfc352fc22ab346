/*
 * Binds ProjectInfo rows to a list item layout and keeps the row's views in a ViewHolder stored as
 * the view tag. Each bind writes the item id into the holder and attaches one shared click
 * listener. That listener reads the holder back from the clicked view's tag and opens the detail
 * through Tools.checkDetailInfo.
 */
package com.belmevio.app.ui.projectinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.projectinfo.vo.ProjectInfo;
import com.belmevio.app.ui.discovery.InfoConstant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 工程信息列表
 */
public class ProjectInfoListAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * One formatter shared by all rows; it shows day precision only.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

	private List<ProjectInfo> dataList;

	public ProjectInfoListAdapter(Context context, List<ProjectInfo> dataList) {
		mContext = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the layout root's own layout params are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.personalabifno_list_item, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.good_title_tv);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.time_tv);
			holder.areaTextView = (TextView) convertView.findViewById(R.id.area_tv);
			holder.addrTextView = (TextView) convertView.findViewById(R.id.good_description_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProjectInfo info = dataList.get(position);
		if (info != null) {
			holder.titleTextView.setText(info.getTitle());
			// edittime is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
			// so 86400 becomes 86400000, one day after the epoch.
			holder.timeTextView.setText(timeFormat.format(new Date(info.getEdittime() * 1000L)));
			holder.addrTextView.setText("简介： " + info.getIntroduce());
			holder.areaTextView.setText(AreaFactory.getInstance().getAreaName(info.getServarea()));
			// Written on every bind, so a recycled row opens the item it shows now and not the one
			// it showed before.
			holder.grid = info.getItemid();
			convertView.setOnClickListener(itemClickListener);
		}
		return convertView;
	}

	class ViewHolder {
		private int grid;
		private TextView titleTextView;
		private TextView timeTextView;
		private TextView addrTextView;
		private TextView areaTextView;
	}

	/**
	 * 详情由 Tools.checkDetailInfo 按 parentid 打开对应的工程信息详情页
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			// Passes the item id stored in the holder, together with the project-info type
			// constant.
			Tools.checkDetailInfo(mContext, InfoConstant.GONGCHENG_INFO, holder.grid);
		}
	};
}
