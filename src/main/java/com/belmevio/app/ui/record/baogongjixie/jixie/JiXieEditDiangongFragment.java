/*
 * Edit form for a jxs day-work record. On create it fetches the record named by the intent's "id"
 * extra, and the network callbacks pass the reply to a Handler that renders it into the inherited
 * fields. render rebuilds selectWorkerEntity and selectProject from the reply, so the inherited
 * save path has them, and saveClick sends changes through editeTRecord. The date dialog is
 * replaced by one built with setHideDay(false).
 */
package com.belmevio.app.ui.record.baogongjixie.jixie;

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

public class JiXieEditDiangongFragment extends JixieDianGongFragment {

    /**
     * Message codes that tell a loaded record from a failed load.
     */
    private static final int SUCESS_DETAIL = 100;
    private static final int FAIL_DETAIL = 101;
    /**
     * Created without a Looper argument, so its messages run on the thread that builds the
     * fragment, where views can be updated whatever thread the HTTP callback uses.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity is dropped, because
            // the loading indicator and toasts need the activity.
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).dismissLoading();
            switch (msg.what) {
                case SUCESS_DETAIL:
                    render((RecorddetailRsp) msg.obj);
                    break;
                case FAIL_DETAIL:
                    // The toast includes the error text only when one came back.
                    if (msg.obj == null) {
                        Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "获取信息失败:" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" extra yields 0, and that value is still sent as the record id.
        id = getActivity().getIntent().getIntExtra("id", 0);
        ((BaseActivity) getActivity()).showLoading();
        RecorddetailReq recorddeleteReq = new RecorddetailReq();
        recorddeleteReq.setId(id);
        // Both outcomes are forwarded as Messages rather than handled here, so all UI work happens
        // in handleMessage.
        BelmeVioHttpUtil.callInterface(recorddeleteReq, "mobile/record.php?commend=recorddetail", RecorddetailRsp.class, new ISimpleJsonCallable<RecorddetailRsp>() {
            @Override
            public void onSucceed(RecorddetailRsp result) {
                Message.obtain(handler, SUCESS_DETAIL, result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler, FAIL_DETAIL, errorMsg).sendToTarget();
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
        // The day-count view is hidden in the edit form.
        tv_day_num.setVisibility(View.GONE);
        btn_save.setText("修改");
    }

    /**
     * Copies the record's fields into the inputs. The contractor is shown as the worker's name,
     * while the provider becomes the worker's mobile, which getProvider later returns.
     */
    private void render(RecorddetailRsp recorddetailRsp) {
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
        // If setting the depositor as the project id throws, the exception is swallowed and the
        // project keeps only its name.
        try {
            projectEntity.setId(result.getDepositor());
        } catch (Exception e) {

        }

        projectEntity.setName(result.getProject());
        selectProject = projectEntity;
    }

    @Override
    protected void showCalendarDialog() {
        // didSelectDate writes the picked date, formatted by the inherited dateFormat, to both the
        // date field and its button; didSelectDates is ignored.
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(null, new IDateSelectInterface() {
            @Override
            public void didSelectDate(Calendar calendar) {
                date = dateFormat.format(calendar.getTime());
                btn_date.setText(date);
            }

            @Override
            public void didSelectDates(List<Calendar> calendars) {

            }
        });
        datePickerDialogFragment.setHideDay(false);
        datePickerDialogFragment.show(getChildFragmentManager(), null);
    }
}
