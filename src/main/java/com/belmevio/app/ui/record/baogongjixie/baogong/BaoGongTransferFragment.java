/*
 * Transfer form that reuses BaoGongJixieTransferFragment unchanged except for passing "gt" as its
 * gongzhong.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import com.belmevio.app.ui.record.baogongjixie.BaoGongJixieTransferFragment;

public class BaoGongTransferFragment extends BaoGongJixieTransferFragment {
    @Override
    protected String getGongZhong() {
        return "gt";
    }
}
