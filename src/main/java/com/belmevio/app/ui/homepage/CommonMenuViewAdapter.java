/*
 * Renders MenuEntity items into grid cells. The cell at selectedIndex gets its selected image and
 * red text, and every other cell gets its normal image and gray text.
 */
package com.belmevio.app.ui.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.entity.MenuEntity;

import java.util.List;

/**
 * 菜单格子的Adapter, 选中的一项显示选中图片和红色文字.
 */
public class CommonMenuViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<MenuEntity> menuList;
	/**
	 * Set only in the constructor and never changed, so a new selection needs a new adapter. A
	 * value outside 0..count-1 highlights no cell.
	 */
	private int selectedIndex;

	public CommonMenuViewAdapter(Context context, List<MenuEntity> menuList, int selectedIndex) {
		this.mContext = context;
		this.menuList = menuList;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are recycled, and both branches below set the image and the colour. A reused cell
		// therefore never keeps the highlight of the row it showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.common_menu_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
		TextView textView = (TextView) convertView.findViewById(R.id.text);
		MenuEntity menu = menuList.get(position);
		textView.setText(menu.getTitle());
		if (position == selectedIndex) {
			imageView.setImageResource(menu.getSelectedImageId());
			textView.setTextColor(mContext.getResources().getColor(R.color.common_text_red));
		} else {
			imageView.setImageResource(menu.getImageId());
			textView.setTextColor(mContext.getResources().getColor(R.color.common_text_gray));
		}
		return convertView;
	}
}
