/*
 * Adapts the shared BaoGong record form to entries made against a headman. configView relabels the
 * contractor field and hides the project-adding controls. It also preselects the ContractorEntity
 * passed in the activity intent under "headman". The selected headman is held in the inherited
 * selectContractorEntity. getProvider returns that headman's mobile number, and projectClick sends
 * the same number in a project-list request whose reply goes to the inherited
 * projectlistRspISimpleJsonCallable. Choosing a headman through the dialog clears the chosen
 * project, so no project stays selected from the previous headman.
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
import com.belmevio.app.ui.record.BaoGongFragment;
import com.belmevio.app.ui.record.dialog.AddHeadManDialogFragment;

import java.util.List;

public class GongrenBaoGongFragment extends BaoGongFragment {
    @Override protected void configView() {
        tv_contrator_worker .setText("工头：");
        ibtn_addnewProject .setVisibility(View.GONE);
        tv_add_project.setVisibility(View.GONE);
        // The extra may be absent. In that case the field stays null, and getProvider and
        // projectClick show a toast instead of going on.
        selectContractorEntity =(ContractorEntity) getActivity() .getIntent().getSerializableExtra("headman");
        if(selectContractorEntity != null){
            btn_headman.setText(selectContractorEntity.getName());
        }
    };

    /**
     * getType and getGongzhong return fixed codes that the base form reads. Every headman-based
     * form in this package returns the same pair, "in" and "gr".
     */
    @Override protected String getType() {
        return "in";
    }

    @Override protected String getGongzhong() {
        return "gr";
    }

    /**
     * The contractor list is loaded through the ContractorManager singleton, and its result is
     * handed to the inherited contractorCallBack.
     */
    @Override protected void workerHeadManClick() {
        ContractorManager.getInstance() .getData(contractorCallBack);
    }

    @Override protected void addManClick() {
        AddHeadManDialogFragment addHeadManDialogFragment=new AddHeadManDialogFragment();
        addHeadManDialogFragment.setContractorEntityIBaseCallBack(new IBaseCallBack<ContractorEntity>() {
            @Override public void callBack(ContractorEntity obj) {
                selectContractorEntity=obj;
                btn_headman.setText(obj.getName());
                // The project is reset together with its button text, because projectClick lists
                // projects per headman mobile number.
                selectProject=null;
                btn_project.setText("");
            }

            @Override public void callBackList(List<ContractorEntity> obj) {

            }
        });
        addHeadManDialogFragment.show(getChildFragmentManager(),null);
    }

    @Override protected String getProvider() {
        // With no headman chosen, null is returned after the toast, so the caller gets no mobile
        // number.
        if (selectContractorEntity == null) {
            Toast.makeText(getContext(), "请选择工头", Toast.LENGTH_SHORT).show();
            return null;
        }
        return selectContractorEntity.getMobile();
    }

    @Override protected void projectClick() {
        if (selectContractorEntity == null) {
            Toast.makeText(getContext(), "请先选择工头", Toast.LENGTH_SHORT).show();
        }else {
            showLoading();
            ProjectlistReq projectlistReq=new ProjectlistReq();
            // The request is keyed on the headman's mobile number. The reply arrives in
            // projectlistRspISimpleJsonCallable, which is expected to end the loading shown just
            // above.
            projectlistReq.setContractor(selectContractorEntity.getMobile());
            projectlistReq.setPageSize("1");
            projectlistReq.setPageNumber("9999");
            BelmeVioHttpUtil.callInterface(projectlistReq, "mobile/record.php?commend=project", ProjectlistRsp.class
                    , projectlistRspISimpleJsonCallable);
        }
    }
}
