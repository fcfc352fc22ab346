/*
 * Response for deleting a favourite, adding no fields beyond BaseResponse.
 */
package com.belmevio.app.logic.discovery.responsmodel;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 删除收藏
 */
public class DelCollectionRsp extends BaseResponse<DelCollectionRsp>{

	private static final long serialVersionUID = 1L;

}
