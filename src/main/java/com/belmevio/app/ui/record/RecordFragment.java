/*
 * Role picker for the record screen: each of the three buttons saves a role code ("gr", "gt" or
 * "jxs") in the application singleton. The first flag decides what happens next. When true, as
 * when RecordContainerFragment builds it for a user with no stored role, the click also replaces
 * this fragment in fragment_container_record with the matching home fragment. When false, the
 * hosting activity is finished once the code is saved.
 */
package com.belmevio.app.ui.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class RecordFragment extends BaseFragment {

    /**
     * True means this is embedded in RecordContainerFragment and swaps itself out on a click;
     * false means a click closes the activity.
     */
    protected boolean first = false;

    /**
     * Leaves first false, the mode in which a click only saves the role and finishes the activity.
     */
    public RecordFragment() {
    }

    public RecordFragment(boolean first) {
        this.first = first;
    }

    @Override
    protected String getTopViewTitle() {
        return "记工";
    }

    @Override
    protected void setTopViewRightBtn(TextView b) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.record_fragment , container , false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here because getView() returns the layout only after onCreateView
        // has returned it.
        getView().findViewById(R.id.btn_role_select_sj).setOnClickListener(btnClick);
        getView().findViewById(R.id.btn_role_select_xmf).setOnClickListener(btnClick);
        getView().findViewById(R.id.btn_role_select_cdz).setOnClickListener(btnClick);

    }

    View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_role_select_sj:
                    if (first) {
                        WorkerHomeFragment workerHomeFragment = new WorkerHomeFragment();
                        // Inside RecordContainerFragment, getFragmentManager is that parent's
                        // child manager, so this replace targets the parent's container and
                        // removes this picker from it.
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_record, workerHomeFragment).commit();
                    }
                    // This saved code is what RecordContainerFragment reads next time, to open the
                    // worker home directly.
                    BelmeVioApplication.getInstance().setGongZhong("gr");
                    break;
                case R.id.btn_role_select_xmf:
                    if (first) {
                        BaoGongHomeFragment baoGongHomeFragment = new BaoGongHomeFragment();
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_record, baoGongHomeFragment).commit();
                    }
                    BelmeVioApplication.getInstance().setGongZhong("gt");
                    break;
                case R.id.btn_role_select_cdz:
                    if (first) {
                        JiXieHomeFragment jiXieHomeFragment = new JiXieHomeFragment();
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_record , jiXieHomeFragment).commit();
                    }
                    BelmeVioApplication.getInstance().setGongZhong("jxs");
                    break;
                default:
                    // A click from any other view returns before a code is saved or the activity
                    // is finished.
                    return ;
            }
            // Outside first mode no fragment is swapped; the role is saved and the screen closes.
            if (!first) {
                getActivity().finish();
            }
        }
    };
}
