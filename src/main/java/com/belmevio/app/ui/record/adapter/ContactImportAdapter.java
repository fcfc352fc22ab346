/*
 * Lists contacts for import, with alphabetical section headers, an add toggle and an invite button
 * per row. The constructor builds an immutable PendingIntent for the "SENT_SMS_ACTION" broadcast
 * and registers a non-exported receiver that shows a toast for the SMS send result. Tapping invite
 * sends the contact's phone and name to the reminder endpoint. On success, the returned reminder
 * text is sent as an SMS on the UI thread with that PendingIntent, so the receiver reports the
 * outcome. The add toggle only flips a flag on the entity in the caller's list.
 */
package com.belmevio.app.ui.record.adapter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.ReminderReq;
import com.belmevio.app.logic.record.response.ReminderRsp;
import com.belmevio.app.ui.record.model.ContactManageEntity;

import java.util.List;

public class ContactImportAdapter extends BaseAdapter implements SectionIndexer{
private List<ContactManageEntity> datas;
    private Context context;
    /**
     * Created once in the constructor and reused for every invite SMS this adapter sends.
     */
    private PendingIntent sentPI;
    public ContactImportAdapter(final Context context,List<ContactManageEntity> datas){
        this.datas=datas;
        this.context=context;
        String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        //完整的意图
         PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,sentIntent,PendingIntent.FLAG_IMMUTABLE);
        this.sentPI=sentPI;
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app, which matches
        // the intent that sentPI fires.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Only success and generic failure produce a toast; any other result code, such as
                // no service or radio off, passes silently.
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        Toast.makeText(context, "邀请短信发送成功", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(context, "邀请短信发送失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(SENT_SMS_ACTION), Context.RECEIVER_NOT_EXPORTED);

    }

    private void reminder(final ContactManageEntity entity) {
        ReminderReq reminderReq=new ReminderReq();
        reminderReq.setMobile(entity.getPhone());
        reminderReq.setName(entity.getName());
        reminderReq.setType("3");
        BelmeVioHttpUtil.callInterface(reminderReq, "mobile/record.php?commend=reminder", ReminderRsp.class, new ISimpleJsonCallable<ReminderRsp>() {
            @Override
            public void onSucceed(final ReminderRsp result) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SmsManager manager=SmsManager.getDefault();
                        // The message body comes from the server response. A null delivery intent
                        // means only the send status is reported, not delivery to the handset.
                        manager.sendTextMessage(entity.getPhone(),null,result.getReminderInfo(),sentPI,null);
                    }
                });
            }
            @Override
            public void onFailed(int errorCode, final String errorMsg) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server's error text is appended when it is present.
                        if (errorMsg==null) {
                            Toast.makeText(context, "获取邀请短信信息失败", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context, "获取邀请短信信息失败:"+errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads datas directly, so the adapter's own code never uses getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built once per inflated view and kept in its tag, so recycled views skip
        // the findViewById lookups.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.recycler_contacts_import, parent, false);
            ViewHolder viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder= (ViewHolder) convertView.getTag();
        viewHolder.renderData(datas.get(position),position);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that returns the first index whose upper-cased first sort letter equals
        // sectionIndex as a char code, or -1 if none matches. Every entity needs a non-empty sort
        // string, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = datas.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character as an int, without upper-casing. For example, sort
        // letter "B" gives 66.
        return datas.get(position).getSortLetters().charAt(0);
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_number;
        private Button btn_right;
        private Button btn_invite;
        private TextView tv_letter;
        public ViewHolder(View itemView) {
            tv_name= (TextView) itemView.findViewById(R.id.tv_name);
            tv_number= (TextView) itemView.findViewById(R.id.tv_number);
            btn_right= (Button) itemView.findViewById(R.id.btn_right);
            btn_invite= (Button) itemView.findViewById(R.id.btn_invite);
            tv_letter= (TextView) itemView.findViewById(R.id.tv_letter);
        }

        public void renderData(final ContactManageEntity entity,final int position) {
            int section = getSectionForPosition(position);
            // The header shows only on the first row of each letter group. This needs the list
            // sorted by sort letters so that each group's rows are contiguous. For example, rows
            // A, A, B show headers at positions 0 and 2.
            if (position == getPositionForSection(section)) {
                tv_letter.setVisibility(View.VISIBLE);
                tv_letter.setText(entity.getSortLetters());
            } else {
                tv_letter.setVisibility(View.GONE);
            }
            tv_name.setText(entity.getName());
            tv_number.setText(entity.getPhone());
            if(entity.isAdd()){
                btn_right.setBackgroundResource(R.drawable.bg_gray_selector);
                btn_right.setText("已添加");
            }else{
                btn_right.setBackgroundResource(R.drawable.bg_btn_red);
                btn_right.setText("添加");
            }
            // A new listener is set on each bind so that it captures the entity now shown. Each
            // tap flips the entity flag and the button style together, which keeps them in step
            // with what renderData draws on rebind.
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!entity.isAdd()){
                        btn_right.setBackgroundResource(R.drawable.bg_gray_selector);
                        btn_right.setText("已添加");
                        entity.setAdd(true);
                    }else{
                        btn_right.setBackgroundResource(R.drawable.bg_btn_red);
                        btn_right.setText("添加");
                        entity.setAdd(false);
                    }
                }
            });
            btn_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap starts a new request and, if it succeeds, sends a new SMS.
                    reminder(entity);
                }
            });
        }
    }
}
