/*
 * Project jiezhi record screen for the jxs work type. The project passed in the launching
 * activity's intent, if any, is preselected and its name shown on the project button.
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.ui.record.baogongjixie.BaoGongJiXiexmjiezhiRecordFragment;

public class JixiexmjiezhiFragment extends BaoGongJiXiexmjiezhiRecordFragment {
    @Override
    protected String getGongzhong() {
        return "jxs";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Read after super.onCreateView so btn_project already exists; a null extra keeps whatever
        // selection the base set up.
        ProjectEntity projectEntity = (ProjectEntity) getActivity().getIntent().getSerializableExtra("project");
        if (projectEntity != null) {
            selectProject = projectEntity;
            btn_project.setText(projectEntity.getName());
        }
        return v;
    }
}
