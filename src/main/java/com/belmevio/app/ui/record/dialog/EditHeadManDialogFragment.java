/*
 * Edits an existing ContractorEntity by reusing the add-foreman dialog. configView first runs the
 * parent's setup and then fills name and phone from the entity. Saving calls the inherited edit(),
 * and getid supplies the entity's id.
 */
package com.belmevio.app.ui.record.dialog;

import com.belmevio.app.logic.record.response.ContractorEntity;

public class EditHeadManDialogFragment extends AddHeadManDialogFragment {
    private ContractorEntity entity;

    public EditHeadManDialogFragment(ContractorEntity entity) {
        this.entity = entity;
    }

    @Override
    protected String getTitle() {
        return "修改工头信息";
    }

    @Override
    protected void configView() {
        super.configView();
        ed_name.setText(entity.getName());
        ed_phone.setText(entity.getMobile());
    }

    @Override
    protected void saveClick() {
        edit();
    }

    @Override
    protected int getid() {
        return entity.getId();
    }


}
