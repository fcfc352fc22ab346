/*
 * Gives callers the SharedPreferencesManager instance managed by SingletonFactory instead of
 * constructing a new one each time.
 */
package com.belmevio.app.service.utils.store;

import com.belmevio.service.base.SingletonFactory;

public class SharedPreferencesManagerFactory {
	
	public static SharedPreferencesManager getSharedPreferencesManager(){
		return SingletonFactory.getInstance(SharedPreferencesManager.class);
	}
	
}
