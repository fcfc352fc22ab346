/*
 * Confirms a transfer described by the given TransferReq: it displays the transfer's details and
 * requires an SMS verification code and a pay password before sending it. The get-code button
 * requests a code for sms_phone and, once that succeeds, registers an SMS receiver that copies the
 * first six-digit run of an incoming message into the code field. The OK button runs a fixed chain
 * of three requests: code check, then password check, then the transfer. Each callback posts to
 * mhandler, and only a non-null success result starts the next step. The progress dialog stays up
 * across the chain and is dismissed on any failure or at the end.
 */
package com.belmevio.app.ui.record.dialog;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.CodeReq;
import com.belmevio.app.logic.record.request.PaypasswordReq;
import com.belmevio.app.logic.record.request.SendcodeReq;
import com.belmevio.app.logic.record.request.SendcodeRsq;
import com.belmevio.app.logic.record.request.TransferReq;
import com.belmevio.app.logic.record.response.CodeRsp;
import com.belmevio.app.logic.record.response.PaypasswordRsp;
import com.belmevio.app.logic.record.response.TransferRsp;
import com.belmevio.app.ui.IBaseCallBack;
import com.belmevio.app.ui.receiver.SmsReceiver;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckTransferFragmentDialog extends BaseDialogFragment {
    /**
     * Number the code is sent to and checked against; it is kept apart from req's mobile, which is
     * only displayed as the notification number.
     */
    private String sms_phone;
    private TextView tv_name,tv_username,tv_money,tv_remark,tv_phone;
    private EditText ed_code,ed_pay_password;
    private Button btn_get_code,btn_ok;
    private TransferReq req;
    /**
     * A single receiver instance, registered only after a code is sent and unregistered by the SMS
     * callback or by onDestroy.
     */
    private SmsReceiver receiver=new SmsReceiver();
    /**
     * Message codes: each request's success and failure callbacks post their own code to mhandler,
     * which chooses the next step from it.
     */
    private static final int RECEIVER_SMS_SUSCESS = 101;
    private static final int RECEIVER_SMS_FAIL = 102;
    private static final int CODECHECK_SUSESS = 103;
    private static final int CODECHECK_FAIL = 104;
    private static final int CODEPWD_FAIL = 105;
    private static final int CODEPWD_SUSESS = 106;
    private static final int TRANSFER_SUSESS = 107;
    private static final int TRANSFER_FAIL = 108;
    /**
     * req is sent unchanged as the final transfer request, and its fields are also what configView
     * displays.
     */
    public CheckTransferFragmentDialog(TransferReq req,String sms_phone) {
        this.req=req;
        this.sms_phone=sms_phone;
    }
    @Override
    protected String getTitle() {
        return "转账确认";
    }

    @Override
    protected void setLeftImageView(ImageView leftImageView) {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_check_transfer,container,false);
    }

    @Override
    protected void findView(View view) {
        tv_name= (TextView) view.findViewById(R.id.tv_name);
        tv_money= (TextView) view.findViewById(R.id.tv_money);
        tv_phone= (TextView) view.findViewById(R.id.tv_phone);
        tv_username= (TextView) view.findViewById(R.id.tv_username);
        tv_remark= (TextView) view.findViewById(R.id.tv_remark);
        ed_code= (EditText) view.findViewById(R.id.ed_code);
        ed_pay_password= (EditText) view.findViewById(R.id.ed_pay_password);
        btn_get_code= (Button) view.findViewById(R.id.btn_get_code);
        btn_ok= (Button) view.findViewById(R.id.btn_ok);
    }

    @Override
    protected void initListen() {
        btn_get_code.setOnClickListener(onClickListener);
        btn_ok.setOnClickListener(onClickListener);
    }

    @Override
    protected void doBusiness() {

    }
    private IBaseCallBack<SmsMessage> smsMessageIBaseCallBack=new IBaseCallBack<SmsMessage>() {
        @Override
        public void callBack(SmsMessage smsMessage) {
            // Fill in the six-digit verification code found in the SMS body
            Pattern p= Pattern.compile("\\d{6}");
            // find() takes the first run of six digits, so a body containing 12345678 yields
            // 123456; the start..end substring is exactly the matched text.
            Matcher m=p.matcher(smsMessage.getMessageBody());
            if(m.find()){
                String code = smsMessage.getMessageBody().substring(m.start(),m.end());
                ed_code.setText(code);
            }
            // Unregisters after the first SMS whether or not a code was found, so later messages
            // are ignored; the catch swallows the exception raised if the receiver is already
            // unregistered.
            try{
                getActivity().unregisterReceiver(receiver);
            }catch (Exception e){

            }

        }

        @Override
        public void callBackList(List<SmsMessage> messages) {

        }
    };

    /**
     * Last step of the chain, reached only from CODEPWD_SUSESS; it sends req as given.
     */
    private void transfer(){
        BelmeVioHttpUtil.callInterface(req,"mobile/record.php?commend=transfer", TransferRsp.class, new ISimpleJsonCallable<TransferRsp>() {
            @Override
            public void onSucceed(TransferRsp result) {
                Message.obtain(mhandler,TRANSFER_SUSESS,result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(mhandler,TRANSFER_FAIL,errorMsg).sendToTarget();
            }
        });
    }
    /**
     * Second step, reached only after a non-null code-check result; it sends the password field's
     * current text.
     */
    private void checkPwd(){
        PaypasswordReq paypasswordReq=new PaypasswordReq();
        paypasswordReq.setPaypassword(ed_pay_password.getText().toString());
        BelmeVioHttpUtil.callInterface(paypasswordReq,"mobile/record.php?commend=paypassword", PaypasswordRsp.class, new ISimpleJsonCallable<PaypasswordRsp>() {
            @Override
            public void onSucceed(PaypasswordRsp result) {
                Message.obtain(mhandler,CODEPWD_SUSESS,result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(mhandler,CODEPWD_FAIL,errorMsg).sendToTarget();
            }
        });
    }
    private void checkCode(){
        // Both fields must be non-empty before anything is sent; a blank field shows a toast and
        // the progress dialog never appears.
        if(ed_code.getText().toString().isEmpty()){
            Toast.makeText(getContext(),"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        if(ed_pay_password.getText().toString().isEmpty()) {
            Toast.makeText(getContext(),"请输入支付密码",Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown here and kept up through the password check and the transfer; mhandler dismisses
        // it on every failure and at the end.
        progressDialog.show();
        CodeReq req=new CodeReq();
        req.setMobile(sms_phone);
        req.setMobileCode(ed_code.getText().toString());
        BelmeVioHttpUtil.callInterface(req,"mobile/record.php?commend=code",CodeRsp.class,new ISimpleJsonCallable<CodeRsp>() {
            @Override
            public void onSucceed(CodeRsp result) {
                Message.obtain(mhandler,CODECHECK_SUSESS,result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(mhandler,CODECHECK_FAIL,errorMsg).sendToTarget();
            }
        });
    }
    /**
     * No progress dialog is shown here; the receiver is registered only once this request
     * succeeds, so an SMS that arrives earlier is not read.
     */
    private void getCode(){
        SendcodeReq req=new SendcodeReq();
        req.setMobile(sms_phone);
        BelmeVioHttpUtil.callInterface(req,"mobile/record.php?commend=sendcode",SendcodeRsq.class,new ISimpleJsonCallable<SendcodeRsq>() {
            @Override
            public void onSucceed(SendcodeRsq result) {
                Message.obtain(mhandler,RECEIVER_SMS_SUSCESS,result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(mhandler,RECEIVER_SMS_FAIL,errorMsg).sendToTarget();
            }
        });
    }
    private Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case RECEIVER_SMS_SUSCESS:
                    // Skips the toast and the registration when the fragment is no longer
                    // attached, since registering needs the activity.
                    if(getActivity()==null){
                        break;
                    }
                    Toast.makeText(getContext(),"验证码已发送",Toast.LENGTH_SHORT).show();
                    receiver.setCallBack(smsMessageIBaseCallBack);
                    // Listens for the platform's incoming-SMS broadcast; the callback set on the
                    // line above handles each message.
                    IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                    getActivity().registerReceiver(receiver, intentFilter);
                    break;
                case RECEIVER_SMS_FAIL:
                    if(getActivity()==null){
                        break;
                    }
                    Toast.makeText(getContext(),"获取验证码失败",Toast.LENGTH_SHORT).show();
                    break;
                case CODECHECK_SUSESS:
                    // A success callback with a null result counts as an error and ends the chain
                    // instead of moving on to the password check.
                    if(msg.obj!=null) {
                        checkPwd();
                    }else{
                        Toast.makeText(getContext(),"检验验证码出错",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                    break;
                case CODECHECK_FAIL:
                    progressDialog.dismiss();
                    // msg.obj is the server's error text when present; otherwise a fixed message
                    // is shown.
                    if(msg.obj!=null){
                        String errorMsg = (String) msg.obj;
                        Toast.makeText(getContext(),errorMsg,Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getContext(),"验证码不正确",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODEPWD_FAIL:
                    progressDialog.dismiss();
                    if(msg.obj!=null){
                        String errorMsg = (String) msg.obj;
                        Toast.makeText(getContext(),errorMsg,Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getContext(),"支付密码不正确",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODEPWD_SUSESS:
                    if(msg.obj!=null) {
                        transfer();
                    }else{
                        Toast.makeText(getContext(),"检验支付密码出错",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                    break;
                case TRANSFER_FAIL:
                    progressDialog.dismiss();
                    if(msg.obj!=null){
                        String errorMsg = (String) msg.obj;
                        Toast.makeText(getContext(),"转账不成功:"+errorMsg,Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getContext(),"转账不成功不正确",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case TRANSFER_SUSESS:
                    // Only a non-null result also finishes the hosting activity; a null result
                    // just closes the dialog.
                    if(msg.obj!=null) {
                        Toast.makeText(getContext(),"转账成功",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        dismiss();
                        getActivity().finish();
                    }else{
                        Toast.makeText(getContext(),"转账不成功",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        dismiss();
                    }
                    break;
            }
        }
    };
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_ok:
                    checkCode();
                    break;
                case R.id.btn_get_code:
                    getCode();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Covers the case where no SMS arrived; the catch absorbs the exception raised when
            // the receiver was never registered or was already removed by the SMS callback.
            getActivity().unregisterReceiver(receiver);
        }catch (Exception e){

        }
    }
    @Override
    protected void configView() {
        tv_name.setText("名字:"+req.getName());
        tv_username.setText("用户名:"+req.getUsername());
        tv_money.setText("转账金额:"+req.getMoney()+"元");
        // Mobile and remark are optional: a null or empty value hides its row instead of showing a
        // bare label.
        if(req.getMobile()!=null&&!req.getMobile().isEmpty()) {
            tv_phone.setText("通知电话:" + req.getMobile());
        }else{
            tv_phone.setVisibility(View.GONE);
        }
        if(req.getRemark()!=null&&!req.getRemark().isEmpty()) {
            tv_remark.setText("用途:" + req.getRemark());
        }else{
            tv_remark.setVisibility(View.GONE);
        }
    }
}
