/*
 * Shows one contact's details, looked up by an "id" extra, and offers an SMS invitation and
 * deletion. onCreateFindView wires up the buttons, starts a category tree request whose result is
 * kept in categoryRsp, and registers a receiver for the SMS sent status. onResume loads the
 * contact detail and matches its industry id against categoryRsp to build a category label.
 * reminder fetches the invitation text from the server and sends it with SmsManager using sentPI,
 * so the receiver can report the outcome. delete posts the contact id for removal, then posts
 * ContactRefreshEvent on EventBus and closes the screen.
 */
package com.belmevio.app.ui.record.contact;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.projectinfo.rsp.DeleteProjectRsp;
import com.belmevio.app.logic.record.contact.ContactCategoryManager;
import com.belmevio.app.logic.record.contact.requestmodel.AddressdetailReq;
import com.belmevio.app.logic.record.contact.requestmodel.DeleteaddressEntity;
import com.belmevio.app.logic.record.contact.requestmodel.DeleteaddressReq;
import com.belmevio.app.logic.record.contact.respnse.ContactCategogyEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryDatasEntity;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryRsp;
import com.belmevio.app.logic.record.contact.respnse.ContactInfoDetailRsp;
import com.belmevio.app.logic.record.request.ReminderReq;
import com.belmevio.app.logic.record.response.ReminderRsp;
import com.belmevio.app.ui.common.activity.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 通讯录关联信息详情
 *
 */
public class ContactDetailActivity extends BaseActivity
{
    private TextView tv_name;
    private TextView tv_company;
    private TextView tv_phone;
    private TextView tv_category;
    private TextView tv_job;
    private TextView tv_mail;
    private Button btn_delete;
    private Button btn_invite;
    /**
     * Created in initsmsend. It stays null if initsmsend threw before assigning it, and then
     * sendTextMessage gets no sent callback.
     */
    private PendingIntent sentPI;
    /**
     * Written by the category callback without switching threads and read by the detail callback.
     * If the detail arrives first, the label falls back to "无".
     */
    private ContactCategoryRsp categoryRsp;

    //联系人 id
    private int id = 0;

    /**
     * Last loaded detail; reminder does nothing while it is null, and the SMS is sent to its
     * mobile number.
     */
    private ContactInfoDetailRsp contactInfoDetailRsp;

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Both buttons share this listener and are told apart by view id.
            switch (v.getId())
            {
                case R.id.btn_invite:
                    //短信邀请
                    reminder();
                    break;

                case R.id.btn_delete:
                    //删除联系人
                    delete();
                    break;


            }
        }
    };

    private void initsmsend()
    {

        // The same action string builds the PendingIntent and the IntentFilter; the receiver only
        // fires if the two match.
        String SENT_SMS_ACTION = "SENT_SMS_ACTION";

        //处理返回的发送状态
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // The system sends this broadcast after the SMS attempt and sets its result code, which
        // the receiver reads.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, PendingIntent.FLAG_IMMUTABLE);
        this.sentPI = sentPI;
        // register the Broadcast Receivers
        this.registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // The receiver is registered as not exported, so it only gets the app's own
                // broadcasts. Only RESULT_OK and RESULT_ERROR_GENERIC_FAILURE produce a toast; any
                // other result code is ignored silently.
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:

                        Toast.makeText(ContactDetailActivity.this, "邀请短信发送成功", Toast.LENGTH_SHORT).show();

                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:

                        Toast.makeText(ContactDetailActivity.this, "邀请短信发送失败",
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:

                        break;
                }
            }
        }, new IntentFilter(SENT_SMS_ACTION), Context.RECEIVER_NOT_EXPORTED);

    }

    private void reminder()
    {
        // The invitation needs the contact's name and mobile number, so nothing happens until the
        // detail has loaded.
        if (contactInfoDetailRsp != null)
        {
            showLoading();
            ReminderReq reminderReq = new ReminderReq();
            reminderReq.setMobile(contactInfoDetailRsp.getInfodeTail().getMobile());
            reminderReq.setName(contactInfoDetailRsp.getInfodeTail().getName());
            reminderReq.setType("3");
            BelmeVioHttpUtil.callInterface(reminderReq, "mobile/record.php?commend=reminder", ReminderRsp.class, new
                    ISimpleJsonCallable<ReminderRsp>()
            {
                @Override
                public void onSucceed(final ReminderRsp result)
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {

                            dismissLoading();
                            //发送短信
                            SmsManager manager = SmsManager.getDefault();
                            // The message text comes from the server response, and the number is
                            // read from contactInfoDetailRsp at the moment of sending.
                            manager.sendTextMessage(contactInfoDetailRsp.getInfodeTail().getMobile(), null, result
                                    .getReminderInfo(), sentPI, null);

                        }
                    });

                }

                @Override
                public void onFailed(int errorCode, final String errorMsg)
                {

                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dismissLoading();
                            // A null error message gets the plain failure text; otherwise the
                            // server message is appended.
                            if (errorMsg == null)
                                Toast.makeText(ContactDetailActivity.this, "获取邀请短信信息失败", Toast.LENGTH_SHORT).show
                                        ();
                            else
                                Toast.makeText(ContactDetailActivity.this, "获取邀请短信信息失败:" +
                                        errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });


                }
            });
        }
    }

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState)
    {

        setContentView(R.layout.activity_contact_detail);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_category = (TextView) findViewById(R.id.tv_category);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_mail = (TextView) findViewById(R.id.tv_mail);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_invite = (Button) findViewById(R.id.btn_invite);

        btn_delete.setOnClickListener(clickListener);
        btn_invite.setOnClickListener(clickListener);
        // This request runs in parallel with the detail request made in onResume, and neither
        // waits for the other.
        ContactCategoryManager.getInstance().requestContactsCatogory(contactCategoryRspISimpleJsonCallable);

        try
        {
            // Wrapped so that a failure while registering the SMS receiver is only printed and the
            // screen still opens.
            initsmsend();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    private ISimpleJsonCallable<ContactCategoryRsp> contactCategoryRspISimpleJsonCallable = new
            ISimpleJsonCallable<ContactCategoryRsp>()
            {
                @Override
                public void onSucceed(ContactCategoryRsp result)
                {
                    // Only stores the result. On failure categoryRsp stays null and the category
                    // label becomes "无".
                    categoryRsp = result;
                }

                @Override
                public void onFailed(int errorCode, String errorMsg)
                {
                }
            };

    @Override
    protected void onResume()
    {
        super.onResume();
        // Read in onResume, so the detail is fetched again each time the screen comes back to the
        // front; 0 is the default when the extra is missing.
        id = getIntent().getIntExtra("id", 0);
        if (id == 0)
        {
            //传递过来的主键id丢失
            finish();
        }

        AddressdetailReq req = new AddressdetailReq();
        req.setId(id);
        showLoading();
        BelmeVioHttpUtil.callInterface(req, "mobile/addresslist.php?commend=addressdetail",
                ContactInfoDetailRsp.class, new ISimpleJsonCallable<ContactInfoDetailRsp>()
                {
                    @Override
                    public void onSucceed(final ContactInfoDetailRsp result)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dismissLoading();
                                // A null result counts as a failed request and the fields keep
                                // their old text.
                                if (result != null)
                                {
                                    contactInfoDetailRsp = result;
                                    tv_name.setText(result.getInfodeTail().getName());
                                    tv_company.setText(result.getInfodeTail().getCompany());
                                    tv_phone.setText(result.getInfodeTail().getMobile());
                                    tv_mail.setText(result.getInfodeTail().getEmail());
                                    tv_job.setText(result.getInfodeTail().getPosition());
                                    // An industry of 0 or missing category data skips the lookup
                                    // and shows "无".
                                    if (result.getInfodeTail().getIndustry() != 0 && categoryRsp != null)
                                    {
                                        for (ContactCategoryDatasEntity datasEntity : categoryRsp.getDatas())
                                        {

                                            // A first-level match shows the group name alone; a
                                            // second-level match shows "group  child", for example
                                            // "A  B" when industry 12 is child B under group A.
                                            // Each return leaves run() early, so the "无" fallback
                                            // below is not applied.
                                            if (datasEntity.getOneCategorylist().getId() == result.getInfodeTail()
                                                    .getIndustry())
                                            {
                                                tv_category.setText(datasEntity.getOneCategorylist().getName());
                                                return;
                                            }
                                            else
                                            {

                                                for (ContactCategogyEntity categogyEntity : datasEntity
                                                        .getTwoCategorylist())
                                                {
                                                    if (categogyEntity.getId() == result.getInfodeTail().getIndustry())
                                                    {
                                                        tv_category.setText(datasEntity.getOneCategorylist()
                                                                .getName() + "  " + categogyEntity.getName());
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        // 未找到对应分类
                                        tv_category.setText("无");
                                    }
                                    else
                                    {
                                        tv_category.setText("无");
                                    }

                                }
                                else
                                {
                                    Toast.makeText(ContactDetailActivity.this, "请求失败", Toast.LENGTH_LONG)
                                            .show();
                                }
                            }

                        });

                    }


                    @Override
                    public void onFailed(int errorCode, final String errorMsg)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dismissLoading();
                                if (errorMsg != null)
                                    Toast.makeText(ContactDetailActivity.this, "请求失败:" +
                                            errorMsg, Toast.LENGTH_LONG).show();
                                else
                                    Toast.makeText(ContactDetailActivity.this, "请求失败", Toast.LENGTH_LONG)
                                            .show();
                            }
                        });

                    }
                });

    }

    @Override
    protected boolean onCreateAddListener()
    {
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState)
    {
        return true;
    }

    @Override
    protected void onCreateTaskLoadData()
    {

    }

    @Override
    protected void onCreateTaskAddView()
    {

    }

    @Override
    protected String getTopViewTitle()
    {
        return "通讯录详情";
    }

    @Override
    protected void setTopViewRightBtn(TextView text)
    {

    }

    private void delete()
    {

        // The request takes a list of entries, so the single contact id is wrapped in a
        // one-element list.
        DeleteaddressEntity entity = new DeleteaddressEntity();
        entity.setId(id);
        List<DeleteaddressEntity> entities = new ArrayList<>();
        entities.add(entity);
        DeleteaddressReq req = new DeleteaddressReq();
        req.setDeleteaddressList(entities);
        showProgress();
        // Success is judged only by a non-null response of type DeleteProjectRsp.
        BelmeVioHttpUtil.callInterface(req, "mobile/addresslist.php?commend=deleteaddress", DeleteProjectRsp.class,
                new ISimpleJsonCallable<DeleteProjectRsp>()
                {
                    @Override
                    public void onSucceed(final DeleteProjectRsp result)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dismissProgress();
                                if (result != null)
                                {
                                    Toast.makeText(ContactDetailActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                                    // The refresh event is posted before finish, so EventBus
                                    // subscribers can reload the contact list.
                                    EventBus.getDefault().post(new ContactRefreshEvent());
                                    finish();
                                }
                                else
                                    Toast.makeText(ContactDetailActivity.this, "删除失败", Toast.LENGTH_LONG)
                                            .show();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, final String errorMsg)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dismissProgress();
                                // As in the other failure handlers, the server message is appended
                                // only when it is present.
                                if (errorMsg != null)
                                    Toast.makeText(ContactDetailActivity.this, "删除失败:" +
                                            errorMsg, Toast.LENGTH_LONG).show();
                                else
                                    Toast.makeText(ContactDetailActivity.this, "删除失败", Toast.LENGTH_LONG)
                                            .show();
                            }
                        });


                    }
                });

    }
}
