/*
 * YueXinFragment variant that records type "out" with gongzhong "gt" against a worker or driver.
 * Worker and project selections can be preset from the activity's Intent extras. The worker can
 * then be replaced from the WorkerManager list or from a newly added worker, and getProvider turns
 * it into a mobile number for the inherited save logic.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import android.content.Intent;
import android.widget.Toast;

import com.belmevio.app.logic.record.WorkerManager;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.record.YueXinFragment;
import com.belmevio.app.ui.record.dialog.AddWorkerDialogFragment;

import java.util.List;

public class BaoGongYueXinFragment extends YueXinFragment {


    @Override
    protected void workerHeadManClick() {
        // The result goes to the inherited workerlistRspISimpleJsonCallable, which handles it.
        WorkerManager.getInstance().getData(workerlistRspISimpleJsonCallable);
    }

    @Override
    protected String getProvider() {
        // A null return after the toast means no worker is chosen; otherwise the provider is the
        // worker's mobile, e.g. a worker preset from the "worker" extra yields that worker's
        // mobile.
        if (selectWorkerEntity == null) {
            Toast.makeText(getContext(), "请选择工人", Toast.LENGTH_SHORT).show();
            return null;
        }
        return selectWorkerEntity.getMobile();
    }

    @Override
    protected void addManClick() {
        AddWorkerDialogFragment dialogFragment = new AddWorkerDialogFragment();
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
        dialogFragment.show(getChildFragmentManager(),null);
    }

    @Override
    protected void configView() {
        // super.configView is not called; both extras are optional, and each one that is present
        // sets its selection and button text.
        tv_contrator_worker.setText("工人/司机：");
        Intent intent = getActivity().getIntent();
        WorkerEntity workerEntity = (WorkerEntity) intent.getSerializableExtra("worker");
        if(workerEntity!=null){
            selectWorkerEntity = workerEntity;
            btn_headman.setText(workerEntity.getName());
        }
        ProjectEntity projectEntity = (ProjectEntity) intent.getSerializableExtra("project");
        if(projectEntity!=null){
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
}
