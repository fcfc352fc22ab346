/*
 * Upload response that adds the uploaded file's address on the server, as a String url, to
 * BaseResponse's fields.
 */
package com.belmevio.app.logic.newbase.net.upload;

import com.belmevio.app.service.entity.BaseResponse;

/**
 * 文件上传的返回:服务器上的文件地址
 */
public class HttpUploadAPIRsp extends BaseResponse<HttpUploadAPIRsp> {

    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
