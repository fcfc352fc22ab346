/*
 * Collects one labour record (days, foreman or worker, project, salary, overtime, remark) and
 * sends it to the record service to create, edit or delete it. Subclasses supply the record's
 * gongzhong, provider and type codes, adjust the layout in configView, and handle save, add-person
 * and foreman/worker clicks. Every button goes through one shared click listener. Project,
 * contractor and worker lists are fetched first; their callbacks store the response and open a
 * picker dialog, and the picker fills the selection fields. EventBus deliveries replace the chosen
 * dates or select a newly added project. Saving runs checkData, then either newRecord or
 * editeTRecord, and any success finishes the host activity.
 */
package com.belmevio.app.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.belmevio.app.logic.record.request.AddtimejobReq;
import com.belmevio.app.logic.record.request.RecorddeleteReq;
import com.belmevio.app.logic.record.request.RecordeditReq;
import com.belmevio.app.logic.record.request.TimejobEntity;
import com.belmevio.app.logic.record.response.AddprojectRsp;
import com.belmevio.app.logic.record.response.AddtimejobRsp;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.logic.record.response.ContractorlistRsp;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.ProjectlistRsp;
import com.belmevio.app.logic.record.response.ReconcileRsp;
import com.belmevio.app.logic.record.response.RecordeditRsp;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.logic.record.response.WorkerlistRsp;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.record.dialog.CalendarDialgoFragment;
import com.belmevio.app.ui.record.dialog.ContratorListDialog;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.dialog.ProjectListDialog;
import com.belmevio.app.ui.record.dialog.WorkerListDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 點工 fragment
 */
public abstract class DianGongFragment extends BaseFragment {
    /**
     * Bound in onCreateView before configView runs, so subclasses can read and restyle them there
     * and in their click handlers.
     */
    protected Button btn_date, btn_headman, btn_project;
    protected TextView tv_day_num;
    protected EditText ed_overtime, ed_remark;
    protected Button btn_delete;
    protected EditText ed_salary;
    protected Button btn_save;
    protected TextView tv_add_project;
    protected TextView tv_contrator_worker;
    protected ImageButton ibtn_add_project;
    /**
     * Today's date in yyyy-MM-dd form, computed in onCreateView and shown on btn_date; onEvent
     * rewrites the button text but not this field.
     */
    protected String date;
    /**
     * Record id sent by editeTRecord and delete; nothing in this class assigns it, so it stays 0
     * unless a subclass sets it.
     */
    protected int id;
    /**
     * Days the record covers; created in onCreate holding today, replaced by onEvent, and expanded
     * by newRecord into one entry per day.
     */
    private List<Date> dates;
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    protected ProjectlistRsp projectlistRsp;
    /**
     * Set by the project picker or an AddprojectRsp event and cleared when a contractor is picked;
     * checkData allows null only when getGongzhong returns "gr".
     */
    protected ProjectEntity selectProject;
    protected WorkerEntity selectWorkerEntity;
    protected ContractorEntity selectContractorEntity;

    /**
     * Receives the project list requested by projectClick, switches to the UI thread, stores the
     * response, then opens the project picker.
     */
    protected ISimpleJsonCallable<ProjectlistRsp> projectlistRspISimpleJsonCallable = new ISimpleJsonCallable<ProjectlistRsp>() {
        @Override
        public void onSucceed(final ProjectlistRsp result) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) getActivity()).dismissLoading();
                    // projectClick showed the fragment's own indicator, so both it and the
                    // activity's indicator are dismissed here.
                    dismissLoading();
                    projectlistRsp = result;
                    showProjectDialog();
                }
            });
        }

        @Override
        public void onFailed(int errorCode, final String errorMsg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) getActivity()).dismissLoading();
                    ToastUtils.showErrorMsg(getContext(), "提示", errorMsg);
                }
            });
        }
    };
    /**
     * Stores the contractor list and opens the contractor picker on the UI thread; on failure it
     * dismisses loading and shows the server message.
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
            ToastUtils.showErrorMsg(getContext(), "提示", errorMsg);
        }
    };
    /**
     * Same pattern as the contractor callback, but it stores the worker list and opens the worker
     * picker.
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
            ToastUtils.showErrorMsg(getContext(), "提示", errorMsg);
        }
    };
    /**
     * Last fetched worker and contractor lists, read only by showWorkerDialog and
     * showHeadManDialog.
     */
    private WorkerlistRsp workerlistRsp;
    private ContractorlistRsp contractorlistRsp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Formats today so the button starts with the same day that onCreate put into dates.
        date = dateFormat.format(new Date());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_diangong, container, false);
        btn_date = (Button) view.findViewById(R.id.btn_date);
        btn_headman = (Button) view.findViewById(R.id.btn_headman);
        btn_project = (Button) view.findViewById(R.id.btn_project);
        tv_day_num = (TextView) view.findViewById(R.id.tv_day_num);
        ed_overtime = (EditText) view.findViewById(R.id.ed_overtime);
        ed_remark = (EditText) view.findViewById(R.id.ed_remark);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        ed_salary = (EditText) view.findViewById(R.id.ed_salary);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        tv_add_project = (TextView) view.findViewById(R.id.tv_add_project);
        tv_contrator_worker = (TextView) view.findViewById(R.id.tv_contrator_worker);
        // This field and the add-project listener both use the id btn_new_project, so btnClick
        // routes this button to AddProjectActivity.
        ibtn_add_project = (ImageButton) view.findViewById(R.id.btn_new_project);
        btn_date.setText(date);
        // Runs after every view is bound and before the listeners are attached, so subclasses can
        // hide or relabel views first.
        configView();
        initLiseten(view);
        return view;
    }

    /**
     * 监听设置
     *
     * @param view
     */
    private void initLiseten(View view) {
        // All buttons share btnClick, which tells them apart by view id.
        view.findViewById(R.id.ibtn_add_headman).setOnClickListener(btnClick);
        view.findViewById(R.id.btn_new_project).setOnClickListener(btnClick);
        btn_date.setOnClickListener(btnClick);
        btn_headman.setOnClickListener(btnClick);
        btn_project.setOnClickListener(btnClick);
        btn_delete.setOnClickListener(btnClick);
        btn_save.setOnClickListener(btnClick);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the fragment stops receiving events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        this.dates = new ArrayList<>();
        // Seeding today lets a new record be saved without opening the calendar.
        dates.add(new Date());
    }

    /**
     * Replaces the chosen days and rebuilds both labels. Example: two days give tv_day_num "2天"
     * and btn_date "yyyy-MM-dd、yyyy-MM-dd". An empty list gives "0天" and a blank button.
     */
    public void onEvent(List<Date> dates) {
        this.dates.clear();
        this.dates.addAll(dates);
        // Blanking the button first lets the loop write the first date without a leading
        // separator.
        btn_date.setText("");
        tv_day_num.setText(dates.size() + "天");
        for (Date date : this.dates) {
            if (btn_date.getText().toString().isEmpty()) {
                btn_date.setText(dateFormat.format(date));
            } else {
                btn_date.setText(btn_date.getText().toString() + "、" + dateFormat.format(date));
            }
        }
    }


    @Override
    protected String getTopViewTitle() {
        // Returns no title, so this fragment shows no top-bar title of its own.
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delete button shows only when the host activity's intent has "deletebtn" set to
        // true; if the extra is missing, the default false hides it.
        boolean showDelete = getActivity().getIntent().getBooleanExtra("deletebtn", false);
        if (showDelete) {
            btn_delete.setVisibility(View.VISIBLE);
        } else {
            btn_delete.setVisibility(View.GONE);
        }
    }

    /**
     * 选择项目
     */
    protected void projectClick() {
        // Shows the indicator that projectlistRspISimpleJsonCallable later dismisses.
        showLoading();
        ProjectManager.getInstance().getData(projectlistRspISimpleJsonCallable);
    }

    /**
     * 检查数据页面数据是否都达到要求
     *
     * @return
     */
    protected boolean checkData() {
        // Checks run in order and stop at the first failure, showing one toast. A null provider
        // returns false with no toast. Only a valid project (or "gr"), a non-empty salary and a
        // non-null provider return true.
        if (selectProject == null && !getGongzhong().equals("gr")) {
            Toast.makeText(getContext(), "请选择项目", Toast.LENGTH_SHORT).show();
        } else if (ed_salary.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入工资", Toast.LENGTH_SHORT).show();
        } else if (getProvider() != null) {
            return true;
        }
        return false;
    }

    /**
     * 修改一条记录
     */
    protected void editeTRecord() {
        // Sends a single edit for id. The date is btn_date's text, so after several days are
        // picked it is the "、"-joined list rather than one day.
        if (checkData()) {
            RecordeditReq recordeditReq = new RecordeditReq();
            recordeditReq.setId(id);
            recordeditReq.setGongzhong(getGongzhong());
            recordeditReq.setLeibie("1");
            recordeditReq.setType(getType());
            recordeditReq.setDate(btn_date.getText().toString());
            recordeditReq.setMoney(ed_salary.getText().toString());
            recordeditReq.setOvertime(ed_overtime.getText().toString());
            recordeditReq.setProvider(getProvider());
            if (selectProject != null)
                recordeditReq.setProject(selectProject.getId() + "");
            recordeditReq.setRemark(ed_remark.getText().toString());
            ((BaseActivity) getActivity()).showLoading();
            BelmeVioHttpUtil.callInterface(recordeditReq, "mobile/record.php?commend=recordedit", RecordeditRsp.class
                    , new ISimpleJsonCallable<RecordeditRsp>() {
                        @Override
                        public void onSucceed(final RecordeditRsp result) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseActivity) getActivity()).dismissLoading();
                                    // A null result counts as failure and keeps the screen open;
                                    // success closes the host activity.
                                    if (result != null) {
                                        Toast.makeText(getContext(), "修改成功", Toast.LENGTH_LONG).show();
                                        getActivity().finish();
                                    } else {
                                        Toast.makeText(getContext(), "提交失败", Toast.LENGTH_LONG).show();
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
                                    // Shows the server's message after the failure text when there
                                    // is one.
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

    /**
     * 新建一条记录
     */
    protected void newRecord() {
        // Creates one timed-job entry per chosen day and sends them all in a single request.
        if (checkData()) {//表示参数都填对
            // Runs only after checkData passes, so the date check is the last one; returning here
            // never showed loading, so nothing needs dismissing.
            if (dates == null || dates.size() == 0) {
                Toast.makeText(getContext(), "请选择日期哦", Toast.LENGTH_SHORT).show();
                return;
            }
            List<TimejobEntity> timejobEntities = new ArrayList<>();
            showLoading();
            // Every entry copies the same salary, remark, overtime, provider and project; only the
            // date differs. Example: three chosen days give three entries in one addtimejob call.
            for (Date date : dates) {
                TimejobEntity entity = new TimejobEntity();
                entity.setGongzhong(getGongzhong());
                entity.setRemark(ed_remark.getText().toString());
                entity.setMoney(ed_salary.getText().toString());
                entity.setProvider(getProvider());
                entity.setDate(dateFormat.format(date));
                if (selectProject != null)
                    entity.setProject(selectProject.getId());
                entity.setType(getType());
                entity.setOvertime(ed_overtime.getText().toString());
                timejobEntities.add(entity);
            }
            AddtimejobReq addtimejobReq = new AddtimejobReq();
            addtimejobReq.setTimejobList(timejobEntities);
            BelmeVioHttpUtil.callInterface(addtimejobReq, "mobile/record.php?commend=addtimejob", AddtimejobRsp.class
                    , new ISimpleJsonCallable<AddtimejobRsp>() {
                        @Override
                        public void onSucceed(final AddtimejobRsp result) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    if (result != null) {
                                        // On success the toast shows the server's result message
                                        // before the activity closes.
                                        Toast.makeText(getContext(), result.getServerResult().getResultMessage(), Toast.LENGTH_LONG).show();
                                        getActivity().finish();
                                    } else {
                                        Toast.makeText(getContext(), "提交失败", Toast.LENGTH_LONG).show();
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

    /**
     * 显示工人功能框
     */
    private void showWorkerDialog() {
        // A null response or an empty list gives a toast asking the user to add one; otherwise the
        // picker opens.
        if (workerlistRsp == null || workerlistRsp.getWorkerList().size() == 0) {
            Toast.makeText(getContext(), "没有工人信息,请先添加", Toast.LENGTH_SHORT).show();
        } else {
            WorkerListDialog dialog = new WorkerListDialog(workerlistRsp.getWorkerList(), new ListDialogInterface<WorkerEntity>() {
                @Override
                public void didSelect(WorkerEntity entity) {
                    // Workers and contractors share btn_headman, so the button shows whichever was
                    // picked last.
                    btn_headman.setText(entity.getName());
                    selectWorkerEntity = entity;
                }
            });
            dialog.show(getChildFragmentManager(), null);
        }
    }


    /**
     * 显示工头功能框
     */
    protected void showHeadManDialog() {
        // A null response or an empty contractor list gives a toast; otherwise the contractor
        // picker opens.
        if (contractorlistRsp == null || contractorlistRsp.getContractorList().size() == 0) {
            Toast.makeText(getContext(), "没有工头信息,请先添加", Toast.LENGTH_SHORT).show();
        } else {
            ContratorListDialog dialog = new ContratorListDialog(contractorlistRsp.getContractorList(), new ListDialogInterface<ContractorEntity>() {
                @Override
                public void didSelect(ContractorEntity entity) {
                    btn_headman.setText(entity.getName());
                    selectContractorEntity = entity;
                    // Picking a contractor clears the project and its button, so a project must be
                    // chosen again before checkData passes (unless the type is "gr").
                    selectProject = null;
                    btn_project.setText("");
                }
            });
            dialog.show(getChildFragmentManager(), null);
        }
    }

    protected void showCalendarDialog() {
        // Hands the current dates list to the calendar so it opens with the days already chosen.
        CalendarDialgoFragment dialgoFragment = new CalendarDialgoFragment(dates);
        dialgoFragment.show(getChildFragmentManager(), null);
    }

    private void showProjectDialog() {
        // Covers a null response, a null list and an empty list. For "gr" the message tells the
        // user the project may be left out; otherwise it reports that there are no projects.
        if (projectlistRsp == null || projectlistRsp.getProjectList() == null || projectlistRsp.getProjectList().size() == 0) {
            if (!getGongzhong().equals("gr"))//如果工种不是为个人,则弹提示，
                Toast.makeText(getContext(), "没有项目信息", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getContext(), "此工头还没有登记项目信息可以不选", Toast.LENGTH_SHORT).show();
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

    /**
     * EventBus calls onEventMainThread methods on the main thread, so widgets can be updated
     * directly. The event builds a ProjectEntity from the returned id and name and makes it the
     * selection.
     */
    public void onEventMainThread(final AddprojectRsp addprojectRsp) {
        if (addprojectRsp != null) {
            selectProject = new ProjectEntity();
            selectProject.setId(addprojectRsp.getProjectid());
            selectProject.setName(addprojectRsp.getName());
            btn_project.setText(selectProject.getName());
        }
    }

    /**
     * 获取工种
     *
     * @return
     */
    protected abstract String getGongzhong();

    /**
     * 获取标记
     *
     * @return
     */
    protected abstract String getProvider();

    /**
     * 获取类型
     *
     * @return
     */
    protected abstract String getType();

    /**
     * 配置UI页面
     */
    protected abstract void configView();

    /**
     * Called when btn_save is tapped.
     */
    protected abstract void saveClick();

    /**
     * Called when the add-foreman/worker button is tapped.
     */
    protected abstract void addManClick();

    /**
     * The loading indicator is already shown before this runs, and the contractor and worker
     * callbacks dismiss it.
     */
    protected abstract void workerHeadManClick();

    /**
     * Deletes the record with this id; both callbacks post to handler, which handles the result on
     * the handler's thread.
     */
    private void delete() {
        showLoading();
        RecorddeleteReq recorddeleteReq = new RecorddeleteReq();
        recorddeleteReq.setId(id);
        BelmeVioHttpUtil.callInterface(recorddeleteReq, "mobile/record.php?commend=recorddelete", ReconcileRsp.class
                , new ISimpleJsonCallable<ReconcileRsp>() {
                    @Override
                    public void onSucceed(ReconcileRsp result) {
                        Message.obtain(handler, DELETE_SUSCESS, result).sendToTarget();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        Message.obtain(handler, FAIL, errorMsg).sendToTarget();
                    }
                });
    }

    /**
     * Message codes that handler uses to tell a delete success from a failure.
     */
    private static final int DELETE_SUSCESS = 101;
    private static final int FAIL = 104;
    /**
     * Dismisses the activity's indicator for every message first; a code other than the two above
     * then does nothing else.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ((BaseActivity) getActivity()).dismissLoading();
            switch (msg.what) {
                case DELETE_SUSCESS:
                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    break;
                case FAIL:
                    // A null error message gives only the plain failure text; otherwise the
                    // message is appended.
                    if (msg.obj == null) {
                        Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "删除失败:" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Sends each click to its action by view id; ids not listed here are ignored.
     */
    private View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_date://日历选择
                    showCalendarDialog();
                    break;
                case R.id.btn_delete:
                    delete();
                    break;
                case R.id.btn_save://保存
                    saveClick();
                    break;
                case R.id.btn_project://选择项目
                    projectClick();
                    break;
                case R.id.btn_new_project://添加新的项目
                    // Opens the project-creation screen; the project picker is not involved.
                    Intent it = new Intent(getContext(), AddProjectActivity.class);
                    getContext().startActivity(it);
                    break;
                case R.id.btn_headman://选择工头
                    // Loading is shown here, before workerHeadManClick runs, so subclasses must
                    // not show it again; the contractor or worker callback dismisses it.
                    showLoading();
                    workerHeadManClick();
                    break;
                case R.id.ibtn_add_headman://添加新的工头,或者工人
                    addManClick();
                    break;
            }
        }
    };

}
