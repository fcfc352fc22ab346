/*
 * Edit variant of the jxs project jiezhi form. getDetail runs after super.onCreate, editRecord
 * runs only when checkData passes, and the save button is relabelled.
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class JixieEditXmzcFragment extends JixiexmjiezhiFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDetail();
    }

    @Override
    protected void saveClick() {
        if (checkData())
            editRecord();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set after super.onActivityCreated, so the caption is applied once the inherited setup
        // has finished.
        btn_save.setText("修改");
    }
}
