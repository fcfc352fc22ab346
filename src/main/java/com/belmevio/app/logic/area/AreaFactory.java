/*
 * Returns the area manager as IAreaManage, with the AreaServiceManage instance obtained from
 * SingletonFactory so callers depend only on the interface.
 */
package com.belmevio.app.logic.area;

import com.belmevio.app.logic.area.manage.AreaServiceManage;
import com.belmevio.app.logic.area.manage.IAreaManage;
import com.belmevio.service.base.SingletonFactory;

public class AreaFactory {

	public static IAreaManage getInstance(){
		return SingletonFactory.getInstance(AreaServiceManage.class);
	}
	
}
