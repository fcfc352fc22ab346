/*
 * Monthly wage record for the jxs work type with type out, where the counterpart is a worker
 * rather than a headman. The worker and project can be preset from the intent in configView,
 * picked from WorkerManager's list, or created through AddWorkerDialogFragment. Each of these
 * paths writes selectWorkerEntity.
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

import android.content.Intent;
import android.widget.Toast;

import com.belmevio.app.logic.record.WorkerManager;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.record.YueXinFragment;
import com.belmevio.app.ui.record.dialog.AddWorkerDialogFragment;

import java.util.List;

public class JixieYueXinFragment extends YueXinFragment {

    @Override
    protected void workerHeadManClick() {
        // Results arrive in workerlistRspISimpleJsonCallable, which is inherited from the base
        // class.
        WorkerManager.getInstance().getData(workerlistRspISimpleJsonCallable);
    }

    @Override
    protected String getProvider() {
        // With no worker chosen, this shows a prompt and returns null instead of a mobile number.
        if (selectWorkerEntity == null) {
            Toast.makeText(getContext(), "请选择工人", Toast.LENGTH_SHORT).show();
            return null;
        }
        return selectWorkerEntity.getMobile();
    }

    @Override
    protected void addManClick() {
        AddWorkerDialogFragment addWorkerDialogFragment = new AddWorkerDialogFragment();
        addWorkerDialogFragment.setWorkerEntityIBaseCallBack(new IBaseCallBack<WorkerEntity>() {
            @Override
            public void callBack(WorkerEntity result) {
                // A newly added worker becomes the selection, and its name is shown on
                // btn_headman.
                selectWorkerEntity = result;
                btn_headman.setText(result.getName());
            }

            @Override
            public void callBackList(List<WorkerEntity> results) {

            }
        });
        addWorkerDialogFragment.show(getChildFragmentManager(), null);
    }

    @Override
    protected void configView() {
        tv_contrator_worker.setText("工头/司机：");
        Intent intent = getActivity().getIntent();
        // Each extra is optional; a missing one leaves the current selection unchanged.
        WorkerEntity workerEntity = (WorkerEntity) intent.getSerializableExtra("worker");
        if (workerEntity != null) {
            selectWorkerEntity = workerEntity;
            btn_headman.setText(workerEntity.getName());
        }
        ProjectEntity projectEntity = (ProjectEntity) intent.getSerializableExtra("project");
        if (projectEntity != null) {
            selectProject = projectEntity;
            btn_project.setText(projectEntity.getName());
        }
    }

    @Override
    protected String getType() {
        return "out";
    }

    @Override
    protected String getGongzhong() {
        return "jxs";
    }
}
