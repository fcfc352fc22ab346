/*
 * Typed response for adding an address; it adds no fields to BaseResponse.
 */
package com.belmevio.app.logic.record.contact.respnse;

import com.belmevio.app.service.entity.BaseResponse;

public class AddaddressRsp extends BaseResponse<AddaddressRsp> {
}
