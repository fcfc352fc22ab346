/*
 * Lists operators in the shared list dialog, labelling each row with getName(). The two-argument
 * constructor leaves paging off.
 */
package com.belmevio.app.ui.record.dialog;

import com.belmevio.app.logic.record.request.OpeartorlistEntity;

import java.util.List;

public class JbrListDialogFragment extends ListBaseDialog<OpeartorlistEntity> {


    public JbrListDialogFragment(List<OpeartorlistEntity> datas, ListDialogInterface listDialogInterface) {
        super(datas, listDialogInterface);
    }

    @Override
    protected String listViewTitle(int position) {
        return datas.get(position).getName();
    }

    @Override
    protected String getTitle() {
        return "经办人";
    }
}
