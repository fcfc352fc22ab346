/*
 * Income tab of the jixie add-record screen. Each click swaps a newly made jiezhi or shouru
 * fragment into baogong_fragment_contaner with replace, so the previous child fragment is dropped.
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

import com.belmevio.R;
import com.belmevio.app.ui.record.baogongjixie.BaoGongJixieIncomeFragment;

public class JiXieIncomeFragment extends BaoGongJixieIncomeFragment {
    @Override
    protected void jiezhiClick() {
        getChildFragmentManager().beginTransaction().replace(R.id.baogong_fragment_contaner, new JixiexmjiezhiFragment()).commit();

    }

    @Override
    protected void shouruClick() {
        getChildFragmentManager().beginTransaction().replace(R.id.baogong_fragment_contaner, new JixieXmShouruFragment()).commit();

    }
}
