/*
 * Concrete response type that adds no fields to the inherited response time and ServerResult.
 */
package com.belmevio.app.service.entity;

/**
 * <p>Title:DefaultReseponse</p>
 *
 * <p>Description:默认的返回结构对象</p>
 *
 */
public class DefaultReseponse extends BaseResponse<DefaultReseponse> {

	private static final long serialVersionUID = 1L;

}
