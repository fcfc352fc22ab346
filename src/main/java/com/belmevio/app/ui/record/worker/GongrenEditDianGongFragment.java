/*
 * Turns the headman-based DianGong form into an editor for one existing record. onCreate reads the
 * record id from the intent, shows loading and requests the record detail. The network callbacks
 * only post messages to a Handler, which dismisses loading and either calls render or shows a
 * toast. render fills the form fields. It also rebuilds selectContractorEntity and selectProject
 * from the detail, so getProvider and saving by editeTRecord have the values they need. configView
 * hides the day count and relabels the save button. The date picker here picks a single date.
 */
package com.belmevio.app.ui.record.worker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.RecorddetailReq;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.ReconcileEntity;
import com.belmevio.app.logic.record.response.RecorddetailRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.dialog.DatePickerDialogFragment;
import com.belmevio.app.ui.record.dialog.IDateSelectInterface;

import java.util.Calendar;
import java.util.List;

public class GongrenEditDianGongFragment extends GongrenDianGongFragment{
    // Handles the record detail result on the UI thread
    private Handler handler=new Handler(){
        @Override public void handleMessage(Message msg) {
            // A reply may come after the fragment is detached. Returning early keeps it from
            // touching views or the activity.
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity)getActivity()).dismissLoading();
            // SUCESS_DETAIL carries a RecorddetailRsp. FAIL_DETAIL carries the error message,
            // which may be null, so there are two toast forms.
            switch (msg.what){
                case SUCESS_DETAIL:
                    render((RecorddetailRsp)msg.obj);
                    break;
                case FAIL_DETAIL:
                    if(msg.obj==null){
                        Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(), "获取信息失败:"+msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    private static final int SUCESS_DETAIL=100;
    private static final int FAIL_DETAIL =101;

    @Override public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id defaults to 0 when the intent has no "id" extra. It is kept in the inherited
        // field so the later edit call can use it.
        id=getActivity() .getIntent().getIntExtra("id",0);
        ((BaseActivity)getActivity()).showLoading();
        RecorddetailReq recorddeleteReq=new RecorddetailReq();
        recorddeleteReq.setId(id);
        BelmeVioHttpUtil.callInterface(recorddeleteReq, "mobile/record.php?commend=recorddetail", RecorddetailRsp.class,
                new ISimpleJsonCallable<RecorddetailRsp>() {
            @Override public void onSucceed(RecorddetailRsp result) {
                // The callbacks post messages instead of touching views directly. handleMessage
                // runs on the looper the Handler was bound to when the fragment was constructed.
                Message.obtain(handler,SUCESS_DETAIL,result) .sendToTarget();
            }

            @Override public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler,FAIL_DETAIL,errorMsg) .sendToTarget();
            }
        });
    }

    @Override protected void configView() {
        super.configView();
        // The day count is not shown when editing a single existing record.
        tv_day_num .setVisibility(View.GONE);
        btn_save .setText("修改");
    }

    @Override protected void saveClick() {
        editeTRecord();
    }

    private void render(RecorddetailRsp result){
        ReconcileEntity recordDetail=result.getRecordDetail();
        ed_overtime .setText(recordDetail.getOvertime());
        ed_remark .setText(recordDetail.getRemark());
        ed_salary .setText(recordDetail.getMoney());
        btn_date .setText(recordDetail.getDate());
        btn_project .setText(recordDetail.getProject());
        btn_headman .setText(recordDetail.getContractor());
        ContractorEntity contractorEntity=new ContractorEntity();
        // The headman is rebuilt from the detail, with the provider as mobile and the contractor
        // as name. getProvider then returns the record's original provider, even if the user never
        // reopens the headman picker.
        contractorEntity.setMobile(recordDetail.getProvider());
        contractorEntity.setName(recordDetail.getContractor());
        selectContractorEntity=contractorEntity;
        ProjectEntity projectEntity=new ProjectEntity();
        // The project id is taken from the detail's depositor value. If setting it throws, the id
        // stays unset, but the name below is still applied.
        try {
            projectEntity.setId(recordDetail.getDepositor());
        } catch (Exception e) {
        }
        projectEntity.setName(recordDetail.getProject());
        selectProject=projectEntity;
    }

    @Override protected void showCalendarDialog() {
        DatePickerDialogFragment pickerDialogFragment=new DatePickerDialogFragment(null, new
                IDateSelectInterface() {
            @Override public void didSelectDate(Calendar calendar) {
                // The chosen day is formatted with the inherited dateFormat into the shared date
                // field, and the same text is shown on the button.
                date=dateFormat.format(calendar.getTime());
                btn_date.setText(date);
            }

            @Override public void didSelectDates(List<Calendar> calendars) {
            }
        });
        // setHideDay(false) keeps the day column, so a full date is picked rather than only a
        // month.
        pickerDialogFragment.setHideDay(false);
        pickerDialogFragment.show(getChildFragmentManager(),null);
    }
}
