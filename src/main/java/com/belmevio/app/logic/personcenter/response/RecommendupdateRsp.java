/*
 * Empty subclass of BaseResponse; it adds no fields or methods.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

public class RecommendupdateRsp extends BaseResponse<RecommendupdateRsp>{
}
