/*
 * Shared base for the new-contact and edit-contact screens. It inflates the contact form, asks
 * ContactCategoryManager for the category tree, and turns the reply into a two-level picker whose
 * result is kept in currentCategoryid. The save button runs saveClick, which checks name and phone
 * and only then calls the subclass's submit. Subclasses read and fill the protected fields, and
 * categoryRsp stays null until the category request succeeds.
 */
package com.belmevio.app.ui.record.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.contact.ContactCategoryManager;
import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryDatasEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryRsp;
import com.belmevio.app.logic.utils.CheckString;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.dialog.ListDialogFragment;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.model.ListDiaologDataEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class NewAndEditContactActivity extends BaseActivity{
    protected  EditText ed_job;
    protected  EditText ed_mail;
    protected  EditText ed_name;
    protected  EditText ed_company;
    protected  EditText ed_phone;
    protected  Button btn_categoty1;
    protected  Button btn_categoty2;
    /**
     * Category to send with the contact, where 0 means none. It holds the group id after a
     * top-level pick and the subcategory id once one is picked from the second dialog.
     */
    protected  int currentCategoryid=0;
    /**
     * Picker dialogs; each stays null until its list is known, and a null dialog makes its button
     * do nothing.
     */
    protected  ListDialogFragment categoty1dialgo;
    protected  ListDialogFragment categoty2dialgo;
    /**
     * Last category tree received, kept so subclasses can map an id back to names.
     */
    protected  ContactCategoryRsp categoryRsp;
    /**
     * On success the tree goes to headleCategory. Failures are ignored, so both dialogs stay null
     * and the category buttons do nothing.
     */
    private ISimpleJsonCallable<ContactCategoryRsp> contactCategoryRspISimpleJsonCallable=new ISimpleJsonCallable<ContactCategoryRsp>() {
        @Override
        public void onSucceed(final ContactCategoryRsp result) {
            headleCategory(result);
        }
        @Override
        public void onFailed(int errorCode, String errorMsg) {
        }
    };
    @Override
    protected boolean onCreateAddListener() {
        return true;
    }

    /**
     * The layout must be set before the view lookups. The category request starts here so its
     * reply can fill the pickers while the form is in use.
     */
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_contact);
        ContactCategoryManager.getInstance().requestContactsCatogory(contactCategoryRspISimpleJsonCallable);
        ed_job=(EditText)findViewById(R.id.ed_new_contact_job);
        ed_mail=(EditText)findViewById(R.id.ed_new_contact_mail);
        ed_name=(EditText)findViewById(R.id.ed_new_contact_name);
        ed_company=(EditText)findViewById(R.id.ed_new_contact_company);
        ed_phone=(EditText)findViewById(R.id.ed_new_contact_phone);
        btn_categoty1=(Button)findViewById(R.id.btn_new_contact_category1);
        btn_categoty2=(Button)findViewById(R.id.btn_new_contact_categoty2);
        btn_categoty2.setOnClickListener(onClickListener);
        btn_categoty1.setOnClickListener(onClickListener);
        findViewById(R.id.btn_save).setOnClickListener(onClickListener);
        return true;
    }
    /**
     * One listener serves both category buttons and the save button, dispatched by view id.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.btn_new_contact_category1:
                    if(categoty1dialgo!=null){
                        categoty1dialgo.show(getSupportFragmentManager(),"categoty");
                    }
                    break;
                case R.id.btn_new_contact_categoty2:
                    if(categoty2dialgo!=null){
                        categoty2dialgo.show(getSupportFragmentManager(),"categoty2");
                    }
                    break;
                case R.id.btn_save:
                    saveClick();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Stores the tree and builds the first dialog with one entry per top-level group; with no
     * groups, no dialog is created. A null result leaves everything unchanged.
     */
    public void headleCategory(final ContactCategoryRsp result){
            if(result!=null){
                categoryRsp=result;
                    List<ListDiaologDataEntity> category1Entitys=new ArrayList<ListDiaologDataEntity>();
                for(ContactCategoryDatasEntity selectentity:result.getDatas()) {
                    ListDiaologDataEntity dialogEntity = new ListDiaologDataEntity();
                    dialogEntity.setId(selectentity.getOneCategorylist().getId());
                    dialogEntity.setTitle(selectentity.getOneCategorylist().getName());
                    category1Entitys.add(dialogEntity);
                }
                if(category1Entitys.size()!=0) {
                    categoty1dialgo = new ListDialogFragment(category1Entitys, new ListDialogInterface<ListDiaologDataEntity>() {
                        @Override
                        public void didSelect(final ListDiaologDataEntity contsclistEntity) {
                            btn_categoty1.setText(contsclistEntity.getTitle());
                            // On each top-level pick, the group with the chosen id is found and
                            // the second dialog is rebuilt from its subcategories. Example:
                            // picking group 3, with children 12 and 13, sets currentCategoryid to
                            // 3 and shows the prompt on the second button; a later pick of 13 sets
                            // it to 13.
                            for(ContactCategoryDatasEntity categotyentity:result.getDatas()){
                                ListDiaologDataEntity category2enent=new ListDiaologDataEntity();
                                if(categotyentity.getOneCategorylist().getId()==contsclistEntity.getId()) {
                                    List<ListDiaologDataEntity> twodialogdataEntitys = new ArrayList<ListDiaologDataEntity>();
                                    for (ContactCategogyEntity twoEntity : categotyentity.getTwoCategorylist()) {
                                        ListDiaologDataEntity twodialogEntity = new ListDiaologDataEntity();
                                        twodialogEntity.setTitle(twoEntity.getName());
                                        twodialogEntity.setId(twoEntity.getId());
                                                twodialogdataEntitys.add(twodialogEntity);
                                            }
                                            // Clearing first means a group without subcategories
                                            // leaves no stale dialog from an earlier pick.
                                            categoty2dialgo = null;
                                        currentCategoryid=contsclistEntity.getId();
                                            if (twodialogdataEntitys.size() == 0) {
                                                // With no subcategories, the group name fills the
                                                // second button and the group id stays as the chosen
                                                // category.
                                                btn_categoty2.setText(contsclistEntity.getTitle());
                                                break;
                                            } else {
                                                btn_categoty2.setText("请选择");
                                                categoty2dialgo = new ListDialogFragment(twodialogdataEntitys, new ListDialogInterface<ListDiaologDataEntity>() {
                                                    @Override
                                                    public void didSelect(ListDiaologDataEntity result) {
                                                        btn_categoty2.setText(result.getTitle());
                                                        currentCategoryid = result.getId();
                                                    }
                                                });
                                            }
                                }
                            }

                        }
                    });
                }
            }
    }
    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }
    @Override
    protected void setTopViewRightBtn(TextView rightbtn) {
    }
    @Override
    protected void onCreateTaskLoadData() {
    }

    @Override
    protected void onCreateTaskAddView() {
    }
    /**
     * Checks run in order: name present, phone present, then phone format. The first failure shows
     * a toast and stops. The empty checks don't trim, so text made only of spaces is not treated
     * as empty.
     */
    private void saveClick(){
        if(ed_name.getText().toString().isEmpty()){
            Toast.makeText(NewAndEditContactActivity.this,"请输入名字",Toast.LENGTH_LONG).show();
            return;
        }
        if(ed_phone.getText().toString().isEmpty()){
            Toast.makeText(NewAndEditContactActivity.this,"请输入号码",Toast.LENGTH_LONG).show();
            return;
        }
        if(!CheckString.isMobile(ed_phone.getText().toString())){
            Toast.makeText(NewAndEditContactActivity.this,"手机号码不合法",Toast.LENGTH_SHORT).show();
            return;
        }
        submit();
    }
    /**
     * Sends the validated form; it is called only from saveClick, after every check passes.
     */
    protected abstract void  submit();
}
