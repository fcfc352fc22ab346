/*
 * Picks which child screen fills the record container from the role code held by the application
 * singleton. onActivityCreated reads that code. An empty code installs RecordFragment in first
 * mode, whose buttons later replace it inside the same container. The codes "gr", "jxs" and "gt"
 * install the worker, JiXie or BaoGong home fragment. Each child is cached in a field and reused,
 * and a replace is committed only when that child is not already attached.
 */
package com.belmevio.app.ui.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaoGongHomeFragment;
import com.belmevio.app.ui.record.baogongjixie.jixie.JiXieHomeFragment;
import com.belmevio.app.ui.record.worker.WorkerHomeFragment;

public class RecordContainerFragment extends BaseFragment {

    /**
     * Each child is created on first need and kept here, so a later onActivityCreated on this same
     * instance reuses it instead of building another.
     */
    private WorkerHomeFragment workerHomeFragment = null;
    private BaoGongHomeFragment baoGongHomeFragment = null;
    private JiXieHomeFragment jiXieHomeFragment = null;
    private RecordFragment recordFragment = null;

    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView b) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain fragment_container_record, the id every child
        // transaction below targets.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_record , container , false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The code is stored by RecordFragment's buttons. Null or empty means no role has been
        // chosen yet.
        String gongzhong = BelmeVioApplication.getInstance().getGongZhong();
        if (TextUtils.isEmpty(gongzhong)) {
            if (recordFragment == null) {
                // Passing true makes RecordFragment replace itself in this container on a click
                // instead of finishing the activity.
                recordFragment = new RecordFragment(true);
            }
            // When the child is already attached, no second transaction is committed for a
            // fragment that is already shown.
            if (!recordFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().replace(R.id.fragment_container_record , recordFragment).commit();
            }
        } else {
            // Only these three codes are matched; any other non-empty value leaves the container
            // without a child.
            if (gongzhong.equals("gr")) {
                if (workerHomeFragment == null) {
                    workerHomeFragment = new WorkerHomeFragment();
                }
                if (!workerHomeFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().replace(R.id.fragment_container_record , workerHomeFragment).commit();
                }
            } else if (gongzhong.equals("jxs")) {
                if (jiXieHomeFragment == null) {
                    jiXieHomeFragment = new JiXieHomeFragment();
                }
                if (!jiXieHomeFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().replace(R.id.fragment_container_record , jiXieHomeFragment).commit();
                }
            } else if (gongzhong.equals("gt")) {
                if (baoGongHomeFragment == null) {
                    baoGongHomeFragment = new BaoGongHomeFragment();
                }
                if (!baoGongHomeFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().replace(R.id.fragment_container_record , baoGongHomeFragment).commit();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
