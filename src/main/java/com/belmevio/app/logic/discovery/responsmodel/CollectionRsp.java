/*
 * Response for a collection action; all of its content comes from BaseResponse.
 */
package com.belmevio.app.logic.discovery.responsmodel;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 收藏返回结果
 */
public class CollectionRsp extends BaseResponse<CollectionRsp> {

	private static final long serialVersionUID = 1L;

}
