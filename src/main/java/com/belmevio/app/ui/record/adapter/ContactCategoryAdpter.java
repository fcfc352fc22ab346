/*
 * Lists the names of ContactCategogyEntity items, one per row, in the platform's one-line list
 * item.
 */
package com.belmevio.app.ui.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;

import java.util.List;

/**
 * 通讯录分类列表, 每行显示分类名称
 */
public class ContactCategoryAdpter extends BaseAdapter {
    private List<ContactCategogyEntity> datas;
    private Context context;

    public ContactCategoryAdpter(Context context, List<ContactCategogyEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // datas must not be null. The adapter keeps the caller's list itself, so changes to that
        // list show on the next redraw.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of android.R.layout.simple_list_item_1 is a TextView, which is why the
            // whole row view is cast to TextView below. A recycled row simply gets the new name.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(datas.get(position).getName());
        return convertView;
    }
}
