/*
 * Returns the IPayManager by asking SingletonFactory for a PayManagerImpl, so callers depend only
 * on the interface.
 */
package com.belmevio.app.logic.pay;

import com.belmevio.app.logic.pay.interfaces.IPayManager;
import com.belmevio.app.logic.pay.manager.PayManagerImpl;
import com.belmevio.service.base.SingletonFactory;

public class PayFactory {

	public static IPayManager getInstance() {
		return SingletonFactory.getInstance(PayManagerImpl.class);
	}

}
