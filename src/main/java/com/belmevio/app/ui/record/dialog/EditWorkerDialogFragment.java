/*
 * Edits an existing WorkerEntity by reusing the add-worker dialog. After the parent's configView,
 * phone and name are filled from the entity. saveClick calls the inherited edit(), and getid
 * returns the entity's id.
 */
package com.belmevio.app.ui.record.dialog;

import com.belmevio.app.logic.record.response.WorkerEntity;

public class EditWorkerDialogFragment extends AddWorkerDialogFragment {
    private WorkerEntity entity;

    public EditWorkerDialogFragment(WorkerEntity entity) {
        this.entity = entity;
    }

    @Override
    protected String getTitle() {
        return "修改个人信息";
    }

    @Override
    protected void configView() {
        super.configView();
        ed_phone.setText(entity.getMobile());
        ed_name.setText(entity.getName());
    }

    @Override
    protected int getid() {
        return entity.getId();
    }

    @Override
    protected void saveClick() {
        edit();
    }

}
