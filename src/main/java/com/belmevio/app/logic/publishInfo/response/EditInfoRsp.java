package com.belmevio.app.logic.publishInfo.response;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * <p/>
 * 编辑  信息发布   信息或供求  --返回结果
 */
public class EditInfoRsp extends BaseResponse<EditInfoRsp> {

    /**
     * Carries no fields of its own; only what BaseResponse holds comes back.
     */
    private static final long serialVersionUID = 1L;

}
