/*
 * Response type declared in the request package; it adds no fields to BaseResponse.
 */
package com.belmevio.app.logic.record.request;

import com.belmevio.app.service.entity.BaseResponse;

public class DelopeartorRsp extends BaseResponse<DelopeartorRsp> {
}
