/*
 * Edit variant of the YueXin record screen: it calls getDetail() after the base onCreate, sends
 * saves through checkData() and then editeRecord(), and relabels the save button once the base
 * view setup has run.
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class JixieEditYueXinFragment extends JixieYueXinFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDetail();
    }

    @Override
    protected void saveClick() {
        if (checkData()) {
            editeRecord();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btn_save.setText("修改");
    }
}
