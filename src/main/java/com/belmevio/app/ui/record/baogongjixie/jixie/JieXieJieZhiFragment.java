/*
 * Jiezhi form of type "in" for the jxs work type. It pre-fills the worker from the intent, lets
 * the user load the worker list or add a worker through a dialog, and returns the selected
 * worker's mobile as the provider. Unlike the "out" forms, its configView reads no project extra.
 * selectWorkerEntity is the state these steps share.
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

import android.content.Intent;
import android.widget.Toast;

import com.belmevio.app.logic.record.WorkerManager;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.record.JieZhiFragment;
import com.belmevio.app.ui.record.dialog.AddWorkerDialogFragment;

import java.util.List;

public class JieXieJieZhiFragment extends JieZhiFragment {
    @Override
    protected void workerHeadManClick() {
        // Starts the worker-list load; the inherited workerlistRspISimpleJsonCallable handles the
        // result.
        WorkerManager.getInstance().getData(workerlistRspISimpleJsonCallable);
    }

    @Override
    protected void addManClick() {
        AddWorkerDialogFragment dialogFragment = new AddWorkerDialogFragment();
        // The dialog's chosen worker becomes the selection and the button text; list results are
        // ignored.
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
    protected void configView() {
        tv_contrator_worker.setText("工头/司机：");
        // The "worker" extra is optional; without it no worker is preselected.
        Intent intent = getActivity().getIntent();
        WorkerEntity workerEntity = (WorkerEntity) intent.getSerializableExtra("worker");
        if (workerEntity != null) {
            selectWorkerEntity = workerEntity;
            btn_headman.setText(workerEntity.getName());
        }
    }

    @Override
    protected String getProvider() {
        // When nothing is selected, a toast asks for a worker and null is returned.
        if (selectWorkerEntity == null) {
            Toast.makeText(getContext(), "请选择工人", Toast.LENGTH_SHORT).show();
            return null;
        }
        return selectWorkerEntity.getMobile();
    }

    @Override
    protected String getType() {
        return "in";
    }

    @Override
    protected String getGongzhong() {
        return "jxs";
    }
}
