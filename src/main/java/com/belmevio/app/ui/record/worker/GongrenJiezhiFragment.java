/*
 * Adapts the shared JieZhi record form to entries made against a headman. configView sets the
 * label and preselects a ContractorEntity from the intent's "headman" extra. getProvider turns the
 * selected headman into a mobile number, or into null with a toast. Unlike the other headman
 * forms, this one hides no project controls and keeps the base project handling. Picking a headman
 * here leaves any project selection untouched.
 */
package com.belmevio.app.ui.record.worker;

import android.widget.Toast;

import com.belmevio.app.logic.record.ContractorManager;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.record.JieZhiFragment;
import com.belmevio.app.ui.record.dialog.AddHeadManDialogFragment;

import java.util.List;

public class GongrenJiezhiFragment extends JieZhiFragment {

    /**
     * The loaded contractor list goes to the inherited contractorCallBack.
     */
    @Override protected void workerHeadManClick() {
        ContractorManager.getInstance() .getData(contractorCallBack);
    }

    @Override protected void addManClick() {
        // Any loading indicator still showing is dismissed before the dialog opens over the form.
        dismissLoading();
        AddHeadManDialogFragment addHeadManDialogFragment=new AddHeadManDialogFragment();
        addHeadManDialogFragment.setContractorEntityIBaseCallBack(new IBaseCallBack<ContractorEntity>() {
            @Override public void callBack(ContractorEntity obj) {
                // Only the headman is replaced; no project state is cleared on this form.
                selectContractorEntity=obj;
                btn_headman.setText(obj.getName());
            }

            @Override public void callBackList(List<ContractorEntity> obj) {

            }
        });
        addHeadManDialogFragment.show(getChildFragmentManager(),null);
    }

    @Override protected void configView() {
        tv_contrator_worker .setText("工头：");

        selectContractorEntity=(ContractorEntity) getActivity() .getIntent().getSerializableExtra("headman");
        if(selectContractorEntity != null){
            btn_headman.setText(selectContractorEntity.getName());
        }
    }

    @Override protected String getProvider() {
        String trim=null;
        // With no headman chosen, null is returned after a toast that asks for headman details.
        if (selectContractorEntity == null ) {
            Toast.makeText(getContext(), "请输入工头信息", Toast.LENGTH_SHORT).show();
        }else {
            trim = selectContractorEntity.getMobile();
        }
        return trim;
    }

    @Override protected String getType() {
        return "in";
    }

    @Override protected String getGongzhong() {
        return "gr";
    }


}
