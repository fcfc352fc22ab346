/*
 * Base dialog for entering an operator's name, phone and job, with optional project selection and
 * import from the contact list. Subclasses supply saveClick and getTitle. findView binds the
 * dialog_add_jbr views, and initListen routes all four buttons to one listener. Every network
 * callback hops to the UI thread with runOnUiThread before it touches views or shows fragments.
 */
package com.belmevio.app.ui.record.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.ProjectManager;
import com.belmevio.app.logic.record.contact.ContactManager;
import com.belmevio.app.logic.record.contact.respnse.AddressListEntity;
import com.belmevio.app.logic.record.contact.respnse.AddresslistRsp;
import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.app.logic.record.response.AddopeartorRsp;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.ProjectlistRsp;
import com.belmevio.app.ui.record.AddProjectActivity;

public abstract class JbrAddEditDialogFragment extends BaseDialogFragment {

    /**
     * Optional. It is called only after a save response with a non-null body, and only after the
     * dialog has dismissed itself.
     */
    protected SaveSucessInterface sucessInterface;

    public void setSucessInterface(SaveSucessInterface sucessInterface) {
        this.sucessInterface = sucessInterface;
    }


    protected Button btn_project;
    protected ImageButton btn_new_project;
    protected ImageButton btn_add_contact;
    protected EditText ed_name;
    protected EditText ed_phone;
    protected EditText ed_job;
    protected Button btn_save;

    protected TextView tv_project;
    protected TextView tv_new_project;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_jbr, container, false);
        return view;
    }

    /**
     * Hides both project buttons and their labels. JbrEditDialogFragment calls this from
     * configView, so its form shows only name, phone and job.
     */
    protected void hideProjectInput() {
        btn_project.setVisibility(View.GONE);
        btn_new_project.setVisibility(View.GONE);
        tv_new_project.setVisibility(View.GONE);
        tv_project.setVisibility(View.GONE);
    }

    /**
     * initListen uses the buttons bound here, so it depends on findView having run first;
     * otherwise setOnClickListener is called on null.
     */
    @Override
    protected void findView(View view) {
        btn_project = (Button) view.findViewById(R.id.btn_project);
        btn_new_project = (ImageButton) view.findViewById(R.id.btn_new_project);
        btn_add_contact = (ImageButton) view.findViewById(R.id.btn_add_contact);
        ed_name = (EditText) view.findViewById(R.id.ed_xingming);
        ed_phone = (EditText) view.findViewById(R.id.ed_phone_num);
        ed_job = (EditText) view.findViewById(R.id.ed_job);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        tv_project = (TextView) view.findViewById(R.id.tv_project);
        tv_new_project = (TextView) view.findViewById(R.id.tv_new_project);
    }

    @Override
    protected void initListen() {
        btn_project.setOnClickListener(clickListener);
        btn_new_project.setOnClickListener(clickListener);
        btn_add_contact.setOnClickListener(clickListener);
        btn_save.setOnClickListener(clickListener);
    }

    @Override
    protected void doBusiness() {

    }

    protected abstract void saveClick();


    /**
     * One listener serves the four buttons and dispatches on the view id. Save goes to the
     * subclass; the other three work entirely inside this class.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save:
                    saveClick();
                    break;
                case R.id.btn_project:
                    // The list arrives in projectlistRspISimpleJsonCallable. Each press fetches it
                    // again, so projects added elsewhere show up on the next press.
                    ProjectManager.getInstance().getData(projectlistRspISimpleJsonCallable);
                    break;
                case R.id.btn_new_project:
                    // Opens the project-creation screen. Nothing here reloads the list on return;
                    // the next press of the project button fetches it again.
                    Intent it = new Intent(getContext(), AddProjectActivity.class);
                    getActivity().startActivity(it);
                    break;
                case R.id.btn_add_contact:
                    // The progress dialog is closed in showContactListDialog on success or in
                    // onFailed, so both paths end with it dismissed.
                    progressDialog.setMessage("正在获取");
                    progressDialog.show();
                    // The response is passed to showContactListDialog on the UI thread, because
                    // that method creates views and a child fragment.
                    ContactManager.getInstance().getContactList(null, "1", null, new ISimpleJsonCallable<AddresslistRsp>() {
                        @Override
                        public void onSucceed(final AddresslistRsp result) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showContactListDialog(result);
                                }
                            });
                        }

                        @Override
                        public void onFailed(int errorCode, final String errorMsg) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    // A null error message falls back to a generic failure toast
                                    // without details.
                                    if (errorMsg != null) {
                                        Toast.makeText(getContext(), "获取失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getContext(), "获取失败!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Shared handler for save requests. Subclasses pass it to their HTTP call, as
     * JbrEditDialogFragment does with its edit request. It closes the progress dialog, shows a
     * toast and, on success, closes this dialog and notifies sucessInterface.
     */
    protected ISimpleJsonCallable<AddopeartorRsp> addopeartorRspISimpleJsonCallable
            = new ISimpleJsonCallable<AddopeartorRsp>() {

        @Override
        public void onSucceed(final AddopeartorRsp result) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progressDialog.dismiss();
                    // Any non-null result counts as success; its fields are not inspected.
                    if (result != null) {
                        Toast.makeText(getContext(), "添加成功", Toast.LENGTH_SHORT).show();
                        // The dialog is dismissed before sucessInterface is called, so the
                        // listener runs with this dialog already closing.
                        dismiss();
                        if (sucessInterface != null) {
                            sucessInterface.onSucessSave();
                        }
                    } else {
                        Toast.makeText(getContext(), "添加失败!", Toast.LENGTH_SHORT).show();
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
                    if (errorMsg != null) {
                        Toast.makeText(getContext(), "添加失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "添加失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    };

    /**
     * The progress dialog is dismissed first on both branches. A null response, a null list or an
     * empty list shows a toast instead of a dialog. Otherwise the first list is shown together
     * with rsp.getTotalRecord().
     */
    private void showContactListDialog(final AddresslistRsp rsp) {
        progressDialog.dismiss();
        if (rsp != null && rsp.getAddressList() != null && rsp.getAddressList().size() != 0) {
            ContactListDialogFragment dialogFragment = new ContactListDialogFragment(rsp.getAddressList(), new ListDialogInterface<AddressListEntity>() {
                @Override
                public void didSelect(AddressListEntity entity) {
                    // The picked contact is remembered in addressListEntity and copied into the
                    // name and phone fields. The user can still edit those fields afterwards.
                    addressListEntity = entity;
                    ed_name.setText(entity.getName());
                    ed_phone.setText(entity.getMobile());
                }
            }, rsp.getTotalRecord());
            dialogFragment.show(getChildFragmentManager(), null);
        } else {
            Toast.makeText(getContext(), "无联系人信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the projectlistRsp cached by the callback below. A null or empty project list produces
     * a toast and no dialog.
     */
    private void showProjectDialog() {
        if (projectlistRsp != null && projectlistRsp.getProjectList() != null && projectlistRsp.getProjectList().size() != 0) {
            ProjectListDialog dialog = new ProjectListDialog(projectlistRsp.getProjectList(), new ListDialogInterface<ProjectEntity>() {
                @Override
                public void didSelect(ProjectEntity entity) {
                    // The button shows the chosen name, and projectEntity keeps the whole entity
                    // for the subclass's save.
                    btn_project.setText(entity.getName());
                    projectEntity = entity;
                }
            });
            dialog.show(getChildFragmentManager(), null);
        } else {
            Toast.makeText(getContext(), "没有项目信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null until a project is picked from the project dialog.
     */
    protected ProjectEntity projectEntity;
    protected ProjectlistRsp projectlistRsp;
    protected ISimpleJsonCallable<ProjectlistRsp> projectlistRspISimpleJsonCallable
            = new ISimpleJsonCallable<ProjectlistRsp>() {
        @Override
        public void onSucceed(final ProjectlistRsp result) {
            // Each response replaces the cached list. The dialog touches views, so it is posted
            // to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    projectlistRsp = result;
                    showProjectDialog();
                }
            });

        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {

        }
    };
    /**
     * Set by JbrEditDialogFragment's constructor and read by its configView and editJBr.
     */
    protected OpeartorlistEntity opeartorlistEntity;
    /**
     * Null until a contact is picked from the contact dialog.
     */
    protected AddressListEntity addressListEntity;
}
