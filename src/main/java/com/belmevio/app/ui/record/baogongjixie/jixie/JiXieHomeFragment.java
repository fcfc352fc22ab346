/*
 * Home screen of the jixie side. It supplies the list endpoint and the top title to the inherited
 * BaoGongJiXieFragment, opens JixieAddRecordActivity for a new record, and creates its more-menu
 * view only once.
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

import android.content.Intent;

import com.belmevio.app.ui.record.baogongjixie.BaoGongJiXieFragment;
import com.belmevio.app.ui.record.view.JixieMoreView;
import com.belmevio.app.ui.record.view.MoreMenuView;

public class JiXieHomeFragment extends BaoGongJiXieFragment {
    @Override
    protected void addRecordBtnClick() {
        Intent it = new Intent(getContext(), JixieAddRecordActivity.class);
        startActivity(it);
    }

    @Override
    protected String url() {
        return "mobile/record.php?commend=jxspandect";
    }

    private JixieMoreView moreView;

    @Override
    protected MoreMenuView getMoreMenuView() {
        // Created on the first request and reused afterwards, so every call returns the same view.
        if (moreView == null)
            moreView = new JixieMoreView(getContext());
        return moreView;
    }

    @Override
    protected String getTopViewTitle() {
        return "机械商／车队长";
    }

}
