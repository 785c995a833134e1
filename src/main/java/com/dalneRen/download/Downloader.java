/*
 * Fetches one file with ranged HTTP GETs, resuming from the bytes already in a temp file. prepare
 * must run first: it waits for a paused thread to exit, reads the full length and records the
 * range to fetch in threadInfos. startDownload then starts a DownloadThread for that range, and
 * pause only changes state for that thread to notice. state, downloadedSize, fileLength and
 * threadInfos are shared with DownloadThread, which receives this object.
 */
package com.dalneRen.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Downloads one file over HTTP into localPath + ".temp". The temp file is renamed to localPath
 * only when the stream ends.
 */
public class Downloader {
	// 下载地址和本地保存路径
	private String url;
	/**
	 * The finished file's path; data goes to localPath + ".temp" first.
	 */
	String localPath;
	/**
	 * 0 after construction. prepare and initTempFile set it from threadInfos or from the temp
	 * file's length.
	 */
	public long downloadedSize;
	long lastTime, currentTime;
	/**
	 * 0 until fetchFileLength succeeds.
	 */
	public int fileLength; // 文件大小
	File tempFile = null;
	int threadCount = 1;
	// 存放下载信息的集合
	List threadInfos = new ArrayList();
	// 定义下载的状态：1-准备，2-正在下载，3-暂停
	int state = 1;
	Handler handler;
	// 最近启动的下载线程
	DownloadThread thread;
	
	// 速度
	int speed = 0;
	int elapsedSeconds = 0;
	int lastElapsedSeconds = 0;

	public Downloader(String url, String localPath, final int threadCount,
			Context context, Handler handler) {
		this.url = url;
		this.localPath = localPath;
		this.threadCount = threadCount;
		this.handler = handler;
		this.state = 1;
		this.downloadedSize = 0L;
	}

	/**
	 * Sends a ranged GET for bytes start..end, both inclusive. A Location header is followed
	 * recursively with the same range. Any exception yields null.
	 */
	final InputStream openStream(String url, long start, int end) {
		InputStream stream = null;
		try {
			URL address = new URL(url);
			Log.i("Test", url);
			HttpURLConnection connection = (HttpURLConnection) address
					.openConnection();
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			// The same range header goes on every hop of a redirect chain.
			connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
			connection.connect();
			int size = connection.getContentLength();
			Log.i("Test", size + "==数据的长度");
			// HttpURLConnection follows same-protocol redirects on its own. A Location header
			// remains when it did not follow one, such as a switch between http and https, and the
			// redirect is followed here instead.
			String location = connection.getHeaderField("Location");
			Log.i("Test", "302的跳转连接" + location);
			// No redirect target, so this response's body is the data.
			if (location == null || "".equals(location)) {
				stream = connection.getInputStream();
			} else {// 可能链接为302，执行跳转的connect的操作
				stream = openStream(location, start, end);
			}
		} catch (Exception e) {

		}
		// Null when the connection or any redirect hop threw an exception.
		return stream;
	}

	// 描述：初始化缓存文件
	private void initTempFile() {
		tempFile = new File(localPath + ".temp"); // 定义缓存文件
		if (!tempFile.exists()) {// 缓存文件不存在
			try {
				// A failure to create the file is only logged; downloadedSize is still reset to 0.
				tempFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.downloadedSize = 0;
		} else {
			// 获取以下载得文件的大小
			this.downloadedSize = tempFile.length();
		}
		// The temp file length becomes both start offset and completed count. The end is
		// fileLength - 1 because the range is inclusive. For example, 4096 bytes on disk of a
		// 10000-byte file gives range 4096-9999.
		DownloadRecord downloadInfo = new DownloadRecord(0, this.downloadedSize,
				this.fileLength - 1, this.downloadedSize, this.url);
		// Clearing first keeps at most one record, so a later startDownload starts one thread.
		threadInfos.clear();
		threadInfos.add(downloadInfo);
	}

	// 描述：获取文件大小
	private void fetchFileLength() {
		// Plain GET without a range, used only to read the full length. On failure fileLength
		// keeps its previous value.
		HttpURLConnection connection;
		try {
			URL url = new URL(this.url);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			connection.connect();
			// getContentLength returns -1 when the server sends no length.
			this.fileLength = connection.getContentLength();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isRunning() {
		return state == 2;
	}

	public boolean isPaused() {
		return state == 3;
	}

	/**
	 * The length is fetched first so that initTempFile and the returned PreparedDownload both see it.
	 */
	public PreparedDownload prepare() {
		// 暂停后继续时，先等上一个线程写完当前缓冲并存下进度后退出，不让两个线程同时写文件
		if (thread != null && state == 3) {
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
		}
		// Runs on every prepare, so each resume makes a full GET before the ranged one.
		fetchFileLength();
		// A nonzero count means a range was already recorded. It is taken from threadInfos instead
		// of reading the temp file again.
		if (downloadedSize != 0) {// 表明已下载过了
			// With one record, the loop leaves downloadedSize at that record's completeSize.
			for (Iterator it = threadInfos.iterator(); it.hasNext();) {
				DownloadRecord downloadInfo = (DownloadRecord) it.next();
				downloadedSize = (int) downloadInfo.getCompleteSize();
			}
			return new PreparedDownload(fileLength, downloadedSize, this.url);
		} else {
			initTempFile();
			// This path reports 0 done even when initTempFile found bytes on disk; that length is
			// kept only in the range record and in downloadedSize.
			return new PreparedDownload(fileLength, 0L, this.url);
		}
	}

	public void startDownload() {
		// A second call while already running does nothing.
		if (state == 2) {
			// 表明已经开启下载
			return;
		} else {
			state = 2;// 设置为下载状态
		}

		
		
		// 上一个下载线程仍在运行时（它见状态2会接着下载）只更新时间，不再启动下载线程
		if (thread != null && thread.isAlive()) {
			lastTime = System.currentTimeMillis();
			return;
		} 

		// 为每条下载信息创建子线程进行下载
		Iterator iterator = threadInfos.iterator();
		// threadInfos holds at most one record here, because initTempFile and DownloadThread clear
		// it before adding.
		while (iterator.hasNext()) {
			DownloadRecord downloadInfo = (DownloadRecord) iterator.next();
			thread = new DownloadThread(this, downloadInfo.getThreadId(), downloadInfo
					.getStartPos(), downloadInfo.getEndPos(), downloadInfo
					.getCompleteSize(), downloadInfo.getUrl());
			// thread keeps the most recent thread started; prepare joins it when resuming from a
			// pause.
			thread.start();
		}
	}

	/**
	 * This only sets a flag. The running thread sees it after its next buffer write, then stores
	 * progress and sends message 2. prepare waits for that before a resume.
	 */
	public void pause() {
		state = 3;
	}

	public void reset() {
		// After reset, isRunning and isPaused are both false, and prepare no longer joins the old
		// thread.
		state = 1;
	}
}
