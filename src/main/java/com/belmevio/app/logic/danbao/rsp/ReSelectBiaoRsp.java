/*
 * Response for ReSelectBiao that adds no fields, leaving all content to BaseResponse.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.service.entity.BaseResponse;

public class ReSelectBiaoRsp extends BaseResponse<ReSelectBiaoRsp>
{

    private static final long serialVersionUID = 1L;

}
