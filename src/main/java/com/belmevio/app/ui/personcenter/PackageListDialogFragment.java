/*
 * List dialog titled 选择套餐 for picking a PackageTail. ListBaseDialog handles the list itself, and
 * each row shows the getDisplay text of the entry at that position. Both constructors hand their
 * arguments, including total, straight to the base class.
 */
package com.belmevio.app.ui.personcenter;

import com.belmevio.app.logic.personcenter.response.PackageTail;
import com.belmevio.app.ui.record.dialog.ListBaseDialog;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;

import java.util.List;

public class PackageListDialogFragment extends ListBaseDialog<PackageTail> {

    public PackageListDialogFragment(List<PackageTail> datas,
                                     ListDialogInterface listDialogInterface) {
        super(datas, listDialogInterface);
    }

    public PackageListDialogFragment(List<PackageTail> datas,
                                     ListDialogInterface listDialogInterface, int total) {
        super(datas, listDialogInterface, total);
    }

    @Override
    protected String listViewTitle(int position) {
        // Indexes datas directly, so position must be within its size.
        return datas.get(position).getDisplay();
    }

    @Override
    protected String getTitle() {
        return "选择套餐";
    }
}
