/*
 * Returns the application-process handler as IApplicationProcess, with the ApplicationProcessImpl
 * instance obtained from SingletonFactory so callers depend only on the interface.
 */
package com.belmevio.app.logic.common.appprocess;

import com.belmevio.app.logic.common.appprocess.interfaces.IApplicationProcess;
import com.belmevio.app.logic.common.appprocess.manager.ApplicationProcessImpl;
import com.belmevio.service.base.SingletonFactory;

public class ApplicationProcessFactory {
	public static IApplicationProcess getIApplicationProcess(){
		return SingletonFactory.getInstance(ApplicationProcessImpl.class);
	}
}
