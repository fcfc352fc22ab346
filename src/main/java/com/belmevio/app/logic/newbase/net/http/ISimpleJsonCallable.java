package com.belmevio.app.logic.newbase.net.http;

/**
 * 常规Callable
 *
 * @param <M>
 */
public interface ISimpleJsonCallable<M> {
    /**
     * http api 调用成功
     *
     * @param response
     */
    void onSucceed(M response);

    /**
     * 错误信息回调接口
     *
     * @param errorCode
     * @param errorMsg
     */
    void onFailed(int errorCode, String errorMsg);
}
