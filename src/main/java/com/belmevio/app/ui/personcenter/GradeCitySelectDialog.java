/*
 * Shows a dialog that lists areas in a RecyclerView; each row toggles a selected flag stored on
 * its AreaEntity. The accept icon dismisses the dialog and passes every selected entity to the
 * callback, and the cancel icon only dismisses. Selection lives on the entities of the list given
 * to the constructor, so the caller's objects keep their flags after the dialog closes. Showing
 * the same list again displays the earlier choices.
 */
package com.belmevio.app.ui.personcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.personcenter.requestmodel.AreaEntity;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.record.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

//选择城市dialog
public class GradeCitySelectDialog extends BaseDialogFragment {

    /**
     * Shared by the adapter and the accept handler: the adapter reads it by position, and the
     * handler scans it for selected flags.
     */
    private List<AreaEntity> datas;
    /**
     * Optional; when it is unset, accepting only dismisses the dialog.
     */
    private IBaseCallBack<AreaEntity> callBack;

    public void setCallBack(IBaseCallBack<AreaEntity> callBack) {
        this.callBack = callBack;
    }

    public GradeCitySelectDialog(List<AreaEntity> datas) {
        this.datas = datas;
    }

    /**
     * Used by the system when it recreates the dialog; starts with an empty list.
     */
    public GradeCitySelectDialog() {
        this.datas = new ArrayList<>();
    }

    @Override
    protected void configView() {

    }

    @Override
    protected String getTitle() {
        return "选择地区";
    }

    @Override
    protected void setLeftImageView(ImageView leftImageView) {
        // Cancelling dismisses without a callback, but any flags already toggled on the entities
        // stay changed.
        leftImageView.setImageResource(R.drawable.ic_action_cancel);
        leftImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

    @Override
    protected void setRightImageView(ImageView rightImageView) {
        rightImageView.setImageResource(R.drawable.ic_action_accept);
        rightImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // Collects selected entities in list order; with none selected, the callback still
                // fires with an empty list.
                List<AreaEntity> areaEntities = new ArrayList<>();
                for (AreaEntity entity : datas) {
                    if (entity.isSelect()) {
                        areaEntities.add(entity);
                    }
                }
                if (callBack != null) {
                    callBack.callBackList(areaEntities);
                }
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_grade_select, container, false);
        return view;
    }

    @Override
    protected void findView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads datas directly, so it shows whatever list the dialog holds when the
        // view is built.
        recyclerView.setAdapter(new Adapter());
    }

    @Override
    protected void initListen() {

    }

    @Override
    protected void doBusiness() {

    }

    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_city, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.render(datas.get(position));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private ImageView iv_select;
            private View itemView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
                itemView.setClickable(true);
                itemView.setFocusable(true);
            }

            /**
             * Called on every bind, so the row's listener is replaced with one tied to the entity
             * now shown. This matters when rows are recycled for other positions.
             */
            public void render(final AreaEntity entity) {
                tv_title.setText(entity.getAreaname());
                iv_select.setSelected(entity.isSelect());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the icon's state first and then copies it to the entity, keeping
                        // the view and the data in step without a rebind.
                        iv_select.setSelected(!iv_select.isSelected());
                        entity.setSelect(iv_select.isSelected());
                    }
                });
            }
        }
    }
}
