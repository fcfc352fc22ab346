package com.belmevio.service.net.http.core.entity;

/**
 * 请求参数的持有者,由ICustomHttpParameterCallable填写
 */
public class RequestParamHolder {
}
