/*
 * Shows the purchased areas (titled 已购地区) as a list dialog built on ListBaseDialog. configListView
 * installs this class's own adapter, which inflates one row per AreaEntity and shows its area
 * name. Tapping a row's tv_xf view passes that entity to ListDialogInterface.didSelect and then
 * closes the dialog. The listener is also kept in a field here because the row click handlers call
 * it.
 */
package com.belmevio.app.ui.personcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.personcenter.requestmodel.AreaEntity;
import com.belmevio.app.ui.record.dialog.ListBaseDialog;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;

import java.util.List;

public class OnorderDialogFragment extends ListBaseDialog<AreaEntity> {
    /**
     * Read by the row click handler; it may be null, in which case the callback is skipped.
     */
    private ListDialogInterface listDialogInterface;

    public OnorderDialogFragment(List<AreaEntity> datas,
                                 ListDialogInterface listDialogInterface) {
        super(datas, listDialogInterface);
        this.listDialogInterface = listDialogInterface;
    }

    public OnorderDialogFragment(List<AreaEntity> datas,
                                 ListDialogInterface listDialogInterface, int total) {
        super(datas, listDialogInterface, total);
        this.listDialogInterface = listDialogInterface;
    }

    @Override
    protected String listViewTitle(int position) {
        return null;
    }

    @Override
    protected String getTitle() {
        return "已购地区";
    }

    /**
     * getItem returns null and getItemId returns 0, so only getCount and getView carry data, and
     * the row count follows datas directly.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is never reused.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_onorder, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_xf = (TextView) view.findViewById(R.id.tv_xf);
            tv_name.setText(datas.get(position).getAreaname());
            tv_xf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listDialogInterface != null)
                        listDialogInterface.didSelect(datas.get(position));
                    // Runs even when no listener is set, so a tap always closes the dialog.
                    dismiss();
                }
            });
            return view;
        }
    };

    @Override
    protected void configListView() {
        listview.setAdapter(adapter);
    }
}
