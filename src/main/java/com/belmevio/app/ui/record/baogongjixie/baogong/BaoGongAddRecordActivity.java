/*
 * Swaps the form shown in R.id.fragment_container whenever one of the inherited expense, income or
 * transfer tabs is tapped. Each handler builds a fresh fragment and replaces the current one, so
 * nothing typed in one form carries over to another. All three forms are the "gt" variants defined
 * in this package.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import com.belmevio.R;
import com.belmevio.app.ui.record.baogongjixie.BaoGongJiXieAddRecordActivity;

public class BaoGongAddRecordActivity extends BaoGongJiXieAddRecordActivity {
    @Override
    protected void tap_expensiveClick() {
        BaoGongExpensivieFragment fragment = new BaoGongExpensivieFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment).commit();
    }

    @Override
    protected void tap_incomeClick() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,new BaoGongIncomeFragment()).commit();
    }

    @Override
    protected void tap_transferClick() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,new BaoGongTransferFragment()).commit();
    }
}
