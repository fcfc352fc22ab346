/*
 * Worker variant of the add dialog: it uses category group 1, sends the type tag "gr", always
 * takes the add path through save(), and returns 0 as its edit id.
 */
package com.belmevio.app.ui.record.dialog;

public class AddWorkerDialogFragment extends AddWorkerAndHeadDialogFragment {
    @Override
    protected String getTitle() {
        return "添加工人";
    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected void configView() {
        tv_gongzong.setText("工人工种");
    }

    @Override
    protected int categoryIndex() {
        return 1;
    }

    @Override
    protected void saveClick() {
        save();
    }

    @Override
    protected int getid() {
        return 0;
    }

    @Override
    protected String gongzhong() {
        return "gr";
    }
}
