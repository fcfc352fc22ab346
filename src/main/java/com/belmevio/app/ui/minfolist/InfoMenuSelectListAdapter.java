/*
 * Shows each InfoMenuSelItem's type name as one row and reports taps to an
 * IInfomationSelectListener by position. Rows are recycled through a ViewHolder stored in the
 * view's tag. A single click listener reads the row's position back from that tag.
 */
package com.belmevio.app.ui.minfolist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.entity.InfoMenuSelItem;

import java.util.List;

public class InfoMenuSelectListAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private List<InfoMenuSelItem> menuSelItemList;
	
	private IInfomationSelectListener listener;
	
	/**
	 * Holds the cached row view and the position the row currently shows; position is rewritten on
	 * every getView because recycled rows move between positions.
	 */
	class ViewHolder {
		int position;
		private TextView titleTextView;
		
	}
	
	public InfoMenuSelectListAdapter(Context context, List<InfoMenuSelItem> menuSelItemList,
			IInfomationSelectListener listener) {
		mContext = context;
		this.menuSelItemList = menuSelItemList;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return menuSelItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuSelItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.infomenu_sel_list_item, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView)convertView.findViewById(R.id.menu_sel_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (menuSelItemList != null && menuSelItemList.get(position) != null) {
			holder.titleTextView.setText(menuSelItemList.get(position).getTypename());
		}
		
		holder.position = position;
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}
	
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag set in getView supplies the position, so one listener serves every row; with
			// a null listener, taps are ignored.
			ViewHolder holder = (ViewHolder) v.getTag();
			if (listener != null) {
				listener.selectItem(holder.position);
			}
		}
	};

}
