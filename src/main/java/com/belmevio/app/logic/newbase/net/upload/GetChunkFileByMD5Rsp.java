/*
 * Reply wrapper holding one ChunkFile, read through a getter that never returns null.
 */
package com.belmevio.app.logic.newbase.net.upload;

import com.belmevio.app.service.entity.BaseResponse;

public class GetChunkFileByMD5Rsp extends BaseResponse<GetChunkFileByMD5Rsp> {
	private static final long serialVersionUID = 4476613357447875370L;

	public ChunkFile getChunkFile() {
		// A missing chunkFile yields a new empty ChunkFile on each call, so its getters give ""
		// and "0". Edits to that object are not stored back.
		return this.chunkFile == null ? new ChunkFile() : this.chunkFile;
	}

	public void setChunkFile(ChunkFile chunkFile) {
		this.chunkFile = chunkFile;
	}

	private ChunkFile chunkFile;

	@Override
	public String toString() {
		return "GetChunkFileByMD5Rsp [chunkFile=" + chunkFile + "]";
	}

}
