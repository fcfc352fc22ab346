/*
 * Base JSON callback that turns every HTTP outcome into one of its two abstract methods, and
 * before sending adds the current user's auth and the application's Gongzhong value as request
 * headers. setRequestParam and onResponseHeader do nothing here, so subclasses override them when
 * they need to supply parameters or read headers.
 */
package com.belmevio.app.logic.newbase.net.http;

import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.service.entity.BaseResponse;
import com.belmevio.app.service.entity.ServerResult;
import com.belmevio.app.service.entity.SuccessCode;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.service.exception.ServiceExceptionCode;
import com.belmevio.service.log.Logger;
import com.belmevio.service.net.http.core.entity.RequestParamHolder;
import com.belmevio.service.net.http.expand.json.IJsonHttpCallable;

import java.util.Map;

/**
 * Json方式时的通用回调处理:
 * HTTP请求错误、响应码错误、响应数据错误及服务器返回失败码时均转到 {@link #onFailed(int, String)} ;
 * 服务器返回成功码时转到 {@link #onSucceed(BaseResponse)} .
 * @param <M>
 */
public abstract class CommonJsonHttpCallable<M extends BaseResponse<M>> implements IJsonHttpCallable<M> {

	private static final String TAG = CommonJsonHttpCallable.class.getSimpleName();

	private String responseTime;

	@Override
	public void addHttpHeader(Map<String, String> headerFields) {
		Logger.d(TAG, "" + headerFields, false);
		// 如果本地账户为空，则不将auth携带到请求头中。
		if (UserFactory.getInstance() != null) {
			User curUser = UserFactory.getInstance().getCurrentUser();
			if (curUser != null) {
				Logger.i(TAG, " addHttpHeader auth set", true);
				// Both headers go in together, and only when a current user exists; put replaces
				// any auth or Gongzhong entry already in the map.
				headerFields.put("auth", curUser.getAuth());
				headerFields.put("Gongzhong", BelmeVioApplication.getInstance().getGongZhong());
			}
		}

	}

	@Override
	public void onHttpRequestError(int errorCode) {
		onFailed(errorCode, null);
	}

	@Override
	public void onResponseCodeError(int responseCode) {
		onFailed(responseCode, null);
	}

	@Override
	public void setRequestParam(RequestParamHolder requestParamHolder) {
	}

	@Override
	public void onResponseHeader(Map<String, String> headerFields) {
	}

	@Override
	public void onResponseDataError(String errorCode, String msg, M data) {
		// errorCode must be a decimal integer string; a value such as "E01" or null makes
		// Integer.parseInt throw NumberFormatException out of this callback instead of reaching
		// onFailed.
		onFailed(Integer.parseInt(errorCode), msg);
	}

	@Override
	public void onSuccess(M data) {
		if (data != null) {
			// 添加服务器时间属性
			data.setResponseTime(responseTime);
			// Success is decided by isServerResultSuccess, so a response whose ServerResult is
			// missing takes the failure branch.
			if (isServerResultSuccess(data)) {
				onSucceed(data);
			} else {
				// Falls back to -1 and a null message when there is no ServerResult; a code "1001"
				// becomes 1001, while "ok" keeps -1 but still passes along the server message.
				int resultCode = -1;
				String resultMessage = null;
				if (data != null) {
					ServerResult serverResult = data.getServerResult();
					if (serverResult != null) {
						try {
							resultCode = Integer.valueOf(serverResult.getResultCode());
						} catch (NumberFormatException e) {
							Logger.w(TAG, "resultCode not convert to integer,resultcode = " + serverResult.getResultCode());
						}
						resultMessage = serverResult.getResultMessage();
					}
				}
				onFailed(resultCode, resultMessage);
			}
		} else {
			// A null body is reported with the service's object-null code and a fixed message, and
			// never reaches isServerResultSuccess.
			onFailed(ServiceExceptionCode.objectNullCode.getCodeValue(), "response object is null.");
		}
	}

	/**
	 * 判断服务器结果是否为成功
	 * 
	 * @param data
	 * @return true 标识 成功
	 */
	protected boolean isServerResultSuccess(M data) {
		// Returns false for a null response, a null ServerResult, or a code SuccessCode does not
		// contain; overriding this changes which of onSucceed or onFailed onSuccess calls.
		boolean result = false;
		if (data != null) {
			ServerResult serverResult = data.getServerResult();
			if (serverResult != null) {
				String resultCode = serverResult.getResultCode();
				result = SuccessCode.contain(resultCode);
			}
		}
		return result;
	}

	/**
	 * 建议子类Callable,优先Overwrite此方法
	 * @param data
	 */
	public abstract void onSucceed(M data);

	public abstract void onFailed(int errorCode, String errorMsg);
}
