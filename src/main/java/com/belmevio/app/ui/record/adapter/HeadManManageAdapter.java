/*
 * Binds a list of ContractorEntity records to RecyclerView rows that show a name and four figures:
 * project count, total salary, total borrowed and balance. In each figure, the first number is
 * drawn in red at a larger size. On each bind, one click listener holding that row's entity is
 * attached to all nine buttons. Depending on the button, it launches an activity with the entity
 * or its mobile number as an extra, opens a dialog, or makes an HTTP call. The delete and reminder
 * calls show loading on the host, then switch to the UI thread in their callbacks to dismiss it
 * and report. The context is cast to FragmentActivity for the dialogs and to BaseActivity and
 * Activity for the HTTP paths, so those paths need an Activity that is all three.
 */
package com.belmevio.app.ui.record.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.DelgongzhongReq;
import com.belmevio.app.logic.record.request.ReminderReq;
import com.belmevio.app.logic.record.response.ContractorEntity;
import com.belmevio.app.logic.record.response.DelgongzhongRsp;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.ReminderRsp;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.CheckBillActivity;
import com.belmevio.app.ui.record.RecordlistActivity;
import com.belmevio.app.ui.record.baogongjixie.TransferActivity;
import com.belmevio.app.ui.record.dialog.EditHeadManDialogFragment;
import com.belmevio.app.ui.record.dialog.ListBaseDialog;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.dialog.ProjectListDialog;
import com.belmevio.app.ui.record.dialog.SaveSucessInterface;
import com.belmevio.app.ui.record.worker.WorkerAddRecordActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HeadManManageAdapter extends RecyclerView.Adapter<HeadManManageAdapter.ViewHolder> {
    /**
     * Stored as given, not copied, so getItemCount and binding always read the caller's current
     * list; the caller must notify the adapter after changing it.
     */
    private List<ContractorEntity> datas;
    /**
     * Used for inflation and starting activities, and cast to Activity, FragmentActivity or
     * BaseActivity in the click and HTTP paths.
     */
    private Context context;
    /**
     * May be null. Delete checks it before calling onSucessSave, while the edit dialog receives it
     * as is.
     */
    private SaveSucessInterface sucessInterface;



    public SaveSucessInterface getSucessInterface() {
        return sucessInterface;
    }

    /**
     * The field is read when a button is clicked or a delete succeeds, not when a row is bound, so
     * setting it after rows exist still takes effect.
     */
    public void setSucessInterface(SaveSucessInterface sucessInterface) {
        this.sucessInterface = sucessInterface;
    }

    public HeadManManageAdapter(Context context, List<ContractorEntity> contractorEntities) {
        this.context = context;
        this.datas = contractorEntities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_headman_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every bind rewrites the texts and replaces all listeners, so a recycled holder never
        // acts on the entity of its previous row.
        holder.renderData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_project_num, tv_salary_num, tv_borrow, tv_surplus;
        private Button btn_call, btn_sms, btn_new_record, btn_transfer, btn_delete, btn_edit_data, btn_check_bill, btn_carry_bill, btn_edit_reocrd;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_project_num = (TextView) itemView.findViewById(R.id.tv_project_num);
            tv_salary_num = (TextView) itemView.findViewById(R.id.tv_salary_num);
            tv_borrow = (TextView) itemView.findViewById(R.id.tv_borrow);
            tv_surplus = (TextView) itemView.findViewById(R.id.tv_surplus);
            btn_call = (Button) itemView.findViewById(R.id.btn_call);
            btn_sms = (Button) itemView.findViewById(R.id.btn_sms);
            btn_new_record = (Button) itemView.findViewById(R.id.btn_new_record);
            btn_transfer = (Button) itemView.findViewById(R.id.btn_transfer);
            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
            btn_edit_data = (Button) itemView.findViewById(R.id.btn_edit_data);
            btn_check_bill = (Button) itemView.findViewById(R.id.btn_check_bill);
            btn_carry_bill = (Button) itemView.findViewById(R.id.btn_carry_bill);
            // The view id is btn_edite_record, which is the id the click switch tests for this
            // button.
            btn_edit_reocrd = (Button) itemView.findViewById(R.id.btn_edite_record);
        }

        public void renderData(final ContractorEntity data) {
            tv_name.setText(data.getName());
            // A project count of 3 gives "3\n项目数量": the number on the first line, styled by
            // getspanStr, and the label on the second.
            tv_project_num.setText(getspanStr(data.getProject() + "\n项目数量"));
            tv_salary_num.setText(getspanStr(data.getAllsalary() + "\n工资总额"));
            tv_borrow.setText(getspanStr(data.getBorrow() + "\n总借支"));
            tv_surplus.setText(getspanStr(data.getSurplus() + "\n工资余额"));
            // One listener serves all nine buttons and tells them apart by view id in onClick.
            Onclick onclick = new Onclick(data);
            btn_sms.setOnClickListener(onclick);
            btn_call.setOnClickListener(onclick);
            btn_new_record.setOnClickListener(onclick);
            btn_transfer.setOnClickListener(onclick);
            btn_delete.setOnClickListener(onclick);
            btn_edit_data.setOnClickListener(onclick);
            btn_carry_bill.setOnClickListener(onclick);
            btn_check_bill.setOnClickListener(onclick);
            btn_edit_reocrd.setOnClickListener(onclick);
        }

        //        渲染指定文字颜色
        private SpannableString getspanStr(String string) {
            SpannableString spannableString = new SpannableString(string);
            // Matches digits, then any run of dots, then optional digits. "1250.5" matches whole,
            // while for "-30" only "30" matches, so a minus sign keeps the default style.
            Pattern pattern = Pattern.compile("\\d+\\.*\\d*");
            Matcher matcher = pattern.matcher(string);
            // Only the first match is styled, so digits inside the label line are left alone.
            if (matcher.find()) {
                // 0xffff0000 is opaque red. The size span's true flag makes 17 a dip value, not
                // pixels.
                spannableString.setSpan(new ForegroundColorSpan(0xffff0000), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(17, true), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }

        private class Onclick implements View.OnClickListener {
            private ContractorEntity entity;

            public Onclick(ContractorEntity entity) {
                this.entity = entity;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_sms://短信
                        // The smsto: URI opens a messaging app addressed to the mobile number,
                        // with an empty message body.
                        Uri uri = Uri.parse("smsto:" + entity.getMobile());
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(sendIntent);
                        break;
                    case R.id.btn_call://拨打电话
                        // ACTION_CALL places the call directly instead of showing the dialer,
                        // which on Android needs the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getMobile()));
                        context.startActivity(intent);
                        break;
                    case R.id.btn_edit_data://编辑
                        EditHeadManDialogFragment fragment = new EditHeadManDialogFragment(entity);
                        FragmentActivity activity = (FragmentActivity) context;
                        // Passing the adapter's callback lets a successful edit trigger the same
                        // host refresh as a delete.
                        fragment.setSucessInterface(sucessInterface);
                        fragment.show(activity.getSupportFragmentManager(), null);
                        break;
                    case R.id.btn_delete://删除
                        // Delete lives on the outer adapter, so it reads sucessInterface at the
                        // moment the server replies.
                        delete(entity);
                        break;
                    case R.id.btn_check_bill://对账
                        // A contractor without a username cannot reconcile bills, so a toast is
                        // shown and the method returns before any intent is built.
                        if (entity.getUsername() == null || entity.getUsername().isEmpty()) {
                            Toast.makeText(context, "不是建程网用户,无法对账", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent checkintent = new Intent(context, CheckBillActivity.class);
                        // Passing the entity through putExtra requires ContractorEntity to be
                        // Serializable or Parcelable. The target activity reads it under the key
                        // "headman".
                        checkintent.putExtra("headman", entity);
                        context.startActivity(checkintent);
                        break;
                    case R.id.btn_edite_record://修改记录
                        Intent intt = new Intent(context, RecordlistActivity.class);
                        intt.putExtra("phone", entity.getMobile());
                        context.startActivity(intt);
                        break;
                    case R.id.btn_carry_bill://催账
                        // A reminder needs a project to pick from, so a null or empty project list
                        // ends here with a toast.
                        if (entity.getProjectList() == null || entity.getProjectList().size() <= 0) {
                            Toast.makeText(context, "无项目信息,无需催账", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ListBaseDialog<ProjectEntity> listDialog = new ProjectListDialog(entity.getProjectList(), new ListDialogInterface<ProjectEntity>() {
                            @Override
                            public void didSelect(ProjectEntity obj) {
                                // The dialog's callback runs later, so the row entity is read
                                // through the enclosing listener and paired with the chosen
                                // project.
                                reminder(Onclick.this.entity, obj);
                            }
                        });
                        FragmentActivity fragmentActivity = (FragmentActivity) context;
                        listDialog.show(fragmentActivity.getSupportFragmentManager(), null);
                        break;
                    case R.id.btn_transfer://转账
                        if (entity.getUsername() == null || entity.getUsername().isEmpty()) {
                            Toast.makeText(context, "不是建程网用户,无法转账", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent1 = new Intent(context, TransferActivity.class);
                        intent1.putExtra("headman", entity);
                        context.startActivity(intent1);
                        break;

                    case R.id.btn_new_record:
                        Intent intent2 = new Intent(context, WorkerAddRecordActivity.class);
                        intent2.putExtra("headman", entity);
                        context.startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }


        }

        /**
         * Sends the contractor's name and mobile plus the chosen project to the reminder endpoint.
         * On success it opens a messaging app with the server-built text prefilled; on failure it
         * shows a toast.
         */
        private void reminder(final ContractorEntity contractorEntity, ProjectEntity projectEntity) {
            ((BaseActivity) context).showLoading();
            ReminderReq req = new ReminderReq();
            req.setName(contractorEntity.getName());
            req.setMobile(contractorEntity.getMobile());
            // The project's id, not a display name, is what fills the request's projectname field.
            req.setProjectname(projectEntity.getProjectid());
            req.setType("1");
            BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=reminder", ReminderRsp.class, new ISimpleJsonCallable<ReminderRsp>() {
                @Override
                public void onSucceed(final ReminderRsp result) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) context).dismissLoading();
                            Uri uri = Uri.parse("smsto:" + contractorEntity.getMobile());
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                            // sms_body prefills the message, so the user only has to send the
                            // reminder text returned by the server.
                            sendIntent.putExtra("sms_body", result.getReminderInfo());
                            context.startActivity(sendIntent);
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, final String errorMsg) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) context).dismissLoading();
                            // Adds the server's message after the prefix when there is one;
                            // otherwise only the generic failure text is shown.
                            if (errorMsg != null) {
                                Toast.makeText(context, "获取短信内容失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "获取短信内容失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Asks the server to delete the contractor by id, then reports the result on the UI thread.
     * The rows themselves are not changed here, so the list refreshes only if the host reloads it
     * from onSucessSave.
     */
    private void delete(final ContractorEntity entity) {
        ((BaseActivity) context).showLoading();
        DelgongzhongReq req = new DelgongzhongReq();
        req.setId(entity.getId());
        BelmeVioHttpUtil.callInterface(req, "mobile/addresslist.php?commend=delgongzhong", DelgongzhongRsp.class, new ISimpleJsonCallable<DelgongzhongRsp>() {
            @Override
            public void onSucceed(DelgongzhongRsp result) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) context).dismissLoading();
                        // With no callback set, the delete still succeeds and the toast still
                        // appears, but the list keeps the deleted row until it is refreshed some
                        // other way.
                        if(sucessInterface!=null){
                            sucessInterface.onSucessSave();
                        }
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) context).dismissLoading();
                        // ToastUtils.showErrorMsg receives both the fixed prefix and the server
                        // message, which may be null.
                        ToastUtils.showErrorMsg(context, "删除失败", errorMsg);
                    }
                });
            }
        });
    }
}
