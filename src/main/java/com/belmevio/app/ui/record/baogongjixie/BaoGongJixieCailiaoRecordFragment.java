/*
 * Provides the shared form screen for adding or editing one record: a date, fee, name, remark, a
 * chosen project and up to three receipt images. Images are picked through a dialog, and the
 * result comes back through EventBus as an ActivityResultEvent. Each image is compressed, shown in
 * the grid and uploaded, and its remote URL is kept in the thumb field for that slot. Saving
 * validates the form and posts a materialout request. Editing first loads the record through
 * getDetail, whose handler fills the form, and then sends it with editRecord. Subclasses supply
 * the getLiebie and getGongzhong values sent with every request.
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
import com.belmevio.app.logic.record.ProjectManager;
import com.belmevio.app.logic.record.request.MaterialoutReq;
import com.belmevio.app.logic.record.request.RecorddetailReq;
import com.belmevio.app.logic.record.request.RecordeditReq;
import com.belmevio.app.logic.record.response.AddprojectRsp;
import com.belmevio.app.logic.record.response.MaterialoutRsp;
import com.belmevio.app.logic.record.response.ProjectEntity;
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
import com.belmevio.app.ui.record.dialog.DatePickerDialogFragment;
import com.belmevio.app.ui.record.dialog.IDateSelectInterface;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.dialog.ProjectListDialog;
import com.belmevio.service.utils.date.DateUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Abstract so that each subclass supplies the getLiebie and getGongzhong values. All view wiring,
 * image handling and network calls are shared here.
 */
public abstract class BaoGongJixieCailiaoRecordFragment extends BaseFragment {
    private GridView gridView;
    private Calendar calendar;
    private UploadGirdItemAdapter adapter;
    /**
     * Target file for a camera capture, chosen before the picture dialog opens. It must survive
     * until activityResult reads it back on the camera result.
     */
    private String cameraPath;
    /**
     * Each slot holds either "new" for an empty slot or a displayable path or URL. The list always
     * has exactly three entries after onCreate and after a detail load.
     */
    private List<String> filePathList;  //处理的图片地址
    /**
     * Only addPicture updates it, so a picked or captured image lands in the slot the user tapped
     * last.
     */
    private int curPosition; //当前处理的图片index

    protected Button btn_date;
    protected Button btn_save;
    protected Button btn_project;
    protected EditText ed_fee;
    protected EditText ed_name;
    protected EditText ed_remark;
    protected ImageButton ibtn_addnewProject;
    private DatePickerDialogFragment datePickerDialogFragment;

    private ProjectlistRsp projectlistRsp;
    protected ProjectEntity selectProject;

    /**
     * Remote URLs for grid slots 0, 1 and 2, sent as receipt, receipt1 and receipt2. Null means
     * the slot has no receipt. They are set on upload success or detail load and cleared on
     * delete.
     */
    private String thumb;
    private String thumb1;
    private String thumb2;

    /**
     * Record id read from the "id" intent extra in getDetail, defaulting to 0. Only editRecord
     * sends it.
     */
    protected int id;


    /**
     * Sent as the leibie field: as an int by addRecord and as a string by editRecord, which
     * appends "".
     */
    protected abstract int getLiebie();

    protected abstract String getGongzhong();

    /**
     * Grid adapter callbacks. Both handlers post their work to the UI thread before touching
     * fields or the adapter.
     */
    UploadGirdItemAdapter.OnPhotoUploadListener onPhotoUploadListener = new UploadGirdItemAdapter.OnPhotoUploadListener() {
        @Override
        public void addPicture(final int position) {

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    curPosition = position;
                    // The name is the current time formatted to whole seconds plus ".jpg", so two
                    // captures within the same second get the same path.
                    cameraPath = InternalStorageFileDirectory.imageDirPath.getValue() + DateUtil.getDateString(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".jpg";
                    PictureSelectDialogUtils.showCustomAlertDialog(getContext(), cameraPath);
                }
            });
        }

        @Override
        public void delPicture(final int position, String filePath) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {

                    // Resetting the slot to "new" shows it as empty again. Clearing the matching
                    // thumb keeps the removed image out of the next request; any position above 1
                    // maps to thumb2.
                    filePathList.set(position, "new");
                    adapter.notifyDataSetChanged();
                    if (position == 0) {
                        thumb = null;
                    } else if (position == 1) {
                        thumb1 = null;
                    } else {
                        thumb2 = null;
                    }
                }
            });
        }
    };


    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lets onEvent(ActivityResultEvent) and onEventMainThread(AddprojectRsp)
        // receive events. It is undone in onDestroy.
        EventBus.getDefault().register(this);

        calendar = Calendar.getInstance();
        filePathList = new ArrayList<>();
        // Three fixed slots, each tied by index to one thumb field.
        for(int i=0;i<3;i++){
            filePathList.add("new");
        }
        // The adapter is built before any view exists and keeps filePathList. Later set or clear
        // calls followed by notifyDataSetChanged redraw the grid.
        adapter = new UploadGirdItemAdapter(getContext(), filePathList, onPhotoUploadListener);
    }

    @Override
    protected String getTopViewTitle() {
        return null;
    }

    @Override
    protected void setTopViewRightBtn(TextView tv) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jixie_baogong_cailiao, container, false);

        // findview must run first, because initlinsner and configview both use the fields it
        // assigns.
        findview(view);
        initlinsner(view);
        configview();
        return view;
    }

    private void findview(View view) {

        gridView = (GridView)view.findViewById(R.id.gridview);
        btn_date = (Button)view.findViewById(R.id.btn_date);
        ed_fee = (EditText)view.findViewById(R.id.ed_fee);
        ed_name = (EditText)view.findViewById(R.id.ed_name);
        ed_remark = (EditText)view.findViewById(R.id.ed_remark);
        btn_save = (Button)view.findViewById(R.id.btn_save);
        ibtn_addnewProject = (ImageButton)view.findViewById(R.id.btn_new_project);
        btn_project = (Button)view.findViewById(R.id.btn_project);
    }

    private void initlinsner(View view) {

        btn_date.setOnClickListener(clickListener);
        btn_save.setOnClickListener(clickListener);
        btn_project.setOnClickListener(clickListener);
        ibtn_addnewProject.setOnClickListener(clickListener);
    }

    private void configview() {
        gridView.setAdapter(adapter);
        // The date button starts at the current day, formatted as yyyy-MM-dd from calendar.
        btn_date.setText(dateFormat.format(calendar.getTime()));
        // This sets the same listener already attached in initlinsner, so the save click still
        // runs once.
        btn_save.setOnClickListener(clickListener);
    }


    /**
     * getChildAt counts only the grid's currently laid-out children. The position matches a slot
     * index while all three items are on screen.
     */
    public void refreshItemUploadStatus(int position, UploadStatus uploadStatus) {
        View itemView = gridView.getChildAt(position);
        adapter.refreshItemUploadStatus(itemView, uploadStatus);
    }

   private void showAddProjectDialog(){

       // The new project is picked up by onEventMainThread(AddprojectRsp) whenever such an event
       // is posted.
       Intent intent = new Intent(getContext(), AddProjectActivity.class) ;
       getActivity().startActivity(intent);
   }

   /**
    * EventBus delivers this on the main thread, so views are updated directly. A null response
    * leaves the current selection untouched. The name is stored with setName, while the detail
    * path uses setProjectname.
    */
   public void onEventMainThread(AddprojectRsp addprojectRsp) {
       if (addprojectRsp!=null){
           selectProject = new ProjectEntity();
           selectProject.setId(addprojectRsp.getProjectid());
           selectProject.setName(addprojectRsp.getName());
           btn_project.setText(selectProject.getName());
       }
   }


    /**
     * Shows the loading indicator, then fetches the projects. The callable below hides the
     * indicator and opens the picker.
     */
    protected void projectClick() {
        showLoading();
        ProjectManager.getInstance().getData(projectlistRspISimpleJsonCallable);
    }

    /**
     * onSucceed moves to the UI thread before storing the list and opening the dialog. onFailed
     * calls straight from the callback thread.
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
     * The picker opens only for a non-null, non-empty project list; otherwise a toast reports that
     * there are no projects. Choosing an entry sets both the button text and selectProject.
     */
    private void showProjectDialog() {
        dismissLoading();
        if (projectlistRsp != null && projectlistRsp.getProjectList() != null && projectlistRsp.getProjectList().size() != 0) {
            ProjectListDialog dialog = new ProjectListDialog(projectlistRsp.getProjectList(), new ListDialogInterface<ProjectEntity>() {
                @Override
                public void didSelect(ProjectEntity entity) {
                    btn_project.setText(entity.getName());
                    selectProject = entity;
                }
            });

            dialog.show(getChildFragmentManager(), null);
        } else {
            Toast.makeText(getContext(), "没有项目信息", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * A picked date replaces calendar, which checkData and addRecord read. The multi-date callback
     * has nothing to do because this screen selects a single date.
     */
    private IDateSelectInterface dateSelectInterface = new IDateSelectInterface() {
        @Override
        public void didSelectDate(Calendar date) {
            calendar = date;
            btn_date.setText(dateFormat.format(date.getTime()));
        }

        @Override
        public void didSelectDates(List<Calendar> dates) {

        }
    };


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_date:

                    // The picker is created once on the first tap and reused after that.
                    // setHideDay(false) keeps the day column visible.
                    if (datePickerDialogFragment == null) {
                        datePickerDialogFragment = new DatePickerDialogFragment(calendar, dateSelectInterface);
                        datePickerDialogFragment.setHideDay(false);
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
                    showAddProjectDialog();
                    break;
            }
        }
    };


    /**
     * The first failing check wins, and only its toast is shown. The order is date, fee, name,
     * project; for example, an empty fee and an empty name show only "请输入费用". Remark and receipts
     * are optional.
     */
    protected boolean checkData(){
        boolean chk = false;

        if (calendar == null) {
            Toast.makeText(getContext(), "请选择一个日期", Toast.LENGTH_SHORT).show();
        } else if (ed_fee.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入费用", Toast.LENGTH_SHORT).show();
        } else if (ed_name.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入名字", Toast.LENGTH_SHORT).show();
        }  else if (selectProject==null) {
            Toast.makeText(getContext(), "请选择项目", Toast.LENGTH_SHORT).show();
        } else {
            chk = true;
        }

        return chk;

    }

    /**
     * Sends the date as the button text, so after getDetail it is the server's string unchanged.
     * No checkData runs here. A missing project leaves that field unset. Success closes the host
     * activity.
     */
    protected void editRecord() {

        RecordeditReq req = new RecordeditReq();

        req.setId(id);
        req.setLeibie(getLiebie()+"");
        req.setDate(btn_date.getText().toString());
        req.setName(ed_name.getText().toString());
        req.setRemark(ed_remark.getText().toString());
        if (selectProject!=null){
            req.setProject(selectProject.getId()+"");
        }
        req.setMoney(ed_fee.getText().toString());
        req.setGongzhong(getGongzhong());

        req.setReceipt1(thumb1);
        req.setReceipt(thumb);
        req.setReceipt2(thumb2);

        ((BaseActivity)getActivity()).showLoading();
        BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=recordedit", RecordeditRsp.class, new ISimpleJsonCallable<RecordeditRsp>() {
            @Override
            public void onSucceed(RecordeditRsp result) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)getActivity()).dismissLoading();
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
                        ((BaseActivity)getActivity()).dismissLoading();
                        if (errorMsg==null){
                            Toast.makeText(getContext(),"修改失败",Toast.LENGTH_SHORT).show();

                        }else {
                            Toast.makeText(getContext(),"修改失败:"+errorMsg,Toast.LENGTH_SHORT).show();

                        }
                    }
                });
            }
        });
    }

    /**
     * Callbacks are turned into Messages for handler, which does the UI work on the looper of the
     * thread that created the fragment. SUCESS_DETAIL carries the response and ERROR_FAIL carries
     * the message text.
     */
    protected void getDetail(){

        ((BaseActivity)getActivity()).showLoading();

        id = getActivity().getIntent().getIntExtra("id",0);
        RecorddetailReq req = new RecorddetailReq();
        req.setId(id);
        BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=recorddetail", RecorddetailRsp.class, new ISimpleJsonCallable<RecorddetailRsp>() {
            @Override
            public void onSucceed(RecorddetailRsp result) {
                Message.obtain(handler, SUCESS_DETAIL,result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

                Message.obtain(handler, ERROR_FAIL,errorMsg).sendToTarget();

            }
        });
    }

    /**
     * Always adds a new record here; being protected, subclasses can override it.
     */
    protected void saveClick(){

            addRecord();
    }

    private void addRecord() {

        // The save button stays disabled while the request is in flight and is re-enabled in both
        // callbacks, so repeated taps cannot submit twice.
        if (checkData()) {
            btn_save.setEnabled(false);
            MaterialoutReq req = new MaterialoutReq();
            req.setName(ed_name.getText().toString());
            req.setMoney(ed_fee.getText().toString());
            req.setRemark(ed_remark.getText().toString());
            req.setReceipt(thumb);
            req.setReceipt1(thumb1);
            req.setReceipt2(thumb2);

            req.setMoney(ed_fee.getText().toString());
            // Unlike editRecord, the date comes from calendar formatted as yyyy-MM-dd, not from
            // the button text.
            req.setDate(dateFormat.format(calendar.getTime()));
            req.setLeibie(getLiebie());
            req.setGongzhong(getGongzhong());
            if (selectProject!=null){
                // checkData has already rejected a null selectProject, so the id is always sent
                // here.
                req.setProject(selectProject.getId());
            }
            ((BaseActivity)getActivity()).showLoading();
            BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=materialout", MaterialoutRsp.class, new ISimpleJsonCallable<MaterialoutRsp>() {
                @Override
                public void onSucceed(final MaterialoutRsp result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity)getActivity()).dismissLoading();
                            btn_save.setEnabled(true);
                            // A null result is treated as a failure even though it arrived through
                            // onSucceed, and the screen stays open.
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
                            ((BaseActivity)getActivity()).dismissLoading();
                            btn_save.setEnabled(true);
                            if (errorMsg==null){
                                Toast.makeText(getContext(), "提交失败", Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(getContext(), "提交失败:"+errorMsg, Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * what codes that let handler tell a loaded record from a failed load.
     */
    protected static final int SUCESS_DETAIL = 100;
    protected static final int ERROR_FAIL = 102;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the fragment is detached are dropped. Otherwise the loading
            // indicator is hidden before either case runs.
            if (getActivity() == null) {
                return;
            }

            ((BaseActivity)getActivity()).dismissLoading();

            switch (msg.what) {

                case SUCESS_DETAIL:

                    RecorddetailRsp rsp = (RecorddetailRsp)msg.obj;
                    btn_date.setText(rsp.getRecordDetail().getDate());
                    ed_fee.setText(rsp.getRecordDetail().getMoney());
                    ed_name.setText(rsp.getRecordDetail().getName());
                    ed_remark.setText(rsp.getRecordDetail().getRemark());
                    // The project is restored only when the depositor id is non-zero and the
                    // project name is non-empty. The depositor value becomes the project id;
                    // otherwise the previous selectProject is kept.
                    if (rsp.getRecordDetail().getDepositor()!=0&&!TextUtils.isEmpty(rsp.getRecordDetail().getProject())){
                        selectProject = new ProjectEntity();
                        selectProject.setId(rsp.getRecordDetail().getDepositor());
                        selectProject.setProjectname(rsp.getRecordDetail().getProject());

                        btn_project.setText(selectProject.getProjectname());
                    }
                    // Rebuilds exactly three entries in receipt, receipt1, receipt2 order. An
                    // empty receipt adds "new" and leaves its thumb field as it was.
                    filePathList.clear();

                    if(TextUtils.isEmpty(rsp.getRecordDetail().getReceipt())){
                        filePathList.add("new");
                    }else {
                        thumb=rsp.getRecordDetail().getReceipt();
                        filePathList.add(thumb);
                    }
                    if(TextUtils.isEmpty(rsp.getRecordDetail().getReceipt1())){
                        filePathList.add("new");
                    }else {
                        thumb1=rsp.getRecordDetail().getReceipt1();
                        filePathList.add(thumb1);
                    }
                    if(TextUtils.isEmpty(rsp.getRecordDetail().getReceipt2())){
                        filePathList.add("new");
                    }else {
                        thumb2=rsp.getRecordDetail().getReceipt2();
                        filePathList.add(thumb2);
                    }
                    adapter.notifyDataSetChanged();

                    break;
                case ERROR_FAIL:
                    if (msg.obj==null){
                        Toast.makeText(getContext(),"获取信息失败",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(),"获取信息失败:"+msg.obj,Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    };


    /**
     * 处理本Activity转发来的返回结果
     */
    public void onEvent(ActivityResultEvent event) {
        // Only results for this fragment's own activity are handled. Cancelling delivery stops
        // later subscribers from handling the same result.
        if (event.getActivity() == getActivity()) {
            EventBus.getDefault().cancelEventDelivery(event);
            activityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }

    private void activityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A URI with an authority is resolved through the content resolver's DATA column; a
            // missing row shows a toast and stops. A URI without an authority is used as a file
            // path directly.
            case ConstantUtils.SYS_INTENT_REQUEST://打开相册成功

                if (data != null) {
                    Uri uri = data.getData();
                    String path;
                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        Cursor cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (null == cursor) {
                            Toast.makeText(getContext(), "图片没找到", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            Toast.makeText(getContext(), "图片没找到", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        cursor.close();
                    } else {
                        path = uri.getPath();
                    }

                    String newPath = ImageUtils.compressImage(path);
                    if (!TextUtils.isEmpty(newPath)) {
                        filePathList.set(curPosition, "file://" + newPath);
                        adapter.notifyDataSetChanged();
                        startUploadImage(newPath, curPosition);
                    }

                }

                break;

            // Neither resultCode nor data is read here. The image is whatever file the cameraPath
            // set in addPicture names.
            case ConstantUtils.CAMERA_INTENT_REQUEST://拍照成功

                String newPath = ImageUtils.compressImage(cameraPath);
                if (!TextUtils.isEmpty(newPath)) {
                    filePathList.set(curPosition, "file://" + newPath);
                    adapter.notifyDataSetChanged();
                    startUploadImage(newPath, curPosition);
                }
                break;
        }
    }


    /**
     * position is captured as final, so callbacks update the slot that started the upload even if
     * curPosition changes meanwhile. Success stores the remote URL in the matching thumb; failure
     * leaves it unchanged.
     */
    private void startUploadImage(String path, final int position) {
        System.out.println(" time11111 = " + DateUtil.getDateString(System.currentTimeMillis(), "yyyy-mm-dd hh:mm:ss"));
        BelmeVioHttpUtil.callForUploadRandomAccessFile("/mobile/upload.php?commend=upload", new File(path), new IHttpUploadResumeCallable() {
            @Override
            public void onSuccess(final UploadInfo uploadInfo) {
                System.out.println(" time222 = " + DateUtil.getDateString(System.currentTimeMillis(), "yyyy-mm-dd hh:mm:ss"));
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (position == 0) {
                            thumb = uploadInfo.getRemoteURL();
                        } else if (position == 1) {
                            thumb1 = uploadInfo.getRemoteURL();

                        } else {
                            thumb2 = uploadInfo.getRemoteURL();

                        }

                        refreshItemUploadStatus(position, UploadStatus.succeed);
                    }

                });
            }

            @Override
            public void onFailed(int errorCode, String msg, String file) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshItemUploadStatus(position, UploadStatus.failed);
                    }

                });
            }

            @Override
            public void onSizeChange(double transferred) {
                // Every progress report sets the item to uploading again; only onSuccess or
                // onFailed change it to a final status.
                System.out.println(" transferred = " + transferred);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshItemUploadStatus(position, UploadStatus.uploading);
                    }

                });
            }
        });
    }

}
