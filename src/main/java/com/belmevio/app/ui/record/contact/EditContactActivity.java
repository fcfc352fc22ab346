/*
 * Edits one existing contact whose id arrives in the launching intent. The inherited setup
 * inflates the shared form and starts the category-tree request. loaddata then fetches the
 * contact's details and fills the text fields and the two category buttons. submit sends the
 * edited fields, and the delete listener removes the contact. Each network reply is handled on the
 * UI thread through runOnUiThread; a successful save or delete posts ContactRefreshEvent on the
 * default EventBus and then finishes. The category buttons can only be matched once the base class
 * has stored categoryRsp from its own request.
 */
package com.belmevio.app.ui.record.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.projectinfo.rsp.DeleteProjectRsp;
import com.belmevio.app.logic.record.contact.requestmodel.AddressdetailReq;
import com.belmevio.app.logic.record.contact.requestmodel.DeleteaddressEntity;
import com.belmevio.app.logic.record.contact.requestmodel.DeleteaddressReq;
import com.belmevio.app.logic.record.contact.requestmodel.EditaddressEntity;
import com.belmevio.app.logic.record.contact.requestmodel.EditaddressReq;
import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryDatasEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactInfoDetailRsp;
import com.belmevio.app.logic.record.contact.respnse.EditAddressRsp;
import com.belmevio.app.ui.record.dialog.ListDialogFragment;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.model.ListDiaologDataEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EditContactActivity extends NewAndEditContactActivity{
    /**
     * Server id of the contact being edited, read once from the "id" extra; the detail, edit and
     * delete requests all send it.
     */
    private  int id;
    /**
     * Delete button; it is hidden during setup but still gets deleteClick attached.
     */
    private Button btn_delete;
    /**
     * Deletes the contact with the current id. The request takes a list, so the id is wrapped in a
     * one-element list; the progress indicator shown before the call is dismissed in both
     * callbacks.
     */
    private View.OnClickListener deleteClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final DeleteaddressEntity deleteaddressEntity=new DeleteaddressEntity();
            deleteaddressEntity.setId(id);
            List<DeleteaddressEntity> entities=new ArrayList<DeleteaddressEntity>();
            entities.add(deleteaddressEntity);

            DeleteaddressReq deleteaddressReq=new DeleteaddressReq();
            deleteaddressReq.setDeleteaddressList(entities);
            showProgress();
            BelmeVioHttpUtil.callInterface(deleteaddressReq, "mobile/addresslist.php?commend=deleteaddress", DeleteProjectRsp.class, new ISimpleJsonCallable<DeleteProjectRsp>() {
                @Override
                public void onSucceed(final DeleteProjectRsp result) {
                    EditContactActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // Any non-null reply counts as success, so the refresh event is posted
                            // and this screen closes.
                            if (result != null) {
                                Toast.makeText(EditContactActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(new ContactRefreshEvent());
                                EditContactActivity.this.finish();
                            } else {
                                Toast.makeText(EditContactActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, final String errorMsg) {
                    EditContactActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // The server's message is appended when present; otherwise a plain
                            // failure toast is shown.
                            if (errorMsg != null) {
                                Toast.makeText(EditContactActivity.this, "删除失败:" + errorMsg, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(EditContactActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });

        }
    };

    @Override
    protected String getTopViewTitle() {
        return "编辑联系人";
    }

    /**
     * Only defers to the base implementation, which is empty.
     */
    @Override
    protected void onCreateTaskLoadData() {
        super.onCreateTaskLoadData();
    }

    /**
     * Reloads the contact when the activity receives a new intent; loaddata uses the id field
     * captured at creation, so the new intent's extras are not read here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loaddata();
    }
    /**
     * Calls the base setup first so the layout exists and the category request has started before
     * any view lookup. A missing "id" extra yields the default 0, which closes the screen and
     * returns false. Otherwise the delete button is wired, the detail request starts and true is
     * returned.
     */
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        super.onCreateFindView(savedInstanceState);
        id = getIntent().getIntExtra("id", 0);
        if(id == 0){
            finish();
        }else{
            btn_delete=(Button)findViewById(R.id.btn_delete);
            btn_delete.setVisibility(View.GONE);
            btn_delete.setOnClickListener(deleteClick);
            loaddata();
            return true;
        }
        return false;
    }
    /**
     * Fetches the detail for id and copies each non-null text field into the form, so fields the
     * server omits keep their current text. The progress indicator is dismissed first in both
     * callbacks.
     */
    private void loaddata() {
        showProgress();
        AddressdetailReq addressdetailReq=new AddressdetailReq();
        addressdetailReq.setId(id);
        BelmeVioHttpUtil.callInterface(addressdetailReq, "mobile/addresslist.php?commend=addressdetail", ContactInfoDetailRsp.class, new ISimpleJsonCallable<ContactInfoDetailRsp>() {
            @Override
            public void onSucceed(final ContactInfoDetailRsp result) {
                EditContactActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if(result!=null){
                            if(result.getInfodeTail().getCompany()!=null){
                                ed_company.setText(result.getInfodeTail().getCompany());
                            }
                            if(result.getInfodeTail().getEmail()!=null){
                                ed_mail.setText(result.getInfodeTail().getEmail());
                            }
                            if(result.getInfodeTail().getMobile()!=null){
                                ed_phone.setText(result.getInfodeTail().getMobile());
                            }
                            if(result.getInfodeTail().getPosition()!=null){
                                ed_job.setText(result.getInfodeTail().getPosition());
                            }
                            if(result.getInfodeTail().getName()!=null){
                                ed_name.setText(result.getInfodeTail().getName());
                            }
                            // An industry of 0 means no category, so the buttons keep their
                            // defaults. Otherwise the id is searched first among the top-level
                            // groups, then among each group's subcategories. This reads
                            // categoryRsp, which is only set once the base class's category
                            // request has succeeded.
                            if(result.getInfodeTail().getIndustry()!=0){
                                // Keeping the stored id means a save without touching the pickers
                                // resends the same category.
                                currentCategoryid=result.getInfodeTail().getIndustry();
                                for(ContactCategoryDatasEntity categotyEntity:categoryRsp.getDatas()) {
                                    if (categotyEntity.getOneCategorylist().getId() == result.getInfodeTail().getIndustry()) {
                                        btn_categoty1.setText(categotyEntity.getOneCategorylist().getName());
                                        // A group with no subcategories shows its own name on both
                                        // buttons, which matches what the base picker does when
                                        // such a group is chosen.
                                        if(categotyEntity.getTwoCategorylist().size()==0){
                                            btn_categoty2.setText(categotyEntity.getOneCategorylist().getName());
                                        }else{
                                            // The top-level id matched but the group has
                                            // subcategories, so the second button shows a prompt
                                            // and its dialog lists that group's subcategories.
                                            btn_categoty2.setText("请选择");
                                            List<ListDiaologDataEntity> twolistEntitys=new ArrayList<ListDiaologDataEntity>();
                                            for(ContactCategogyEntity twoEntity:categotyEntity.getTwoCategorylist()){
                                                ListDiaologDataEntity listDiaologDataEntity=new ListDiaologDataEntity();
                                                listDiaologDataEntity.setId(twoEntity.getId());
                                                listDiaologDataEntity.setTitle(twoEntity.getName());
                                                twolistEntitys.add(listDiaologDataEntity);
                                                // The dialog is recreated on every pass over the
                                                // subcategories, so the one left in categoty2dialgo
                                                // is the one created on the last pass. Picking an
                                                // entry replaces currentCategoryid with the
                                                // subcategory id.
                                                categoty2dialgo = new ListDialogFragment(twolistEntitys, new ListDialogInterface<ListDiaologDataEntity>() {
                                                    @Override
                                                    public void didSelect(ListDiaologDataEntity result) {
                                                        currentCategoryid = result.getId();
                                                        btn_categoty2.setText(result.getTitle());
                                                    }
                                                });
                                            }
                                        }
                                        // Stops after the matching group, so later groups are not
                                        // searched.
                                        break;
                                    } else {
                                        // Example: take industry 12 under top-level group 3, which
                                        // has children 12 and 13. This puts group 3's name on the
                                        // first button and child 12's name on the second.
                                        // currentCategoryid stays 12, and the second dialog lists
                                        // 12 and 13.
                                        for (ContactCategogyEntity twoEntity : categotyEntity.getTwoCategorylist()) {
                                            if (twoEntity.getId() == result.getInfodeTail().getIndustry()) {
                                                btn_categoty1.setText(categotyEntity.getOneCategorylist().getName());
                                                btn_categoty2.setText(twoEntity.getName());
                                                List<ListDiaologDataEntity> twolistEntitys=new ArrayList<ListDiaologDataEntity>();
                                                for(ContactCategogyEntity twotwoEntity:categotyEntity.getTwoCategorylist()){
                                                    ListDiaologDataEntity listDiaologDataEntity=new ListDiaologDataEntity();
                                                    listDiaologDataEntity.setId(twotwoEntity.getId());
                                                    listDiaologDataEntity.setTitle(twotwoEntity.getName());
                                                    twolistEntitys.add(listDiaologDataEntity);
                                                    categoty2dialgo = new ListDialogFragment(twolistEntitys, new ListDialogInterface<ListDiaologDataEntity>() {
                                                        @Override
                                                        public void didSelect(ListDiaologDataEntity result) {
                                                            currentCategoryid = result.getId();
                                                            btn_categoty2.setText(result.getTitle());
                                                        }
                                                    });
                                                }
                                                // Leaves run() entirely once the subcategory is
                                                // found, which skips the remaining groups.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                        }else{
                            // A null reply, unlike a failed call, gets the failure toast without
                            // any server message.
                            Toast.makeText(EditContactActivity.this,"获取通讯录信息失败",Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                EditContactActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if(errorMsg!=null){
                            Toast.makeText(EditContactActivity.this,"获取通讯录信息失败:"+errorMsg,Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(EditContactActivity.this,"获取通讯录信息失败",Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }
    /**
     * Builds one edit entity from the current form text, always including id, and sends it as a
     * one-element list. saveClick's validation has already passed when this runs. No progress
     * indicator is shown for this request.
     */
    @Override
    protected void submit() {
        EditaddressEntity editaddressEntity=new EditaddressEntity();
        editaddressEntity.setId(id);
        editaddressEntity.setPosition(ed_job.getText().toString());
        editaddressEntity.setMobile(ed_phone.getText().toString());
        editaddressEntity.setEmail(ed_mail.getText().toString());
        editaddressEntity.setCompany(ed_company.getText().toString());
        editaddressEntity.setName(ed_name.getText().toString());
        // 0 means no category was chosen or loaded, so industry is left unset; otherwise the id
        // goes out as a decimal string, so 12 becomes "12".
        if(currentCategoryid!=0) {
            editaddressEntity.setIndustry(currentCategoryid+"");
        }


        List<EditaddressEntity> editaddressEntityList=new ArrayList<EditaddressEntity>();
        editaddressEntityList.add(editaddressEntity);

        final EditaddressReq editaddressReq=new EditaddressReq();
        editaddressReq.setEditaddressList(editaddressEntityList);

        BelmeVioHttpUtil.callInterface(editaddressReq, "mobile/addresslist.php?commend=editaddress", EditAddressRsp.class, new ISimpleJsonCallable<EditAddressRsp>() {
            @Override
            public void onSucceed(final EditAddressRsp result) {
                EditContactActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null reply is treated as saved; the refresh event is posted before
                        // finish.
                        if (result != null) {
                            Toast.makeText(EditContactActivity.this,"修改成功",Toast.LENGTH_LONG).show();
                            EventBus.getDefault().post(new ContactRefreshEvent());
                            EditContactActivity.this.finish();
                        } else {
                            Toast.makeText(EditContactActivity.this,"修改失败",Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                EditContactActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorMsg != null) {
                            Toast.makeText(EditContactActivity.this,"修改失败:"+errorMsg,Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(EditContactActivity.this,"修改失败",Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }
}
