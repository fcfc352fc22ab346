/*
 * Material-record form that passes the constant 7 and the string "gt" to its superclass through
 * two hooks. It also preselects a project when the hosting activity was started with one.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.ui.record.baogongjixie.BaoGongJixieCailiaoRecordFragment;

public class BaoGongCailiaoFragment extends BaoGongJixieCailiaoRecordFragment {
    @Override
    protected int getLiebie() {
        // Fixed value handed to the inherited record fragment through this hook; the code here
        // gives it no other meaning.
        return 7;
    }

    @Override
    protected String getGongzhong() {
        return "gt";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView returns, so the inherited view and btn_project already
        // exist; without a "project" extra the inherited selection is left as it was.
        ProjectEntity projectEntity = (ProjectEntity) getActivity().getIntent().getSerializableExtra("project");
        if(projectEntity!=null) {
            selectProject = projectEntity;
            btn_project.setText(projectEntity.getName());
        }
        return view;
    }
}
