/*
 * Base screen for adding work records, with three top tabs whose content subclasses supply through
 * three abstract hooks. currentTap tracks the single selected tab. A switch deselects the old tab,
 * runs the matching hook, then selects the new one. Activity results are posted on the default
 * EventBus, so any subscriber can react to them.
 */
package com.belmevio.app.ui.record.baogongjixie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.ActivityResultEvent;
import com.belmevio.app.ui.record.view.BaoGongJiXieTopTab;

import de.greenrobot.event.EventBus;

public abstract class BaoGongJiXieAddRecordActivity extends BaseActivity {

    private BaoGongJiXieTopTab currentTap;
    private BaoGongJiXieTopTab tab_expensivie, tab_income, tab_transfer;
    View.OnClickListener tabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicking the tab that is already selected does nothing, so the hooks run only on a
            // real change.
            if (v != currentTap) {
                currentTap.setSelected(false);
                switch (v.getId()) {
                    case R.id.tab_expensive:
                        currentTap = tab_expensivie;
                        tap_expensiveClick();
                        break;
                    case R.id.tab_income:
                        currentTap = tab_income;
                        tap_incomeClick();
                        break;
                    case R.id.tab_transfer:
                        currentTap = tab_transfer;
                        tap_transferClick();
                        break;
                }
                currentTap.setSelected(true);
            }
        }
    };

    protected abstract void tap_expensiveClick();

    protected abstract void tap_incomeClick();

    protected abstract void tap_transferClick();

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baogong_jiexie_add_record);
        tab_expensivie = (BaoGongJiXieTopTab) findViewById(R.id.tab_expensive);
        tab_income = (BaoGongJiXieTopTab) findViewById(R.id.tab_income);
        tab_transfer = (BaoGongJiXieTopTab) findViewById(R.id.tab_transfer);
        //默认显示支出
        currentTap = tab_expensivie;
        currentTap.setSelected(true);
        tap_expensiveClick();
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        tab_income.setOnClickListener(tabClick);
        tab_expensivie.setOnClickListener(tabClick);
        tab_transfer.setOnClickListener(tabClick);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }


    @Override
    protected String getTopViewTitle() {
        return "记工";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultEvent event = new ActivityResultEvent();
        event.setActivity(this);
        event.setData(data);
        event.setRequestCode(requestCode);
        event.setResultCode(resultCode);
        EventBus.getDefault().post(event);
    }
}
