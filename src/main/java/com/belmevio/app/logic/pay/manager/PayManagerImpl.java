/*
 * toPay posts a PayReqInfo to the pay endpoint and forwards the outcome to the UI listener, the
 * two Alipay methods only build order strings, and weixinPay hands WeChat parameters to
 * BillingService.pay and logs whether it reported paid.
 */
package com.belmevio.app.logic.pay.manager;

import android.content.Context;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.pay.interfaces.IPayManager;
import com.belmevio.app.logic.pay.request.PayReqInfo;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectContactRsp;
import com.belmevio.service.log.Logger;

public class PayManagerImpl implements IPayManager {

	private static final String TAG = PayManagerImpl.class.getSimpleName();

	/**
	 * 用建程币或积分支付查看联系方式: the server takes fee from the balance named by currency
	 * and answers with the contact.
	 */
	@Override
	public void toPay(PayReqInfo payReqInfo, final IBaseUIListener<GetProjectContactRsp> listener) {
		BelmeVioHttpUtil.callInterface(payReqInfo, "mobile/finance.php?commend=pay", GetProjectContactRsp.class, new ISimpleJsonCallable<GetProjectContactRsp>() {

			@Override
			public void onSucceed(GetProjectContactRsp result) {
				// Both callbacks check the listener, so passing null still sends the request but
				// drops the result.
				if (listener != null) {
					listener.onSuccess(result);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				if (listener != null) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
		});
	}

	// 支付宝订单信息
	@Override
	public String getAlipayInfo(String orderTitle, String orderDescription, String amount, String outTradeNo, String memberNo) {
		// Values go in verbatim between double quotes; outTradeNo A1, title T, description D,
		// amount 9.9 and member M give
		// out_trade_no="A1"&subject="T"&body="D"&total_fee="9.9"&member_no="M", and a null
		// argument becomes the text null.
		return "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + orderTitle + "\"&body=\"" + orderDescription
				+ "\"&total_fee=\"" + amount + "\"&member_no=\"" + memberNo + "\"";
	}

	@Override
	public String getOrderInfo(String memberId, String orderDescription, String outTradeNo, String amount, String notifyUrl) {
		// Same quoted key=value form as getAlipayInfo, but with member_id and notify_url in place
		// of subject and member_no.
		return "out_trade_no=\"" + outTradeNo + "\"&member_id=\"" + memberId + "\"&body=\"" + orderDescription
				+ "\"&total_fee=\"" + amount + "\"&notify_url=\"" + notifyUrl + "\"";
	}

	// 微信支付
	@Override
	public void weixinPay(Context mContext, String appId, String partnerId, String prepayId, String nonceStr, String packageValue) {
		// Unlike the Alipay strings, these values are joined unquoted; the boolean result only
		// changes the log text.
		boolean paid = BillingService.pay("appid=" + appId + "&partnerid=" + partnerId + "&prepayid=" + prepayId
				+ "&noncestr=" + nonceStr + "&package=" + packageValue);
		Logger.i(TAG, "weixinPay prepayid " + prepayId + (paid ? " paid" : " unpaid"), false);
	}
}
