/*
 * Edit screen for an existing "out" worker entry. onCreate reads the record id from the activity
 * Intent, shows the loading indicator and requests the record detail over HTTP. The HTTP callbacks
 * post their result to a Handler, which hides the indicator and either fills the form through
 * render or shows a failure toast. render rebuilds selectWorkerEntity and selectProject from the
 * response, so a later save through editeTRecord uses the stored values unless the user changes
 * them. configView hides the day count and relabels the save button, and the date picker is the
 * single-date variant.
 */
package com.belmevio.app.ui.record.baogongjixie.baogong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.RecorddetailReq;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.ReconcileEntity;
import com.belmevio.app.logic.record.response.RecorddetailRsp;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.dialog.DatePickerDialogFragment;
import com.belmevio.app.ui.record.dialog.IDateSelectInterface;

import java.util.Calendar;
import java.util.List;

public class BaoGongEditDianGong extends BaoGongDianGongFragment {

    /**
     * what codes for the detail request's outcome, shared only between the HTTP callback and the
     * handler below.
     */
    private static final int SUCESS_DETAIL = 100;
    private static final int FAIL_DETAIL = 101;

    /**
     * Created with the no-argument constructor during field initialization, so it is bound to the
     * looper of the thread that builds the fragment, and messages from the HTTP callback are
     * handled there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The response can arrive after the fragment has been detached; in that case the
            // message is dropped, and the loading indicator is not dismissed from here.
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).dismissLoading();

            switch (msg.what) {
                case SUCESS_DETAIL:
                    render((RecorddetailRsp) msg.obj);
                    break;
                case FAIL_DETAIL:
                    // errorMsg may be null, in which case the toast shows only the generic text
                    // without the appended detail.
                    if(msg.obj==null) {
                        Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getContext(), "获取信息失败:" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the Intent has no "id" extra, id becomes 0 and that value is still requested.
        id = getActivity().getIntent().getIntExtra("id",0);
        ((BaseActivity) getActivity()).showLoading();
        final RecorddetailReq recorddeleteReq =new RecorddetailReq();
        recorddeleteReq.setId(id);
        // Both outcomes are turned into messages for handler instead of touching views here, so UI
        // updates happen on the handler's thread.
        BelmeVioHttpUtil.callInterface(recorddeleteReq, "mobile/record.php?commend=recorddetail", RecorddetailRsp.class, new ISimpleJsonCallable<RecorddetailRsp>() {
            @Override
            public void onSucceed(RecorddetailRsp result) {
                Message.obtain(handler,SUCESS_DETAIL,result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler,FAIL_DETAIL,errorMsg).sendToTarget();
            }
        });


    }

    @Override
    protected void saveClick() {
        editeTRecord();
    }


    @Override
    protected void configView() {
        super.configView();
        // Runs after super.configView, so the worker and project label setup from the parent still
        // applies before these edit-mode changes.
        tv_day_num.setVisibility(View.GONE);
        btn_save.setText("修改");
    }


    /**
     * Copies the fetched record into the form. The worker is rebuilt from the provider (as mobile)
     * and the contractor (as name), so getProvider later returns the stored provider unchanged
     * unless a new worker is chosen.
     */
    private void render(RecorddetailRsp recorddetailRsp){
        ReconcileEntity result = recorddetailRsp.getRecordDetail();
        ed_overtime.setText(result.getOvertime());
        ed_remark.setText(result.getRemark());
        ed_salary.setText(result.getMoney());
        btn_date.setText(result.getDate());
        btn_project.setText(result.getProject());
        btn_headman.setText(result.getContractor());
        WorkerEntity workerEntity = new WorkerEntity();
        workerEntity.setMobile(result.getProvider());
        workerEntity.setName(result.getContractor());
        selectWorkerEntity = workerEntity;
        ProjectEntity projectEntity = new ProjectEntity();
        // Any exception from setId is swallowed, so the project keeps its default id while its
        // name is still set from the record below.
        try {
            projectEntity.setId(result.getDepositor());
        } catch (Exception e) {

        }
        projectEntity.setName(result.getProject());
        selectProject = projectEntity;

    }

    @Override
    protected void showCalendarDialog() {
        // Replaces the parent's picker with a single-date one; the chosen date is formatted with
        // the inherited dateFormat and stored in date, which the button then shows.
        DatePickerDialogFragment fragment = new DatePickerDialogFragment(null, new IDateSelectInterface() {
            @Override
            public void didSelectDate(Calendar calendar) {
                date = dateFormat.format(calendar.getTime());
                btn_date.setText(date);
            }

            @Override
            public void didSelectDates(List<Calendar> calendars) {

            }
        });
        // Passes false to setHideDay, so the day field stays visible in the picker.
        fragment.setHideDay(false);
        fragment.show(getChildFragmentManager(),null);

    }


}
