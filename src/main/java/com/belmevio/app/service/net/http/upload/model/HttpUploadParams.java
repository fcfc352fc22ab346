package com.belmevio.app.service.net.http.upload.model;

import com.belmevio.service.entity.BaseEntity;

/**
 * <p>Title:HttpUploadParams</p>
 *
 * <p>Description:HTTP文件上传参数</p>
 *
 */
public class HttpUploadParams extends BaseEntity<HttpUploadParams> {


    private static final long serialVersionUID = 1L;

    
    private String  filePath;				//文件路径
    private String  unzip;					//解压缩方式
    /**
     * Defaults to "2" when the caller never sets it. Setters do no validation on any of these
     * fields.
     */
    private String  dirType = "2";			//目录类型
    
    private String  url;					//上传接口

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * @param filePath
     *            the filePath to set
     */
    public void setFilePath(String filePath) {
        // The path is stored exactly as given. No existence or format check happens here.
        this.filePath = filePath;
    }

    /**
     * @return the dirType
     */
    public String getDirType() {
        return dirType;
    }

    /**
     * @param dirType
     *            the dirType to set
     */
    public void setDirType(String dirType) {
        this.dirType = dirType;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the unzip
     */
    public String getUnzip() {
        return unzip;
    }

    /**
     * @param unzip
     *            the unzip to set
     */
    public void setUnzip(String unzip) {
        this.unzip = unzip;
    }

    @Override
    public String toString() {
        // Prints all four fields, but nothing inherited from BaseEntity.
        return "HttpUploadParams [filePath=" + this.filePath + ", dirType=" + this.dirType + ", url="
            + this.url + ", unzip=" + this.unzip + "]";
    }


}
