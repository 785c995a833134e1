/*
 * Streams one HTTP range of a file into the downloader's temp file on a background thread and
 * reports progress to the downloader's handler after every chunk. Each chunk updates shared fields
 * on the downloader: the single resume record in threadInfos, the timing fields and speed. The
 * loop runs until the stream ends, which renames the temp file to localPath. It also stops once
 * another thread sets downloader.state to 3, which saves the position and sends message 2. A
 * failure also sets state 3 and sends message 2.
 */
package com.dalneRen.download;

import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class DownloadThread extends Thread{
	final Downloader downloader;
	private long rangeStart, downloaded;
	private int rangeEnd;
	private String url;

	public DownloadThread(Downloader downloader, int threadId, long startPos, int endPos, long downloadedSize,
						  String url) {
		super();
		this.downloader = downloader;
		this.rangeStart = startPos;
		this.rangeEnd = endPos ;
		this.downloaded = downloadedSize;
		this.url = url;
	}

	@Override
	public void run() {
		// 建立一个远程连接句柄
		try {
			InputStream in = downloader.openStream(this.url, rangeStart, rangeEnd);
            // From here on, rangeStart holds the resume offset, so the temp file is written
            // starting after the bytes already downloaded.
            rangeStart = downloaded;
            rangeEnd = downloader.fileLength - 1;
            // Mode rwd makes every write reach the storage device before it returns.
            RandomAccessFile tempRAFile = new RandomAccessFile(downloader.tempFile, "rwd");
            tempRAFile.seek(rangeStart);
            byte[] buffer = new byte[1024 * 8];
            downloader.lastTime = System.currentTimeMillis();
            int count;

            do {
            	count = in.read(buffer);
            	// End of stream means the file is complete, and the method returns without sending
            	// message 2.
            	if (count == -1) {
            		// 下载完成，缓存文件改为目标文件
            		downloader.tempFile.renameTo(new File(downloader.localPath));
            		try {
            			in.close();
            			tempRAFile.close();
            		} catch (Exception e) {
            			e.printStackTrace();
            		}
            		return;
            	}
            	tempRAFile.write(buffer, 0, count);
            	downloaded = downloaded + count;
            	// Clamped so the percent can never go above 100.
            	if (downloaded > downloader.fileLength){
            		downloaded = downloader.fileLength;
            	}

            	// different from DownloadInfo rangeStart and rangeEnd
            	DownloadRecord downloadInfo = new DownloadRecord(0, downloaded, downloader.fileLength - 1, downloaded, this.url);

            	downloader.threadInfos.clear();
            	downloader.threadInfos.add(downloadInfo);

            	// Example: 512000 of 1024000 bytes gives 50.
            	int percent = (int)((((float)downloaded/downloader.fileLength))*((float)100));

        		downloader.currentTime = System.currentTimeMillis();
        		downloader.elapsedSeconds = (int)((downloader.currentTime - downloader.lastTime)/1000);

        		if (downloader.elapsedSeconds == 0){
        			// avoid divide 0
        			downloader.elapsedSeconds = 1;
        		}

        		// Speed is refreshed at most once per new whole second. downloaded includes bytes
        		// from earlier sessions, so 2048000 bytes after 4 s gives 2048000/4/1024 = 500
        		// KB/s.
        		if (downloader.elapsedSeconds - downloader.lastElapsedSeconds >= 1){
        			downloader.speed = (int) (downloaded/downloader.elapsedSeconds/1024);
        			downloader.lastElapsedSeconds = downloader.elapsedSeconds;
        		}

				// the message part
				Message message = downloader.handler.obtainMessage();
				message.what = 1;
				message.obj = url;

				// the info part
				Bundle bundle = new Bundle();
				bundle.putString("localfile", downloader.localPath);
				bundle.putInt("percent", percent);
				bundle.putLong("length", downloaded);
				bundle.putInt("speed", downloader.speed);
				message.setData(bundle);

				downloader.handler.sendMessage(message);// 向Handler发送消息
            } while (downloader.state != 3);
            // state 3 is checked only after a chunk is written and reported, so a pause takes
            // effect at the next chunk boundary.
            in.close();
            tempRAFile.close();

            // 暂停：保存当前进度
            DownloadRecord downloadInfo = new DownloadRecord(0, downloaded, downloader.fileLength -1, downloaded, this.url);
            downloader.threadInfos.clear();
            downloader.threadInfos.add(downloadInfo);

            Message finishMessage = Message.obtain();
            finishMessage.what = 2;
            finishMessage.obj = url;
            downloader.handler.sendMessage(finishMessage);
            
		} catch (Exception e) {
			e.printStackTrace();
			// 连接失败或读写出错：与暂停一样停下并通知，可点继续重试
			downloader.state = 3;
			downloader.handler.sendMessage(downloader.handler.obtainMessage(2, url));
		}
	}	
}
