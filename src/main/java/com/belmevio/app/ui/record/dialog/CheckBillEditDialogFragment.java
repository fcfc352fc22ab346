/*
 * Shows a dialog listing the given check-bill entries that are not yet right, sorted by day, each
 * row with an edit and a delete button. Edit opens the record editor with that entry and closes
 * the dialog. Delete sends a record-delete request whose callbacks post a message to the handler,
 * which hides the loading indicator, shows a toast and, on success, closes the dialog and notifies
 * the save listener. The constructor's filtered list replaces the base class's data and loadData
 * does nothing, so the rows never change while the dialog is open.
 */
package com.belmevio.app.ui.record.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.RecorddeleteReq;
import com.belmevio.app.logic.record.response.CheckBillEntity;
import com.belmevio.app.logic.record.response.ReconcileRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.record.EditeRecordActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CheckBillEditDialogFragment extends ListBaseDialog<CheckBillEntity> {


    /**
     * Optional listener told after a successful delete; if it is null, nobody is notified.
     */
    private SaveSucessInterface saveSucessInterface;
    /**
     * Message codes that delete's callbacks post and the handler switches on.
     */
    private static final int DELETE_SUSCESS = 101;
    private static final int FAIL = 102;

    /**
     * Adapter over the filtered datas list; it reads datas on every call, so it shows the list the
     * constructor installed.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflate the row and cache its views only when no recycled row is offered; a recycled
            // row already carries its ViewHolder tag.
            if(convertView==null){
                convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_checkbill_edit,parent,false);
                ViewHolder viewHolder=new ViewHolder();
                viewHolder.btn_delete= (Button) convertView.findViewById(R.id.btn_delete);
                viewHolder.btn_edit= (Button) convertView.findViewById(R.id.btn_edit);
                viewHolder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder= (ViewHolder) convertView.getTag();
            CheckBillEntity entity=datas.get(position);
            // Entries of type "1" show only day and money; every other type also shows the name
            // between them.
            if(entity.getType().equals("1")) {
                viewHolder.tv_name.setText(entity.getDay() + "号  " + entity.getMoney() + "元");
            }else{
                viewHolder.tv_name.setText(entity.getDay() + "号 " + entity.getName() + " " + entity.getMoney() + "元");
            }
            // Listeners are set on every bind, so a recycled row's buttons act on the entry it now
            // shows rather than the one it first held.
            OnClick onClick=new OnClick(entity);
            viewHolder.btn_edit.setOnClickListener(onClick);
            viewHolder.btn_delete.setOnClickListener(onClick);
            return convertView;
        }
    };

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Called before the switch, so the loading indicator shown by delete is hidden on
            // success, on failure and for any other code.
            BaseActivity.getLastActivity().dismissLoading();
            switch (msg.what){
                case FAIL:
                    // msg.obj is the error text from onFailed; without it a plain failure toast is
                    // shown.
                    if(msg.obj==null) {
                        Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getContext(), "删除失败:"+msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case DELETE_SUSCESS:
                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    // The result carried in msg.obj is not read; any success closes the dialog
                    // before the listener runs.
                    dismiss();
                    if(saveSucessInterface!=null){
                        saveSucessInterface.onSucessSave();
                    }
                    break;
            }
        }
    };
    public CheckBillEditDialogFragment(List<CheckBillEntity> datas, ListDialogInterface listDialogInterface, int total) {
        super(datas, listDialogInterface, total);
        // Keep only the entries that are not yet right, ordered by day
        List<CheckBillEntity> tempDatas=new ArrayList<>();
        // Installed before filling, so this.datas and tempDatas are the same list; the caller's
        // list itself is not changed.
        this.datas=tempDatas;
        for (CheckBillEntity data : datas) {
            if(!data.isRight()){
                tempDatas.add(data);
            }
        }
        Collections.sort(tempDatas, new Comparator<CheckBillEntity>() {
            @Override
            public int compare(CheckBillEntity lhs, CheckBillEntity rhs) {
                // Ascending by day with ties returning 0; Collections.sort is stable, so days 12,
                // 3, 12 become 3, 12, 12 with the two 12s kept in input order.
                return (lhs.getDay()>rhs.getDay()?1:(lhs.getDay()<rhs.getDay()?-1:0));
            }
        });
    }

    public void setSaveSucessInterface(SaveSucessInterface saveSucessInterface) {
        this.saveSucessInterface = saveSucessInterface;
    }

    @Override
    protected String listViewTitle(int position) {
        return null;
    }

    @Override
    protected void loadData() {

    }





    @Override
    protected String getTitle() {
        return "修改";
    }

    @Override
    protected void configListView() {
        // Installs this class's two-button adapter in place of any list adapter the base class
        // would use.
        listview.setAdapter(adapter);
    }

    private class ViewHolder{
        public Button btn_edit;
        public Button btn_delete;
        public TextView tv_name;
    }

    /**
     * One listener per bound row, holding that row's entry; both buttons share it and it
     * dispatches on the clicked view's id.
     */
    private class OnClick implements View.OnClickListener{
        private CheckBillEntity checkBillEntity;

        public OnClick(CheckBillEntity checkBillEntity) {
            this.checkBillEntity = checkBillEntity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_edit:
                    Intent intent=new Intent(getContext(), EditeRecordActivity.class);
                    intent.putExtra("checkBillEntity",this.checkBillEntity);
                    getContext().startActivity(intent);
                    dismiss();
                    break;
                case R.id.btn_delete:
                    delete(checkBillEntity);
                    break;
            }
        }
    }
    private void delete(CheckBillEntity checkBillEntity) {
        // Shown on the most recent activity; the handler hides it again whatever the outcome.
        BaseActivity.getLastActivity().showLoading();
        RecorddeleteReq recorddeleteReq = new RecorddeleteReq();
        recorddeleteReq.setId(checkBillEntity.getId());
        // The callbacks only post messages, so the toasts, dismiss and listener call run on the
        // handler's thread rather than on whichever thread the callback arrives on.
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
}
