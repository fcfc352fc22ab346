/*
 * Binds a list of WorkerEntity rows to cards that show six amount fields and eight action buttons.
 * Each button leads to one action: a phone call, an SMS screen, an edit dialog, a delete request
 * or another record activity. Rows are read straight from the list given to the constructor, so
 * the caller owns that list and must notify the adapter after changing it. Each bind builds one
 * Onclick that holds that row's entity, so a recycled holder always acts on its current row. After
 * a delete succeeds, and through the edit dialog, the shared saveSucessInterface is the only hook
 * back to the host.
 */
package com.belmevio.app.ui.record.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.belmevio.app.logic.record.response.DelgongzhongRsp;
import com.belmevio.app.logic.record.response.WorkerEntity;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.CheckBillActivity;
import com.belmevio.app.ui.record.RecordlistActivity;
import com.belmevio.app.ui.record.baogongjixie.TransferActivity;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaoGongAddRecordActivity;
import com.belmevio.app.ui.record.baogongjixie.jixie.JixieAddRecordActivity;
import com.belmevio.app.ui.record.dialog.EditWorkerDialogFragment;
import com.belmevio.app.ui.record.dialog.SaveSucessInterface;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkerManageAdapter extends RecyclerView.Adapter<WorkerManageAdapter.Viewholder> {
    /**
     * Used for inflation, toasts and starting activities. The click and delete paths also cast it
     * to FragmentActivity, Activity and BaseActivity, so it must be an activity that can be cast
     * to each of these.
     */
    private Context context;
    private List<WorkerEntity> datas;
    /**
     * Optional and set through setSaveSucessInterface. It is passed unchanged to the edit dialog
     * and called after a successful delete, where it is null-checked first.
     */
    private SaveSucessInterface saveSucessInterface;
    private IBaseCallBack<WorkerEntity> iBaseCallBack;

    public WorkerManageAdapter(Context context, List<WorkerEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setSaveSucessInterface(SaveSucessInterface saveSucessInterface) {
        this.saveSucessInterface = saveSucessInterface;
    }

    public void setiBaseCallBack(IBaseCallBack<WorkerEntity> iBaseCallBack) {
        this.iBaseCallBack = iBaseCallBack;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_worker_manage, parent, false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // The position indexes directly into the caller's list, so that list must not shrink
        // between a change and the matching notify call.
        holder.renderdata(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Styles only the first match of digits, then optional dots, then optional digits, in red at
     * 17dp (the true flag makes the size density-independent). For "12.5\n…" the span covers
     * indices 0 to 4. For an amount printed as "null" nothing matches, because the label has no
     * digits, and the string is returned without styling.
     */
    private SpannableString getspanStr(String string) {
        SpannableString spannableString = new SpannableString(string);
        Pattern pattern = Pattern.compile("\\d+\\.*\\d*");
        Matcher matcher = pattern.matcher(string);
        if (matcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(17, true), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    class Viewholder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_contrator;
        private TextView tv_timejob;
        private TextView tv_overtime;
        private TextView tv_salary;
        private TextView tv_borrow;
        private TextView tv_surplus;
        private Button btn_call;
        private Button btn_sms;
        private Button btn_delete;
        private Button btn_edit_data;
        private Button btn_new_record;
        private Button btn_edit_record;
        private Button btn_check_bill;
        private Button btn_transfer;


        public Viewholder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_timejob = (TextView) itemView.findViewById(R.id.tv_timejob);
            tv_contrator = (TextView) itemView.findViewById(R.id.tv_contrator);
            tv_overtime = (TextView) itemView.findViewById(R.id.tv_overtime);
            tv_salary = (TextView) itemView.findViewById(R.id.tv_salary);
            tv_borrow = (TextView) itemView.findViewById(R.id.tv_borrow);
            tv_surplus = (TextView) itemView.findViewById(R.id.tv_surplus);
            btn_call = (Button) itemView.findViewById(R.id.btn_call);
            btn_sms = (Button) itemView.findViewById(R.id.btn_sms);
            btn_new_record = (Button) itemView.findViewById(R.id.btn_new_record);
            btn_transfer = (Button) itemView.findViewById(R.id.btn_transfer);
            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
            btn_edit_data = (Button) itemView.findViewById(R.id.btn_edit_data);
            btn_check_bill = (Button) itemView.findViewById(R.id.btn_check_bill);
            btn_edit_record = (Button) itemView.findViewById(R.id.btn_edite_record);
        }

        public void renderdata(WorkerEntity entity) {
            tv_name.setText(entity.getName());
            // The amount comes before a line break and a fixed label, so the first digit run found
            // is always the amount and the label keeps its normal size.
            tv_timejob.setText(getspanStr(entity.getTimejob() + "\n" + "点工"));
            tv_overtime.setText(getspanStr(entity.getOvertime() + "\n" + "加班"));
            tv_contrator.setText(getspanStr(entity.getContractor() + "\n" + "包工"));
            tv_salary.setText(getspanStr(entity.getSalary() + "\n" + "月薪"));
            tv_borrow.setText(getspanStr(entity.getBorrow() + "\n" + "借支"));
            tv_surplus.setText(getspanStr(entity.getSurplus() + "\n" + "剩余"));
            // A fresh listener per bind captures this entity, so a recycled holder never acts on
            // the row it showed before.
            Onclick onclick = new Onclick(entity);
            btn_sms.setOnClickListener(onclick);
            btn_call.setOnClickListener(onclick);
            btn_delete.setOnClickListener(onclick);
            btn_new_record.setOnClickListener(onclick);
            btn_transfer.setOnClickListener(onclick);
            btn_edit_data.setOnClickListener(onclick);
            btn_check_bill.setOnClickListener(onclick);
            btn_edit_record.setOnClickListener(onclick);
        }
    }

    /**
     * Dispatches by view id. All eight buttons of a row share one instance bound to that row's
     * entity.
     */
    private class Onclick implements View.OnClickListener {
        private WorkerEntity entity;


        public Onclick(WorkerEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_call:
                    // ACTION_CALL dials at once instead of opening the dialer, and the platform
                    // allows this only when the call-phone permission is granted.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getMobile()));
                    context.startActivity(intent);
                    break;
                case R.id.btn_sms:
                    // The smsto scheme opens a message composer addressed to the mobile number
                    // without sending anything.
                    Uri uri = Uri.parse("smsto:" + entity.getMobile());
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(sendIntent);
                    break;
                case R.id.btn_delete:
                    delete(entity);
                    break;
                case R.id.btn_edit_data:
                    // The cast requires the context to be a FragmentActivity so the dialog can use
                    // its support fragment manager. The dialog gets the same save hook, so a saved
                    // edit can refresh the host the same way a delete does.
                    EditWorkerDialogFragment dialogFragment = new EditWorkerDialogFragment(entity);
                    FragmentActivity fragmentActivity = (FragmentActivity) context;
                    dialogFragment.setSucessInterface(saveSucessInterface);
                    dialogFragment.show(fragmentActivity.getSupportFragmentManager(), null);
                    break;
                case R.id.btn_check_bill:
                    // Reconciliation needs an account username. If it is null or empty, a toast is
                    // shown and the method returns before CheckBillActivity is started. The
                    // transfer case below applies the same rule.
                    if (TextUtils.isEmpty(entity.getUsername())) {
                        Toast.makeText(context, "不是建程网用户,无法对账", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent it = new Intent(context, CheckBillActivity.class);
                    it.putExtra("worker", entity);
                    context.startActivity(it);
                    break;
                case R.id.btn_edite_record:
                    Intent intent1 = new Intent(context, RecordlistActivity.class);
                    // Unlike the other screens, RecordlistActivity receives only the mobile number
                    // under the key "phone", not the whole entity.
                    intent1.putExtra("phone", entity.getMobile());
                    context.startActivity(intent1);
                    break;
                case R.id.btn_new_record:
                    Intent it1;
                    //工种为gt时跳到包工记工页面，否则跳到机械记工页面
                    if (BelmeVioApplication.getInstance().getGongZhong().equals("gt")) {
                        it1 = new Intent(context, BaoGongAddRecordActivity.class);
                    } else {
                        it1 = new Intent(context, JixieAddRecordActivity.class);
                    }
                    it1.putExtra("worker", entity);
                    context.startActivity(it1);
                    break;
                case R.id.btn_transfer:
                    if (entity.getUsername() == null || entity.getUsername().isEmpty()) {
                        Toast.makeText(context, "不是建程网用户,无法转账", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Intent it2 = new Intent(context, TransferActivity.class);
                    it2.putExtra("worker", entity);
                    context.startActivity(it2);

                    break;
            }

        }
    }

    /**
     * Shows the host's loading indicator and posts the row id to the delete endpoint. On either
     * outcome it hides the indicator again. The adapter's list is not changed here; the row goes
     * away only if the saveSucessInterface handler reloads the data.
     */
    private void delete(WorkerEntity entity) {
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
                        if (saveSucessInterface != null) {
                            saveSucessInterface.onSucessSave();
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
                        // Passes the server's message to ToastUtils together with the fixed
                        // failure text.
                        ToastUtils.showErrorMsg(context, "删除失败", errorMsg);
                    }
                });

            }
        });
    }
}
