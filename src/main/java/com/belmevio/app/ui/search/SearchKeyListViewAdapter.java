/*
 * Shows each recent search keyword as one text row from the search_text_item layout. The list is
 * kept by reference, so the caller edits it and then calls notifyDataSetChanged to refresh, and
 * item ids are plain positions.
 */
package com.belmevio.app.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;

import java.util.List;

/**
 * 最近搜索关键字列表的Adapter.
 */
public class SearchKeyListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> dataList;

	public SearchKeyListViewAdapter(Context context, List<String> dataList) {
		this.mContext = context;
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
		// A recycled row is reused and only its text is reset for the new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_text_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(dataList.get(position));
		return convertView;
	}
}
