/*
 * Configures the shared worker/head dialog for adding a foreman: type code "gt", category index 2,
 * id 0 and title 添加工头. Saving calls the inherited save(), and doBusiness is empty.
 */
package com.belmevio.app.ui.record.dialog;

public class AddHeadManDialogFragment extends AddWorkerAndHeadDialogFragment{


    @Override
    protected int getid() {
        return 0;
    }

    @Override
    protected String gongzhong() {
        return "gt";
    }

    @Override
    protected void saveClick() {
        save();
    }

    @Override
    protected String getTitle() {
        return "添加工头";
    }


    @Override
    protected void configView() {
        tv_gongzong.setText("施工工种");
    }

    @Override
    protected int categoryIndex() {
        return 2;
    }

    @Override
    protected void doBusiness() {
    }
}
