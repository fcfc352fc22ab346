/*
 * Project jiezhi form for "gt" that preselects a project passed in the hosting activity's
 * "project" extra.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.ui.record.baogongjixie.BaoGongJiXiexmjiezhiRecordFragment;

public class BaoGongXiangmuJiezhiFragment extends BaoGongJiXiexmjiezhiRecordFragment {
    @Override
    protected String getGongzhong() {
        return "gt";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Read after super.onCreateView so btn_project is already available; without the extra,
        // the inherited project selection stays as it was.
        ProjectEntity projectEntity = (ProjectEntity) getActivity().getIntent().getSerializableExtra("project");
        if(projectEntity!=null) {
            selectProject = projectEntity;
            btn_project.setText(projectEntity.getName());
        }
        return view;
    }
}
