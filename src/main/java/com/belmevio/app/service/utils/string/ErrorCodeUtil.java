/*
 * Translates a numeric service error code into a Chinese message for display. The code is first
 * resolved to a ServiceExceptionCode. Unknown codes, and known ones whose code value lies outside
 * 5 to 18, give an empty string rather than null.
 */
package com.belmevio.app.service.utils.string;

import com.belmevio.service.exception.ServiceExceptionCode;

public class ErrorCodeUtil {

    public static String getErrorMsg(int errorCode) {
        String errorMsg = "";
        // The lookup may return null for an unrecognised code, in which case the method returns
        // "".
        ServiceExceptionCode exceptionCodeObj = ServiceExceptionCode.getExceptionCode(errorCode);
        if (exceptionCodeObj != null) {
            // The branches test the resolved object's getCodeValue(), not errorCode itself. For
            // example, a code whose value is 10 yields the message for a timeout while acquiring a
            // connection.
            if (exceptionCodeObj.getCodeValue() == 5) {
                errorMsg = "Url为空";
            } else if (exceptionCodeObj.getCodeValue() == 6) {
                errorMsg = "编码格式不支持";
            } else if (exceptionCodeObj.getCodeValue() == 7) {
                errorMsg = "http对象为空";
            } else if (exceptionCodeObj.getCodeValue() == 8) {
                errorMsg = "协议错误";
            } else if (exceptionCodeObj.getCodeValue() == 9) {
                errorMsg = "网络IO错误";
            } else if (exceptionCodeObj.getCodeValue() == 10) {
                errorMsg = "获取连接超时";
            } else if (exceptionCodeObj.getCodeValue() == 11) {
                errorMsg = "连接超时";
            } else if (exceptionCodeObj.getCodeValue() == 12) {
                errorMsg = "socket响应超时";
            } else if (exceptionCodeObj.getCodeValue() == 13) {
                errorMsg = "任务暂停";
            } else if (exceptionCodeObj.getCodeValue() == 14) {
                errorMsg = "连接退出";
            } else if (exceptionCodeObj.getCodeValue() == 15) {
                errorMsg = "获取输入流异常";
            } else if (exceptionCodeObj.getCodeValue() == 16) {
                errorMsg = "文件长度异常";
            } else if (exceptionCodeObj.getCodeValue() == 17) {
                // Values 17 and 18 produce the same request-parameter message.
                errorMsg = "请求参数异常";
            } else if (exceptionCodeObj.getCodeValue() == 18) {
                errorMsg = "请求参数异常";
            }
        }
        return errorMsg;
    }

}
