/*
 * Response model for an HTTP upload call; it adds a failure reason, a list of failed files and a
 * map of succeeded files to the inherited response time and ServerResult.
 */
package com.belmevio.app.service.net.http.upload.model;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title:HttpUploadAPIRsp</p>
 *
 * <p>Description:HTTP上传接口返回模型</p>
 *
 */
 public class HttpUploadAPIRsp extends BaseResponse<HttpUploadAPIRsp> {

    private static final long serialVersionUID = 1L;

    private String   failReason;
    /**
     * Both collections start empty rather than null, so the getters return a usable list or map
     * until a setter replaces it; the setters store the given reference as is, null included.
     */
    private List<String> failFiles = new ArrayList<String>();
    private Map<String,String> succFiles = new HashMap<String,String>();

    /**
     * @return the failReason
     */
    public String getFailReason() {
        return failReason;
    }

    /**
     * @param failReason
     *            the failReason to set
     */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * @return the failFiles
     */
    public List<String> getFailFiles() {
        return failFiles;
    }

    /**
     * @param failFiles
     *            the failFiles to set
     */
    public void setFailFiles(List<String> failFiles) {
        this.failFiles = failFiles;
    }

    /**
     * @return the succFiles
     */
    public Map<String, String> getSuccFiles() {
        return succFiles;
    }

    /**
     * @param succFiles
     *            the succFiles to set
     */
    public void setSuccFiles(Map<String, String> succFiles) {
        this.succFiles = succFiles;
    }

    @Override
    public String toString() {
        // Fields appear in the order failFiles, failReason, succFiles, and the collections print
        // through their own toString.
        return "HttpUploadAPIRsp [failFiles=" + this.failFiles + ", failReason=" + this.failReason
            + ", succFiles=" + this.succFiles + "]";
    }

}
