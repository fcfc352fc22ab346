/*
 * Extends BaseResponse typed on itself and adds no fields or methods.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.app.service.entity.BaseResponse;

public class SendcodeRsq extends BaseResponse<SendcodeRsq> {
}
