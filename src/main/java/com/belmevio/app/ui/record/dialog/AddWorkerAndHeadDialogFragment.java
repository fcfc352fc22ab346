/*
 * Dialog base for adding or editing a contact entry made of a name, a mobile number and a
 * second-level trade category, shared by subclasses that choose the category group through
 * categoryIndex() and the type tag through gongzhong(). The category tree is requested in onCreate
 * and again in initView, and either reply sets industry to the first-level id of the chosen group.
 * A later pick in the category list overwrites industry with a second-level id. The contact button
 * fetches the server contact list to prefill name and phone. save() validates with check(), posts
 * the add request, and on success notifies the save listener and any worker or contractor callback
 * before closing; edit() posts the same fields plus getid() to the edit endpoint.
 */
package com.belmevio.app.ui.record.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.contact.ContactCategoryManager;
import com.belmevio.app.logic.record.contact.ContactManager;
import com.belmevio.app.logic.record.contact.respnse.AddaddressRsp;
import com.belmevio.app.logic.record.contact.respnse.AddressListEntity;
import com.belmevio.app.logic.record.contact.respnse.AddresslistRsp;
import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryDatasEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryRsp;
import com.belmevio.app.logic.record.request.AddgongzhongReq;
import com.belmevio.app.logic.record.request.EditgongzhongReq;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.logic.record.response.EditprojectRsp;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.logic.utils.CheckString;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.record.contact.ContactImportActivity;
import com.belmevio.app.ui.record.model.ListDiaologDataEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class AddWorkerAndHeadDialogFragment extends BaseDialogFragment {

    /**
     * Bound in findView, so these stay null until onActivityCreated has run it.
     */
    protected Button btn_save;
    protected Button btn_select;
    protected EditText ed_name;
    protected EditText ed_phone;
    protected TextView tv_gongzong;
    protected ImageButton ibtn_add;

    /**
     * Category id sent with add and edit requests; set from a category reply, replaced by the
     * user's pick in showCategoryDialog, and still null if neither has happened before saving.
     */
    protected String industry;

    /**
     * Optional listener told about a successful add; it receives a new entity built from the name
     * and phone fields, and both this and the worker callback may be set at once.
     */
    protected IBaseCallBack<ContractorEntity> contractorEntityIBaseCallBack;

    protected IBaseCallBack<WorkerEntity> workerEntityIBaseCallBack;

    /**
     * Rebuilt on each save() that passes check().
     */
    protected AddgongzhongReq addgongzhongReq;

    /**
     * Last row picked in the contact list; picking it also copies its name and mobile into the
     * text fields.
     */
    protected AddressListEntity selectContactEntity;



    public void setContractorEntityIBaseCallBack(IBaseCallBack<ContractorEntity> contractorEntityIBaseCallBack) {
        this.contractorEntityIBaseCallBack = contractorEntityIBaseCallBack;
    }

    public void setWorkerEntityIBaseCallBack(IBaseCallBack<WorkerEntity> workerEntityIBaseCallBack) {
        this.workerEntityIBaseCallBack = workerEntityIBaseCallBack;
    }

    /**
     * Requests the category tree as soon as the fragment is created and takes the first-level id
     * of the group at categoryIndex() as the default industry; for AddWorkerDialogFragment that is
     * getDatas().get(1). A failure leaves industry unchanged. Unlike the request made in initView,
     * this reply is not stored, so it does not enable the category picker.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactCategoryManager.getInstance().requestContactsCatogory(new ISimpleJsonCallable<ContactCategoryRsp>() {
            @Override
            public void onSucceed(ContactCategoryRsp result) {
                industry = "" + ((ContactCategoryDatasEntity) result.getDatas().get(categoryIndex())).getOneCategorylist().getId();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * The left header icon opens ContactImportActivity from the host activity; nothing here reads
     * a result back from it.
     */
    protected void setLeftImageView(ImageView leftImageView) {
        leftImageView.setImageResource(R.drawable.ic_action_add_person_white);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ContactImportActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Notified after a successful add or edit, just before the dialog closes.
     */
    private SaveSucessInterface sucessInterface;

    public void setSucessInterface(SaveSucessInterface sucessInterface) {
        this.sucessInterface = sucessInterface;
    }

    /**
     * Reply stored by headleCategory; while it is null, showCategoryDialog shows nothing.
     */
    private ContactCategoryRsp contactCategoryRsp = null;

    /**
     * Handles the request made in initView, posting the reply to the UI thread so the stored reply
     * and industry are written on the thread the click handlers read them from.
     */
    private ISimpleJsonCallable<ContactCategoryRsp> contactCategoryRspISimpleJsonCallable = new ISimpleJsonCallable<ContactCategoryRsp>() {
        @Override
        public void onSucceed(final ContactCategoryRsp result) {
            getActivity().runOnUiThread(new Runnable() {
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
     * Keeps the reply for the category picker and resets industry to the first-level id of the
     * group at categoryIndex(); a null reply changes nothing.
     */
    private void headleCategory(ContactCategoryRsp contactCategoryRsp) {
        if (contactCategoryRsp != null) {
            this.contactCategoryRsp = contactCategoryRsp;
            ContactCategoryDatasEntity contactEntity = contactCategoryRsp.getDatas().get(categoryIndex());
            industry = "" + contactEntity.getOneCategorylist().getId();
        }
    }

    /**
     * Starts the second category request before inflating. Every subclass shares this layout and
     * differs only through the title, the label text and the abstract hooks.
     */
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContactCategoryManager.getInstance().requestContactsCatogory(contactCategoryRspISimpleJsonCallable);
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_headman, container, false);
    }

    /**
     * Binds the shared widgets and sets the category button to its prompt text, which stays until
     * a category is picked.
     */
    protected void findView(View view) {
        tv_gongzong = (TextView) view.findViewById(R.id.tv_sigong);
        btn_select = (Button) view.findViewById(R.id.btn_sigong);
        ed_name = (EditText) view.findViewById(R.id.ed_xingming);
        ed_phone = (EditText) view.findViewById(R.id.ed_phone_num);
        ibtn_add = (ImageButton) view.findViewById(R.id.ibtn_add);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        btn_select.setText("请选择");
    }

    /**
     * All three buttons share clickListener, which dispatches on the view id.
     */
    protected void initListen() {
        ibtn_add.setOnClickListener(clickListener);
        btn_select.setOnClickListener(clickListener);
        btn_save.setOnClickListener(clickListener);
    }


    /**
     * Both fetch buttons show the progress dialog first. showCategoryDialog dismisses it at once
     * because its data is already held in memory, while showContactDialog keeps it up until the
     * network reply arrives.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save:
                    saveClick();
                    break;
                case R.id.ibtn_add:
                    progressDialog.setMessage("正在获取");
                    progressDialog.show();
                    showContactDialog();
                    break;
                case R.id.btn_sigong:
                    progressDialog.setMessage("正在获取");
                    progressDialog.show();
                    showCategoryDialog();
                    break;
            }
        }

    };

    /**
     * Subclass hook for the save button; AddWorkerDialogFragment routes it to save(), and edit()
     * is the other flow shown here.
     */
    protected abstract void saveClick();

    /**
     * Sends the current fields plus getid() to the editgongzhong endpoint. It runs no check() and
     * does not disable the save button, yet both reply paths restore the button's label and enable
     * it. A null result counts as failure. A non-null result notifies sucessInterface and closes
     * the dialog without calling the worker or contractor callbacks.
     */
    protected void edit() {
        progressDialog.show();
        EditgongzhongReq req = new EditgongzhongReq();
        req.setId(getid());
        req.setName(ed_name.getText().toString());
        req.setIndustry(industry);
        req.setMobile(ed_phone.getText().toString());
        req.setGongzhong(gongzhong());

        BelmeVioHttpUtil.callInterface(req, "mobile/addresslist.php?commend=editgongzhong", EditprojectRsp.class, new ISimpleJsonCallable<EditprojectRsp>() {
            @Override
            public void onSucceed(final EditprojectRsp result) {
                // Network callbacks may arrive off the main thread, so every widget and Toast call
                // is posted with runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        btn_save.setText("保存");
                        btn_save.setEnabled(true);
                        if (result == null) {
                            Toast.makeText(getContext(), "提交失败", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), "提交成功", Toast.LENGTH_LONG).show();
                            if (sucessInterface != null) {
                                sucessInterface.onSucessSave();
                            }
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                // The server message is appended to the failure toast when present, and the dialog
                // stays open so the user can retry.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        btn_save.setText("保存");
                        btn_save.setEnabled(true);
                        if (errorMsg == null) {
                            Toast.makeText(getContext(), "提交失败", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), "提交失败:" + errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Id of the record being edited; only edit() reads it.
     */
    protected abstract int getid();

    /**
     * Type tag sent as the gongzhong field with both requests, for example "gr" from
     * AddWorkerDialogFragment.
     */
    protected abstract String gongzhong();


    /**
     * Checks in order that the name is not empty, that the phone is not empty, and that
     * CheckString.isMobile accepts the phone. The first rule that fails shows its own short toast
     * and returns false. Only an exactly empty string fails the first two tests, so a name of one
     * space passes.
     */
    protected boolean check() {

        if (ed_name.getText().toString().equals("")) {
            Toast.makeText(getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (ed_phone.getText().toString().equals("")) {
            Toast.makeText(getContext(), "请输入电话", Toast.LENGTH_SHORT).show();
        } else {
            if (!CheckString.isMobile(ed_phone.getText().toString())) {
                Toast.makeText(getContext(), "手机号码不合法", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The save button is disabled and relabelled before the request goes out, so repeated taps
     * cannot send it twice, and both reply paths restore the button.
     */
    protected void save() {
        if (check()) {
            btn_save.setEnabled(false);
            btn_save.setText("提交中");
            addgongzhongReq = new AddgongzhongReq();
            addgongzhongReq.setName(ed_name.getText().toString());
            addgongzhongReq.setMobile(ed_phone.getText().toString());
            addgongzhongReq.setIndustry(industry);
            addgongzhongReq.setGongzhong(gongzhong());
            BelmeVioHttpUtil.callInterface(addgongzhongReq, "mobile/addresslist.php?commend=addgongzhong", AddaddressRsp.class, new ISimpleJsonCallable<AddaddressRsp>() {
                @Override
                public void onSucceed(final AddaddressRsp result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            btn_save.setText("保存");
                            btn_save.setEnabled(true);

                            // A null parsed result counts as failure even though onSucceed fired.
                            if (result == null) {
                                Toast.makeText(getContext(), "提交失败", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getContext(), "提交成功", Toast.LENGTH_LONG).show();
                                if (sucessInterface != null) {
                                    sucessInterface.onSucessSave();
                                }

                                // Both callbacks get entities built from the text fields as they
                                // read now, not from the server reply, and neither entity carries
                                // an id.
                                if (contractorEntityIBaseCallBack != null) {
                                    ContractorEntity contractorEntity = new ContractorEntity();
                                    contractorEntity.setMobile(ed_phone.getText().toString());
                                    contractorEntity.setName(ed_name.getText().toString());
                                    contractorEntityIBaseCallBack.callBack(contractorEntity);
                                }

                                if (workerEntityIBaseCallBack != null) {
                                    WorkerEntity workerEntity = new WorkerEntity();
                                    workerEntity.setMobile(ed_phone.getText().toString());
                                    workerEntity.setName(ed_name.getText().toString());
                                    workerEntityIBaseCallBack.callBack(workerEntity);
                                }

                                dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, final String errorMsg) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            btn_save.setText("保存");
                            btn_save.setEnabled(true);
                            if (errorMsg == null) {
                                Toast.makeText(getContext(), "提交失败", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getContext(), "提交失败:" + errorMsg, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Re-enables the contact button. When the list is not null, it opens ContactListDialogFragment
     * with that list and the server's total count, and picking a row fills the name and phone
     * fields. A null list shows nothing.
     */
    public void showContactListDialog(List<AddressListEntity> datas, int total) {
        ibtn_add.setEnabled(true);
        if (datas != null) {
            ContactListDialogFragment dialogFragment = new ContactListDialogFragment(datas, new ListDialogInterface<AddressListEntity>() {
                @Override
                public void didSelect(AddressListEntity entity) {
                    selectContactEntity = entity;
                    ed_name.setText(entity.getName());
                    ed_phone.setText(entity.getMobile());
                }
            }, total);
            dialogFragment.show(getChildFragmentManager(), "df");
        }
    }

    /**
     * Requests the contact list and disables the contact button until the reply arrives. The
     * success path re-enables it through showContactListDialog and the failure path re-enables it
     * directly.
     */
    private void showContactDialog() {
        ContactManager.getInstance().getContactList(null, "1", null, new ISimpleJsonCallable<AddresslistRsp>() {
            @Override
            public void onSucceed(final AddresslistRsp result) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        showContactListDialog(result.getAddressList(), result.getTotalRecord());
                    }
                });

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        ibtn_add.setEnabled(true);
                    }
                });
            }
        });
        ibtn_add.setEnabled(false);
    }

    /**
     * Builds the picker from the second-level categories of the group at categoryIndex() in the
     * stored reply, mapping each category to an id and a title. Before any reply has been stored
     * it does nothing, and an empty group shows a toast instead of an empty list. Picking a row
     * shows its title on the button and sets industry to that row's id, replacing the first-level
     * default.
     */
    private void showCategoryDialog() {
        progressDialog.dismiss();
        if (contactCategoryRsp != null) {
            List<ListDiaologDataEntity> dialogDatas = new ArrayList<>();
            ContactCategoryDatasEntity contactEntity = contactCategoryRsp.getDatas().get(categoryIndex());
            if (contactEntity.getTwoCategorylist().size() == 0) {
                Toast.makeText(getContext(), "无分类信息", Toast.LENGTH_LONG).show();
            } else {
                for (ContactCategogyEntity entity : contactEntity.getTwoCategorylist()) {
                    ListDiaologDataEntity dialogdataEntity = new ListDiaologDataEntity();
                    dialogdataEntity.setId(entity.getId());
                    dialogdataEntity.setTitle(entity.getName());
                    dialogDatas.add(dialogdataEntity);
                }
                ListDialogFragment dialogFragment = new ListDialogFragment(dialogDatas, new ListDialogInterface<ListDiaologDataEntity>() {
                    @Override
                    public void didSelect(ListDiaologDataEntity entity) {
                        btn_select.setText(entity.getTitle());
                        industry = "" + entity.getId();
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "zzz");
            }
        }
    }

    /**
     * Position in the reply's group list that this dialog uses; it selects both the default
     * industry and the picker's contents.
     */
    protected abstract int categoryIndex();
}
