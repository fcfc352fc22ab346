package com.belmevio.app.service.net.http.upload.interfaces;

import com.belmevio.app.service.net.http.upload.model.UploadInfo;

import java.io.File;

/**
 * <p>Title:IUploadListener</p>
 *
 * <p>Description:文件上传监听</p>
 *
 */
public interface IUploadListener<M> {
    /**
     * 上传开始
     * @param file
     */
    public void onUploadStart(File file);

    /**
     * 成功
     * @param model
     */
    public void onUploadSuccess(M model);

    /**
     * 失败回调
     * @param errorCode
     * @param reason
     * @param info
     */
    public void onUploadFailed(int errorCode, String reason, UploadInfo info);
}
