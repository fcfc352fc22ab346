/*
 * Adapts the shared DianGong record form to entries made against a headman. configView sets the
 * label and hides the project-adding controls. It also preselects a ContractorEntity passed in the
 * intent under "headman". That selection, kept in the inherited selectContractorEntity, supplies
 * the mobile number for getProvider and for the project-list request in projectClick. Adding a
 * headman through the dialog replaces the selection and clears the project. Saving creates a new
 * record with newRecord. GongrenEditDianGongFragment extends this class and changes the loading
 * and saving steps for editing.
 */
package com.belmevio.app.ui.record.worker;

import android.view.View;
import android.widget.Toast;

import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.ContractorManager;
import com.belmevio.app.logic.record.request.ProjectlistReq;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.logic.record.response.ProjectlistRsp;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.DianGongFragment;
import com.belmevio.app.ui.record.dialog.AddHeadManDialogFragment;

import java.util.List;

public class GongrenDianGongFragment extends DianGongFragment{

    @Override protected String getType() {
        return "in";
    }

    @Override protected String getGongzhong() {
        return "gr";
    }

    @Override protected void configView() {
        tv_contrator_worker .setText("工头：");
        ibtn_add_project.setVisibility(View.GONE);
        tv_add_project.setVisibility(View.GONE);
        // The intent may carry no headman. The field then stays null until the user picks one, and
        // getProvider and projectClick guard against that.
        selectContractorEntity = (ContractorEntity) getActivity().getIntent().getSerializableExtra("headman");
        if(selectContractorEntity != null){
            btn_headman.setText(selectContractorEntity.getName());
        }
    }

    @Override protected void addManClick() {
        AddHeadManDialogFragment addHeadManDialogFragment=new AddHeadManDialogFragment();
        addHeadManDialogFragment.setContractorEntityIBaseCallBack(new IBaseCallBack<ContractorEntity>() {
            // The dialog hands back the newly added headman. It becomes the selection, and the
            // previous project is cleared because projects belong to a headman.
            @Override public void callBack(ContractorEntity obj) {
                selectContractorEntity=obj;
                btn_headman.setText(obj.getName());
                selectProject=null;
                btn_project.setText("");
            }

            @Override public void callBackList(List<ContractorEntity> obj) {

            }
        });
        addHeadManDialogFragment.show(getChildFragmentManager(),null);
    }

    /**
     * Saving here always creates a new record; the edit subclass overrides this to update an
     * existing one.
     */
    @Override protected void saveClick() {
        newRecord();
    }

    @Override protected void workerHeadManClick(){
        // The list result goes to the inherited contractorlistRspISimpleJsonCallable, not to a
        // callback defined here.
        ContractorManager.getInstance() .getData(contractorlistRspISimpleJsonCallable);
    }

    @Override protected String getProvider(){
        String trim=null;
        // Null is returned after the toast when no headman is selected. Otherwise the selected
        // headman's mobile number is returned.
        if (selectContractorEntity == null ) {
            Toast.makeText(getContext(), "请选择工头", Toast.LENGTH_SHORT).show();
        }else {
            trim = selectContractorEntity.getMobile();
        }
        return trim;
    }

    @Override protected void projectClick() {
        if (selectContractorEntity == null) {
            Toast.makeText(getContext(), "请先选择工头", Toast.LENGTH_SHORT).show();
        }else {
            ((BaseActivity)getActivity()).showLoading();
            ProjectlistReq projectlistReq=new ProjectlistReq();
            projectlistReq.setContractor(selectContractorEntity.getMobile());
            projectlistReq.setPageSize("1");
            projectlistReq.setPageNumber("9999");
            BelmeVioHttpUtil.callInterface(projectlistReq, "mobile/record.php?commend=project", ProjectlistRsp.class
                    , projectlistRspISimpleJsonCallable);
        }
    }
}
