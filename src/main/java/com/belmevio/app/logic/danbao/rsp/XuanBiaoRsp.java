/*
 * Response for xuanBiaoRequest that adds no fields, leaving all content to BaseResponse.
 */
package com.belmevio.app.logic.danbao.rsp;

import com.belmevio.app.service.entity.BaseResponse;

public class XuanBiaoRsp extends BaseResponse<XuanBiaoRsp>
{

    private static final long serialVersionUID = 1L;

}
