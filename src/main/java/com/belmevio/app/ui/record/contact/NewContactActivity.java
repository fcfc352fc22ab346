/*
 * Creates a new contact. It reads an optional serialized category from the launching intent and
 * presets the two category buttons from the inherited category data. On submit it posts the form
 * as a one-element address list. currentCategoryid, categoryRsp, the buttons and the edit fields
 * are inherited, and both entry points call init only after the intent's category id has been
 * copied into currentCategoryid.
 */
package com.belmevio.app.ui.record.contact;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.contact.requestmodel.AddaddressReq;
import com.belmevio.app.logic.record.contact.requestmodel.AddaddresslistReq;
import com.belmevio.app.logic.record.contact.respnse.AddaddressRsp;
import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryDatasEntity;
import com.belmevio.app.ui.record.dialog.ListDialogFragment;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.model.ListDiaologDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增联系人
 */

public class NewContactActivity extends NewAndEditContactActivity {

    /**
     * Category passed in under the "category" extra; only its id is used, copied into
     * currentCategoryid.
     */
    private ContactCategogyEntity categogyEntity;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        // The extra is optional: when it is absent currentCategoryid keeps its previous value, and
        // init does nothing while that value is 0.
        categogyEntity = (ContactCategogyEntity) getIntent().getSerializableExtra("category");
        if (categogyEntity != null) {
            currentCategoryid = categogyEntity.getId();
        }
        super.onCreateFindView(savedInstanceState);
        init();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so the getIntent call below reads the new intent's extras
        // rather than the ones from the first launch.
        setIntent(intent);
        categogyEntity = (ContactCategogyEntity) getIntent().getSerializableExtra("category");
        if (categogyEntity != null) {
            currentCategoryid = categogyEntity.getId();
        }
        init();
    }

    /**
     * Searches categoryRsp for currentCategoryid, first as a top-level id and then among
     * second-level ids. A top-level match with no children shows its name on both buttons. A
     * top-level match with children shows the parent name and 请选择, and builds a dialog over the
     * children. A child match shows parent and child names, and the dialog offers that child's
     * siblings.
     */
    private void init() {
        if (currentCategoryid != 0) {
            for (ContactCategoryDatasEntity categotyEntity : categoryRsp.getDatas()) {


                // 一级分类
                if (categotyEntity.getOneCategorylist().getId() == currentCategoryid) {
                    btn_categoty1.setText(categotyEntity.getOneCategorylist().getName());
                    // 没有二级分类
                    if (categotyEntity.getTwoCategorylist().size() == 0) {
                        btn_categoty2.setText(categotyEntity.getOneCategorylist().getName());
                    } else {
                        // 二级标题
                        btn_categoty2.setText("请选择");
                        // 二级item
                        List<ListDiaologDataEntity> twolistEntitys = new ArrayList<>();
                        for (ContactCategogyEntity twoEntity : categotyEntity.getTwoCategorylist()) {
                            ListDiaologDataEntity listDiaologDataEntity = new ListDiaologDataEntity();
                            listDiaologDataEntity.setId(twoEntity.getId());
                            listDiaologDataEntity.setTitle(twoEntity.getName());
                            twolistEntitys.add(listDiaologDataEntity);
                            // Picking an entry overwrites currentCategoryid with the child id, so
                            // submit then sends the second-level id instead of the parent's.
                            categoty2dialgo = new ListDialogFragment(twolistEntitys, new ListDialogInterface<ListDiaologDataEntity>() {
                                @Override
                                public void didSelect(ListDiaologDataEntity entity) {
                                    // 点击事件
                                    currentCategoryid = entity.getId();
                                    btn_categoty2.setText(entity.getTitle());
                                }
                            });
                        }
                    }
                    // Stops the scan after a top-level match, so the second-level search below is
                    // skipped for it.
                    break;
                }

                // 二级分类
                for (ContactCategogyEntity twoEntity : categotyEntity.getTwoCategorylist()) {
                    if (twoEntity.getId() == currentCategoryid) {
                        btn_categoty1.setText(categotyEntity.getOneCategorylist().getName());
                        btn_categoty2.setText(twoEntity.getName());

                        List<ListDiaologDataEntity> twolistEntitys = new ArrayList<>();
                        for (ContactCategogyEntity twotwoEntity : categotyEntity.getTwoCategorylist()) {
                            ListDiaologDataEntity listDiaologDataEntity = new ListDiaologDataEntity();
                            listDiaologDataEntity.setId(twotwoEntity.getId());
                            listDiaologDataEntity.setTitle(twotwoEntity.getName());
                            twolistEntitys.add(listDiaologDataEntity);
                            categoty2dialgo = new ListDialogFragment(twolistEntitys, new ListDialogInterface<ListDiaologDataEntity>() {
                                @Override
                                public void didSelect(ListDiaologDataEntity entity) {
                                    // 点击事件
                                    currentCategoryid = entity.getId();
                                    btn_categoty2.setText(entity.getTitle());
                                }
                            });
                        }
                        // Ends the whole search at the first child whose id matches.
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected String getTopViewTitle() {
        return "新增联系人";
    }

    @Override
    protected void submit() {
        // Industry is added only for a nonzero category id, so 0 means no category was chosen.
        AddaddressReq req = new AddaddressReq();
        req.setName(ed_name.getText().toString());
        req.setCompany(ed_company.getText().toString());
        req.setEmail(ed_mail.getText().toString());
        if (currentCategoryid != 0) {
            req.setIndustry(currentCategoryid + "");
        }
        req.setMobile(ed_phone.getText().toString());
        req.setPosition(ed_job.getText().toString());
        // The endpoint takes a list of addresses, so the single contact is wrapped in a
        // one-element list.
        List<AddaddressReq> list = new ArrayList<>();
        list.add(req);
        showProgress();
        AddaddresslistReq listreq = new AddaddresslistReq();
        listreq.setAddresslist(list);
        BelmeVioHttpUtil.callInterface(listreq, "mobile/addresslist.php?commend=addaddress", AddaddressRsp.class, new ISimpleJsonCallable<AddaddressRsp>() {
            @Override
            public void onSucceed(final AddaddressRsp result) {
                // Both callbacks move to the UI thread before touching the progress indicator,
                // toasts or fields.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // A null result counts as failure even though onSucceed was called.
                        if (result != null) {
                            Toast.makeText(NewContactActivity.this, "提交成功,你还可以继续添加", Toast.LENGTH_LONG).show();
                            ed_name.setText("");
                            ed_phone.setText("");
                            ed_mail.setText("");
                            ed_phone.setText("");
                            ed_job.setText("");
                            ed_company.setText("");
                            btn_categoty2.setText("请选择");
                            btn_categoty1.setText("请选择");
                            // After clearing the form the category id goes back to 0, so the next
                            // submission omits industry unless a category is picked again.
                            currentCategoryid = 0;


                        } else {
                            Toast.makeText(NewContactActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // The server message is appended to the failure toast only when one was
                        // supplied.
                        if (errorMsg != null) {
                            Toast.makeText(NewContactActivity.this, "提交失败:" + errorMsg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(NewContactActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }
}
