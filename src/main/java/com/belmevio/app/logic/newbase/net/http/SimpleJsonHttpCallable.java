/*
 * Adapts results decoded by the JSON layer to an ISimpleJsonCallable. With a null delegate, both
 * callbacks do nothing and the login event is not posted either.
 */
package com.belmevio.app.logic.newbase.net.http;

import com.belmevio.app.logic.login.UserEvent;
import com.belmevio.app.service.entity.BaseResponse;

import de.greenrobot.event.EventBus;

/**
 * 将回调转发给ISimpleJsonCallable，错误码20时发送未登录事件
 */

public class SimpleJsonHttpCallable<M extends BaseResponse<M>> extends CommonJsonHttpCallable<M> {

    private ISimpleJsonCallable<M> simpleJsonHttpCallable;
    public SimpleJsonHttpCallable(ISimpleJsonCallable<M> simpleJsonHttpCallable) {
        this.simpleJsonHttpCallable = simpleJsonHttpCallable;
    }
    @Override
    public void onSucceed(M result) {
        if (simpleJsonHttpCallable != null) {
            simpleJsonHttpCallable.onSucceed(result);
        }
    }

    @Override
    public void onFailed(int code, final String msg) {
        if (simpleJsonHttpCallable != null) {
            // The event is posted before the delegate's onFailed runs, so subscribers see
            // login=false first.
            if(code==20){
               UserEvent userEvent=new UserEvent();
                userEvent.setLogin(false);
                EventBus.getDefault().post(userEvent);
            }
            simpleJsonHttpCallable.onFailed(code, msg);
        }
    }
}
