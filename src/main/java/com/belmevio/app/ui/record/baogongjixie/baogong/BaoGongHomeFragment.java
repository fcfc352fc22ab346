/*
 * "gt" home screen that feeds the shared BaoGongJiXieFragment its summary endpoint, title,
 * add-record action and more-menu view. The add button opens BaoGongAddRecordActivity.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import android.content.Intent;

import com.belmevio.app.ui.record.baogongjixie.BaoGongJiXieFragment;
import com.belmevio.app.ui.record.view.BaoGongMoreView;
import com.belmevio.app.ui.record.view.MoreMenuView;

public class BaoGongHomeFragment extends BaoGongJiXieFragment {
    private MoreMenuView moreMenuView;

    @Override
    protected void addRecordBtnClick() {
        Intent it = new Intent(getContext(),BaoGongAddRecordActivity.class);
        startActivity(it);
    }

    @Override
    protected String url() {
      return "mobile/record.php?commend=gtpandect";
    }

    @Override
    protected MoreMenuView getMoreMenuView() {
        // Created lazily on first request and then reused, so every caller gets the same
        // BaoGongMoreView instance.
        if(moreMenuView==null){
            moreMenuView = new BaoGongMoreView(getContext());
        }
        return moreMenuView;
    }



    @Override
    protected String getTopViewTitle() {
        return "包工头／项目方";
    }


}
