/*
 * Turns the headman-based JieZhi form into an editor. After the base onCreate it loads the
 * existing record with getDetail. configView relabels the save button, and saving calls editRecord
 * instead of creating a record.
 */
package com.belmevio.app.ui.record.worker;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class GongrenJieZhiEditFragment extends GongrenJiezhiFragment{

    @Override public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDetail();
    }

    @Override protected void saveClick() {
        editRecord();
    }

    @Override protected void configView() {
        super.configView();
        btn_save .setText("修改");
    }
}
