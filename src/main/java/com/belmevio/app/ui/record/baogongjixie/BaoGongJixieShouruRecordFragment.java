/*
 * A form for entering a record with a date range, item name, project, unit price, quantity, fee
 * and remark, which either creates a record through the projectin endpoint or updates one through
 * recordedit. Network replies come back in one of two ways: the detail callbacks post to the
 * handler, and the save and project-list callbacks wrap their UI work in runOnUiThread. The two
 * dates, selectProject and id are shared across the dialogs, the handler and both request
 * builders. editeRecord sends id, which only getDetail sets, so getDetail has to run first for an
 * update to target the loaded record. Subclasses supply only getGongzhong, whose value goes into
 * both request types.
 */
package com.belmevio.app.ui.record.baogongjixie;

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
import com.belmevio.app.logic.record.request.ProjectinReq;
import com.belmevio.app.logic.record.request.RecorddetailReq;
import com.belmevio.app.logic.record.request.RecordeditReq;
import com.belmevio.app.logic.record.response.AddprojectRsp;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.ProjectinRsp;
import com.belmevio.app.logic.record.response.ProjectlistRsp;
import com.belmevio.app.logic.record.response.RecorddetailRsp;
import com.belmevio.app.logic.record.response.RecordeditRsp;
import com.belmevio.app.logic.utils.DateUtils;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.record.AddProjectActivity;
import com.belmevio.app.ui.record.dialog.CalendarDialgoFragment;
import com.belmevio.app.ui.record.dialog.DatePickerDialogFragment;
import com.belmevio.app.ui.record.dialog.IDateSelectInterface;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.dialog.ProjectListDialog;
import com.squareup.timessquare.CalendarPickerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Abstract, so a concrete screen exists only as a subclass that returns its own gongzhong value.
 */
public abstract class BaoGongJixieShouruRecordFragment extends BaseFragment {

    /**
     * Both date buttons show their date as yyyy-MM-dd text, and editeRecord sends that text as is
     * rather than reformatting the Calendars.
     */
    protected Button btn_date1;
    protected Button btn_date2;
    private TextView tv_day_num;
    protected Button btn_project;
    protected Button btn_save;
    private ImageButton ibtn_addnewProject;

    private EditText ed_fee;
    private EditText _ed_remark;
    private EditText ed_name;
    private EditText ed_num;
    private EditText ed_price;


    /**
     * Both stay null until picked in a dialog or parsed from a loaded record; checkData refuses to
     * save while either is null.
     */
    private Calendar beginDate;
    private Calendar endDate;

    /**
     * Set from three places: a pick in the project list dialog, an AddprojectRsp event, or a
     * loaded record that has a nonzero depositor.
     */
    protected ProjectEntity selectProject;

    /**
     * Each picker is built lazily on first use and then reused, so the starting Calendar passed to
     * its constructor is the one that existed on that first open.
     */
    private DatePickerDialogFragment begindatePickerDialogFragment;
    private DatePickerDialogFragment enddatePickerDialogFragment;

    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {

    }

    /**
     * Stays 0 until getDetail reads the intent extra "id", and getIntExtra also gives 0 when that
     * extra is missing.
     */
    protected int id;

    /**
     * Shows the loading indicator, then hands the reply to the handler as SUCESS_DETAIL or
     * ERROR_FAIL; the handler dismisses the indicator in both cases.
     */
    protected void getDetail() {
        ((BaseActivity) getActivity()).showLoading();
        id = getActivity().getIntent().getIntExtra("id", 0);
        RecorddetailReq recorddetailReq = new RecorddetailReq();
        recorddetailReq.setId(id);
        BelmeVioHttpUtil.callInterface(recorddetailReq, "mobile/record.php?commend=recorddetail", RecorddetailRsp.class, new ISimpleJsonCallable<RecorddetailRsp>() {
            @Override
            public void onSucceed(RecorddetailRsp result) {
                // Posting through the handler runs the form update on the Looper the handler was
                // bound to when the fragment was constructed, not on the callback's thread.
                Message.obtain(handler, SUCESS_DETAIL, result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler, ERROR_FAIL, errorMsg).sendToTarget();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and unregistered in onDestroy, so
        // AddprojectRsp events can arrive even while another activity is in front.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * By EventBus naming, this runs on the main thread for every posted AddprojectRsp; it replaces
     * any earlier selection with the new project's id and name.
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
     * Keeps the fee equal to price times quantity: a price of "12.5" and a quantity of "4" give
     * "50.0". An empty or non-numeric field makes Float.valueOf throw, so the fee is cleared.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                float price = Float.valueOf(ed_price.getText().toString());
                float num = Float.valueOf(ed_num.getText().toString());
                // This overwrites any fee typed by hand whenever price or quantity changes
                // afterwards.
                ed_fee.setText(String.valueOf(price * num));
            } catch (Exception e) {
                ed_fee.setText("");
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jixie_baogong_shouru, container, false);
        btn_date1 = (Button) view.findViewById(R.id.btn_date1);
        btn_date2 = (Button) view.findViewById(R.id.btn_date2);
        tv_day_num = (TextView) view.findViewById(R.id.tv_day_num);
        btn_project = (Button) view.findViewById(R.id.btn_project);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        ibtn_addnewProject = (ImageButton) view.findViewById(R.id.btn_new_project);
        ed_fee = (EditText) view.findViewById(R.id.ed_fee);
        _ed_remark = (EditText) view.findViewById(R.id.ed_remark);
        ed_name = (EditText) view.findViewById(R.id.ed_name);
        ed_num = (EditText) view.findViewById(R.id.ed_num);
        ed_price = (EditText) view.findViewById(R.id.ed_price);

        btn_date1.setOnClickListener(clickListener);
        btn_date2.setOnClickListener(clickListener);
        btn_project.setOnClickListener(clickListener);
        ibtn_addnewProject.setOnClickListener(clickListener);
        btn_save.setOnClickListener(clickListener);
        // The day count reads zero until both dates are known.
        tv_day_num.setText("0天");
        // Only price and quantity carry the watcher, so writing the fee from inside it does not
        // trigger it again.
        ed_price.addTextChangedListener(textWatcher);
        ed_num.addTextChangedListener(textWatcher);
        return view;
    }

    /**
     * One listener serves all five clickable views and dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save:
                    saveClick();
                    break;
                case R.id.btn_project:
                    // The list reply goes to projectlistRspISimpleJsonCallable, which dismisses
                    // this indicator and opens the picker.
                    showLoading();
                    ProjectManager.getInstance().getData(projectlistRspISimpleJsonCallable);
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

            }

        }
    };

    /**
     * If an end date exists, the chosen begin must be strictly earlier in milliseconds; choosing
     * the same instant or a later one shows a toast and leaves beginDate unchanged.
     */
    private void showBeginDate() {
        if (begindatePickerDialogFragment == null) {
            begindatePickerDialogFragment = new DatePickerDialogFragment(beginDate, new IDateSelectInterface() {
                @Override
                public void didSelectDate(Calendar calendar) {
                    if (endDate != null && calendar.getTime().getTime() >= endDate.getTime().getTime()) {
                        Toast.makeText(getContext(), "选择的时间不能在结束时间之后", Toast.LENGTH_SHORT).show();
                    } else {
                        beginDate = calendar;
                        btn_date1.setText(dateFormat.format(calendar.getTime()));
                        // The day count is recomputed only when both ends of the range are set.
                        if (beginDate != null && endDate != null) {
                            long day = com.belmevio.app.logic.utils.DateUtils.bettweenDay(beginDate.getTime(), endDate.getTime());

                            tv_day_num.setText(day + "天");
                        }
                    }
                }

                @Override
                public void didSelectDates(List<Calendar> calendars) {

                }
            });
            // These flags are applied only when the dialog is first created, and later opens reuse
            // them.
            begindatePickerDialogFragment.limitDate = false;
            begindatePickerDialogFragment.setHideDay(false);

        }
        begindatePickerDialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Mirrors showBeginDate: when a begin date exists, the end must be strictly later, and a
     * rejected pick leaves endDate unchanged.
     */
    private void showEndDate() {
        if (enddatePickerDialogFragment == null) {
            enddatePickerDialogFragment = new DatePickerDialogFragment(endDate, new IDateSelectInterface() {
                @Override
                public void didSelectDate(Calendar calendar) {
                    if (beginDate != null && calendar.getTime().getTime() <= beginDate.getTime().getTime()) {
                        Toast.makeText(getContext(), "选择的时间不能在结束时间之前", Toast.LENGTH_SHORT).show();

                    } else {
                        endDate = calendar;
                        btn_date2.setText(dateFormat.format(calendar.getTime()));
                        if (beginDate != null && endDate != null) {
                            long day = com.belmevio.app.logic.utils.DateUtils.bettweenDay(beginDate.getTime(), endDate.getTime());

                            tv_day_num.setText(day + "天");
                        }

                    }

                }

                @Override
                public void didSelectDates(List<Calendar> calendars) {

                }
            });
            enddatePickerDialogFragment.setHideDay(false);
            enddatePickerDialogFragment.limitDate = false;
        }
        enddatePickerDialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. A non-numeric price with
     * quantity "3" passes the price and quantity checks, but the watcher has emptied the fee, so
     * it stops at the fee message.
     */
    protected boolean checkData() {
        if (beginDate == null || endDate == null) {
            Toast.makeText(getContext(), R.string.select_date_range, Toast.LENGTH_SHORT).show();
        } else if (ed_name.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入单项名称", Toast.LENGTH_SHORT).show();

        } else if (selectProject == null) {
            Toast.makeText(getContext(), "请选择项目方", Toast.LENGTH_SHORT).show();
        } else if (ed_price.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入单价", Toast.LENGTH_SHORT).show();
        } else if (ed_num.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入工程数量", Toast.LENGTH_SHORT).show();
        } else if (ed_fee.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入费用", Toast.LENGTH_SHORT).show();
        } else if (selectProject == null && !getGongzhong().equals("gr")) {
            Toast.makeText(getContext(), "请选择项目", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }


    /**
     * An overridable hook; as written it always creates a new record through addRecord.
     */
    protected void saveClick() {
        addRecord();
    }

    /**
     * Sent as the gongzhong field in both the create and the edit request.
     */
    protected abstract String getGongzhong();

    /**
     * Shared by the button text, the create request dates and the parsing of loaded dates, so all
     * three use the same yyyy-MM-dd form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Builds the update from the current form with leibie fixed at "5". beginDate and endDate must
     * both be non-null before calling, because the days value is computed from them. The project
     * is sent only when one is selected.
     */
    protected void editeRecord() {
        RecordeditReq req = new RecordeditReq();
        req.setFromdate(btn_date1.getText().toString());
        req.setEnddate(btn_date2.getText().toString());
        req.setName(ed_name.getText().toString());
        req.setLeibie("5");
        req.setId(id);
        req.setGongzhong(getGongzhong());
        if (selectProject != null) {
            req.setProject(selectProject.getId() + "");
        }
        req.setPrice(ed_price.getText().toString());
        req.setNumber(ed_num.getText().toString());
        req.setMoney(ed_fee.getText().toString());
        req.setRemark(_ed_remark.getText().toString());
        req.setDays(com.belmevio.app.logic.utils.DateUtils.bettweenDay(beginDate.getTime(), endDate.getTime()) + "");
        ((BaseActivity) getActivity()).showLoading();
        BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=recordedit", RecordeditRsp.class, new ISimpleJsonCallable<RecordeditRsp>() {
            @Override
            public void onSucceed(RecordeditRsp result) {
                // The callback thread is not assumed to be the main thread, so dismissing the
                // indicator, the toast and finish are all posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getActivity()).dismissLoading();
                        Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        // Closing the activity on success ends the edit screen.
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
                            // A server message, when present, is appended to the failure toast.
                            Toast.makeText(getContext(), "修改失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        });
    }

    /**
     * Creates a record only after checkData passes. The save button stays disabled until a reply
     * arrives, so repeated taps cannot send a second request while one is pending.
     */
    private void addRecord() {
        if (checkData()) {
            btn_save.setEnabled(false);
            ProjectinReq req = new ProjectinReq();
            req.setRemark(_ed_remark.getText().toString());
            req.setName(ed_name.getText().toString());
            // These dates are formatted from the Calendars, unlike editeRecord, which sends the
            // button text.
            req.setEnddate(dateFormat.format(endDate.getTime()));
            req.setFromdate(dateFormat.format(beginDate.getTime()));
            req.setPrice(ed_price.getText().toString());
            req.setMoney(ed_fee.getText().toString());
            req.setNumber(ed_num.getText().toString());
            req.setGongzhong(getGongzhong());
            // The day count is narrowed to int for this request, while editeRecord sends it as a
            // string.
            req.setDays((int) com.belmevio.app.logic.utils.DateUtils.bettweenDay(beginDate.getTime(), endDate.getTime()));
            // checkData has already guaranteed selectProject is non-null here.
            req.setProject(selectProject.getId() + "");
            showLoading();
            BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=projectin", ProjectinRsp.class, new ISimpleJsonCallable<ProjectinRsp>() {
                @Override
                public void onSucceed(final ProjectinRsp result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_save.setEnabled(true);
                            dismissLoading();
                            // A null result counts as a failure: the screen stays open with save
                            // enabled again.
                            if (result != null) {
                                Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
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
                            dismissLoading();
                            // Save is re-enabled on failure too, so the user can retry.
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

    private void showDateDialog() {
        CalendarDialgoFragment dialgoFragment = new CalendarDialgoFragment( null, CalendarPickerView.SelectionMode.RANGE);
        dialgoFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Holds the most recent project list; each successful fetch replaces it before the dialog
     * opens.
     */
    private ProjectlistRsp projectlistRsp;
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
            // A failed fetch only dismisses the indicator, with no message and no dialog.
            dismissLoading();
        }
    };

    /**
     * A null response, a null list or an empty list gives a toast; otherwise a pick sets both the
     * button text and selectProject.
     */
    private void showProjectDialog() {
        if (projectlistRsp == null || projectlistRsp.getProjectList() == null || projectlistRsp.getProjectList().size() == 0) {
            Toast.makeText(getContext(), "没有项目信息", Toast.LENGTH_SHORT).show();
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
     * Nothing waits for a result here; selectProject changes only if an AddprojectRsp event is
     * later delivered to onEventMainThread.
     */
    private void showAddProjectDialog() {
        Intent intent = new Intent(getContext(), AddProjectActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Returns early once the fragment has no activity, so a late reply does not touch views of a
     * closed screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).dismissLoading();
            switch (msg.what) {
                case SUCESS_DETAIL:
                    RecorddetailRsp rsp = (RecorddetailRsp) msg.obj;
                    btn_date1.setText(rsp.getRecordDetail().getFromdate());
                    btn_date2.setText(rsp.getRecordDetail().getEnddate());
                    // Setting price and quantity fires the watcher, which rewrites the fee; the
                    // fee is set after both, so the stored money value is what remains.
                    ed_price.setText(rsp.getRecordDetail().getPrice());
                    ed_num.setText(rsp.getRecordDetail().getNumber());
                    _ed_remark.setText(rsp.getRecordDetail().getRemark());
                    ed_fee.setText(rsp.getRecordDetail().getMoney());
                    ed_name.setText(rsp.getRecordDetail().getName());
                    // The project is restored only when depositor is nonzero and the project name
                    // is non-empty. Depositor becomes the id, and the name goes into projectname
                    // rather than name.
                    if (rsp.getRecordDetail().getDepositor() != 0 && !TextUtils.isEmpty(rsp.getRecordDetail().getProject())) {
                        selectProject = new ProjectEntity();
                        selectProject.setId(rsp.getRecordDetail().getDepositor());
                        selectProject.setProjectname(rsp.getRecordDetail().getProject());
                        btn_project.setText(selectProject.getProjectname());
                    }

                    // Both strings are parsed before either Calendar is assigned, so a bad end
                    // date also leaves beginDate untouched.
                    try {
                        Date begin = dateFormat.parse(rsp.getRecordDetail().getFromdate());
                        Date end = dateFormat.parse(rsp.getRecordDetail().getEnddate());
                        beginDate = Calendar.getInstance(Locale.getDefault());
                        beginDate.setTime(begin);
                        endDate = Calendar.getInstance(Locale.getDefault());
                        endDate.setTime(end);
                        tv_day_num.setText(DateUtils.bettweenDay(begin, end) + "天");

                    } catch (Exception e) {
                        // unparsable dates leave the range unset
                    }

                    break;
                case ERROR_FAIL:
                    // With no server message, the toast shows only the generic failure text.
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
     * These are the only message codes the handler acts on; any other code just dismisses the
     * loading indicator.
     */
    protected static final int SUCESS_DETAIL = 100;
    protected static final int ERROR_FAIL = 102;
}
