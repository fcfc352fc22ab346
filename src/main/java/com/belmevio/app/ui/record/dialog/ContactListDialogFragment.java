/*
 * Shows a searchable, paged contact picker whose rows are titled by contact name, loading each
 * page through ContactManager. loadData picks the username list or the plain contact list
 * according to resultUsername, passing the current page and the search text. The callback stores
 * the total record count and posts the page's entries to the inherited handler with what set to 0.
 * A search resets to page 1 and clears the rows before loading, and the left icon opens the
 * new-contact screen and closes the dialog.
 */
package com.belmevio.app.ui.record.dialog;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.contact.ContactManager;
import com.belmevio.app.logic.record.contact.respnse.AddressListEntity;
import com.belmevio.app.logic.record.contact.respnse.AddresslistRsp;
import com.belmevio.app.ui.record.contact.NewContactActivity;

import java.util.List;

public class ContactListDialogFragment extends ListBaseDialog<AddressListEntity> {

    /**
     * Read on every loadData call, so setting it affects pages loaded afterwards; false by
     * default.
     */
    private boolean resultUsername=false;
    private ISimpleJsonCallable<AddresslistRsp> iSimpleJsonCallable=new ISimpleJsonCallable<AddresslistRsp>() {
        @Override
        public void onSucceed(AddresslistRsp result) {
            total=result.getTotalRecord();
            Message.obtain(handler,0,result.getAddressList()).sendToTarget();
        }

        // A failed load posts nothing, so the list stays as it was.
        @Override
        public void onFailed(int errorCode, String errorMsg) {

        }
    };
    public ContactListDialogFragment(List<AddressListEntity> datas, ListDialogInterface listDialogInterface,int total) {
        super(datas, listDialogInterface,total);

    }

    public void setResultUsername(boolean resultUsername) {
        this.resultUsername = resultUsername;
    }

    @Override
    protected String listViewTitle(int position) {
        return datas.get(position).getName();
    }

    @Override
    protected void loadData() {
        if(resultUsername){
            ContactManager.getInstance().getContactUsernameList(null,currentPage+"",ed_search.getText().toString(),iSimpleJsonCallable);
        }else {
            ContactManager.getInstance().getContactList(null, currentPage + "", ed_search.getText().toString(), iSimpleJsonCallable);
        }
    }

    @Override
    protected void setLeftImageView(ImageView leftImageView) {
        leftImageView.setImageResource(R.drawable.ic_action_add_person_white);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), NewContactActivity.class);
                getActivity().startActivity(intent);
                dismiss();
            }
        });
    }

    @Override
    protected String getTitle() {
        return "选择通讯录";
    }

    @Override
    protected void configView() {
        super.configView();
        search_container.setVisibility(View.VISIBLE);
    }

    @Override
    protected void searchClick(String text) {
        // The page reset and clear come first so the search results replace the current rows
        // rather than extend them.
        currentPage=1;
        datas.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }
}
