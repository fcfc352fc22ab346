/*
 * Edit form for an existing project-income entry, built on BaoGongXmshouruFragment. It loads the
 * stored record as soon as the fragment is created and saves through editeRecord instead of the
 * create path.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class BaoGongEditXmsrFragment extends BaoGongXmshouruFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDetail is called right after super.onCreate, before any view exists.
        getDetail();
    }

    @Override
    protected void saveClick() {
        // editeRecord runs only when the inherited checkData returns true; otherwise nothing is
        // sent.
        if(checkData()){
            editeRecord();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btn_save.setText("修改");
    }
}
