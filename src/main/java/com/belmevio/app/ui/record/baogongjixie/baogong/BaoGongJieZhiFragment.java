/*
 * JieZhiFragment variant that records type "in" with gongzhong "gt", where the other party is a
 * worker or driver rather than a headman. A worker can come from the activity's "worker" extra,
 * from the list loaded through WorkerManager, or from AddWorkerDialogFragment. getProvider turns
 * that choice into the mobile number that the inherited code uses.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import android.widget.Toast;

import com.belmevio.app.logic.record.WorkerManager;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.record.JieZhiFragment;
import com.belmevio.app.ui.record.dialog.AddWorkerDialogFragment;

import java.util.List;

public class BaoGongJieZhiFragment extends JieZhiFragment {

    @Override
    protected void workerHeadManClick() {
       // The result is delivered to the inherited workerlistRspISimpleJsonCallable, which handles
       // it.
       WorkerManager.getInstance().getData(workerlistRspISimpleJsonCallable);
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
        // Unlike the sibling forms, only the worker extra is read here; no project is preselected,
        // and super.configView is not called.
        tv_contrator_worker.setText("工人/司机：");
        WorkerEntity workerEntity =(WorkerEntity) getActivity().getIntent().getSerializableExtra("worker");
        if(workerEntity!=null) {
            selectWorkerEntity = workerEntity;
            btn_headman.setText(workerEntity.getName());
        }
    }

    @Override
    protected String getProvider() {
        // Returns null after a toast when no worker is chosen; otherwise the selected worker's
        // mobile number is returned.
        if (selectWorkerEntity == null) {
            Toast.makeText(getContext(), "请选择工人", Toast.LENGTH_SHORT).show();
            return null;
        }
        return selectWorkerEntity.getMobile();
    }

    @Override
    protected String getType() {
        // "in", while the DianGong and YueXin forms in this package return "out".
        return "in";
    }

    @Override
    protected String getGongzhong() {
        return "gt";
    }
}
