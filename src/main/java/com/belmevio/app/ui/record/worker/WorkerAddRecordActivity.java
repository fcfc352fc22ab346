/*
 * Hosts the four headman-based record forms in one container and switches between them with tab
 * buttons. Each form is created once as a field. The DianGong form is added first, and its button
 * starts out highlighted. The click listener moves the highlight to the pressed button and
 * replaces the container's fragment with the matching form, reusing the same instance on each
 * switch. currentSelect always refers to the button that is currently highlighted.
 */
package com.belmevio.app.ui.record.worker;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.JieZhiFragment;

public class WorkerAddRecordActivity extends BaseActivity {
    private Button currentSelect;
    private GongrenDianGongFragment dianGongFragment = new GongrenDianGongFragment();
    private GongrenBaoGongFragment baoGongFragment = new GongrenBaoGongFragment();
    private GongrenYuexinFragment yueXinFragment = new GongrenYuexinFragment();
    /**
     * This field is typed as the base JieZhiFragment, but it holds the headman-based subclass.
     */
    private JieZhiFragment jieZhiFragment = new GongrenJiezhiFragment();

    @Override protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_worker_add_record);
        // The first form is added here. onCreateAddListener then highlights its matching tab, so
        // both must change together.
        getSupportFragmentManager().beginTransaction().add(R.id.container, dianGongFragment).commit();
        return true;
    }

    @Override protected boolean onCreateAddListener() {
        // currentSelect must point at a button before the first click, because the listener
        // dereferences it to clear the old highlight.
        currentSelect = (Button) findViewById(R.id.btn_tap_diangong);
        currentSelect.setOnClickListener(btnClick);
        currentSelect.setSelected(true);
        findViewById(R.id.btn_record_tap_jiezhi).setOnClickListener(btnClick);
        findViewById(R.id.btn_record_tap_baogong).setOnClickListener(btnClick);
        findViewById(R.id.btn_record_tap_yuexin).setOnClickListener(btnClick);
        return true;
    }

    @Override protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }

    @Override protected String getTopViewTitle() {
        return "记工";
    }

    @Override protected void onCreateTaskLoadData() {

    }

    @Override protected void setTopViewRightBtn(TextView rightBtn) {

    }

    @Override protected void onCreateTaskAddView() {

    }

    View.OnClickListener btnClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // The old tab is unhighlighted before the clicked view takes over as currentSelect.
            // Clicking the already active tab replaces the fragment with itself.
            currentSelect.setSelected(false);
            currentSelect = (Button) v;
            currentSelect.setSelected(true);
            // Each of the four buttons given this listener maps to one form by id. Each switch
            // uses replace, so only one form is in the container at a time.
            switch (v.getId()) {
                case R.id.btn_tap_diangong:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, dianGongFragment)
                            .commit();
                    break;
                case R.id.btn_record_tap_jiezhi:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, jieZhiFragment)
                            .commit();
                    break;
                case R.id.btn_record_tap_baogong:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, baoGongFragment)
                            .commit();
                    break;
                case R.id.btn_record_tap_yuexin:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, yueXinFragment)
                            .commit();
                    break;
            }
        }
    };

}
