/*
 * Lists GradeEntity groups by name in a RecyclerView, each with a line saying whether it can be
 * upgraded. Tapping a row opens a GradeDialogFragment when upgrading is allowed. The single
 * isgrade field sets the rule for every row: 1 allows all groups, 3 allows only the group whose id
 * is "11", and any other value allows none. The row text reads isgrade at bind time, while the
 * click listener reads it at click time.
 */
package com.belmevio.app.ui.personcenter.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.personcenter.response.GradeEntity;
import com.belmevio.app.ui.personcenter.GradeDialogFragment;

import java.util.List;

public class GradeListAdapter extends RecyclerView.Adapter<GradeListAdapter.ViewHolder> {

    /**
     * Starts at 3, so until setIsgrade is called only group "11" is upgradable.
     */
    private int isgrade = 3;
    private List<GradeEntity> datas;
    private Context context;

    public GradeListAdapter(List<GradeEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * Does not notify the adapter, so row text changes only once rows are rebound.
     */
    public void setIsgrade(int isgrade) {
        this.isgrade = isgrade;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout params and leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grade, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.renderData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_detail;
        private View itemView;


        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Makes the row focusable and clickable.
            itemView.setFocusable(true);
            itemView.setClickable(true);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
        }

        public void renderData(final GradeEntity entity) {
            tv_title.setText(entity.getGroupname());
            // The listener is replaced on every bind, so a recycled holder always acts on its
            // current entity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same rule as the text below. The context must be a FragmentActivity
                    // or the cast throws.
                    if (isgrade == 1 || (isgrade == 3 && entity.getGroupid().equals("11"))) {
                        GradeDialogFragment dialogFragment = new GradeDialogFragment(entity);
                        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), null);
                    }
                }
            });
            if (isgrade == 1) {
                tv_detail.setText("可升级");
            } else if (isgrade == 2) {
                tv_detail.setText("无权限升级");
            } else {
                // For example, with isgrade 3 group "11" shows 可升级 and group "12" shows 无权限升级;
                // with isgrade 4 both show 无权限升级.
                if (isgrade == 3 && entity.getGroupid().equals("11")) {
                    tv_detail.setText("可升级");
                } else {
                    tv_detail.setText("无权限升级");
                }
            }
        }
    }
}
