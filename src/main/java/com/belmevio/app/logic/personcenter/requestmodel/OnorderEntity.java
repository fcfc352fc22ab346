/*
 * Declares no fields or methods, so it carries only what BaseEntity provides.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class OnorderEntity extends BaseEntity<OnorderEntity> {

	private static final long serialVersionUID = 1L;

}
