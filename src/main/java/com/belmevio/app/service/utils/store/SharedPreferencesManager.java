/*
 * Stores Serializable values as JSON strings in two private preference files opened from the
 * application context. Writes and most reads use the main store, while getPortalValue only reads
 * the config file. Values are serialised with FastJsonUtil on write and parsed into the requested
 * class on read. Any read failure is logged and yields null. Typed SharedPreferencesKeyInfo keys
 * and free string keys share the main store, and string-keyed writes are refused for any string
 * equal to a typed key.
 */
package com.belmevio.app.service.utils.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevio.app.service.app.ApplicationServiceInfo;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.Logger;
import com.belmevio.service.utils.json.FastJsonUtil;

import java.io.Serializable;

public class SharedPreferencesManager {
	private static final String STORE_SPACE = "aischool_store_space";
	private static final String APP_CONFIG = "config";
	private static final String TAG = SharedPreferencesManager.class.getSimpleName();
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences configPreferences;
	
	
	/**
	 * The application context must already be available from ApplicationServiceInfo, because both
	 * preference files are opened here.
	 */
	public SharedPreferencesManager() {
		context = SingletonFactory.getInstance(ApplicationServiceInfo.class).getApplicationContext();
		preferences = context.getSharedPreferences(STORE_SPACE, Context.MODE_PRIVATE);
		configPreferences=context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
	}
	
	/**
	 * Overwrites each typed key with the serialised empty string rather than removing it. Entries
	 * written under free string keys are left untouched.
	 */
	public void clearSharePrefValues(){
		SharedPreferencesKeyInfo[] infos = SharedPreferencesKeyInfo.values();
		if(infos!=null){
			int size=infos.length;
			for(int i=0;i<size;i++){
				setValue(infos[i], "");
			}
		}
	}
	
	public void removeValue(SharedPreferencesKeyInfo key){
		SharedPreferences.Editor edit = preferences.edit();
		edit.remove(key.getKey());
		// commit writes to disk synchronously on the calling thread.
		edit.commit();
	}
	
	public <T extends Serializable> void setValue(SharedPreferencesKeyInfo key, T value) {
		// This write is synchronous, and its success result is discarded.
		preferences.edit().putString(key.getKey(), FastJsonUtil.toJson(value)).commit();
	}
	
	public <T extends Serializable> T getValue(SharedPreferencesKeyInfo key, Class<T> clazz) {
		T T = null;
		try{
			// A missing key reads as "", which is still handed to fromJson.
			final String value = preferences.getString(key.getKey(), "");
			T = FastJsonUtil.fromJson(value, clazz);
		}catch (Exception e) {
			e.printStackTrace();
			Logger.w(TAG, e.getLocalizedMessage(), e);
		}
		return T;
	}
	
	public <T extends Serializable> boolean setValue(String key, T value) {
		boolean isSuccess = false;
		// Returns false when the key or value is null, or when the key equals a reserved key such
		// as "color", so reserved entries change only through the typed overload.
		if (key != null && value != null && SharedPreferencesKeyInfo.getInstance(key) == null) {
			preferences.edit().putString(key, FastJsonUtil.toJson(value)).commit();
			isSuccess = true;
		}
		return isSuccess;
	}
	
	public <T extends Serializable> T getValue(String key, Class<T> clazz) {
		T T = null;
		try {
			final String value = preferences.getString(key, "");
			T = FastJsonUtil.fromJson(value, clazz);
		} catch(Exception e) {
			e.printStackTrace();
			Logger.w(TAG, e.getLocalizedMessage(), e);
		}
		return T;
	}

	public <T extends Serializable> T getValue(String key, Class<T> clazz,String parentId) {
		T T = null;
		try {
			// parentId is the fallback when the key is absent, and it is parsed as JSON just like
			// a stored value.
			final String value = preferences.getString(key, parentId);
			T = FastJsonUtil.fromJson(value, clazz);
		} catch(Exception e) {
			e.printStackTrace();
			Logger.w(TAG, e.getLocalizedMessage(), e);
		}
		return T;
	}
	
	public <T extends Serializable> T getPortalValue(SharedPreferencesKeyInfo key, Class<T> clazz) {
		T T = null;
		try {
			// Reads the config file instead of the main store; nothing in this class writes to it.
			final String value = configPreferences.getString(key.getKey(), "");
			T = FastJsonUtil.fromJson(value, clazz);
		} catch(Exception e) {
			e.printStackTrace();
			Logger.w(TAG, e.getLocalizedMessage(), e);
		}
		return T;
	}
}
