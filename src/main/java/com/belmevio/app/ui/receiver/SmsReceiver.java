/*
 * Broadcast receiver that decodes incoming SMS PDUs and hands each decoded message to a callback
 * set through setCallBack.
 */
package com.belmevio.app.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.belmevio.app.ui.IBaseCallBack;

/**
 * 接收短信, 每条交给回调.
 */
public class SmsReceiver extends BroadcastReceiver {

	private IBaseCallBack<SmsMessage> callBack;

	public void setCallBack(IBaseCallBack<SmsMessage> callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Nothing happens until setCallBack has been called, or when the broadcast carries no
		// pdus.
		if (callBack == null || bundle == null || bundle.get("pdus") == null) {
			return;
		}
		String format = bundle.getString("format");
		// Each PDU is decoded on its own, so a message sent in several parts reaches the callback
		// as several SmsMessage objects. API 23 and later pass the format extra to the decoder.
		for (Object pdu : (Object[]) bundle.get("pdus")) {
			SmsMessage message = Build.VERSION.SDK_INT >= 23 ? SmsMessage.createFromPdu((byte[]) pdu, format)
					: SmsMessage.createFromPdu((byte[]) pdu);
			if (message != null) {
				callBack.callBack(message);
			}
		}
	}
}
