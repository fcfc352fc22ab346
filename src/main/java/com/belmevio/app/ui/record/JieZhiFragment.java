/*
 * Provides a shared form for a record with a date, name, amount and remark plus a picked
 * contractor or worker, which concrete subclasses specialize through abstract hooks for the type,
 * trade, provider and the picker actions. onCreateView binds the views, wires one click listener
 * and then calls configView; a subclass may call getDetail to load an existing record by the
 * intent's "id", and the handler then fills the form with it. Saving goes through saveClick, which
 * adds a new record by default, while editRecord sends an update for the stored id. Network
 * results reach the UI either through runOnUiThread or as messages posted to the handler, and a
 * successful add, edit or delete finishes the host activity.
 */
package com.belmevio.app.ui.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.AddborrowReq;
import com.belmevio.app.logic.record.request.RecorddeleteReq;
import com.belmevio.app.logic.record.request.RecorddetailReq;
import com.belmevio.app.logic.record.request.RecordeditReq;
import com.belmevio.app.logic.record.response.AddborrowRsp;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.logic.record.response.ContractorlistRsp;
import com.belmevio.app.logic.record.response.ReconcileRsp;
import com.belmevio.app.logic.record.response.RecorddetailRsp;
import com.belmevio.app.logic.record.response.RecordeditRsp;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.logic.record.response.WorkerlistRsp;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.record.dialog.ContratorListDialog;
import com.belmevio.app.ui.record.dialog.DatePickerDialogFragment;
import com.belmevio.app.ui.record.dialog.IDateSelectInterface;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.dialog.WorkerListDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public abstract class JieZhiFragment extends BaseFragment {

    /**
     * Message codes for the delete outcome; they share the handler's switch with SUCESS_DETAIL
     * (100) and ERROR_FAIL (102), so all four values must stay distinct.
     */
    private static final int DELETE_SUSCESS=101;
    private static final int FAIL=104;


    protected Button btn_date;
    protected Button btn_headman;
    protected Button btn_save;
    protected Button btn_delete;
    protected EditText ed_name;
    protected EditText ed_fee;
    protected EditText ed_remark;
    /**
     * Record id sent by delete and editRecord; it stays 0 until getDetail reads it from the
     * intent, and 0 is also the value used when the intent carries no "id".
     */
    protected int id;

    private DatePickerDialogFragment datePickerDialogFragment;
    /**
     * Currently chosen date; onCreate sets it to now, the picker replaces it with a non-null
     * selection, and addRecord formats it as the request date.
     */
    private Calendar calendar;
    /**
     * Formats dates as a four-digit year, two-digit month and two-digit day joined by dashes; the
     * same text is shown on btn_date and sent in requests.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    protected TextView tv_contrator_worker;
    /**
     * Handles the contractor list result; success is moved onto the UI thread before the list is
     * stored and the picker opened, because views and dialogs may only be touched there.
     */
    protected ISimpleJsonCallable<ContractorlistRsp> contractorCallBack=new ISimpleJsonCallable<ContractorlistRsp>() {
        @Override
        public void onSucceed(final ContractorlistRsp result) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    contractorlistRsp=result;
                    showHeadManDialog();
                }
            });

        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            // On failure the loading indicator is dismissed and an error toast carrying the server
            // message is shown.
            dismissLoading();

            ToastUtils.showErrorMsg(getContext(),"获取工头失败",errorMsg);
        }
    };
    protected ContractorEntity selectContractorEntity;
    private ContractorlistRsp contractorlistRsp;
    private WorkerlistRsp workerlistRsp;

    /**
     * Same flow for the worker list: the stored result is what showWorkerDialog reads.
     */
    protected ISimpleJsonCallable<WorkerlistRsp> workerlistRspISimpleJsonCallable=new ISimpleJsonCallable<WorkerlistRsp>() {
        @Override
        public void onSucceed(final WorkerlistRsp result) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    workerlistRsp=result;
                    showWorkerDialog();
                }
            });

        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            dismissLoading();
            ToastUtils.showErrorMsg(getContext(),"获取工人失败",errorMsg);
        }
    };
    protected WorkerEntity selectWorkerEntity;

    /**
     * Receives the detail and delete results posted from network callbacks, so the UI work runs on
     * the thread that created the handler. It returns early once the fragment is detached, because
     * getActivity() is then null.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).dismissLoading();
            switch (msg.what){
                case SUCESS_DETAIL:
                    //获取详情成功
                    RecorddetailRsp recorddetailRsp= (RecorddetailRsp) msg.obj;
                    // Copies the loaded detail into the form: the date onto btn_date, the
                    // contractor text onto btn_headman, then the name, amount and remark fields.
                    btn_date.setText(recorddetailRsp.getRecordDetail().getDate());
                    btn_headman.setText(recorddetailRsp.getRecordDetail().getContractor());
                    ed_name.setText(recorddetailRsp.getRecordDetail().getName());
                    ed_fee.setText(recorddetailRsp.getRecordDetail().getMoney());
                    ed_remark.setText(recorddetailRsp.getRecordDetail().getRemark());

                    // Both selections are rebuilt from the detail, each with the provider as its
                    // mobile, so they are non-null before the user opens either picker.
                    selectContractorEntity=new ContractorEntity();
                    selectContractorEntity.setName(recorddetailRsp.getRecordDetail().getName());
                    selectContractorEntity.setMobile(recorddetailRsp.getRecordDetail().getProvider());

                    selectWorkerEntity=new WorkerEntity();
                    selectWorkerEntity.setName(recorddetailRsp.getRecordDetail().getContractor());
                    selectWorkerEntity.setMobile(recorddetailRsp.getRecordDetail().getProvider());
                    break;
                case ERROR_FAIL:
                    //获取详情失败
                    if(msg.obj==null){
                        Toast.makeText(getContext(),"获取信息失败",Toast.LENGTH_SHORT).show();
                    }else {

                        Toast.makeText(getContext(),"获取信息失败:"+msg.obj,Toast.LENGTH_SHORT).show();
                    }

                    break;


                case DELETE_SUSCESS:
                    Toast.makeText(getContext(),"删除成功",Toast.LENGTH_SHORT).show();
                    // Finishing the host activity leaves the screen once the record is deleted.
                    getActivity().finish();
                    break;
                case FAIL:
                    if(msg.obj==null){
                        Toast.makeText(getContext(),"删除失败",Toast.LENGTH_SHORT).show();
                    }else {

                        Toast.makeText(getContext(),"删除失败:"+msg.obj,Toast.LENGTH_SHORT).show();
                    }

                    break;

            }

        }
    };
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity decides whether deleting is offered through the boolean extra
        // "deletebtn"; when it is absent the default false hides the delete button.
        boolean showDelete= getActivity().getIntent().getBooleanExtra("deletebtn",false);
        if (showDelete){
            btn_delete.setVisibility(View.VISIBLE);
        }else {
            btn_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a delete request for the current id; both outcomes are posted to the handler instead
     * of being handled in the callback, so the toast and finish run on the handler's thread, and
     * success finishes the activity whatever the result holds.
     */
    private void delete(){
        showLoading();
        RecorddeleteReq recorddeleteReq=new RecorddeleteReq();
        recorddeleteReq.setId(id);
        BelmeVioHttpUtil.callInterface(recorddeleteReq, "mobile/record.php?commend=recorddelete", ReconcileRsp.class, new ISimpleJsonCallable<ReconcileRsp>() {
            @Override
            public void onSucceed(ReconcileRsp result) {
                Message.obtain(handler,DELETE_SUSCESS,result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler,FAIL,errorMsg).sendToTarget();


            }
        });
    }

    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The calendar must exist before onCreateView, because findview formats it onto btn_date.
        calendar=Calendar.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.fragment_jiezhi,container,false);
        // Order matters: views are found before listeners are set on them, and configView runs
        // last so subclasses work on fully bound views.
        findview(view);
        initListener();
        configView();
        return view;
    }

    /**
     * Subclass hook for adjusting the bound views; it runs once per view creation, after the
     * listeners are set.
     */
    abstract protected void configView();

    private void findview(View view) {
        btn_date= (Button)view.findViewById(R.id.btn_date);
        btn_headman= (Button)view.findViewById(R.id.btn_headman);
        ed_name= (EditText) view.findViewById(R.id.ed_name);
        ed_fee= (EditText)view.findViewById(R.id.ed_fee);
        ed_remark= (EditText)view.findViewById(R.id.ed_remark);
        btn_delete= (Button)view.findViewById(R.id.btn_delete);
        btn_save=(Button)view.findViewById(R.id.btn_save);
        tv_contrator_worker= (TextView)view.findViewById(R.id.tv_contrator_worker);
        // Shows the current date at first, so the date button is never empty for a new record.
        btn_date.setText(dateFormat.format(calendar.getTime()));

        // The add button gets its listener here rather than in initListener; both routes use the
        // same clickListener.
        view.findViewById(R.id.ibtn_add_headman).setOnClickListener(clickListener);
    }

    /**
     * Receives the picker's choice; a null calendar is ignored so the previous date stays. Only
     * single-date selection is handled, and the multi-date callback does nothing.
     */
    private IDateSelectInterface dateSelectInterface=new IDateSelectInterface() {
        @Override
        public void didSelectDate(Calendar calendar) {
            if(calendar!=null){
                JieZhiFragment.this.calendar=calendar;
                btn_date.setText(dateFormat.format(calendar.getTime()));

            }

        }

        @Override
        public void didSelectDates(List<Calendar> calendars) {

        }
    };
    private void initListener(){
        btn_date.setOnClickListener(clickListener);
        btn_headman.setOnClickListener(clickListener);
        btn_save.setOnClickListener(clickListener);
        btn_delete.setOnClickListener(clickListener);
    }

    /**
     * Dispatches by view id. For btn_headman the loading indicator is shown before
     * workerHeadManClick, and the list callbacks above dismiss it.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ibtn_add_headman:
                    addManClick();
                    break;
                case R.id.btn_delete:
                    delete();
                    break;
                case R.id.btn_save:
                    saveClick();
                    break;
                case R.id.btn_headman:
                    showLoading();
                    workerHeadManClick();
                    break;
                case R.id.btn_date:
                    // The picker is created on the first click with the calendar current at that
                    // moment and reused afterwards; later picks arrive through
                    // dateSelectInterface.
                    if(datePickerDialogFragment==null) {
                        datePickerDialogFragment = new DatePickerDialogFragment(calendar, dateSelectInterface);
                        datePickerDialogFragment.setHideDay(false);//不隐藏日期
                    }
                    datePickerDialogFragment.show(getChildFragmentManager(),null);
                    break;
                default:
                    break;

            }
        }
    };

    abstract protected void addManClick();
    abstract protected void workerHeadManClick();

    /**
     * Checks in order and stops at the first gap: an empty name, then an empty amount, then a null
     * provider. The first two show a toast, a null provider returns false with no message, and
     * only when all three pass does it return true.
     */
    private boolean checkData(){
        if(ed_name.getText().toString().isEmpty()){
            Toast.makeText(getContext(),"请输入名称",Toast.LENGTH_SHORT).show();
        }else if(ed_fee.getText().toString().isEmpty()){
            Toast.makeText(getContext(),"请输入费用",Toast.LENGTH_SHORT).show();

        }else if(getProvider()==null){


        }else {
            return true;
        }
        return false;
    }

    abstract protected String getType();
    abstract protected String getGongzhong();

    abstract protected String getProvider();


    private void addRecord(){
        // Stops with a toast if no date is set, before any field is checked.
        if(calendar==null){
            Toast.makeText(getContext(),"请选择一个日期",Toast.LENGTH_SHORT).show();
            return;
        }
        if(checkData()) {
            // Save is disabled while the request is in flight so repeated taps cannot submit
            // twice; both callbacks enable it again.
            btn_save.setEnabled(false);
            showLoading();
            AddborrowReq addborrowReq = new AddborrowReq();
            addborrowReq.setType(getType());
            addborrowReq.setGongzhong(getGongzhong());
            addborrowReq.setProvider(getProvider());

            addborrowReq.setDate(dateFormat.format(calendar.getTime()));
            addborrowReq.setRemark(ed_remark.getText().toString());
            addborrowReq.setMoney(ed_fee.getText().toString());
            addborrowReq.setName(ed_name.getText().toString());
            BelmeVioHttpUtil.callInterface(addborrowReq, "mobile/record.php?commend=addborrow", AddborrowRsp.class, new ISimpleJsonCallable<AddborrowRsp>() {
                @Override
                public void onSucceed(final AddborrowRsp result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            btn_save.setEnabled(true);

                            // A null result on success is shown as a failure and keeps the screen
                            // open for another attempt.
                            if (result == null) {
                                Toast.makeText(getContext(), "提交失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, final String errorMsg) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            btn_save.setEnabled(true);

                            if (errorMsg == null) {
                                Toast.makeText(getContext(), "提交失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "提交失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }

            });
        }
    }

    /**
     * Default save path adds a new record; a subclass can override it, for example to call
     * editRecord instead.
     */
    protected void saveClick(){
        addRecord();
    }
    protected void editRecord(){
        if(checkData()){
            // Besides checkData, an edit needs non-empty date text, because the request takes its
            // date from btn_date rather than from the calendar; empty text returns silently.
            if(TextUtils.isEmpty(btn_date.getText().toString())){
                return;
            }
            RecordeditReq recordeditReq=new RecordeditReq();
            recordeditReq.setId(id);
            recordeditReq.setType(getType());
            recordeditReq.setGongzhong(getGongzhong());
            recordeditReq.setLeibie("4");
            recordeditReq.setName(ed_name.getText().toString());
            recordeditReq.setMoney(ed_fee.getText().toString());
            recordeditReq.setRemark(ed_remark.getText().toString());
            recordeditReq.setDate(btn_date.getText().toString());
            recordeditReq.setProvider(getProvider());
            showLoading();
            // On success the loading indicator is dismissed and the activity finishes, whatever
            // the result holds.
            BelmeVioHttpUtil.callInterface(recordeditReq, "mobile/record.php?commend=recordedit", RecordeditRsp.class, new ISimpleJsonCallable<RecordeditRsp>() {
                @Override
                public void onSucceed(RecordeditRsp result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            Toast.makeText(getContext(),"修改成功",Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, final String errorMsg) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (errorMsg == null) {
                                Toast.makeText(getContext(), "修改失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "修改失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Opens a worker picker over the last fetched list; a missing or empty list shows a toast
     * asking to add workers first. The choice sets btn_headman's text and selectWorkerEntity.
     */
    private void showWorkerDialog(){
        if(workerlistRsp==null||workerlistRsp.getWorkerList().size()==0){
            Toast.makeText(getContext(),"没有工人信息,请先添加",Toast.LENGTH_SHORT).show();
            return;
        }
        WorkerListDialog dialog=new WorkerListDialog(workerlistRsp.getWorkerList(),new ListDialogInterface<WorkerEntity>() {
            @Override
            public void didSelect(WorkerEntity entity) {
                btn_headman.setText(entity.getName());
                selectWorkerEntity=entity;
            }
        });
        dialog.show(getChildFragmentManager(),null);
    }


    /**
     * Same as the worker picker but for contractors; both pickers write to btn_headman, so the
     * button shows whichever was picked last.
     */
    protected void showHeadManDialog(){
        if(contractorlistRsp==null||contractorlistRsp.getContractorList().size()==0){
            Toast.makeText(getContext(),"没有工头信息,请先添加",Toast.LENGTH_SHORT).show();
            return;
        }
        ContratorListDialog dialog=new ContratorListDialog(contractorlistRsp.getContractorList(),new ListDialogInterface<ContractorEntity>() {
            @Override
            public void didSelect(ContractorEntity entity) {
                btn_headman.setText(entity.getName());
                selectContractorEntity=entity;
            }
        });
        dialog.show(getChildFragmentManager(),null);
    }

    /**
     * Detail message codes, visible to subclasses; they share the handler's switch with the delete
     * codes.
     */
    protected   static final int SUCESS_DETAIL=100;
    protected  static final int ERROR_FAIL=102;
    /**
     * Loads an existing record: it reads the id from the intent extra "id" (0 if absent), keeps it
     * for later edit or delete, and posts the result to the handler, which fills the form. It
     * casts getActivity() to BaseActivity, so it must run while attached.
     */
    protected void getDetail(){
        ((BaseActivity) getActivity()).showLoading();
        id=getActivity().getIntent().getIntExtra("id",0);
        RecorddetailReq recorddetailReq=new RecorddetailReq();
        recorddetailReq.setId(id);
        BelmeVioHttpUtil.callInterface(recorddetailReq, "mobile/record.php?commend=recorddetail", RecorddetailRsp.class, new ISimpleJsonCallable<RecorddetailRsp>() {
            @Override
            public void onSucceed(RecorddetailRsp result) {
                Message.obtain(handler,SUCESS_DETAIL,result).sendToTarget();

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler,ERROR_FAIL,errorMsg).sendToTarget();

            }
        });
    }

}
