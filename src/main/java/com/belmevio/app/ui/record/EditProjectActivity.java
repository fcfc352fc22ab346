/*
 * Edits an existing project on top of the add-project screen it extends. The project arrives as
 * the "project" serializable intent extra, and init copies its fields into the inherited inputs
 * and its operator list into the inherited list. saveClick posts the edited text fields with the
 * project's id to the editproject endpoint. The add and list dialogs for operators are built
 * around the same entity and share one SaveSucessInterface, which reloads the operator list from
 * OpeartorManager and redraws it. Every network callback switches to the UI thread with
 * runOnUiThread before it touches views or shows a toast.
 */
package com.belmevio.app.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.OpeartorManager;
import com.belmevio.app.logic.record.request.EditprojectReq;
import com.belmevio.app.logic.record.response.EditprojectRsp;
import com.belmevio.app.logic.record.response.OpeartorlistRsp;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.ui.record.dialog.AddJbrDialogFragment;
import com.belmevio.app.ui.record.dialog.ProjectJbrListDialogFragment;
import com.belmevio.app.ui.record.dialog.SaveSucessInterface;

public class EditProjectActivity extends AddProjectActivity {
    /**
     * The project being edited, set by init and read by saveClick, addJbr, showJbrList and the
     * reload callback.
     */
    private ProjectEntity entity;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        // The superclass runs first so that the inherited views such as ed_name and btn_date exist
        // before init fills them.
        super.onCreateFindView(savedInstanceState);
        init();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent keeps returning the first intent, so init would reload the
        // previous project instead of the new one.
        setIntent(intent);
        init();
    }

    private void init() {
        entity = (ProjectEntity) getIntent().getSerializableExtra("project");
        // With no extra the activity shows a toast and finishes, and the inputs keep whatever the
        // superclass put in them.
        if (entity == null) {
            Toast.makeText(this, "获取不到项目信息", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ed_address.setText(entity.getAddress());
            ed_content.setText(entity.getContent());
            ed_name.setText(entity.getName());
            ed_unit.setText(entity.getCompany());
            btn_date.setText(entity.getDate());

            // The entity's own list is assigned, not copied, and renderJbrInput draws the operator
            // input from it.
            opeartorlistEntityList = entity.getOpeartorlist();

            renderJbrInput();
        }
    }

    @Override
    protected String getTopViewTitle() {
        return "修改项目";
    }

    @Override
    protected void saveClick() {
        if (checkData()) {
            EditprojectReq req = new EditprojectReq();
            // The id ties the request to the existing project; the request carries no operator
            // list.
            req.setId(entity.getId());
            req.setName(ed_name.getText().toString());
            req.setAddress(ed_address.getText().toString());
            req.setCompany(ed_unit.getText().toString());
            req.setDate(btn_date.getText().toString());
            req.setContent(ed_content.getText().toString());
            showLoading();
            // A success with a null result is treated as a failure and keeps the screen open, so
            // the user can save again.
            BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=editproject", EditprojectRsp.class, new ISimpleJsonCallable<EditprojectRsp>() {
                @Override
                public void onSucceed(final EditprojectRsp result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (result != null) {
                                Toast.makeText(EditProjectActivity.this, "修改成功",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(EditProjectActivity.this, "修改失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(final int errorCode, final String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // The server's error message is appended to the failure toast only
                            // when one was given.
                            if (errorMsg == null) {
                                Toast.makeText(EditProjectActivity.this, "修改失败",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(EditProjectActivity.this, "修改失败:" + errorMsg,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void addJbr() {
        // The dialog is built for this project, and a successful save in it reloads the operator
        // list through saveSucessInterface.
        AddJbrDialogFragment addJbrDialogFragment = new AddJbrDialogFragment(entity);
        addJbrDialogFragment.setSucessInterface(saveSucessInterface);
        addJbrDialogFragment.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void showJbrList() {
        // With an empty operator list nothing happens and no dialog opens.
        if (opeartorlistEntityList.size() != 0) {
            ProjectJbrListDialogFragment projectJbrListDialogFragment = new ProjectJbrListDialogFragment(entity);
            projectJbrListDialogFragment.setDatas(opeartorlistEntityList);
            projectJbrListDialogFragment.setSucessInterface(saveSucessInterface);
            projectJbrListDialogFragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Shared by both operator dialogs. It fetches the list again, keyed by the project id turned
     * into a string, and redraws it.
     */
    private SaveSucessInterface saveSucessInterface = new SaveSucessInterface() {
        @Override
        public void onSucessSave() {
            showProgress();
            OpeartorManager.getInstance().getData(entity.getId() + "", new ISimpleJsonCallable<OpeartorlistRsp>() {
                @Override
                public void onSucceed(final OpeartorlistRsp result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // The fetched list replaces the current one completely; on failure
                            // only the progress view is dismissed and the old list stays.
                            opeartorlistEntityList = result.getProjectList();
                            renderJbrInput();
                        }
                    });
                }

                @Override
                public void onFailed(final int errorCode, final String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                        }
                    });
                }
            });
        }
    };
}
