/*
 * Category picker that shows ListDiaologDataEntity items labelled by getTitle(). Paging is off
 * because the two-argument constructor leaves total at 0.
 */
package com.belmevio.app.ui.record.dialog;

import com.belmevio.app.ui.record.model.ListDiaologDataEntity;

import java.util.List;

public class ListDialogFragment extends ListBaseDialog<ListDiaologDataEntity> {


    public ListDialogFragment(List<ListDiaologDataEntity> datas, ListDialogInterface listDialogInterface) {
        super(datas, listDialogInterface);
    }


    @Override
    protected String listViewTitle(int position) {
        return datas.get(position).getTitle();
    }

    @Override
    protected String getTitle() {
        return "选择类别";
    }
}
