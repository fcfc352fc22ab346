/*
 * Three states for an image upload: uploading, succeeded or failed.
 */
package com.belmevio.app.service.net.http.upload.model;

/**
 * 图片上传状态
 */
public enum UploadStatus {
	uploading, succeed, failed
}
