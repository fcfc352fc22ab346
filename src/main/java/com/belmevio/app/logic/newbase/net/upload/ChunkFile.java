/*
 * Holds the record of one uploaded file chunk, with every field kept as a String and set through
 * plain setters. GetChunkFileByMD5Rsp carries one of these in its reply. Three getters replace a
 * null or empty value with a default, so callers never see null from them.
 */
package com.belmevio.app.logic.newbase.net.upload;

import android.text.TextUtils;

import com.belmevio.service.entity.BaseEntity;

public class ChunkFile extends BaseEntity<ChunkFile> {

	// chunkId
	private String chunkId;

	private static final long serialVersionUID = -3301061176460223502L;

	private String filemd5;

	private String chunkPath;

	private String chunkSize;

	private String fileSize;

	private String isComplete;

	private String createTime;

	private String lastModifyTime;

	public String getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(String isComplete) {
		this.isComplete = isComplete;
	}

	public String getChunkId() {
		return chunkId;
	}

	public void setChunkId(String chunkId) {
		this.chunkId = chunkId;
	}

	/**
	 * An MD5 that is null or empty comes back as "", so callers can compare it without a null
	 * check.
	 */
	public String getFilemd5() {
		return TextUtils.isEmpty(filemd5) ? "" : filemd5;
	}

	public void setFilemd5(String filemd5) {
		this.filemd5 = filemd5;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * A size that is null or empty comes back as "0", so a chunk whose size was never set reports
	 * "0" instead of null.
	 */
	public String getChunkSize() {
		return TextUtils.isEmpty(chunkSize) ? "0" : chunkSize;
	}

	public void setChunkSize(String chunkSize) {
		this.chunkSize = chunkSize;
	}

	public String getChunkPath() {
		return TextUtils.isEmpty(chunkPath) ? "" : chunkPath;
	}

	public void setChunkPath(String chunkPath) {
		this.chunkPath = chunkPath;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	@Override
	public String toString() {
		// Reads the raw fields, so unset values print as "null" rather than the getter defaults.
		// Only chunkId has an "=" after its label; fileSize "10" prints as "fileSize10".
		return "ChunkFile [chunkId=" + chunkId + "," + "filemd5" + filemd5 + "," + "fileSize" + fileSize + "," + "chunkSize" + chunkSize + "," + "chunkPath" + chunkPath + "," + "isComplete" + isComplete + "," + "createTime" + createTime + "," + "lastModifyTime" + lastModifyTime + "]";
	}

}
