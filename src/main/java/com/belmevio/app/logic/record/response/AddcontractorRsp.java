/*
 * Typed response for adding a contractor; it adds no fields to BaseResponse.
 */
package com.belmevio.app.logic.record.response;

import com.belmevio.app.service.entity.BaseResponse;

public class AddcontractorRsp extends BaseResponse<AddcontractorRsp> {
}
