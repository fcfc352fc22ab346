/*
 * Binds ToubiaoInfo records into list rows showing a title, a year-month-day date and content
 * text. getView reuses row views through a ViewHolder kept in the view's tag. When AreaFactory
 * knows the record's area id, getView appends the area name to the title in brackets. The list is
 * held by reference, so changes made by its owner appear after notifyDataSetChanged.
 */
package com.belmevio.app.ui.danbao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.danbao.vo.ToubiaoInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 列表适配器
 */
public class ToubiaoListAdapter extends BaseAdapter {

    private Context mContext;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

    private List<ToubiaoInfo> dataList;// 数据源

    public ToubiaoListAdapter(Context mContext, List<ToubiaoInfo> bidList) {
        this.mContext = mContext;
        this.dataList = bidList;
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
        // Child views are inflated and looked up only for a new row; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.toubiaoifno_list_item, null);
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
        // A row whose item is null keeps whatever text the recycled view last showed.
        if (dataList != null && dataList.get(position) != null) {
            String title = dataList.get(position).getTitle();
            // Example: title X with an area id that AreaFactory maps to Y shows X【Y】; when the
            // lookup returns null, the title is shown alone.
            if (AreaFactory.getInstance().getAreaName(
                    dataList.get(position).getAreaid()) != null)// 处理area
            {
                title += "【"
                        + AreaFactory.getInstance().getAreaName(
                                dataList.get(position).getAreaid()) + "】";
            }
            holder.titleTextView.setText(title);
            // addtime in seconds times 1000 gives the milliseconds Date expects, computed in long
            // arithmetic.
            holder.timeTextView.setText(timeFormat.format(new Date(dataList
                    .get(position).getAddtime() * 1000L)));
            holder.addrTextView.setText(dataList.get(position).getContent());
        }

        return convertView;
    }

    class ViewHolder {
        /**
         * 文本控件
         */
        private TextView titleTextView, areaTextView, timeTextView,
                addrTextView;
        /**
         * 条目id
         */
        private int grid;
    }

}
