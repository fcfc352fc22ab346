/*
 * Binds search results to list rows, showing title, a date from addtime, an area name looked up
 * through AreaFactory and a hit count, and opens a detail page through Tools.checkDetailInfo when
 * a row is clicked. It reads the list passed to the constructor directly, so the caller's changes
 * show after notifyDataSetChanged. The module used for detail pages is whatever setCurrentModelId
 * last set.
 */
package com.belmevio.app.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.search.rsp.SearchResultInfo;
import com.belmevio.app.ui.discovery.InfoConstant;
import com.belmevio.app.ui.projectinfo.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchResultListAdapter extends BaseAdapter {

	private List<SearchResultInfo> searchReslutList;
	private Context mContext;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Module passed to Tools.checkDetailInfo on click; stays GONGCHENG_INFO until
	 * setCurrentModelId is called.
	 */
	private int currentModelId = InfoConstant.GONGCHENG_INFO;

	public SearchResultListAdapter(Context context, List<SearchResultInfo> searchResultList) {
		this.mContext = context;
		this.searchReslutList = searchResultList;
	}

	@Override
	public int getCount() {
		return searchReslutList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchReslutList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a view is inflated only when none is offered, and its ViewHolder is
		// kept as the view's tag, both for reuse and for the click listener.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.searchresult_list_item, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.result_title);
			holder.info1TextView = (TextView) convertView.findViewById(R.id.info1);
			holder.info2TextView = (TextView) convertView.findViewById(R.id.info2);
			holder.info3TextView = (TextView) convertView.findViewById(R.id.info3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (searchReslutList != null && searchReslutList.get(position)!=null) {
			// The item id is rewritten on every bind, so clicking a recycled row opens the item it
			// currently shows.
			holder.id = searchReslutList.get(position).getItemid();
			holder.titleTextView.setText(searchReslutList.get(position).getTitle());
			// addtime is treated as seconds; multiplying by 1000L in long arithmetic gives
			// milliseconds, e.g. 86400 becomes 86,400,000, one day after the epoch, formatted in
			// the default time zone.
			holder.info1TextView.setText(timeFormat.format(new Date(searchReslutList.get(position).getAddtime() * 1000L)));
			holder.info2TextView.setText(AreaFactory.getInstance().getAreaName(searchReslutList.get(position).getServarea()));
			holder.info3TextView.setText("浏览数：" + searchReslutList.get(position).getHits());
			convertView.setOnClickListener(itemClickListener);
		}
		return convertView;
	}

	/**
	 * 
	 * Description:条目点击事件
	 * 
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			// A missing holder or a non-positive id shows a toast instead of opening a detail
			// page.
			if (holder == null || holder.id <= 0) {
				Toast.makeText(mContext, "信息有误", Toast.LENGTH_SHORT).show();
				return;
			}
			Tools.checkDetailInfo(mContext, currentModelId, holder.id);
		}
	};

	class ViewHolder {
		TextView titleTextView;
		TextView info1TextView;
		TextView info2TextView;
		TextView info3TextView;
		int id;
	}

	public void setCurrentModelId(int id) {
		this.currentModelId = id;
	}
}
