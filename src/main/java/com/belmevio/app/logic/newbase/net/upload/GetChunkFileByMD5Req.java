/*
 * Request body asking for a chunk record by file MD5 and file size, both held as Strings with
 * plain getters and setters.
 */
package com.belmevio.app.logic.newbase.net.upload;

import com.belmevio.service.entity.BaseEntity;

public class GetChunkFileByMD5Req extends BaseEntity<GetChunkFileByMD5Req> {
	private static final long serialVersionUID = 4476613357447875370L;

	private String filemd5;
	
	private String fileSize;

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFilemd5() {
		return filemd5;
	}

	public void setFilemd5(String filemd5) {
		this.filemd5 = filemd5;
	}

	@Override
	public String toString() {
		// When filemd5 is null the text stops there and fileSize is left out.
		return filemd5 == null ? "GetOffsetForUploadReq [filemd5=null]" : "GetOffsetForUploadReq [filemd5=" + filemd5 + "fileSize=" + fileSize + "]";
	}
}
