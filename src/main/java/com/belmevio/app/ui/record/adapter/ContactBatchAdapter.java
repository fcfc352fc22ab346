/*
 * Shows a list of AddressListEntity rows for batch editing, each with a phone number, an editable
 * name and two category buttons. The constructor starts an asynchronous category request; on
 * success the callback switches to the UI thread, stores the response and calls
 * notifyDataSetChanged so every visible row rebinds with category labels and click handlers. Name
 * and category edits are written straight into the entity objects of the list the caller passed,
 * and each change marks its entity with setEdit(true). Choosing a category posts a DialgoShowEvent
 * on the default EventBus carrying a selection callback, and that callback writes the choice back
 * into the row.
 */
package com.belmevio.app.ui.record.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.contact.ContactCategoryManager;
import com.belmevio.app.logic.record.contact.respnse.AddressListEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryDatasEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryRsp;
import com.belmevio.app.ui.record.contact.DialgoShowEvent;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.model.ListDiaologDataEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ContactBatchAdapter extends RecyclerView.Adapter<ContactBatchAdapter.ViewHolder> {
    private Context context;
    private List<AddressListEntity> datas;
    /**
     * Null until the category request succeeds; while it is null, renderData skips all category
     * labels and click handlers.
     */
    private ContactCategoryRsp categoryRsp;

    public ContactBatchAdapter(Context context, List<AddressListEntity> datas) {
        this.context = context;
        this.datas = datas;
        // The request is issued during construction, and its success path casts context to
        // Activity, so the adapter must be built with an Activity context.
        ContactCategoryManager.getInstance().requestContactsCatogory(contactCategoryRspISimpleJsonCallable);
    }


    private ISimpleJsonCallable<ContactCategoryRsp> contactCategoryRspISimpleJsonCallable = new ISimpleJsonCallable<ContactCategoryRsp>() {
        @Override
        public void onSucceed(final ContactCategoryRsp result) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headleCategory(result);
                }
            });
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
        }
    };

    /**
     * A null response is ignored without a redraw; a non-null one replaces any earlier response
     * and rebinds every row.
     */
    public void headleCategory(ContactCategoryRsp rsp){
        if (rsp!=null) {
            categoryRsp=rsp;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_contact_batch_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.renderData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_phone;
        private EditText ed_name;
        private Button btn_categoty1;
        private Button btn_categoty2;
        // watcher bound to the current entity, replaced on every bind
        private TextWatcher nameWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            ed_name = (EditText) itemView.findViewById(R.id.ed_name);
            btn_categoty1 = (Button) itemView.findViewById(R.id.btn_categoty1);
            btn_categoty2 = (Button) itemView.findViewById(R.id.btn_categoty2);
        }

        public void renderData(final AddressListEntity entity) {
           tv_phone.setText(entity.getMobile());
            // The old watcher holds the entity this recycled holder showed before, so removing it
            // first keeps setText from writing this row's name into that other entity and flagging
            // it as edited.
            if (nameWatcher != null) {
                ed_name.removeTextChangedListener(nameWatcher);
            }
            ed_name.setText(entity.getName());
            nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    entity.setEdit(true);
                    entity.setName(s.toString());
                }
            };
            // Attached only after setText, so binding a row never marks its entity as edited; only
            // real typing does.
            ed_name.addTextChangedListener(nameWatcher);
            if(categoryRsp !=null){
                btn_categoty1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialgoShowEvent event = new DialgoShowEvent();
                        // This event is tagged as category 1 and carries the entity's current
                        // industry id.
                        event.setCategory(1);
                        event.setCurrentID(entity.getIndustry());
                        event.setDialogInterface(new ListDialogInterface<ListDiaologDataEntity>() {
                            @Override
                            public void didSelect(ListDiaologDataEntity dialogEntity) {
                                // Both buttons write the same industry field. Picking a different
                                // first-level entry replaces any stored second-level id and resets
                                // the second button to its prompt text. Picking the id already
                                // stored changes nothing and leaves the edit flag alone.
                                if(dialogEntity.getId()!=entity.getIndustry()) {
                                    entity.setIndustry(dialogEntity.getId());
                                    btn_categoty1.setText(dialogEntity.getTitle());
                                    entity.setEdit(true);
                                    btn_categoty2.setText("请选择");
                                }
                            }
                        });
                        EventBus.getDefault().post(event);
                    }
                });
                btn_categoty2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialgoShowEvent event = new DialgoShowEvent();
                        event.setCurrentID(entity.getIndustry());
                        event.setDialogInterface(new ListDialogInterface<ListDiaologDataEntity>() {
                            @Override
                            public void didSelect(ListDiaologDataEntity dialogEntity) {
                                // A second-level pick overwrites industry with the sub-category
                                // id; the first button's label stays as it was.
                                if(entity.getIndustry()!=dialogEntity.getId()) {
                                    entity.setEdit(true);
                                    entity.setIndustry(dialogEntity.getId());
                                    btn_categoty2.setText(dialogEntity.getTitle());
                                }
                            }
                        });
                        EventBus.getDefault().post(event);
                    }
                });
                // Industry 0 means nothing has been chosen. Otherwise the groups are scanned in
                // order, and the first match wins and returns from renderData. For example, if
                // industry is 12 and a group with id 3 lists child 12, the first button shows
                // group 3's name and the second shows child 12's name. If no group or child id
                // matches, both buttons show the unspecified label.
                if(entity.getIndustry()!=0) {
                    for (ContactCategoryDatasEntity datasEntity : categoryRsp.getDatas()) {
                        if(datasEntity.getOneCategorylist().getId()==entity.getIndustry()){
                          btn_categoty1.setText(datasEntity.getOneCategorylist().getName());
                            // A match on a first-level id means no sub-category is chosen, so only
                            // the second button gets the unspecified label.
                            btn_categoty2.setText("未指定");
                            // Returning leaves renderData entirely, which is safe only because
                            // label resolution is its final step.
                            return;
                        }else {
                            for(ContactCategogyEntity categogyEntity:datasEntity.getTwoCategorylist()){
                                if(categogyEntity.getId()==entity.getIndustry()){
                                    btn_categoty1.setText(datasEntity.getOneCategorylist().getName());
                                    btn_categoty2.setText(categogyEntity.getName());
                                    return;
                                }
                            }
                        }
                    }
                    btn_categoty1.setText("未指定");
                    btn_categoty2.setText("未指定");
                }else{
                    btn_categoty1.setText("未指定");
                    btn_categoty2.setText("未指定");
                }
            }
        }
    }

}
