/*
 * Material record form for the jxs work type with liebie 8. It pre-selects the project passed in
 * the host activity's intent.
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.ui.record.baogongjixie.BaoGongJixieCailiaoRecordFragment;

public class JixieCailiaoFragment extends BaoGongJixieCailiaoRecordFragment {
    @Override
    protected int getLiebie() {
        return 8;
    }

    @Override
    protected String getGongzhong() {
        return "jxs";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inherited view setup runs first, and only then is btn_project written.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ProjectEntity projectEntity = (ProjectEntity) getActivity().getIntent().getSerializableExtra("project");
        // Without a "project" extra, the selection is left unchanged.
        if(projectEntity!=null){
            selectProject =projectEntity;
            btn_project.setText(projectEntity.getName());
        }

        return view;
    }
}
