/*
 * Lists the given contractor entities, titled by name, under a fixed title, using the base list
 * dialog's two-argument constructor with no total.
 */
package com.belmevio.app.ui.record.dialog;

import com.belmevio.app.logic.record.response.ContractorEntity;

import java.util.List;

public class ContratorListDialog extends ListBaseDialog<ContractorEntity> {
    public ContratorListDialog(List<ContractorEntity> datas, ListDialogInterface listDialogInterface) {
        super(datas, listDialogInterface);
    }

    @Override
    protected String listViewTitle(int position) {
        return datas.get(position).getName();
    }



    @Override
    protected String getTitle() {
        return "选择工头";
    }
}
