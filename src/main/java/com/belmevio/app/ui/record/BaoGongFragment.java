/*
 * Base fragment for a wage record form: a date range, unit price, quantity, fee, remark, headman
 * or worker, and project. Subclasses decide the screen's variant through configView, getGongzhong,
 * getProvider, getType and the headman click hooks. Picking a headman, worker or project starts a
 * list request; its callback switches to the UI thread, caches the response and opens a selection
 * dialog that writes the chosen entity into the select* fields. getDetail loads an existing record
 * through the handler into the same fields. Saving validates with checkData and then posts either
 * addRecord or editRecord. EventBus registration spans onCreate to onDestroy so a newly added
 * project can become the selection.
 */
package com.belmevio.app.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.ProjectManager;
import com.belmevio.app.logic.record.request.AddcontractorReq;
import com.belmevio.app.logic.record.request.RecorddetailReq;
import com.belmevio.app.logic.record.request.RecordeditReq;
import com.belmevio.app.logic.record.response.AddcontractorRsp;
import com.belmevio.app.logic.record.response.AddprojectRsp;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.logic.record.response.ContractorlistRsp;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.ProjectlistRsp;
import com.belmevio.app.logic.record.response.RecorddetailRsp;
import com.belmevio.app.logic.record.response.RecordeditRsp;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.logic.record.response.WorkerlistRsp;
import com.belmevio.app.logic.utils.DateUtils;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.record.dialog.AddHeadManDialogFragment;
import com.belmevio.app.ui.record.dialog.CalendarDialgoFragment;
import com.belmevio.app.ui.record.dialog.ContratorListDialog;
import com.belmevio.app.ui.record.dialog.DatePickerDialogFragment;
import com.belmevio.app.ui.record.dialog.IDateSelectInterface;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.dialog.ProjectListDialog;
import com.belmevio.app.ui.record.dialog.WorkerListDialog;
import com.squareup.timessquare.CalendarPickerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 【记录】 - 工资 - 包工
 */

public abstract class BaoGongFragment extends BaseFragment {



    /**
     * Clicking it calls the subclass hook addManClick.
     */
    protected ImageButton ibtn_addheadman;

    /**
     * Clicking it opens AddProjectActivity rather than an in-fragment dialog.
     */
    protected ImageButton ibtn_addnewProject;

    /**
     * Start-date button; its text is written as yyyy-MM-dd by the begin picker or taken as-is from
     * a loaded record, and editRecord sends this text directly.
     */
    protected Button btn_date1;

    /**
     * Shared label for the chosen headman or worker; the headman dialog, the worker dialog and
     * getDetail all write to it.
     */
    protected Button btn_headman;
    protected Button btn_project;

    /**
     * ed_price and ed_num drive the watcher, which rewrites ed_fee; ed_fee itself has no watcher,
     * so writing it does not loop.
     */
    private EditText ed_price;
    private EditText ed_remark;
    private EditText ed_fee;
    private EditText ed_num;

    protected Button btn_date2;

    protected Button btn_save;

    protected TextView tv_day_num;

    /**
     * Both stay null until picked or parsed from a loaded record; checkData refuses to save while
     * either is null, and the pickers keep beginDate strictly earlier than endDate.
     */
    private Calendar beginDate;
    private Calendar endDate;


    //设置工种
    protected TextView tv_contrator_worker;

    protected TextView tv_add_project;

    /**
     * Message codes the handler switches on for the detail request's success and failure.
     */
    protected static final int SUCESS_DETAIL = 100;
    protected static final int ERROR_FAIL = 102;




    /**
     * Created on first use and then reused, so its starting calendar is whatever beginDate held at
     * the first open.
     */
    private DatePickerDialogFragment begindatePickerDialogFragment;

    private DatePickerDialogFragment enddatePickerDialogFragment;

    /**
     * Used both to format picked dates and to parse the detail's date strings, so server dates
     * must be in this pattern to be parsed.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");



    /**
     * Record id read by getDetail from the activity intent extra "id", 0 when absent; editRecord
     * sends it.
     */
    protected int id;

    /**
     * Set by the headman dialog or rebuilt by the handler from a loaded record; the requests built
     * here do not read it.
     */
    protected ContractorEntity selectContractorEntity;

    /**
     * Null means no project; checkData requires it unless getGongzhong returns "gr", and both save
     * paths send its id only when non-null.
     */
    protected ProjectEntity selectProject;

    /**
     * Set by the worker dialog or rebuilt from a loaded record.
     */
    protected WorkerEntity selectWorkerEntity;



    /**
     * Registration lets onEventMainThread receive AddprojectRsp events while the fragment exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    /**
     * Paired with the registration in onCreate so EventBus stops holding this fragment after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }





    /**
     * 获取详情
     */
    protected void getDetail() {
        ((BaseActivity) getActivity()).showLoading();
        // Missing extra yields 0, which is then sent as the record id.
        id = getActivity().getIntent().getIntExtra("id", 0);
        RecorddetailReq recorddetailReq = new RecorddetailReq();
        recorddetailReq.setId(id);
        // The HTTP callbacks only post Messages; all view updates happen in handler.handleMessage.
        BelmeVioHttpUtil.callInterface(recorddetailReq, "mobile/record.php?commend=recorddetail", RecorddetailRsp.class, new ISimpleJsonCallable<RecorddetailRsp>() {
            @Override
            public void onSucceed(RecorddetailRsp result) {
                // The response object rides in msg.obj for the handler to cast back.
                Message.obtain(handler, SUCESS_DETAIL, result).sendToTarget();

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler, ERROR_FAIL, errorMsg).sendToTarget();
            }
        });



    }


    /**
     * Handler created with the default constructor, bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After the fragment is detached there is no activity, so the message is dropped,
            // loading dismissal included.
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).dismissLoading();
            switch (msg.what) {
                case SUCESS_DETAIL:
                    // Copies the record into the form and rebuilds the contractor, worker and
                    // project selections from detail fields, so save and checkData see a selection
                    // without the dialogs being opened.
                    RecorddetailRsp rsp=(RecorddetailRsp)msg.obj;
                    btn_date1.setText(rsp.getRecordDetail().getFromdate());
                    btn_date2.setText(rsp.getRecordDetail().getEnddate());
                    ed_price.setText(rsp.getRecordDetail().getPrice());
                    ed_fee.setText(rsp.getRecordDetail().getMoney());
                    ed_num.setText(rsp.getRecordDetail().getNumber());
                    ed_remark.setText(rsp.getRecordDetail().getRemark());
                    btn_headman.setText(rsp.getRecordDetail().getContractor());
                    selectContractorEntity=new ContractorEntity();
                    selectContractorEntity.setName(rsp.getRecordDetail().getName());
                    selectContractorEntity.setMobile(rsp.getRecordDetail().getProvider());

                    selectWorkerEntity=new WorkerEntity();
                    selectWorkerEntity.setName(rsp.getRecordDetail().getContractor());
                    selectWorkerEntity.setMobile(rsp.getRecordDetail().getProvider());

                    selectProject=new ProjectEntity();
                    // The project id comes from the detail's depositor field, and editRecord later
                    // sends this id.
                    selectProject.setId(rsp.getRecordDetail().getDepositor());
                    selectProject.setName(rsp.getRecordDetail().getProject());

                    // An empty project name leaves the button's current text untouched.
                    if(!TextUtils.isEmpty(selectProject.getName())) {
                        btn_project.setText(selectProject.getName());
                    }


                    // On a parse failure the catch swallows it, beginDate and endDate keep their
                    // previous values (null on a fresh screen) and the day count is not updated,
                    // so checkData blocks saving until both dates are picked.
                    try{
                        Date begin=dateFormat.parse(rsp.getRecordDetail().getFromdate());
                        Date end=dateFormat.parse(rsp.getRecordDetail().getEnddate());
                        beginDate=Calendar.getInstance(Locale.getDefault());
                        beginDate.setTime(begin);
                        endDate=Calendar.getInstance(Locale.getDefault());
                        endDate.setTime(end);

                        // Day count from DateUtils.bettweenDay shown with the 天 suffix.
                        tv_day_num.setText(DateUtils.bettweenDay(begin,end)+"天");
                    }catch (Exception e){


                    }

                    break;
                case ERROR_FAIL:
                    // The server message is appended only when one was given.
                    if (msg.obj == null) {
                        Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "获取信息失败:" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * 工头列表接口返回回调
     */

    protected ISimpleJsonCallable<ContractorlistRsp> contractorCallBack = new ISimpleJsonCallable<ContractorlistRsp>() {
        // Hops to the UI thread before caching the list and opening the dialog; showHeadManDialog
        // dismisses the loading shown by the headman click.
        @Override
        public void onSucceed(final ContractorlistRsp result) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contractorlistRsp = result;
                    showHeadManDialog();
                }
            });


        }

        // Dismisses the loading indicator and shows the error toast directly from the callback.
        @Override
        public void onFailed(int errorCode, String errorMsg) {
            dismissLoading();
            ToastUtils.showErrorMsg(getContext(), "获取工头失败", errorMsg);
        }
    };

    /**
     * Callback passed to ProjectManager by projectClick; success caches the list and opens the
     * project dialog on the UI thread.
     */
    protected ISimpleJsonCallable<ProjectlistRsp> projectlistRspISimpleJsonCallable = new ISimpleJsonCallable<ProjectlistRsp>() {
        @Override
        public void onSucceed(final ProjectlistRsp result) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    projectlistRsp = result;
                    showProjectDialog();
                }
            });


        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            dismissLoading();
            ToastUtils.showErrorMsg(getContext(), "获取项目失败", errorMsg);

        }
    };
    /**
     * Worker list callback; on success the cached list feeds showWorkerDialog, on failure loading
     * is dismissed and a toast shown.
     */
    protected ISimpleJsonCallable<WorkerlistRsp> workerlistRspISimpleJsonCallable = new ISimpleJsonCallable<WorkerlistRsp>() {
        @Override
        public void onSucceed(final WorkerlistRsp result) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    workerlistRsp = result;
                    showWorkerDialog();
                }
            });


        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            dismissLoading();
            ToastUtils.showErrorMsg(getContext(), "获取工人失败", errorMsg);
        }
    };


    /**
     * EventBus delivers this on the main thread; a non-null event replaces the current project
     * with the newly added one and shows its name.
     */
    public void onEventMainThread(AddprojectRsp addprojectRsp) {
        if (addprojectRsp != null) {
            selectProject = new ProjectEntity();
            selectProject.setId(addprojectRsp.getProjectid());
            selectProject.setName(addprojectRsp.getName());
            btn_project.setText(selectProject.getName());
        }
    }


    /**
     * A null response or an empty list shows a toast and opens nothing; a selection writes only
     * selectWorkerEntity and the shared headman label.
     */
    private void showWorkerDialog() {

        if (workerlistRsp == null || workerlistRsp.getWorkerList().size() == 0) {
            Toast.makeText(getContext(), "没有工人信息,请先添加", Toast.LENGTH_SHORT).show();
            return;
        }

        WorkerListDialog dialog = new WorkerListDialog(workerlistRsp.getWorkerList(), new ListDialogInterface<WorkerEntity>() {
            @Override
            public void didSelect(WorkerEntity entity) {
                btn_headman.setText(entity.getName());
                //工人
                selectWorkerEntity = entity;
            }

        });

        // Shown in the child fragment manager so the dialog is tied to this fragment.
        dialog.show(getChildFragmentManager(), null);
    }


    /**
     * 弹出工头的列表
     */

    private void showHeadManDialog() {
        // Ends the loading started by the headman click before either outcome.
        dismissLoading();
        if (contractorlistRsp == null || contractorlistRsp.getContractorList().size() == 0) {
            Toast.makeText(getContext(), "没有工头信息,请先添加", Toast.LENGTH_SHORT).show();
            return;
        }

        ContratorListDialog dialog = new ContratorListDialog(contractorlistRsp.getContractorList(), new ListDialogInterface<ContractorEntity>() {
            @Override
            public void didSelect(ContractorEntity entity) {
                btn_headman.setText(entity.getName());
                selectContractorEntity = entity;
                //如果是工人,清空已选的项目
                if(getGongzhong().equals("gr")){
                    selectProject=null;
                    btn_project.setText("");
                }

            }
        });

        dialog.show(getChildFragmentManager(), null);
    }


    /**
     * Empty or missing lists open no dialog; the toast text differs by whether getGongzhong
     * returns "gr", where the message says leaving the project unselected is allowed.
     */
    private void showProjectDialog() {

        dismissLoading();
        if (projectlistRsp == null || projectlistRsp.getProjectList() == null || projectlistRsp
                .getProjectList().size() == 0) {
            if (!getGongzhong().equals("gr")) {
                Toast.makeText(getContext(), "没有项目信息", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "此工头还没有登记项目信息可以不选", Toast.LENGTH_SHORT).show();
            }

            return;
        }
        ProjectListDialog dialog = new ProjectListDialog(projectlistRsp.getProjectList(), new
                ListDialogInterface<ProjectEntity>() {
                    @Override
                    public void didSelect(ProjectEntity entity) {
                        btn_project.setText(entity.getName());
                        selectProject = entity;
                    }
                });
        dialog.show(getChildFragmentManager(), null);
    }




    /**
     * Binds every view, wires them to the one shared clickListener and the fee watcher, then calls
     * configView last so the subclass sees fully bound views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_baogong, container, false);
        btn_date1 = (Button) view.findViewById(R.id.btn_date1);
        btn_date2 = (Button) view.findViewById(R.id.btn_date2);

        tv_day_num = (TextView) view.findViewById(R.id.tv_day_num);

        ibtn_addheadman = (ImageButton) view.findViewById(R.id.ibtn_add_headman);

        ibtn_addnewProject = (ImageButton) view.findViewById(R.id.btn_new_project);

        btn_headman = (Button) view.findViewById(R.id.btn_headman);

        btn_project = (Button) view.findViewById(R.id.btn_project);

        ed_price = (EditText) view.findViewById(R.id.ed_price);
        ed_num = (EditText) view.findViewById(R.id.ed_num);

        ed_fee = (EditText) view.findViewById(R.id.ed_fee);

        ed_remark = (EditText) view.findViewById(R.id.ed_remark);

        tv_contrator_worker = (TextView) view.findViewById(R.id.tv_contrator_worker);

        btn_date1.setOnClickListener(clickListener);

        btn_date2.setOnClickListener(clickListener);

        btn_save = (Button) view.findViewById(R.id.btn_save);

        ibtn_addheadman.setOnClickListener(clickListener);

        ibtn_addnewProject.setOnClickListener(clickListener);
        btn_headman.setOnClickListener(clickListener);
        btn_project.setOnClickListener(clickListener);
        btn_save.setOnClickListener(clickListener);
        // The same watcher is attached to ed_num here and to ed_price below, so editing either one
        // recomputes the fee.
        ed_num.addTextChangedListener(watcher);

        tv_add_project = (TextView) view.findViewById(R.id.tv_add_project);
        ed_price.addTextChangedListener(watcher);
        // Runs after every view field is assigned.
        configView();
        return view;

    }

    /**
     * 抽象设置VIew方法
     */
    protected abstract void configView();


    /**
     * 抽象添加工头的方法
     */
    protected abstract void addManClick();

    /**
     * 工种
     */
    protected abstract String getGongzhong();


    //工头按钮点击

    protected abstract void workerHeadManClick();

    /**
     * 供应商
     */
    protected abstract String getProvider();

    /**
     * 日志类型
     */
    protected abstract String getType();



    /**
     * Dispatches on view id; ids not listed here do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save:
                    saveClick();
                    break;
                case R.id.btn_project:
                    projectClick();
                    break;
                case R.id.btn_new_project:
                    showAddProjectDialog();
                    break;
                case R.id.btn_date1:
                    showBeginDate();
                    break;
                case R.id.btn_date2:
                    showEndDate();
                    break;
                case R.id.btn_headman:
                    // The loading shown here is dismissed by showHeadManDialog or showWorkerDialog
                    // once a list arrives, or when the list request fails.
                    showLoading();
                    // The subclass decides which list to request; its callback then opens the
                    // headman or worker dialog.
                    workerHeadManClick();
                    break;
                case R.id.ibtn_add_headman:
                    addManClick();
                    break;


            }

        }

    };


    //输入单价或数量时实时更新费用
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Reads both fields whichever one changed; for price "12.5" and number "4" the fee becomes
        // "50.0" from float-to-string concatenation. An empty or non-numeric field throws
        // NumberFormatException and clears the fee, as does a zero value.
        @Override
        public void afterTextChanged(Editable s) {
            try {

                float price = Float.valueOf(ed_price.getText().toString());
                float num = Float.valueOf(ed_num.getText().toString());

                if (price == 0 || num == 0) {
                    ed_fee.setText("");
                } else {
                    ed_fee.setText(price * num + "");

                }
            } catch (Exception e) {
                ed_fee.setText("");
            }

        }
    };

    /**
     * Last list responses, overwritten by each fetch and read by the matching show*Dialog method.
     */
    private ContractorlistRsp contractorlistRsp;

    private ProjectlistRsp projectlistRsp;

    private WorkerlistRsp workerlistRsp;

    /**
     * Picking a start date checks it against endDate, stores it, and refreshes the day count when
     * both ends are known.
     */
    private void showBeginDate() {
        if (begindatePickerDialogFragment == null) {
            begindatePickerDialogFragment = new DatePickerDialogFragment(beginDate, new
                    IDateSelectInterface() {
                        @Override
                        public void didSelectDate(Calendar calendar) {
                            // Compares epoch milliseconds and uses >=, so a start equal to the end
                            // is rejected just like a later one.
                            if (endDate != null && calendar.getTime().getTime() >= endDate.getTime().getTime()) {
                                Toast.makeText(getContext(), "选择的时间不能在结束时间之后", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            beginDate = calendar;
                            btn_date1.setText(dateFormat.format(calendar.getTime()));
                            // beginDate was just assigned, so only endDate decides which branch
                            // runs.
                            if (beginDate != null && endDate != null) {
                                long daycount = DateUtils.bettweenDay(beginDate.getTime(), endDate.getTime());
                                tv_day_num.setText(daycount + "天");
                            } else {
                                tv_day_num.setText("0天");
                            }
                        }

                        @Override
                        public void didSelectDates(List<Calendar> calendars) {

                        }
                    });
            // The dialog is configured once, at creation, through limitDate and setHideDay.
            begindatePickerDialogFragment.limitDate=false;

            begindatePickerDialogFragment.setHideDay(false);
        }




        begindatePickerDialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Mirror of showBeginDate for the end date, with the same lazy creation and reuse.
     */
    private void showEndDate() {
        if (enddatePickerDialogFragment == null) {
            enddatePickerDialogFragment = new DatePickerDialogFragment(endDate, new
                    IDateSelectInterface() {
                        @Override
                        public void didSelectDate(Calendar calendar) {
                            // Uses <=, so an end equal to the start is rejected along with earlier
                            // ones.
                            if (beginDate != null && calendar.getTime().getTime() <= beginDate.getTime().getTime()) {
                                Toast.makeText(getContext(), "选择的时间不能在结束时间之前", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            endDate = calendar;
                            btn_date2.setText(dateFormat.format(calendar.getTime()));
                            if (beginDate != null && endDate != null) {
                                long daycount = DateUtils.bettweenDay(beginDate.getTime(), endDate.getTime());
                                tv_day_num.setText(daycount + "天");
                            } else {
                                tv_day_num.setText("0天");
                            }

                        }

                        @Override
                        public void didSelectDates(List<Calendar> calendars) {
                        }
                    });
            enddatePickerDialogFragment.setHideDay(false);
            enddatePickerDialogFragment.limitDate=false;
        }
        enddatePickerDialogFragment.show(getChildFragmentManager(), null);
    }


    /**
     * 项目按钮点击事件
     */
    protected void projectClick() {
        // The loading shown here is dismissed by showProjectDialog on success or by the callback's
        // onFailed.
        showLoading();
        ProjectManager.getInstance().getData(projectlistRspISimpleJsonCallable);
    }


    /**
     * Checks run in order and only the first failure shows a toast. Because the watcher clears the
     * fee for a zero price or number, price "0" with number "3" passes the price check but fails
     * on the empty fee.
     */
    protected boolean checkData() {

        if (beginDate == null || endDate == null) {
            Toast.makeText(getContext(), R.string.select_date_range, Toast.LENGTH_SHORT).show();
        } else if (ed_price.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入单价", Toast.LENGTH_SHORT).show();
        } else if (ed_fee.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入费用", Toast.LENGTH_SHORT).show();
        } else if (ed_num.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入数量", Toast.LENGTH_SHORT).show();
        } else if (selectProject == null&&!getGongzhong().equals("gr")) {
            Toast.makeText(getContext(), "请选择项目", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }

        return false;
    }


    /**
     * Protected, so a subclass may override it to call editRecord instead.
     */
    protected void saveClick() {



        addRecord();


    }

    /**
     * 修改记录
     */
    protected void editRecord() {
        // Sends the button texts as the dates, so a loaded record's server strings go back
        // unchanged unless a date was re-picked.
        if (!checkData())
            return;

        RecordeditReq recordeditReq = new RecordeditReq();
        recordeditReq.setId(id);
        // Category value sent as the fixed string "2".
        recordeditReq.setLeibie("2");
        recordeditReq.setType(getType());
        recordeditReq.setGongzhong(getGongzhong());
        recordeditReq.setFromdate(btn_date1.getText().toString());
        recordeditReq.setEnddate(btn_date2.getText().toString());
        recordeditReq.setProvider(getProvider());
        recordeditReq.setPrice(ed_price.getText().toString());
        if (selectProject != null) {
            // Project id is sent as a string here, and omitted entirely when no project is chosen.
            recordeditReq.setProject(selectProject.getId() + "");
        }

        recordeditReq.setNumber(ed_num.getText().toString());
        recordeditReq.setMoney(ed_fee.getText().toString());
        recordeditReq.setRemark(ed_remark.getText().toString());

          ((BaseActivity) getActivity()).showLoading();

        BelmeVioHttpUtil.callInterface(recordeditReq, "mobile/record.php?commend=recordedit",
                RecordeditRsp.class, new ISimpleJsonCallable<RecordeditRsp>() {
                @Override
                public void onSucceed(RecordeditRsp result) {
                    // Success closes the hosting activity after the toast.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getActivity()).dismissLoading();
                            Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, final String errorMsg) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getActivity()).dismissLoading();
                            if (errorMsg == null) {
                                Toast.makeText(getContext(), "修改失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "修改失败:" + errorMsg, Toast
                                        .LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });


    }


    /**
     * 添加记录
     */
    protected void addRecord() {
        // The loading indicator appears only after validation passes, so a failed check leaves the
        // form interactive.
        if(!checkData())
            return;
        ((BaseActivity) getActivity()).showLoading();
        AddcontractorReq addcontractorReq = new AddcontractorReq();
        addcontractorReq.setType(getType());
        // Day count is recomputed from the Calendar fields rather than read from tv_day_num, and
        // the dates are formatted from those same Calendars.
        addcontractorReq.setDays((int) DateUtils.bettweenDay(beginDate.getTime(), endDate.getTime()));
        addcontractorReq.setProvider(getProvider());
        addcontractorReq.setEnddate(dateFormat.format(endDate.getTime()));
        addcontractorReq.setFromdate(dateFormat.format(beginDate.getTime()));
        addcontractorReq.setGongzhong(getGongzhong());
        addcontractorReq.setRemark(ed_remark.getText().toString());
        addcontractorReq.setMoney(ed_fee.getText().toString());
        addcontractorReq.setPrice(ed_price.getText().toString());
        addcontractorReq.setNumber(ed_num.getText().toString());
        if (selectProject != null)
            addcontractorReq.setProject(selectProject.getId());
        BelmeVioHttpUtil.callInterface(addcontractorReq, "mobile/record.php?commend=addcontractor", AddcontractorRsp.class, new ISimpleJsonCallable<AddcontractorRsp>() {
            @Override
            public void onSucceed(final AddcontractorRsp result) {


                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getActivity()).dismissLoading();
                        // A null result counts as failure: a toast is shown and the activity stays
                        // open.
                        if (result != null) {
                            Toast.makeText(getContext(), "提交成功!", Toast.LENGTH_SHORT).show();
                            getActivity().finish();

                        } else {
                            Toast.makeText(getContext(), "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }

            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getActivity()).dismissLoading();
                        if (errorMsg == null) {
                            Toast.makeText(getContext(), "提交失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "提交失败:" + errorMsg, Toast
                                    .LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    /**
     * Only starts the activity; the new project becomes selected here only if an AddprojectRsp
     * event reaches onEventMainThread.
     */
    private void showAddProjectDialog() {


        Intent intent = new Intent(getContext(), AddProjectActivity.class);
        getActivity().startActivity(intent);
    }

    private void showAddHeadManDialog() {
        AddHeadManDialogFragment dialogFragment = new AddHeadManDialogFragment();
        dialogFragment.show(getChildFragmentManager(), null);
    }

    private void showDateDialog() {
        // Calendar dialog in range selection mode with no initial dates.
        CalendarDialgoFragment dialgoFragment = new CalendarDialgoFragment(null, CalendarPickerView.SelectionMode.RANGE);
        dialgoFragment.show(getChildFragmentManager(), null);
    }



    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView rightBtn) {

    }

}
