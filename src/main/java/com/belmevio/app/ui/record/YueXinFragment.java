/*
 * An abstract fragment for entering a monthly salary record: a month picker, days, salary,
 * overtime and remark fields, plus a project and a person chosen from lists fetched over HTTP.
 * Subclasses supply the record type, provider and gongzhong values and the person-list actions,
 * and may adjust views in configView. Network results reach the views either through the private
 * Handler or through runOnUiThread, then update shared selection fields that checkData and the
 * save requests read. The selections can also be set by a detail load (getDetail), a dialog pick
 * or an AddprojectRsp event. onCreate must run before onCreateView, because the view reads the
 * calendar it sets.
 */
package com.belmevio.app.ui.record;

import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.ProjectManager;
import com.belmevio.app.logic.record.request.AddsalaryReq;
import com.belmevio.app.logic.record.request.RecorddetailReq;
import com.belmevio.app.logic.record.request.RecordeditReq;
import com.belmevio.app.logic.record.response.AddprojectRsp;
import com.belmevio.app.logic.record.response.AddsalaryRsp;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.logic.record.response.ContractorlistRsp;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.ProjectlistRsp;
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
import com.belmevio.app.ui.record.dialog.ProjectListDialog;
import com.belmevio.app.ui.record.dialog.WorkerListDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class YueXinFragment extends BaseFragment {
    /**
     * Buttons that show the chosen month, person and project. They are protected so subclasses can
     * change them in configView.
     */
    protected Button btn_date, btn_headman, btn_project;
    private EditText ed_day, ed_salary, ed_overtime, ed_remark;
    protected Button btn_save;
    protected TextView tv_day_num;
    /**
     * Record id that editeRecord sends. Only getDetail assigns it, so it stays 0 unless getDetail
     * has run.
     */
    protected int id;
    protected ImageButton ibtn_add_project;
    protected TextView tv_add_project;
    protected TextView tv_contrator_worker;
    @Override
    @Nullable
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy and is paired with the unregister below.
        // AddprojectRsp events are received for the whole life of the fragment, not just while its
        // view exists.
        EventBus.getDefault().register(this);
        // The calendar must be set here, before onCreateView formats it for the month label and
        // day count.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {

    }

    /**
     * Shows the activity's loading indicator, then requests the record detail. Both outcomes are
     * posted to the Handler, so the views are touched on the handler's looper rather than on the
     * HTTP callback thread. The Handler dismisses the loading indicator.
     */
    protected void getDetail() {
        ((BaseActivity) getActivity()).showLoading();
        // Falls back to 0 when the launching intent has no "id" extra.
        id = getActivity().getIntent().getIntExtra("id", 0);
        RecorddetailReq recorddetailReq = new RecorddetailReq();
        recorddetailReq.setId(id);
        BelmeVioHttpUtil.callInterface(recorddetailReq, "mobile/record.php?commend=recorddetail", RecorddetailRsp.class, new ISimpleJsonCallable<RecorddetailRsp>() {
            @Override
            public void onSucceed(RecorddetailRsp result) {
                Message.obtain(handler, SUCESS_DETAIL, result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler, ERROR_FAIL, errorMsg).sendToTarget();
            }
        });
    }

    /**
     * EventBus invokes this on the main thread for any posted AddprojectRsp. It turns the new
     * project's id and name into the current project selection, replacing whatever was picked from
     * the list.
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
     * Message codes the Handler switches on: 100 for a loaded detail and 102 for a failure.
     */
    protected static final int SUCESS_DETAIL = 100;
    protected static final int ERROR_FAIL = 102;
    /**
     * Both message kinds first dismiss the loading indicator that getDetail showed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            switch (msg.what) {
                case SUCESS_DETAIL:
                    RecorddetailRsp rsp = (RecorddetailRsp) msg.obj;
                    // The detail's contractor value fills both the person button and the worker
                    // name. The provider value becomes the mobile of both person selections, so
                    // either subclass kind finds a non-null selection after loading.
                    btn_date.setText(rsp.getRecordDetail().getDate());
                    btn_headman.setText(rsp.getRecordDetail().getContractor());
                    ed_overtime.setText(rsp.getRecordDetail().getOvertime());
                    ed_salary.setText(rsp.getRecordDetail().getMoney());
                    ed_remark.setText(rsp.getRecordDetail().getRemark());
                    ed_day.setText(rsp.getRecordDetail().getDays());
                    selectContractorEntity = new ContractorEntity();
                    selectContractorEntity.setName(rsp.getRecordDetail().getName());
                    selectContractorEntity.setMobile(rsp.getRecordDetail().getProvider());
                    selectWorkerEntity = new WorkerEntity();
                    selectWorkerEntity.setName(rsp.getRecordDetail().getContractor());
                    selectWorkerEntity.setMobile(rsp.getRecordDetail().getProvider());
                    selectProject = new ProjectEntity();
                    // The project id comes from the detail's depositor field and the name from its
                    // project field.
                    selectProject.setId(rsp.getRecordDetail().getDepositor());
                    selectProject.setName(rsp.getRecordDetail().getProject());
                    // The project label is only overwritten when the name is non-empty.
                    // selectProject is replaced in every case, so the project check in checkData
                    // passes after any successful detail load.
                    if (!TextUtils.isEmpty(selectProject.getName())) {
                        btn_project.setText(selectProject.getName());
                    }
                    break;
                case ERROR_FAIL:
                    // A null message object gives the plain failure toast. Otherwise the server
                    // message is appended after a colon.
                    if (msg.obj == null) {
                        Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(getContext(), "获取信息失败:" + msg.obj, Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
            }
        }
    };
    /**
     * Receives the picker's result. A non-null calendar replaces the fragment's calendar, which
     * addRecord formats on save. The label shows the "yyyy-MM" form and the count shows that
     * month's length: April gives 30天, and February in a leap year gives 29天.
     */
    private IDateSelectInterface dateSelectInterface = new IDateSelectInterface() {
        @Override
        public void didSelectDate(Calendar calendar) {
            if (calendar != null) {
                YueXinFragment.this.calendar = calendar;
                btn_date.setText(dateFormat.format(calendar.getTime()));
                tv_day_num.setText(calendar.getActualMaximum(Calendar.DAY_OF_MONTH)+"天");
            }
        }

        // Multi-date selection is ignored; only the single-date callback is used here.
        @Override
        public void didSelectDates(List<Calendar> calendars) {

        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container (false) because the fragment manager attaches
        // the returned view itself.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.fragment_yuexin, container, false);
        btn_date = (Button) view.findViewById(R.id.btn_date);
        tv_day_num = (TextView) view.findViewById(R.id.tv_day_num);
        btn_headman = (Button) view.findViewById(R.id.btn_headman);
        btn_project = (Button) view.findViewById(R.id.btn_project);
        ed_day = (EditText) view.findViewById(R.id.ed_day);
        ed_salary = (EditText) view.findViewById(R.id.ed_salary);
        ed_overtime = (EditText) view.findViewById(R.id.ed_overtime);
        ed_remark = (EditText) view.findViewById(R.id.ed_remark);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        tv_add_project = (TextView) view.findViewById(R.id.tv_add_project);
        tv_contrator_worker = (TextView) view.findViewById(R.id.tv_contrator_worker);
        // The add-project button is kept in a field and also gets the shared click listener below.
        ibtn_add_project = (ImageButton) view.findViewById(R.id.btn_new_project);
        btn_date.setOnClickListener(clickListener);
        btn_project.setOnClickListener(clickListener);
        view.findViewById(R.id.ibtn_add_headman).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_new_project).setOnClickListener(clickListener);

        btn_save.setOnClickListener(clickListener);
        btn_headman.setOnClickListener(clickListener);
        // The initial labels use the current month set in onCreate, with the same format and
        // day-count rule as the picker callback.
        btn_date.setText(dateFormat.format(calendar.getTime()));
        tv_day_num.setText(calendar.getActualMaximum(Calendar.DAY_OF_MONTH)+"天");
        // Called last, so subclasses see every view bound and every listener set, and can override
        // texts or visibility.
        configView();
        return view;
    }

    protected abstract void configView();

    /**
     * One listener for all clickable views, dispatching on view id. Ids without a case are
     * ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_date:
                    // The picker is built once, on the first click, with the calendar current at
                    // that moment, and is then reused for later clicks.
                    if (datePickerDialogFragment == null) {
                        datePickerDialogFragment = new DatePickerDialogFragment(calendar, dateSelectInterface);
                    }
                    datePickerDialogFragment.show(getChildFragmentManager(), null);
                    break;
                case R.id.btn_save:
                    saveClick();
                    break;
                case R.id.btn_project:
                    projectClick();
                    break;
                case R.id.btn_new_project:
                    // Opens the project-creation screen. A new project can then come back through
                    // the AddprojectRsp event handler above.
                    Intent it = new Intent(getContext(), AddProjectActivity.class);
                    getContext().startActivity(it);
                    break;
                // Loading is shown before delegating. The list callbacks below dismiss it.
                case R.id.btn_headman: {
                    showLoading();
                    workerHeadManClick();
                    break;
                }
                case R.id.ibtn_add_headman:
                    addManClick();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called after showLoading on a person-button click. The implementation is expected to end in
     * one of the list callbacks, which dismiss the loading.
     */
    protected abstract void workerHeadManClick();

    /**
     * Request values supplied by the subclass. When getGongzhong returns "gr", checkData does not
     * require a project. A null from getProvider makes checkData fail.
     */
    protected abstract String getType();

    protected abstract String getProvider();

    protected abstract String getGongzhong();

    protected abstract void addManClick();

    /**
     * Selection state shared by the dialogs, the detail load and the event handler. checkData and
     * the save requests read it.
     */
    protected ProjectEntity selectProject;
    protected ContractorEntity selectContractorEntity;//选中的包工头
    protected WorkerEntity selectWorkerEntity;//选中的工人

    private DatePickerDialogFragment datePickerDialogFragment;
    private Calendar calendar;
    /**
     * On success it switches to the UI thread, stores the list, then opens the dialog that reads
     * it. On failure it only dismisses the loading, with no message.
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
        }
    };
    /**
     * Protected so subclass implementations of workerHeadManClick can pass it to their list
     * request. It follows the same flow as the project callback, but shows an error toast on
     * failure.
     */
    protected ISimpleJsonCallable<ContractorlistRsp> contractorlistRspISimpleJsonCallable = new ISimpleJsonCallable<ContractorlistRsp>() {
        @Override
        public void onSucceed(final ContractorlistRsp result) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    contractorlistRsp = result;
                    showHeadManDialog();
                }
            });
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            dismissLoading();
            ToastUtils.showErrorMsg(getContext(), "获取信息失败", errorMsg);
        }
    };
    /**
     * Same flow for the worker list: store the result on the UI thread, then open the worker
     * dialog.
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
            ToastUtils.showErrorMsg(getContext(), "获取信息失败", errorMsg);
        }
    };
    /**
     * "yyyy-MM" is used for the month label and for the date that addRecord sends.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

    /**
     * The loading shown here is dismissed by the project callback in both outcomes.
     */
    protected void projectClick() {
        showLoading();
        ProjectManager.getInstance().getData(projectlistRspISimpleJsonCallable);
    }

    private ProjectlistRsp projectlistRsp;
    private ContractorlistRsp contractorlistRsp;
    private WorkerlistRsp workerlistRsp;


    /**
     * Checks run in order, and only the first failure is reported. For example, with days filled
     * but salary empty, only the salary toast appears and false is returned.
     */
    protected boolean checkData() {
        boolean checkPass = false;
        if (calendar == null) {
            Toast.makeText(getContext(), "请选择月份", Toast.LENGTH_SHORT).show();
        } else if (ed_day.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入天数", Toast.LENGTH_SHORT).show();
        } else if (ed_salary.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入工资", Toast.LENGTH_SHORT).show();
        } else if (selectProject == null && !getGongzhong().equals("gr")) {
            Toast.makeText(getContext(), "请选择项目", Toast.LENGTH_SHORT).show();
        } else if (getProvider() == null) {

        } else {
            checkPass = true;
        }

        return checkPass;
    }

    /**
     * Always adds a new record. A subclass that edits an existing record can override this to call
     * editeRecord instead.
     */
    protected void saveClick() {
        addRecord();
    }

    /**
     * 修改记工信息
     */
    protected void editeRecord() {
        // The date sent is the month button's text. That is either the detail's date or the
        // picker's "yyyy-MM" form, whichever was set last.
        if (checkData()) {
            RecordeditReq req = new RecordeditReq();
            req.setId(id);
            req.setDate(btn_date.getText().toString());
            req.setType(getType());
            // Fixed value sent as the leibie of every edit.
            req.setLeibie("3");
            req.setProvider(getProvider());
            req.setDays(ed_day.getText().toString());
            if (selectProject != null) {
                // The edit request takes the project id as a string, so it is concatenated onto
                // "". The project is sent only when one is selected.
                req.setProject("" + selectProject.getId());
            }
            req.setMoney(ed_salary.getText().toString());
            req.setGongzhong(getGongzhong());
            req.setRemark(ed_remark.getText().toString());
            req.setOvertime(ed_overtime.getText().toString());
            ((BaseActivity) getActivity()).showLoading();
            BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=recordedit", RecordeditRsp.class, new ISimpleJsonCallable<RecordeditRsp>() {
                @Override
                public void onSucceed(RecordeditRsp result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getActivity()).dismissLoading();
                            Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                            // A successful edit closes the host activity.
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
                            // A null error message gives the plain failure toast; otherwise the
                            // message is appended.
                            if (errorMsg == null) {
                                Toast.makeText(getContext(), "修改失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "修改失败:" + errorMsg, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    });

                }
            });
        }
    }

    private void addRecord() {
        if (checkData()) {
            // Disables save while the request is pending, which blocks repeat submissions. Both
            // callbacks enable it again.
            btn_save.setEnabled(false);
            AddsalaryReq addsalaryReq = new AddsalaryReq();
            addsalaryReq.setType(getType());
            addsalaryReq.setMoney(ed_salary.getText().toString());
            addsalaryReq.setRemark(ed_remark.getText().toString());
            // Unlike editeRecord, the date comes from the calendar, not from the button text.
            addsalaryReq.setDate(dateFormat.format(calendar.getTime()));
            addsalaryReq.setOvertime(ed_overtime.getText().toString());
            addsalaryReq.setDays(ed_day.getText().toString());
            addsalaryReq.setProvider(getProvider());
            addsalaryReq.setGongzhong(getGongzhong());
            if (selectProject != null) {
                addsalaryReq.setProject(selectProject.getId());
            }
            ((BaseActivity) getActivity()).showLoading();

            BelmeVioHttpUtil.callInterface(addsalaryReq, "mobile/record.php?commend=addsalary", AddsalaryRsp.class, new ISimpleJsonCallable<AddsalaryRsp>() {
                @Override
                public void onSucceed(final AddsalaryRsp result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getActivity()).dismissLoading();
                            btn_save.setEnabled(true);
                            // A null result is treated as a failure and the activity stays open,
                            // so the user can retry.
                            if (result == null) {
                                Toast.makeText(getContext(), "提交失败", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getContext(), "提交成功", Toast.LENGTH_LONG).show();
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
                            ((BaseActivity) getActivity()).dismissLoading();
                            btn_save.setEnabled(true);
                            if (errorMsg == null) {
                                Toast.makeText(getContext(), "提交失败", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getContext(), "提交失败:" + errorMsg, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        }

    }

    private void showProjectDialog() {
        // A null response, a null list or an empty list all count as having no projects. The toast
        // text depends on whether getGongzhong is "gr", the case where a project is optional.
        if (projectlistRsp == null || projectlistRsp.getProjectList() == null || projectlistRsp.getProjectList().size() == 0) {
            if (!getGongzhong().equals("gr")) {
                Toast.makeText(getContext(), "没有项目信息", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "此工头还没有登记项目信息可以不选", Toast.LENGTH_SHORT).show();
            }
        } else {
            ProjectListDialog dialog = new ProjectListDialog(projectlistRsp.getProjectList(), new ListDialogInterface<ProjectEntity>() {
                @Override
                public void didSelect(ProjectEntity entity) {
                    btn_project.setText(entity.getName());
                    selectProject = entity;
                }
            });
            dialog.show(getChildFragmentManager(), null);
        }
    }

    private void showWorkerDialog() {
        if (workerlistRsp == null || workerlistRsp.getWorkerList().size() == 0) {
            Toast.makeText(getContext(), "没有工人信息,请先添加", Toast.LENGTH_SHORT).show();
        } else {
            WorkerListDialog dialog = new WorkerListDialog(workerlistRsp.getWorkerList(), new ListDialogInterface<WorkerEntity>() {
                @Override
                public void didSelect(WorkerEntity entity) {
                    // The worker's name is shown on the same person button that contractors use.
                    btn_headman.setText(entity.getName());
                    selectWorkerEntity = entity;
                }
            });
            dialog.show(getChildFragmentManager(), null);
        }
    }

    /**
     * Protected so subclasses can reopen it. It reads contractorlistRsp, which the contractor
     * callback sets.
     */
    protected void showHeadManDialog() {
        if (contractorlistRsp == null || contractorlistRsp.getContractorList().size() == 0) {
            Toast.makeText(getContext(), "没有工头信息,请先添加", Toast.LENGTH_SHORT).show();
        } else {
            ContratorListDialog dialog = new ContratorListDialog(contractorlistRsp.getContractorList(), new ListDialogInterface<ContractorEntity>() {
                @Override
                public void didSelect(ContractorEntity entity) {
                    btn_headman.setText(entity.getName());
                    selectContractorEntity = entity;
                    // Changing the contractor clears the project label and selection. A project
                    // must then be picked again before saving, unless getGongzhong is "gr".
                    btn_project.setText("");
                    selectProject = null;
                }
            });
            dialog.show(getChildFragmentManager(), null);
        }
    }
}
