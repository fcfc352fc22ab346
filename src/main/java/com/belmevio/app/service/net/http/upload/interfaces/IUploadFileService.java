package com.belmevio.app.service.net.http.upload.interfaces;

import com.belmevio.service.net.http.core.HttpException;

import java.io.File;
import java.util.Map;

/**
 * <p>Title:IUploadFileService</p>
 *
 * <p>Description:上传接口</p>
 *
 */
public interface IUploadFileService<M> {
    /**
     * 上传文件逻辑
     * @param url
     * @param paramMap
     * @param file
     * @param clazz
     * @param callable
     */
    void execute(String url, Map<String, String> paramMap, File file, Class<M> clazz,
                           IUploadCallable<M> callable);

    /**
     * 上传异常回调
     * @param e
     */
    void handleException(HttpException e);
}
