/*
 * Adapts the shared YueXin record form to entries made against a headman. configView sets the
 * label, hides the project-adding controls and preselects a ContractorEntity from the intent's
 * "headman" extra. The selected headman's mobile number serves as the provider and as the
 * contractor filter for the project-list request in projectClick. Replies to that request go to
 * the inherited projectlistRspISimpleJsonCallable. Adding a headman through the dialog replaces
 * the selection and clears the chosen project. GongrenEditYueXinFragment extends this class for
 * editing.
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
import com.belmevio.app.ui.record.YueXinFragment;
import com.belmevio.app.ui.record.dialog.AddHeadManDialogFragment;

import java.util.List;

public class GongrenYuexinFragment extends YueXinFragment{

    @Override protected void workerHeadManClick() {
        // The contractor list result goes to the inherited contractorlistRspISimpleJsonCallable.
        ContractorManager.getInstance() .getData(contractorlistRspISimpleJsonCallable);
    }

    @Override protected String getProvider() {
        String trim=null;
        // Null is returned after a toast when no headman is selected. Otherwise the selected
        // headman's mobile number is returned.
        if (selectContractorEntity == null ) {
            Toast.makeText(getContext(), "请选择工头", Toast.LENGTH_SHORT).show();
        }else {
            trim = selectContractorEntity.getMobile();
        }
        return trim;
    }

    @Override protected void addManClick() {
        AddHeadManDialogFragment addHeadManDialogFragment=new AddHeadManDialogFragment();
        addHeadManDialogFragment.setContractorEntityIBaseCallBack(new IBaseCallBack<ContractorEntity>() {
            @Override public void callBack(ContractorEntity obj) {
                selectContractorEntity=obj;
                btn_headman.setText(obj.getName());
                // The project is cleared because projects are listed per headman, and a new
                // headman makes the old choice stale.
                selectProject=null;
                btn_project.setText("");
            }

            @Override public void callBackList(List<ContractorEntity> obj) {

            }
        });
        addHeadManDialogFragment.show(getChildFragmentManager(),null);
    }

    @Override protected void configView() {
        tv_contrator_worker .setText("工头：");
        tv_add_project .setVisibility(View.GONE);
        ibtn_add_project .setVisibility(View.GONE);
        // The extra may be missing; the selection then stays null until the user picks a headman.
        selectContractorEntity=(ContractorEntity) getActivity() .getIntent().getSerializableExtra("headman");
        if(selectContractorEntity != null){
            btn_headman.setText(selectContractorEntity.getName());
        }
    }

    @Override protected String getType() {
        return "in";
    }

    @Override protected String getGongzhong() {
        return "gr";
    }

    @Override protected void projectClick() {
        if (selectContractorEntity == null) {
            Toast.makeText(getContext(), "请先选择工头", Toast.LENGTH_SHORT).show();
        }else {
            ((BaseActivity) getActivity()).showLoading();
            ProjectlistReq projectlistReq=new ProjectlistReq();
            projectlistReq.setContractor(selectContractorEntity.getMobile());
            projectlistReq.setPageSize("1");
            projectlistReq.setPageNumber("9999");
            BelmeVioHttpUtil.callInterface(projectlistReq, "mobile/record.php?commend=project", ProjectlistRsp.class
                    , projectlistRspISimpleJsonCallable);
        }
    }
}
