/*
 * Record form of type "out" for the "gt" work type. It pre-fills the worker and project passed in
 * the host activity's intent, and lets the user pick a worker from the list WorkerManager loads or
 * add one through a dialog. It then gives the inherited form the selected worker's mobile as the
 * provider. selectWorkerEntity is the shared state: configView, the worker-list callback and the
 * add dialog write it, and getProvider reads it.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import android.content.Intent;
import android.widget.Toast;

import com.belmevio.app.logic.record.WorkerManager;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.record.BaoGongFragment;
import com.belmevio.app.ui.record.dialog.AddWorkerDialogFragment;

import java.util.List;

public class BaogongBaogongFragment extends BaoGongFragment {


    @Override
    protected void configView() {
        tv_contrator_worker.setText("工头/司机：");
        // Both extras are optional. When one is absent, the current selection and button text stay
        // as they were.
        Intent intent = getActivity().getIntent();
        WorkerEntity workerEntity = (WorkerEntity) intent.getSerializableExtra("worker");
        if (workerEntity!=null){
            selectWorkerEntity =workerEntity;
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
        return "gt";
    }

    @Override
    protected void workerHeadManClick() {
        // This only starts the load; the inherited callback receives the worker list.
        WorkerManager.getInstance().getData(workerlistRspISimpleJsonCallable);
    }

    @Override
    protected void addManClick() {
        AddWorkerDialogFragment dialogFragment = new AddWorkerDialogFragment();
        // Only a single chosen worker is used; a list result from the dialog is ignored.
        dialogFragment.setWorkerEntityIBaseCallBack(new IBaseCallBack<WorkerEntity>() {

            @Override
            public void callBack(WorkerEntity entity) {
                selectWorkerEntity = entity;
                btn_headman.setText(entity.getName());
            }

            @Override
            public void callBackList(List<WorkerEntity> datas) {

            }
        });
        dialogFragment.show(getChildFragmentManager(), null);
    }

    @Override
    protected String getProvider() {
        // With no worker chosen, a toast asks the user to pick one and null is returned instead of
        // a mobile number.
        if (selectWorkerEntity == null) {
            Toast.makeText(getContext(), "请选择工人", Toast.LENGTH_SHORT).show();
            return null;
        }
        return selectWorkerEntity.getMobile();
    }


}
