/*
 * Edit variant of the jiezhi form that loads the existing record on create and relabels the save
 * button after the inherited configView.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class BaogongEditJiezhiFragment extends BaoGongJieZhiFragment{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDetail();
    }

    @Override
    protected void saveClick() {
        // Saves straight through editRecord, with no checkData call before it.
        editRecord();

    }

    @Override
    protected void configView() {
        super.configView();
        btn_save.setText("修改");


    }
}
