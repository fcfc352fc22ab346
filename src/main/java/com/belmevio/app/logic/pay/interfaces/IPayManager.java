/*
 * Payment contract. toPay sends a PayReqInfo and reports a GetProjectContactRsp through the
 * listener. Two methods build order strings from order fields, and weixinPay takes a Context with
 * prepay parameters and returns nothing.
 */
package com.belmevio.app.logic.pay.interfaces;

import android.content.Context;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.pay.request.PayReqInfo;
import com.belmevio.app.logic.projectinfo.rsp.GetProjectContactRsp;

public interface IPayManager {

    /**
     * 支付
     * @param payReqInfo 支付实体
     * @param listener 回调
     */
    void toPay(PayReqInfo payReqInfo, IBaseUIListener<GetProjectContactRsp> listener);

    String getAlipayInfo(String orderTitle, String orderDescription, String amount, String outTradeNo, String memberNo);
    String getOrderInfo(String memberId, String orderDescription, String outTradeNo, String amount, String notifyUrl);
    void weixinPay(Context mContext, String appId, String partnerId, String prepayId, String nonceStr, String packageValue);
}
