/*
 * Provides an abstract fragment for entering one project borrowing record: the user picks a date,
 * a project, an operator for that project, types a name, an amount and a remark, and may attach a
 * single receipt image. Project and operator choices come from lists fetched through the manager
 * singletons and shown in dialogs, and choosing a project clears the operator. A picked or
 * photographed image is compressed and uploaded, and its remote URL is kept in thumb and sent with
 * the record. Subclasses supply getGongzhong and may call getDetail to prefill an existing record,
 * then route saveClick to editRecord. Network callbacks return to the main thread through
 * runOnUiThread or the handler before touching views, and EventBus delivers new projects and
 * activity results while the fragment is registered between onCreate and onDestroy.
 */
package com.belmevio.app.ui.record.baogongjixie;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.upload.IHttpUploadResumeCallable;
import com.belmevio.app.logic.newbase.net.upload.UploadInfo;
import com.belmevio.app.logic.record.OpeartorManager;
import com.belmevio.app.logic.record.ProjectManager;
import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.app.logic.record.request.ProjectborrowReq;
import com.belmevio.app.logic.record.request.RecorddetailReq;
import com.belmevio.app.logic.record.request.RecordeditReq;
import com.belmevio.app.logic.record.response.AddprojectRsp;
import com.belmevio.app.logic.record.response.OpeartorlistRsp;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.ProjectborrowRsp;
import com.belmevio.app.logic.record.response.ProjectlistRsp;
import com.belmevio.app.logic.record.response.RecorddetailRsp;
import com.belmevio.app.logic.record.response.RecordeditRsp;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.service.net.http.upload.model.UploadStatus;
import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.common.utils.ImageUtils;
import com.belmevio.app.ui.publishinfo.pictures.adapter.UploadGirdItemAdapter;
import com.belmevio.app.ui.publishinfo.utils.ConstantUtils;
import com.belmevio.app.ui.publishinfo.utils.PictureSelectDialogUtils;
import com.belmevio.app.ui.record.ActivityResultEvent;
import com.belmevio.app.ui.record.AddProjectActivity;
import com.belmevio.app.ui.record.dialog.AddJbrDialogFragment;
import com.belmevio.app.ui.record.dialog.DatePickerDialogFragment;
import com.belmevio.app.ui.record.dialog.IDateSelectInterface;
import com.belmevio.app.ui.record.dialog.JbrListDialogFragment;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.dialog.ProjectListDialog;
import com.belmevio.service.utils.date.DateUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class BaoGongJiXiexmjiezhiRecordFragment extends BaseFragment {

    /**
     * Message codes for handler: a loaded record detail or a failed detail request.
     */
    protected static final int SUCESS_DETAIL = 100;
    protected static final int ERROR_FAIL = 102;

    protected Button btn_date, btn_save, btn_project, btn_jbr;
    /**
     * Selected record date, starting at the current time in onCreate and replaced by the date
     * picker; addRecord formats it for the request.
     */
    private Calendar calendar;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private DatePickerDialogFragment datePickerDialogFragment;
    private EditText ed_name, ed_fee, ed_remark;
    private List<String> filePathList;
    private UploadGirdItemAdapter adapter;
    private GridView gridView;
    /**
     * Target file for a camera shot, set when the picture dialog opens and read back when the
     * camera result arrives.
     */
    private String cameraPath;
    protected ProjectEntity selectProject;
    private OpeartorlistEntity selectOpartor;
    /**
     * Record id read from the launching intent by getDetail and sent by editRecord; it stays 0 if
     * getDetail was never called.
     */
    protected int id;

    /**
     * Remote URL of the uploaded receipt, or the receipt loaded from a detail. It is null after a
     * delete, which sends no receipt.
     */
    private String thumb;
    private TextView tv_day_num;

    private ImageButton btn_new_jbr;

    /**
     * Receives the operator list for the selected project and opens a single-choice dialog whose
     * pick fills selectOpartor and the operator button.
     */
    protected ISimpleJsonCallable<OpeartorlistRsp> opeartorlistRspISimpleJsonCallable = new
            ISimpleJsonCallable<OpeartorlistRsp>() {
        @Override
        public void onSucceed(final OpeartorlistRsp opeartorlistRsp) {
            // The callback may arrive off the main thread, so the dialog and toast are posted to
            // the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    // A null response, a null list and an empty list are all treated the same way
                    // and only show a toast.
                    if (opeartorlistRsp == null || opeartorlistRsp.getProjectList() == null || opeartorlistRsp
                            .getProjectList()
                            .size
                                    () == 0) {
                        Toast.makeText(getContext(), "无经办人信息", Toast.LENGTH_SHORT).show();
                    } else {
                        JbrListDialogFragment dialogFragment = new JbrListDialogFragment(opeartorlistRsp
                                .getProjectList(),
                                new ListDialogInterface<OpeartorlistEntity>() {
                                    @Override
                                    public void didSelect(OpeartorlistEntity bean) {
                                        selectOpartor = bean;
                                        btn_jbr.setText(selectOpartor.getName());
                                    }
                                });
                        dialogFragment.show(getFragmentManager(), null);
                    }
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
     * Caches the fetched project list in projectlistRsp and then shows the project picker on the
     * UI thread.
     */
    protected ISimpleJsonCallable<ProjectlistRsp> projectlistRspISimpleJsonCallable = new
            ISimpleJsonCallable<ProjectlistRsp>() {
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
     * Last project list received; showProjectDialog reads it after each fetch.
     */
    private ProjectlistRsp projectlistRsp;


    /**
     * Applies the detail request result on the main thread. Both getDetail callbacks post here so
     * that views are only changed on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The fragment may be detached by the time the response arrives; without this check
            // the BaseActivity cast below would fail on null.
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).dismissLoading();
            switch (msg.what) {
                case SUCESS_DETAIL:
                    RecorddetailRsp rsp = (RecorddetailRsp) msg.obj;
                    btn_date.setText(rsp.getRecordDetail().getDate());
                    ed_name.setText(rsp.getRecordDetail().getName());
                    ed_fee.setText(rsp.getRecordDetail().getMoney());
                    ed_remark.setText(rsp.getRecordDetail().getRemark());
                    // A project is rebuilt only when the detail carries a project name; its id is
                    // taken from the depositor field of the detail.
                    if (!TextUtils.isEmpty(rsp.getRecordDetail().getProject())) {
                        selectProject = new ProjectEntity();
                        selectProject.setId(rsp.getRecordDetail().getDepositor());
                        selectProject.setName(rsp.getRecordDetail().getProject());
                        btn_project.setText(selectProject.getName());
                    }
                    // The operator is restored only if both a name is present and the id is
                    // non-zero, so a record without an operator leaves selectOpartor null.
                    if (!TextUtils.isEmpty(rsp.getRecordDetail().getOperatorname()) && rsp.getRecordDetail()
                            .getOperator()
                            != 0) {
                        selectOpartor = new OpeartorlistEntity();
                        selectOpartor.setId(rsp.getRecordDetail().getOperator());
                        selectOpartor.setName(rsp.getRecordDetail().getOperatorname());
                        btn_jbr.setText(selectOpartor.getName());
                    }
                    // A stored receipt replaces the single grid slot and becomes thumb, so saving
                    // unchanged keeps the same receipt.
                    if (!TextUtils.isEmpty(rsp.getRecordDetail().getReceipt())) {
                        thumb = rsp.getRecordDetail().getReceipt();
                        filePathList.clear();
                        filePathList.add(thumb);
                        adapter.notifyDataSetChanged();

                    }
                    break;
                case ERROR_FAIL:
                    if (msg.obj == null) {
                        Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "获取信息失败:" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
            }
        }
    };

    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView tv_title_right) {

    }

    /**
     * Loads an existing record for editing. The id comes from the intent extra "id" (0 if absent),
     * is kept for editRecord, and the result reaches handler as SUCESS_DETAIL or ERROR_FAIL.
     */
    protected void getDetail() {
        ((BaseActivity) getActivity()).showLoading();
        id = getActivity().getIntent().getIntExtra("id", 0);
        RecorddetailReq recorddetailReq = new RecorddetailReq();
        recorddetailReq.setId(id);
        BelmeVioHttpUtil.callInterface(recorddetailReq, "mobile/record.php?commend=recorddetail",
                RecorddetailRsp.class, new ISimpleJsonCallable<RecorddetailRsp>() {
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the form views and routes every button to clickListener. adapter and calendar are
        // created in onCreate, which runs before this, so both are ready here.
        View view = inflater.inflate(R.layout.fragment_jixie_baogong_xmjiezhi, container, false);
        btn_date = (Button) view.findViewById(R.id.btn_date);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        tv_day_num = (TextView) view.findViewById(R.id.tv_day_num);
        btn_project = (Button) view.findViewById(R.id.btn_project);
        btn_jbr = (Button) view.findViewById(R.id.btn_jbr);
        btn_new_jbr = (ImageButton) view.findViewById(R.id.btn_new_jbr);

        ed_fee = (EditText) view.findViewById(R.id.ed_fee);
        ed_name = (EditText) view.findViewById(R.id.ed_name);
        ed_remark = (EditText) view.findViewById(R.id.ed_remark);

        btn_new_jbr.setOnClickListener(clickListener);
        btn_date.setOnClickListener(clickListener);
        btn_project.setOnClickListener(clickListener);
        btn_jbr.setOnClickListener(clickListener);

        gridView = (GridView) view.findViewById(R.id.gridview);
        view.findViewById(R.id.btn_new_project).setOnClickListener(clickListener);

        btn_save.setOnClickListener(clickListener);
        gridView.setAdapter(adapter);
        // Shows the starting date, formatted as yyyy-MM-dd.
        btn_date.setText(dateFormat.format(calendar.getTime()));

        return view;
    }


    /**
     * Receives the chosen day from the date picker; multi-day selection is ignored.
     */
    private IDateSelectInterface dateSelectInterface = new IDateSelectInterface() {
        @Override
        public void didSelectDate(Calendar date) {
            // The picker's Calendar replaces the field, so later formatting in addRecord uses the
            // chosen day.
            calendar = date;
            btn_date.setText(dateFormat.format(calendar
                    .getTime()));

        }

        @Override
        public void didSelectDates(List<Calendar> days) {

        }
    };

    /**
     * Dispatches clicks from the form buttons by view id; ids without a case are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_date:
                    showDateDialog();
                    break;
                case R.id.btn_save:
                    saveClick();
                    break;
                case R.id.btn_project:
                    showLoading();
                    // Fetches the project list each time the button is pressed; the result opens
                    // the picker through projectlistRspISimpleJsonCallable.
                    ProjectManager.getInstance().getData(projectlistRspISimpleJsonCallable);
                    break;
                case R.id.btn_new_project:
                    Intent it = new Intent(getContext(), AddProjectActivity.class);
                    getContext().startActivity(it);
                    break;
                case R.id.btn_jbr:
                    // Operators are listed per project, so a project must be chosen first; its id
                    // is sent as a string.
                    if (selectProject == null) {
                        Toast.makeText(getContext(), "请先选择项目", Toast.LENGTH_SHORT).show();
                    } else {
                        showLoading();
                        OpeartorManager.getInstance().getData(selectProject.getId() + "",
                                opeartorlistRspISimpleJsonCallable);
                    }
                    break;
                case R.id.btn_new_jbr:
                    // The add-operator dialog gets the current project, which may still be null
                    // here.
                    AddJbrDialogFragment dialogFragment = new AddJbrDialogFragment(selectProject);
                    dialogFragment.show(getChildFragmentManager(), null);
                    break;

            }
        }
    };

    /**
     * Default save path creates a new record; subclasses override this when editing.
     */
    protected void saveClick() {
        addRecord();
    }

    /**
     * Sends the form as an edit of record id. Unlike addRecord it runs no checkData and takes the
     * date from the button text, which holds the same yyyy-MM-dd string as the picker or the
     * loaded detail.
     */
    protected void editRecord() {
        RecordeditReq req = new RecordeditReq();
        req.setId(id);
        req.setOperator(selectOpartor.getId());
        req.setDate(btn_date.getText().toString());
        // The category is always sent as the fixed value "6".
        req.setLeibie("6");
        req.setReceipt(thumb);
        req.setGongzhong(getGongzhong());
        // The project is included only when one is selected, as a string id.
        if (selectProject != null) {
            req.setProject(selectProject.getId() + "");
        }

        req.setName(ed_name.getText().toString());
        req.setMoney(ed_fee.getText().toString());
        req.setRemark(ed_remark.getText().toString());
        showLoading();
        BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=recordedit", RecordeditRsp.class,
                new ISimpleJsonCallable<RecordeditRsp>() {
                    @Override
                    public void onSucceed(RecordeditRsp result) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) getActivity()).dismissLoading();
                                // On success the hosting activity is closed so the user returns to
                                // the previous screen.
                                Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        });
                    }

                    @Override
                    public void onFailed(final int errorCode, final String errorMsg) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) getActivity()).dismissLoading();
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

    /**
     * Supplied by each subclass and sent with both add and edit requests.
     */
    protected abstract String getGongzhong();

    /**
     * Checks the form in a fixed order: date, project, operator, name, amount. The first missing
     * item shows its toast and returns false, so only one message appears per attempt.
     */
    protected boolean checkData() {
        boolean status = false;
        if (calendar == null) {
            Toast.makeText(getContext(), "请选择一个日期", Toast.LENGTH_SHORT).show();
            return status;
        }
        if (selectProject == null) {
            Toast.makeText(getContext(), "请选择项目", Toast.LENGTH_SHORT).show();
            return status;
        }
        if (selectOpartor == null) {
            Toast.makeText(getContext(), "请选择经办人", Toast.LENGTH_SHORT).show();
            return status;
        }

        if (ed_name.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入借支名称", Toast.LENGTH_SHORT).show();
            return status;
        }

        if (ed_fee.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入费用", Toast.LENGTH_SHORT).show();
            return status;
        }
        if (selectProject == null && !getGongzhong().equals("gr")) {
            Toast.makeText(getContext(), "请选择项目", Toast.LENGTH_SHORT).show();
            return status;
        }

        status = true;
        return status;

    }

    /**
     * Creates a new record after checkData passes, which guarantees that calendar, selectProject
     * and selectOpartor are non-null for the setters below.
     */
    private void addRecord() {

        if (!checkData()) {
            return;
        }
        showLoading();
        ProjectborrowReq req = new ProjectborrowReq();
        req.setDate(dateFormat.format(calendar.getTime()));
        req.setMoney(ed_fee.getText().toString());
        req.setName(ed_name.getText().toString());
        // thumb is null when no image was uploaded or the image was deleted, so the record is sent
        // without a receipt.
        req.setReceipt(thumb);
        req.setRemark(ed_remark.getText().toString());
        req.setOperator(selectOpartor.getId());
        req.setProject(selectProject.getId());
        req.setGongzhong(getGongzhong());

        BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=projectborrow", ProjectborrowRsp.class,
                new ISimpleJsonCallable<ProjectborrowRsp>() {
                    @Override
                    public void onSucceed(final ProjectborrowRsp result) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                // A null parsed result counts as a failed submission and keeps the
                                // form open; a non-null one closes the activity.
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
                    public void onFailed(final int errorCode, final String errorMsg) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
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

    /**
     * Receives a newly added project through EventBus on the main thread and selects it at once.
     * The operator choice is left unchanged here, unlike a pick from the project dialog.
     */
    public void onEventMainThread(AddprojectRsp addprojectRsp) {
        if (addprojectRsp != null) {
            selectProject = new ProjectEntity();
            selectProject.setId(addprojectRsp.getProjectid());
            selectProject.setName(addprojectRsp.getName());
            btn_project.setText(selectProject.getName());
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come first so that project and activity result events reach this
        // fragment; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        calendar = Calendar.getInstance();
        filePathList = new ArrayList<>();
        // Seeds the single grid slot with the placeholder; delPicture puts the same placeholder
        // back.
        filePathList.add("new");
        adapter = new UploadGirdItemAdapter(getContext(), filePathList, new UploadGirdItemAdapter
                .OnPhotoUploadListener
                () {
            @Override
            public void addPicture(int index) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Names the camera file by the current time in the image directory, for
                        // example a shot taken at 14:30:05 gives a name whose last six digits are
                        // 143005, followed by .jpg.
                        cameraPath = InternalStorageFileDirectory.imageDirPath.getValue() + DateUtil
                                .getDateString
                                        (System.currentTimeMillis(), "yyyyMMddHHmmss") + ".jpg";
                        PictureSelectDialogUtils.showCustomAlertDialog(getContext(), cameraPath);
                    }
                });
            }

            @Override
            public void delPicture(int index, String path) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Deleting resets the only slot and drops thumb, so a later save sends no
                        // receipt.
                        filePathList.set(0, "new");
                        adapter.notifyDataSetChanged();
                        thumb = null;
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The picker is built once with the calendar current at that moment and then reused on every
     * later open.
     */
    private void showDateDialog() {
        if (datePickerDialogFragment == null) {
            datePickerDialogFragment = new DatePickerDialogFragment(calendar,
                    dateSelectInterface);
            datePickerDialogFragment.setHideDay(false);
        }
        datePickerDialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Shows the cached project list in a picker, or a toast when the list is missing or empty.
     */
    private void showProjectDialog() {
        if (projectlistRsp != null && projectlistRsp.getProjectList() != null &&
                projectlistRsp.getProjectList().size() != 0) {
            ProjectListDialog dialog = new ProjectListDialog(projectlistRsp.getProjectList(), new
                    ListDialogInterface<ProjectEntity>() {
                @Override
                public void didSelect(ProjectEntity bean) {
                    btn_project.setText(bean.getName());
                    selectProject = bean;
                    // Operators belong to a project, so changing the project clears the operator
                    // choice and its button text.
                    btn_jbr.setText("");
                    selectOpartor = null;
                }
            });
            dialog.show(getChildFragmentManager(), null);
        } else {
            Toast.makeText(getContext(), "没有项目信息", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Activity results arrive through EventBus; only those from this fragment's own activity are
     * handled, so other screens' results are ignored.
     */
    public void onEvent(ActivityResultEvent activityResultEvent) {
        if (activityResultEvent.getActivity() == getActivity()) {
            activityResult(activityResultEvent.getRequestCode(), activityResultEvent.getResultCode(),
                    activityResultEvent.getData());
        }
    }

    /**
     * Handles the gallery and camera results. Either way the image is compressed, shown in slot 0
     * and uploaded. Other request codes are ignored.
     */
    private void activityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ConstantUtils.SYS_INTENT_REQUEST:
                if (data != null) {
                    String filePath = null;
                    Uri uri = data.getData();
                    //判断uri的类型，根据不同类型获取到文件的绝对路径
                    if (uri != null && uri.toString().startsWith("file://")) {
                        filePath = uri.toString().substring(7);
                    } else {
                        // For other URIs the path is read from the media DATA column; if the
                        // column is missing or the cursor is empty, filePath stays null.
                        Cursor c = getContext().getContentResolver().query(uri, new String[]{MediaStore
                                .Images
                                .ImageColumns.DATA}, null, null, null);
                        try {
                            int commentId = c.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (commentId >= 0 && c.moveToFirst()) {
                                filePath = c.getString(commentId);
                            }
                        } finally {
                            // The cursor is closed in finally so it is released even if reading
                            // throws.
                            c.close();// 相关系统资源释放
                        }
                    }
                    // Only a non-empty compressed path is shown and uploaded; otherwise the slot
                    // keeps its previous content.
                    String path = ImageUtils.compressImage(filePath);
                    if (!TextUtils.isEmpty(path)) {
                        filePathList.set(0, "file://" + path);
                        adapter.notifyDataSetChanged();
                        startUploadImage(path, 0);
                    }

                }

                break;
            case ConstantUtils.CAMERA_INTENT_REQUEST:
                // The camera result carries no data, so the path chosen before launching the
                // camera is used.
                String path = ImageUtils.compressImage(cameraPath);
                if (!TextUtils.isEmpty(path)) {
                    filePathList.set(0, "file://" + path);
                    adapter.notifyDataSetChanged();
                    startUploadImage(path, 0);
                }
                break;
        }
    }

    /**
     * Uploads the compressed file and reports progress to the grid item at position. Every
     * callback is posted to the UI thread because it touches views and thumb.
     */
    private void startUploadImage(String itemPath, final int position) {
        BelmeVioHttpUtil.callForUploadRandomAccessFile("/mobile/upload.php?commend=upload", new File(itemPath), new
                IHttpUploadResumeCallable() {
                    @Override
                    public void onSuccess(final UploadInfo uploadInfo) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // thumb is only set after a successful upload; a failed upload
                                // leaves its previous value.
                                thumb = uploadInfo
                                        .getRemoteURL();
                                refreshItemUploadStatus(position, UploadStatus.succeed);
                            }
                        });


                    }

                    @Override
                    public void onFailed(int errorCode, String msg, String filePath) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshItemUploadStatus(position, UploadStatus.failed);

                            }
                        });

                    }

                    @Override
                    public void onSizeChange(double size) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshItemUploadStatus(position, UploadStatus.uploading);
                            }
                        });

                    }
                });
    }

    /**
     * getChildAt indexes the grid's visible children, so position 0 is the first visible cell,
     * which here is the only one.
     */
    public void refreshItemUploadStatus(int position, UploadStatus uploadStatus) {
        View view = gridView.getChildAt(position);
        adapter.refreshItemUploadStatus(view, uploadStatus);
    }


}
