/*
 * Entry point for the information module: returns the InfomationServiceManager obtained from
 * SingletonFactory, typed as IInfomationManage so callers depend only on the interface.
 */
package com.belmevio.app.logic.infomation;

import com.belmevio.app.logic.infomation.manage.IInfomationManage;
import com.belmevio.app.logic.infomation.manage.InfomationServiceManager;
import com.belmevio.service.base.SingletonFactory;

/**
 * 资讯
 *
 */
public class InfomationFactory {
	public static IInfomationManage getInstance(){
		return SingletonFactory.getInstance(InfomationServiceManager.class);
	}
}
