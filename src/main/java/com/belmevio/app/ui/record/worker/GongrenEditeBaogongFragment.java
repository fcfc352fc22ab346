/*
 * Turns the headman-based BaoGong form into an editor. onCreate loads the existing record with
 * getDetail, and configView relabels the save button. Saving calls editRecord only when checkData
 * passes.
 */
package com.belmevio.app.ui.record.worker;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class GongrenEditeBaogongFragment extends GongrenBaoGongFragment {

    @Override public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDetail();
    }

    @Override protected void configView() {
        super.configView();
        btn_save .setText("修改");
    }

    @Override protected void saveClick() {
        if(checkData()) {
            editRecord();
        }
    }
}
