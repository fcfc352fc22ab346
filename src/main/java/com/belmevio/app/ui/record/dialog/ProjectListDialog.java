/*
 * Lists ProjectEntity items by name in the generic ListBaseDialog; the chosen row is reported
 * through ListDialogInterface.
 */
package com.belmevio.app.ui.record.dialog;

import com.belmevio.app.logic.record.response.ProjectEntity;

import java.util.List;

public class ProjectListDialog extends ListBaseDialog<ProjectEntity> {


    public ProjectListDialog(List<ProjectEntity> datas, ListDialogInterface listDialogInterface) {
        super(datas, listDialogInterface);
    }

    @Override
    protected String listViewTitle(int position) {
        // A row's label is the name of the project at that position.
        return datas.get(position).getName();
    }

    @Override
    protected String getTitle() {
        return "选择项目";
    }
}
