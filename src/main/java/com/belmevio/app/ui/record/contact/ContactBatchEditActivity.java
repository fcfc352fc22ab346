/*
 * Batch editor for address book contacts, optionally filtered by the category passed in the
 * intent. On creation it fetches the category tree into categoryRsp and loads contacts into datas,
 * the list shared with ContactBatchAdapter. DialgoShowEvent events open first- or second-level
 * category pickers built from categoryRsp. The title bar save button sends every entry marked as
 * edited in one editaddress request, then posts ContactRefreshEvent and closes. Network callbacks
 * are moved to the UI thread before they touch views.
 */
package com.belmevio.app.ui.record.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.contact.ContactCategoryManager;
import com.belmevio.app.logic.record.contact.requestmodel.AddresslistReq;
import com.belmevio.app.logic.record.contact.requestmodel.EditaddressEntity;
import com.belmevio.app.logic.record.contact.requestmodel.EditaddressReq;
import com.belmevio.app.logic.record.contact.respnse.AddressListEntity;
import com.belmevio.app.logic.record.contact.respnse.AddresslistRsp;
import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryDatasEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryRsp;
import com.belmevio.app.logic.record.contact.respnse.EditAddressRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.adapter.ContactBatchAdapter;
import com.belmevio.app.ui.record.dialog.ListDialogFragment;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.model.ListDiaologDataEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量修改
 */
public class ContactBatchEditActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * This is the same list instance the adapter was given, so it is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<AddressListEntity> datas;
    private int currentpage;
    private int categoryid;
    private ContactCategogyEntity categogyEntity;
    /**
     * Stays null until the category request succeeds; both category dialogs check for null and
     * show a toast instead.
     */
    private ContactCategoryRsp categoryRsp;
    private ISimpleJsonCallable<ContactCategoryRsp> categoryRspISimpleJsonCallable = new ISimpleJsonCallable<ContactCategoryRsp>() {
        @Override
        public void onSucceed(ContactCategoryRsp result) {
            // A null result or a failure leaves any earlier categoryRsp in place; failures are
            // ignored silently.
            if (result != null) {
                categoryRsp = result;
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {

        }
    };

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recyclerview);
        categogyEntity = (ContactCategogyEntity) getIntent().getSerializableExtra("category");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        datas = new ArrayList<>();
        // The adapter is attached while empty and is filled when loaddata's response arrives.
        recyclerView.setAdapter(new ContactBatchAdapter(this, datas));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        currentpage = 1;
        datas.clear();
        // The category and contact requests run at the same time; a category dialog opened before
        // the category response arrives shows the no-category toast.
        ContactCategoryManager.getInstance().requestContactsCatogory(categoryRspISimpleJsonCallable);
        loaddata();
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    protected String getTopViewTitle() {
        return "批量修改";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {
        text.setText("保存");
        text.setOnClickListener(saveClick);
        text.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only rows whose isEdit() is true are collected, copying industry as a string plus
            // name, id and mobile. If none are marked, the request is still sent with an empty
            // list.
            List<EditaddressEntity> editaddressEntityList = new ArrayList<>();
            for (AddressListEntity entity : datas) {
                if (entity.isEdit()) {
                    EditaddressEntity editaddressEntity = new EditaddressEntity();
                    editaddressEntity.setIndustry(entity.getIndustry() + "");
                    editaddressEntity.setName(entity.getName());
                    editaddressEntity.setId(entity.getId());
                    editaddressEntity.setMobile(entity.getMobile());
                    editaddressEntityList.add(editaddressEntity);
                }
            }

            EditaddressReq editaddressReq = new EditaddressReq();
            editaddressReq.setEditaddressList(editaddressEntityList);

            // Callbacks are posted to the UI thread because they show toasts and may finish the
            // activity.
            BelmeVioHttpUtil.callInterface(editaddressReq, "mobile/addresslist.php?commend=editaddress", EditAddressRsp.class, new ISimpleJsonCallable<EditAddressRsp>() {
                @Override
                public void onSucceed(final EditAddressRsp result) {
                    ContactBatchEditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null response counts as failure and keeps the screen open. Any
                            // non-null response is treated as success: it refreshes other contact
                            // screens through ContactRefreshEvent and closes this one.
                            if (result == null) {
                                Toast.makeText(ContactBatchEditActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContactBatchEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new ContactRefreshEvent());
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, final String errorMsg) {
                    ContactBatchEditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Failure keeps the screen open so the edits can be saved again; the
                            // server message is appended when present.
                            if (errorMsg == null) {
                                Toast.makeText(ContactBatchEditActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContactBatchEditActivity.this, "修改失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * EventBus handler, found by its method name. Category 1 asks for the first-level picker; any
     * other value asks for the second-level picker around the event's current id.
     */
    public void onEvent(DialgoShowEvent dialgoShowEvent) {
        if (dialgoShowEvent.getCategory() == 1)
            showCategoryDialog1(dialgoShowEvent.getDialogInterface());
        else {
            showCategoryDialog2(dialgoShowEvent.getDialogInterface(), dialgoShowEvent.getCurrentID());
        }

    }

    /**
     * Shows the second-level categories under the first-level group that currentid belongs to and
     * passes the chosen item to dialogInterface. A currentid of 0 means nothing is chosen yet, and
     * it is refused with a prompt.
     */
    private void showCategoryDialog2(ListDialogInterface dialogInterface, int currentid) {
        if (categoryRsp == null || categoryRsp.getDatas().size() == 0) {
            Toast.makeText(this, "无分类信息", Toast.LENGTH_LONG).show();
            return;
        }

        if (currentid == 0) {
            Toast.makeText(this, "请先选择一级分类", Toast.LENGTH_LONG).show();
            return;
        }

        boolean isFind = false;
        ContactCategoryDatasEntity findEntity = null;

        // currentid may be a first-level id or one of its second-level ids
        for (ContactCategoryDatasEntity datasEntity : categoryRsp.getDatas()) {
            // Example: if group 3 holds second-level ids 12 and 15, currentid 3 matches here
            // directly. currentid 12 misses here, is found in the inner loop and is rewritten to
            // 3. Either way findEntity becomes group 3.
            if (datasEntity.getOneCategorylist().getId() == currentid) {
                isFind = true;
                findEntity = datasEntity;
            } else {
                for (ContactCategogyEntity categoryEntity : datasEntity.getTwoCategorylist()) {
                    if (categoryEntity.getId() == currentid) {
                        isFind = true;
                        currentid = datasEntity.getOneCategorylist().getId();
                        findEntity = datasEntity;
                        break;
                    }
                }
            }
            // The inner break only leaves the second-level loop, so this check stops the outer
            // scan at the first match.
            if (isFind) {
                break;
            }
        }
        // An id found in no group returns without showing a dialog or a message.
        if (!isFind) {
            return;
        }
        // A group with no second-level entries gets a prompt instead of an empty dialog.
        if (findEntity.getTwoCategorylist().size() == 0) {
            Toast.makeText(this, "该一级分类下没有二级分类哦", Toast.LENGTH_LONG).show();
            return;
        }

        List<ListDiaologDataEntity> twoDatas = new ArrayList<>();

        // Dialog items carry each second-level id and name, in the order the response lists them.
        for (ContactCategogyEntity categoryentity : findEntity.getTwoCategorylist()) {
            ListDiaologDataEntity dialogdata = new ListDiaologDataEntity();
            dialogdata.setId(categoryentity.getId());
            dialogdata.setTitle(categoryentity.getName());
            twoDatas.add(dialogdata);
        }

        ListDialogFragment listDialogFragment = new ListDialogFragment(twoDatas, dialogInterface);
        listDialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Lists one item per first-level group, with its id and name, in the order categoryRsp gives
     * them.
     */
    private void showCategoryDialog1(ListDialogInterface dialogInterface) {
        if (categoryRsp == null || categoryRsp.getDatas().size() == 0) {
            Toast.makeText(this, "无分类信息", Toast.LENGTH_LONG).show();
            return;
        }

        List<ListDiaologDataEntity> datas = new ArrayList<>();
        for (ContactCategoryDatasEntity datasEntity : categoryRsp.getDatas()) {
            ListDiaologDataEntity dataEntity = new ListDiaologDataEntity();
            dataEntity.setTitle(datasEntity.getOneCategorylist().getName());
            dataEntity.setId(datasEntity.getOneCategorylist().getId());
            datas.add(dataEntity);
        }
        ListDialogFragment listDialogFragment = new ListDialogFragment(datas, dialogInterface);
        listDialogFragment.show(getSupportFragmentManager(), null);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the category read next comes from
        // it.
        setIntent(intent);
        categogyEntity = (ContactCategogyEntity) getIntent().getSerializableExtra("category");
        datas.clear();
        loaddata();
    }

    /**
     * Reloads contacts from scratch: it clears datas, shows progress and requests the address
     * list. The category id is sent only when categogyEntity exists and its id is not 0.
     */
    private void loaddata() {
        datas.clear();
        showProgress();
        AddresslistReq addresslistReq = new AddresslistReq();
        if (categogyEntity != null && categogyEntity.getId() != 0) {
            addresslistReq.setCategory(categogyEntity.getId() + "");
        }
        addresslistReq.setPageSize("" + currentpage);
        BelmeVioHttpUtil.callInterface(addresslistReq, "mobile/addresslist.php?commend=addresslist", AddresslistRsp.class, new ISimpleJsonCallable<AddresslistRsp>() {
            @Override
            public void onSucceed(final AddresslistRsp result) {
                ContactBatchEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is dismissed on every path. A null response or an empty address
                        // list shows a message and closes the activity, since there is nothing to
                        // edit; otherwise the rows are appended and the adapter is refreshed.
                        dismissProgress();
                        if (result == null) {
                            Toast.makeText(ContactBatchEditActivity.this, "获取信息失败", Toast.LENGTH_LONG).show();
                            finish();
                        } else if (result.getAddressList().size() == 0) {
                            Toast.makeText(ContactBatchEditActivity.this, "没有通讯录信息", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            datas.addAll(result.getAddressList());
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                });


            }

            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                ContactBatchEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load also closes the screen, adding the server message to the
                        // toast when one is given.
                        dismissProgress();
                        if (errorMsg != null) {
                            Toast.makeText(ContactBatchEditActivity.this, "获取信息失败:" + errorMsg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ContactBatchEditActivity.this, "获取信息失败", Toast.LENGTH_LONG).show();
                        }
                        finish();
                    }
                });
            }
        });
    }
}
