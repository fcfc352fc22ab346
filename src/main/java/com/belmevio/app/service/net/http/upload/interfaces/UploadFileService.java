package com.belmevio.app.service.net.http.upload.interfaces;

import com.belmevio.service.net.http.core.HttpException;

import java.io.File;
import java.util.Map;

/**
 * <p>Title:UploadFileService</p>
 *
 * <p>Description:待上传文件request接口</p>
 *
 */
public interface UploadFileService<M> {
    /**
     * 上传文件
     * @param url
     * @param paramMap
     * @param files
     * @param clazz
     */
    void execute(String url, Map<String, String> paramMap, File[] files, Class<M> clazz);

    /**
     * Counterpart of IUploadFileService for several files at once. This execute takes no callback
     * argument.
     */
    void handleException(HttpException e);

}
