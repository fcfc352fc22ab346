/*
 * Transfer screen for the jxs work type; only the gongzhong code differs from the base.
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

import com.belmevio.app.ui.record.baogongjixie.BaoGongJixieTransferFragment;

public class JixieTransferFragment extends BaoGongJixieTransferFragment {
    @Override
    protected String getGongZhong() {
        return "jxs";
    }
}
