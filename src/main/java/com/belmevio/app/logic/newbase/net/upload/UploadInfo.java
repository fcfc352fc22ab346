/*
 * Result of a finished upload, pairing the local file path with the id and URL the remote side
 * assigned. IHttpUploadCallable.onSuccess hands it to listeners, and every field is a plain String
 * with no defaults.
 */
package com.belmevio.app.logic.newbase.net.upload;

import com.belmevio.service.entity.BaseEntity;

public class UploadInfo extends BaseEntity<UploadInfo> {
	private static final long serialVersionUID = 1L;

	private String filePath;

	private String remoteId;

	private String remoteURL;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getRemoteId() {
		return remoteId;
	}

	public void setRemoteId(String remoteId) {
		this.remoteId = remoteId;
	}

	public String getRemoteURL() {
		return remoteURL;
	}

	public void setRemoteURL(String remoteURL) {
		this.remoteURL = remoteURL;
	}

	@Override
	public String toString() {
		return "UploadInfo [filePath=" + filePath + ", remoteId=" + remoteId + ", remoteURL=" + remoteURL + "]";
	}

}
