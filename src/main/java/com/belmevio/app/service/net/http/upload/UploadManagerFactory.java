/*
 * Hands out the upload manager as the IUploadManager interface, obtained from SingletonFactory by
 * the UploadManagerImpl class.
 */
package com.belmevio.app.service.net.http.upload;

import com.belmevio.app.service.net.http.upload.interfaces.IUploadManager;
import com.belmevio.app.service.net.http.upload.manager.UploadManagerImpl;
import com.belmevio.service.base.SingletonFactory;

public class UploadManagerFactory {
	public static IUploadManager getUploadManager(){
		return SingletonFactory.getInstance(UploadManagerImpl.class);
	}
}
