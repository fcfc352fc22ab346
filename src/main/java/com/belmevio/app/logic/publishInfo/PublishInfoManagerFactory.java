/*
 * Gives callers the IPublishInfoManager interface, obtained through SingletonFactory.getInstance
 * with PublishInfoManagerImpl as the class.
 */
package com.belmevio.app.logic.publishInfo;

import com.belmevio.app.logic.publishInfo.interfaces.IPublishInfoManager;
import com.belmevio.app.logic.publishInfo.manager.PublishInfoManagerImpl;
import com.belmevio.service.base.SingletonFactory;

public class PublishInfoManagerFactory {
	public static IPublishInfoManager getInstance() {
		return SingletonFactory.getInstance(PublishInfoManagerImpl.class);
	}
}
