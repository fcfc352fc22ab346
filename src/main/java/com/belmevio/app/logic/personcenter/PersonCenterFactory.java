/*
 * Gives callers the IPersonCenterManager by asking SingletonFactory for a PersonCenterManager, so
 * code depends on the interface rather than the concrete manager.
 */
package com.belmevio.app.logic.personcenter;

import com.belmevio.app.logic.personcenter.interfaces.IPersonCenterManager;
import com.belmevio.app.logic.personcenter.manager.PersonCenterManager;
import com.belmevio.service.base.SingletonFactory;

/**
 * 个人中心管理工厂类
 * 
 *
 */
public class PersonCenterFactory {

	public static IPersonCenterManager getInstance() {
		return SingletonFactory.getInstance(PersonCenterManager.class);
	}

}
