/*
 * Add-record screen for the jixie side. Its three tab handlers each put a new expense, income or
 * transfer fragment into fragment_container with replace. Switching tabs therefore discards the
 * previous tab's fragment rather than reusing it.
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

import com.belmevio.R;
import com.belmevio.app.ui.record.baogongjixie.BaoGongJiXieAddRecordActivity;

public class JixieAddRecordActivity extends BaoGongJiXieAddRecordActivity {

    @Override
    protected void tap_expensiveClick() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new JixieExpensiveFragment()).commit();
    }

    @Override
    protected void tap_incomeClick() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new JiXieIncomeFragment()).commit();
    }

    @Override
    protected void tap_transferClick() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new JixieTransferFragment()).commit();
    }
}
