/*
 * A value holder whose three fields are set only by the constructor; only fileSize can be read
 * back, as an int, while completeSize is a long.
 */
package com.dalneRen.download;

/**
 * What Downloader.prepare() found out: the file length, the bytes already on disk and the url.
 */
public class PreparedDownload {
	private int fileSize;
	private long completeSize;
	private String url;

	public PreparedDownload(int fileSize, long completeSize, String url) {
		this.fileSize = fileSize;
		this.completeSize = completeSize;
		this.url = url;
	}

	public int getFileSize() {
		return fileSize;
	}
}
