/*
 * Hands callers an IUserManager by asking SingletonFactory for the instance registered under
 * UserManagerImpl.class.
 */
package com.belmevio.app.logic.login;

import com.belmevio.app.logic.login.interfaces.IUserManager;
import com.belmevio.app.logic.login.manager.UserManagerImpl;
import com.belmevio.service.base.SingletonFactory;

public class UserFactory {

	public static IUserManager getInstance() {
		return SingletonFactory.getInstance(UserManagerImpl.class);
	}
}
