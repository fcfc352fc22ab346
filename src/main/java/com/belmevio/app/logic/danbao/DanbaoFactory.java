/*
 * Hands out the guarantee-service manager as a shared instance held by SingletonFactory.
 */
package com.belmevio.app.logic.danbao;

import com.belmevio.app.logic.danbao.manage.DanbaoServiceManage;
import com.belmevio.app.logic.danbao.manage.IDanbaoManage;
import com.belmevio.service.base.SingletonFactory;

public class DanbaoFactory {
	
	public static IDanbaoManage getInstance(){
		return SingletonFactory.getInstance(DanbaoServiceManage.class);
	}
}
