/*
 * Contract for grouping several downloads under one integer task id. download creates a task and
 * returns its id; resume, reDownload and remove act on that id and report back through the
 * callables passed in.
 */
package com.belmevio.app.service.download.interfaces;

import com.belmevio.app.service.download.callable.IDownloadTaskCallable;
import com.belmevio.app.service.download.callable.IRemoveDownloadTaskCallable;
import com.belmevio.app.service.download.entity.DownloadTaskInfo;

public interface IDownloadTaskManager {
	public Integer download(final DownloadTaskInfo downloadTaskInfo, 
	        IDownloadTaskCallable downloadTaskCallable);
	
	public void resume(Integer downloadTaskId, IDownloadTaskCallable downloadTaskCallable);
	
	public void reDownload(Integer downloadTaskId, IDownloadTaskCallable downloadTaskCallable);
	
	public void remove(Integer downloadTaskId, IRemoveDownloadTaskCallable removeDownloadTaskCallable);
}
