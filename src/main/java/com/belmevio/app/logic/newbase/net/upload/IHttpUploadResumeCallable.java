package com.belmevio.app.logic.newbase.net.upload;

/**
 * 断点续传，上传文件进度、是否完成回调接口
 * 
 *
 */
public interface IHttpUploadResumeCallable extends IHttpUploadCallable {

	/**
	 * 文件大小变化回调
	 * 
	 * @param _length
	 */
	public void onSizeChange(double _length);
}
