package com.belmevio.app.service.net.http.upload.interfaces;

/**
 * <p>Title:IUploadCallable</p>
 *
 * <p>Description:待上传回调</p>
 *
 */
public interface IUploadCallable<M> {

    /**
     * 上传成功后的回调
     * @param response
     * @param filePath
     */
    public void onUploadSuccess(M response, String filePath);

    /**
     * 上传失败后的回调
     * @param errorCode
     * @param reason
     * @param filePath
     */
    public void onUploadFailed(int errorCode, String reason, String filePath);
}
