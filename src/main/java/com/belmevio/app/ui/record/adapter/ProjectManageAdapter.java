/*
 * Shows each project as a card in a RecyclerView and wires the card's buttons to project actions.
 * renderData fills the text fields and builds one Click listener per bind. Click either starts
 * another activity, opens a dialog, or makes an HTTP call. Network callbacks post their UI work
 * back through runOnUiThread. The adapter's context is cast to Activity, BaseActivity and
 * FragmentActivity, so it must be an activity that is all three. The optional saveSucessInterface
 * is called after a successful delete and is also handed to the operator dialog.
 */
package com.belmevio.app.ui.record.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.belmevio.app.logic.projectinfo.rsp.DeleteProjectRsp;
import com.belmevio.app.logic.record.request.DelprojectReq;
import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.app.logic.record.request.ReminderReq;
import com.belmevio.app.logic.record.response.ProjectEntity;
import com.belmevio.app.logic.record.response.ReminderRsp;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.EditProjectActivity;
import com.belmevio.app.ui.record.RecordlistActivity;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaoGongAddRecordActivity;
import com.belmevio.app.ui.record.baogongjixie.jixie.JixieAddRecordActivity;
import com.belmevio.app.ui.record.dialog.ListBaseDialog;
import com.belmevio.app.ui.record.dialog.JbrListDialogFragment;
import com.belmevio.app.ui.record.dialog.ListDialogInterface;
import com.belmevio.app.ui.record.dialog.ProjectJbrListDialogFragment;
import com.belmevio.app.ui.record.dialog.SaveSucessInterface;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectManageAdapter extends RecyclerView.Adapter<ProjectManageAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so a caller that changes this list must notify the adapter
     * itself for the rows to update.
     */
    private List<ProjectEntity> datas;
    /**
     * Used for inflation and toasts, and also cast to several activity types for loading overlays,
     * dialogs and starting activities, so passing a non-activity context fails at the first such
     * cast.
     */
    private Context context;
    /**
     * Null until setSaveSucessInterface is called; every use checks for null or passes it along to
     * the dialog.
     */
    private SaveSucessInterface saveSucessInterface;

    public ProjectManageAdapter(Context context, List<ProjectEntity> data) {
        this.datas = data;
        this.context = context;
    }

    public SaveSucessInterface getSaveSucessInterface() {
        return saveSucessInterface;
    }

    /**
     * The listener set here is read when a click happens, not when a row is bound, so setting it
     * after the list is shown still takes effect.
     */
    public void setSaveSucessInterface(SaveSucessInterface saveSucessInterface) {
        this.saveSucessInterface = saveSucessInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_project_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind replaces all six button listeners, so a recycled holder never acts on the
        // project it showed before.
        holder.renderData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_company;
        private TextView tv_address;
        private TextView tv_content;
        private TextView tv_amount;
        private TextView tv_cailiao;
        private TextView tv_total;
        private TextView tv_borrow;
        private TextView tv_surplus;
        private TextView tv_date;

        private Button btn_new_reocrd;
        private Button btn_jbr;
        private Button btn_delete;
        private Button btn_edite;
        private Button btn_carry_bill;
        private Button btn_bill;

        /**
         * Looks up every view once per holder so renderData only sets text and listeners.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_cailiao = (TextView) itemView.findViewById(R.id.tv_cailiao);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            tv_borrow = (TextView) itemView.findViewById(R.id.tv_borrow);
            tv_surplus = (TextView) itemView.findViewById(R.id.tv_surplus);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);


            btn_new_reocrd = (Button) itemView.findViewById(R.id.btn_new_record);
            btn_jbr = (Button) itemView.findViewById(R.id.btn_jbr);
            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
            btn_edite = (Button) itemView.findViewById(R.id.btn_edit);
            btn_carry_bill = (Button) itemView.findViewById(R.id.btn_carry_bill);
            btn_bill = (Button) itemView.findViewById(R.id.btn_bill);
        }

        /**
         * The material caption depends on the user's trade from the application singleton: "jxs"
         * gets the repair/fuel caption, any other value gets the materials caption.
         */
        public void renderData(ProjectEntity entity) {
            String cailiao;
            if (BelmeVioApplication.getInstance().getGongZhong().equals("jxs")) {
                cailiao = "维修/油料";
            } else {
                cailiao = "材料";
            }
            tv_name.setText(entity.getName());
            tv_company.setText("施工:" + entity.getCompany());
            tv_address.setText("地址:" + entity.getAddress());
            tv_content.setText("内容:" + entity.getContent());

            // Each amount is put on the first line and its caption on the second, so getspanStr
            // highlights only the leading number, e.g. "12.5万\n总额" makes "12.5万" red and larger.
            tv_total.setText(getspanStr(entity.getTotal() + "\n" + "总额"));
            tv_borrow.setText(getspanStr(entity.getBorrow() + "\n" +"总借支"));
            tv_surplus.setText(getspanStr(entity.getSurplus() + "\n" + "待收款"));

            tv_date.setText(getdatespanStr(entity.getDate() + "\n" + "质保截止期"));
            tv_cailiao.setText(getspanStr(entity.getMaterial() + "\n" + cailiao));

            // One Click object serves all buttons and tells them apart by view id, and it holds
            // the entity for this bind only.
            Click click = new Click(entity);
            btn_new_reocrd.setOnClickListener(click);
            btn_jbr.setOnClickListener(click);
            btn_delete.setOnClickListener(click);
            btn_edite.setOnClickListener(click);
            btn_bill.setOnClickListener(click);
            btn_carry_bill.setOnClickListener(click);

        }

        /**
         * Asks the server for reminder text for the chosen operator, then opens the SMS app
         * addressed to that operator's mobile number with the text prefilled. The loading overlay
         * shown here is dismissed in both callbacks.
         */
        private void reminder(final OpeartorlistEntity opeartorlistEntity, ProjectEntity projectEntity) {
            ((BaseActivity)context).showLoading();
            ReminderReq reminderReq = new ReminderReq();
            reminderReq.setType("2");
            reminderReq.setName(opeartorlistEntity.getName());
            // The project id, turned into a string, is sent in the projectname field.
            reminderReq.setProjectname( projectEntity.getId() + "");
            reminderReq.setMobile(opeartorlistEntity.getMobile());
            BelmeVioHttpUtil.callInterface(reminderReq, "mobile/record.php?commend=reminder", ReminderRsp.class, new ISimpleJsonCallable<ReminderRsp>() {
                @Override
                public void onSucceed(final ReminderRsp result) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           ((BaseActivity)context).dismissLoading();
                           // The "smsto:" scheme with ACTION_VIEW opens an SMS composer, and the
                           // "sms_body" extra fills in the message.
                           Uri uri = Uri.parse("smsto:" + opeartorlistEntity.getMobile());
                           Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                           sendIntent.putExtra("sms_body", result.getReminderInfo());
                           context.startActivity(sendIntent);
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, final String errorMsg) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity)context).dismissLoading();
                            // The toast shows the server's message only when there is one, so a
                            // null message never becomes the text "null".
                            if(errorMsg == null){
                                Toast.makeText(context,"获取短信内容失败",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context,"获取短信内容失败:"+ errorMsg,Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }

        /**
         * Sends a delete request for this project's id. Unlike reminder it shows no loading
         * overlay. The adapter never removes the entity from datas itself, so the row stays until
         * the listener's owner refreshes the list.
         */
        private void deleteProject(final ProjectEntity entity) {
            DelprojectReq delprojectReq = new DelprojectReq();
            delprojectReq.setId(entity.getId());
            BelmeVioHttpUtil.callInterface(delprojectReq, "mobile/record.php?commend=delproject", DeleteProjectRsp.class, new ISimpleJsonCallable<DeleteProjectRsp>() {
                @Override
                public void onSucceed(final DeleteProjectRsp result) {

                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null parsed response counts as a failed delete even though the
                            // call itself succeeded.
                            if(result != null){
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                if(saveSucessInterface != null){
                                    saveSucessInterface.onSucessSave();
                                }
                            }else{
                                Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, final String errorMsg) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(errorMsg == null){
                                Toast.makeText(context, "删除失败",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context, "删除失败:" + errorMsg,Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }

        /**
         * projectJbrListDialogFragment is cached per Click, so repeated taps on the same bound row
         * reuse one dialog. A rebind makes a new Click and so a new dialog.
         */
        private class Click implements View.OnClickListener {
            private ProjectJbrListDialogFragment projectJbrListDialogFragment;
            private ProjectEntity entity;

            public Click(ProjectEntity entity) {
                this.entity = entity;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_new_record:
                        Intent intent;
                        // Trade "gt" adds records through the BaoGong screen; every other trade
                        // goes to the Jixie screen. Both receive the whole entity under the
                        // "project" key.
                        if (BelmeVioApplication.getInstance().getGongZhong().equals("gt")) {
                            intent = new Intent(context, BaoGongAddRecordActivity.class);
                        } else {
                              intent = new Intent(context, JixieAddRecordActivity.class);
                        }
                        intent.putExtra("project",entity);
                        context.startActivity(intent);
                        break;
                    case R.id.btn_jbr:
                        // With no operators there is nothing to list, so the dialog is never built
                        // and only a toast is shown.
                        if(entity.getOpeartorlist().size() == 0){
                            Toast.makeText(context,"无经办人", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (projectJbrListDialogFragment == null) {
                             projectJbrListDialogFragment = new ProjectJbrListDialogFragment(entity);
                        }
                        FragmentActivity supportActivity = (FragmentActivity) context;
                        // The listener and entity are set again on each show because the cached
                        // dialog may have been built earlier and the listener may have changed
                        // since.
                        projectJbrListDialogFragment.setSucessInterface(saveSucessInterface);
                        projectJbrListDialogFragment.setProjectEntity(entity);
                        projectJbrListDialogFragment.show(supportActivity.getSupportFragmentManager(), null);
                        break;
                    case R.id.btn_delete:
                        deleteProject(entity);
                        break;
                    case R.id.btn_edit:
                        Intent inte = new Intent(context, EditProjectActivity.class);
                        inte.putExtra("project",entity);
                        context.startActivity(inte);
                        break;
                    case R.id.btn_carry_bill:
                        // Lists the project's operators. Picking one calls reminder with that
                        // operator and this card's project, which leads to the SMS flow. There is
                        // no empty-list check here, unlike btn_jbr.
                        ListBaseDialog<OpeartorlistEntity> dialog = new JbrListDialogFragment(entity.getOpeartorlist(), new ListDialogInterface<OpeartorlistEntity>() {
                            @Override
                            public void didSelect(OpeartorlistEntity opeartorlistEntity) {
                                reminder(opeartorlistEntity,entity);
                            }
                        });
                        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
                        break;
                    case R.id.btn_bill:
                        // The record list screen gets only the project id, under "projectid", not
                        // the whole entity.
                        Intent reIntent = new Intent(context,RecordlistActivity.class);
                        reIntent.putExtra("projectid",entity.getId());
                        context.startActivity(reIntent);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Finds the first run of digits, optionally with dots, more digits and trailing 万
         * characters, and makes it opaque red at 17dp. Text with no digit comes back with no
         * spans. Only the first match is styled, so digits in the caption line are left alone.
         */
        private SpannableString getspanStr(String string) {
            SpannableString spannableString = new SpannableString(string);
            // The pattern is compiled on every call, which means once per amount field per bind.
            Pattern pattern = Pattern.compile("\\d+\\.*\\d*万*");
            Matcher matcher = pattern.matcher(string);
            if (matcher.find()) {
                spannableString.setSpan(new ForegroundColorSpan(0xffff0000), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(17, true), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }

        /**
         * Same styling as getspanStr, but it matches only a date written as four digits, a dash,
         * two digits, a dash and two digits. A date in any other format is shown plain.
         */
        private SpannableString getdatespanStr(String string) {
            SpannableString spannableString = new SpannableString(string);
            Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
            Matcher matcher = pattern.matcher(string);
            if (matcher.find()) {
                spannableString.setSpan(new ForegroundColorSpan(0xffff0000), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(17, true), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
    }

}
