/*
 * Feeds a ListView with one row per HomeRankEntity, showing its month, its value and its rank. The
 * adapter holds the caller's list itself, not a copy, so edits to that list show once
 * notifyDataSetChanged is called.
 */
package com.belmevio.app.ui.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.record.worker.response.HomeRankEntity;

import java.util.List;

/**
 * 工人首页的加班排名和收入排名: 每行 月份, 数值, 名次
 */
public class OvertimeIncomeRankAdapter extends BaseAdapter {
    private List<HomeRankEntity> datas;
    private Context context;

    public OvertimeIncomeRankAdapter(List<HomeRankEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot and not the entity when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and all three texts are rewritten below, so nothing from
        // the row's previous item survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_overtime_income_rank, parent, false);
        }
        // The rank is wrapped before display, so a rank of 3 reads 第3名, while month and value are
        // set exactly as returned.
        HomeRankEntity entity = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_month)).setText(entity.getMonth());
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(entity.getValue());
        ((TextView) convertView.findViewById(R.id.tv_rank)).setText("第" + entity.getRank() + "名");
        return convertView;
    }
}
