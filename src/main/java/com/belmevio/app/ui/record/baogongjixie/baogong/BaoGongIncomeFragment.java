/*
 * Income section for the "gt" screens that swaps R.id.baogong_fragment_contaner between the
 * project-income form and the project jiezhi form when the inherited tab hooks fire.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import com.belmevio.R;
import com.belmevio.app.ui.record.baogongjixie.BaoGongJixieIncomeFragment;

public class BaoGongIncomeFragment extends BaoGongJixieIncomeFragment {
    @Override
    protected void jiezhiClick() {
        // Uses the child fragment manager, so the container id has to be present in this
        // fragment's own inherited layout.
        getChildFragmentManager().beginTransaction().replace(R.id.baogong_fragment_contaner,new BaoGongXiangmuJiezhiFragment()).commit();
    }

    @Override
    protected void shouruClick() {
        getChildFragmentManager().beginTransaction().replace(R.id.baogong_fragment_contaner,new BaoGongXmshouruFragment()).commit();
    }
}
