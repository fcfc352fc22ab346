/*
 * Base for upload work items implementing IRunnableExecuteWork, holding a cancelled flag and an
 * uploading flag that are each read and written under the instance lock, so a change made on one
 * thread is seen by another. Subclasses get the upload service and the cancel callback as
 * protected fields and must supply cancel(). Only setIscancel and setUpload change the flags;
 * nothing in this class sets them itself.
 */
package com.belmevio.app.logic.newbase.net.http;

import com.belmevio.app.logic.newbase.net.upload.HttpUploadAPIRsp;
import com.belmevio.service.net.http.upload.core.IUploadService;
import com.belmevio.service.net.http.upload.interfaces.IUploadCancelCallable;
import com.belmevio.service.pool.interfaces.IRunnableExecuteWork;

abstract class AbstractUploadRandomAccessFileTask implements IRunnableExecuteWork {

	/** 判断当前任务是否已经被取消掉，针对于当该任务还没开始执行，就先收到取消的情况 */
	private boolean iscancel = false;

	/** 判断是否已经在上传中 */
	private boolean isUpload = false;

	protected IUploadService<HttpUploadAPIRsp> iUploadService;

	protected IUploadCancelCallable<HttpUploadAPIRsp> iUploadCancelCallable;

	public IUploadCancelCallable<HttpUploadAPIRsp> getiUploadCancelCallable() {
		return iUploadCancelCallable;
	}

	public void setiUploadCancelCallable(
			IUploadCancelCallable<HttpUploadAPIRsp> iUploadCancelCallable) {
		this.iUploadCancelCallable = iUploadCancelCallable;
	}

	/** 取消掉当前任务 */
	public abstract void cancel();

	/**
	 * isCancel and isIscancel return the same flag; both lock on this, so they wait while any
	 * other synchronized method of the task is running.
	 */
	public synchronized boolean isCancel() {
		return this.iscancel;
	}

	public synchronized boolean isIscancel() {
		return iscancel;
	}

	public synchronized void setIscancel(boolean iscancel) {
		this.iscancel = iscancel;
	}

	public synchronized boolean isUpload() {
		return isUpload;
	}

	public synchronized void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

}
