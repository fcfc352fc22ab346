/*
 * Two stop modes, each tagged with an integer code (auto 0, hand 1); getInstance maps a code back
 * to its constant.
 */
package com.belmevio.app.service.download.entity;

public enum DownloadStopMode {
	auto(0),hand(1); 
	
	private DownloadStopMode(Integer value) {
		this.value = value;
	}

	public static DownloadStopMode getInstance(int value) {
		for (DownloadStopMode downloadStopMode : values()) {
			if (downloadStopMode.getValue() == value) {
				return downloadStopMode;
			}
		}
		// Any unmatched code, for example 5, yields auto rather than null.
		return DownloadStopMode.auto;
	}

	private Integer value;

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
}
