/*
 * Turns the headman-based YueXin form into an editor. After the base onCreate it loads the
 * existing record with getDetail. configView relabels the save button, and saving calls
 * editeRecord instead of creating a record.
 */
package com.belmevio.app.ui.record.worker;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class GongrenEditYueXinFragment extends GongrenYuexinFragment{
    @Override public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDetail();
    }

    @Override protected void saveClick() {
        editeRecord();
    }

    @Override protected void configView() {
        super.configView();
        btn_save .setText("修改");
    }
}
