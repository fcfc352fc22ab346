package com.belmevio.app.logic.newbase.net.upload;

/**
 * 断点续传，上传文件进度、是否完成回调接口
 * 
 *
 */
public interface IHttpUploadCallable {
	/**
	 * 上传失败
	 * 
	 * @param errorCode
	 *            错误码
	 * @param errorMsg
	 *            错误描述
	 * @param _addr_path
	 *            文件的本地地址
	 */
	void onFailed(int errorCode, String errorMsg, String _addr_path);

	/**
	 * 上传成功，返回上传信息
	 * 
	 * @param uploadinfo
	 *            上传文件信息
	 */
	public void onSuccess(UploadInfo uploadinfo);

}
