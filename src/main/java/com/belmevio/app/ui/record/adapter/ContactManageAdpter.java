/*
 * Shows AddressListEntity rows with name and mobile, and a letter header on the first row of each
 * sort-letter group. Each row view owns a ViewHolder that both caches the views and handles clicks
 * on the row and its call, sms and edit buttons. renderData swaps in the current entity on every
 * bind. The grouping assumes datas is sorted by sort letter, so that each group is contiguous.
 */
package com.belmevio.app.ui.record.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.record.contact.respnse.AddressListEntity;
import com.belmevio.app.ui.record.contact.ContactDetailActivity;
import com.belmevio.app.ui.record.contact.EditContactActivity;

import java.util.List;

/**
 * 工程通讯录列表, 按拼音首字母分组; 点击一行打开联系人详情, 行内可打电话、发短信、编辑
 */
public class ContactManageAdpter extends BaseAdapter implements SectionIndexer {
    private List<AddressListEntity> datas;
    private Context context;

    public ContactManageAdpter(Context context, List<AddressListEntity> datas) {
        this.context = context;
        this.datas = datas;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_manage, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ((ViewHolder) convertView.getTag()).renderData(datas.get(position), position);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section objects are exposed; the two lookups below serve renderData's header logic.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans for the first row whose upper-cased first sort letter equals sectionIndex as a
        // char code, so 66 finds the first 'B' row, and returns -1 when none match. Every sort
        // letter string must be non-empty, because charAt(0) is read.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = datas.get(i).getSortLetters();
            if (sortStr.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the code of the first sort character as it is, so "A" gives 65.
        return datas.get(position).getSortLetters().charAt(0);
    }

    class ViewHolder implements View.OnClickListener {
        private TextView tv_letter;
        private TextView tv_name;
        private TextView tv_number;
        private AddressListEntity entity;

        public ViewHolder(View itemView) {
            tv_letter = (TextView) itemView.findViewById(R.id.tv_letter);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            itemView.findViewById(R.id.item).setOnClickListener(this);
            itemView.findViewById(R.id.btn_call).setOnClickListener(this);
            itemView.findViewById(R.id.btn_sms).setOnClickListener(this);
            itemView.findViewById(R.id.btn_edit_data).setOnClickListener(this);
        }

        public void renderData(AddressListEntity entity, int position) {
            // Kept so that clicks act on the entity this row shows now, since holders move between
            // rows when views are recycled.
            this.entity = entity;
            // Shows the header only on the first row of a group. For letters A, A, B, rows 0 and 2
            // show A and B and row 1 hides its header. Each call scans from the top, so the cost
            // grows with the row's position.
            if (position == getPositionForSection(getSectionForPosition(position))) {
                tv_letter.setVisibility(View.VISIBLE);
                tv_letter.setText(entity.getSortLetters());
            } else {
                tv_letter.setVisibility(View.GONE);
            }
            tv_name.setText(entity.getName());
            tv_number.setText(entity.getMobile());
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            // The row itself, and any id not matched below, fall to the default and open the
            // detail screen. Edit and detail both pass the entity id under "id".
            switch (v.getId()) {
                case R.id.btn_call:
                    // ACTION_CALL dials at once instead of opening the dialer, and Android allows
                    // it only with the phone-call permission.
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getMobile()));
                    break;
                case R.id.btn_sms:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + entity.getMobile()));
                    break;
                case R.id.btn_edit_data:
                    intent = new Intent(context, EditContactActivity.class);
                    intent.putExtra("id", entity.getId());
                    break;
                default:
                    intent = new Intent(context, ContactDetailActivity.class);
                    intent.putExtra("id", entity.getId());
                    break;
            }
            context.startActivity(intent);
        }
    }
}
