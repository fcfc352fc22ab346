/*
 * Hands out the subscription manager as an IDingyueManage by passing the DingyueServiceManage
 * class to SingletonFactory, so callers see only the interface.
 */
package com.belmevio.app.logic.dingyue;

import com.belmevio.app.logic.dingyue.manage.DingyueServiceManage;
import com.belmevio.app.logic.dingyue.manage.IDingyueManage;
import com.belmevio.service.base.SingletonFactory;

public class DingyueFactory {
	public static IDingyueManage getInstance() {
		return SingletonFactory.getInstance(DingyueServiceManage.class);
	}
}
