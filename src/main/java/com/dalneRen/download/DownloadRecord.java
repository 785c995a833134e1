/*
 * Holds one download range (thread id, start and end offsets, bytes written and url), which
 * Downloader reads to start its thread. The same object also carries the row's config, downloader,
 * views, adapter and display text. CyPluginActivity builds display-only rows with the no-argument
 * constructor and full progress records in updateDownloadItem. Every field is a plain value with
 * accessors, and no method checks ranges or links one field to another.
 */
package com.dalneRen.download;

import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Record for one byte range of a download. It also carries that download's list-row views, adapter
 * and display strings, so the row can be updated in place.
 */
public class DownloadRecord {
	/**
	 * 0 for the only range Downloader creates.
	 */
	private int threadId;
	private DownloadConfig  config;
	/**
	 * Equals completeSize in records made by initTempFile, where both are the temp file's length.
	 */
	private long startPos;
	/**
	 * Inclusive last byte; in Downloader's record this is fileLength - 1.
	 */
	private int endPos;
	/**
	 * Downloader.prepare reads this back as its downloaded count, and updateDownloadItem uses it
	 * as the progress bar's value.
	 */
	private long completeSize;
	private String url;
	/**
	 * Set only on records kept in Utils.map_down; it stays null on the rows built by
	 * buildDownloadList.
	 */
	private Downloader downloader;
	/**
	 * Set by updateDownloadItem from the row's views array.
	 */
	private TextView percentView, speedView, finishSizeView, appSizeView;
	private ProgressBar progressBar;
	private RelativeLayout baseInfoLayout;
	/**
	 * Set on both display rows and progress records.
	 */
	private BaseAdapter adapter;

    /**
     * The state code from computeDownloadState, which is also AppTypeComparator's sort key.
     */
    private  int appType;
	private  String appTime,downloadFileSize,downloadSpeed,downloadFinish,firstInstallTime,downloadTime,finishPercent;


	/**
	 * Used for display-only records. All range fields stay zero and url stays null until set.
	 */
	public DownloadRecord(){

	}
	
	/**
	 * Arguments are thread id, first byte, last byte (inclusive), bytes already written and source
	 * URL. A 10000-byte file fetched from scratch is (0, 0, 9999, 0, url). View and display fields
	 * stay null.
	 */
	public DownloadRecord(int threadId, long startPos, int endPos,
			long compeleteSize, String url) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.completeSize = compeleteSize;
			this.url = url;

	}

	public String getDownloadSpeed() {
		return downloadSpeed;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	/**
	 * Stores the raw byte count with no check against endPos.
	 */
	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}

	public void setProgressBar(ProgressBar pb) {
		this.progressBar = pb;
	}

	public void setBaseInfoLayout(RelativeLayout baseInfoLayout) {
		this.baseInfoLayout = baseInfoLayout;
	}
	
	public void setPercentView(TextView tv) {
		this.percentView = tv;
	}

	/**
	 * Carries the app's names, description, icon, download count, package and apk url from the
	 * server list.
	 */
	public void setConfig(DownloadConfig config) {
		this.config = config;
	}

	
	public void setDownloader(Downloader downloader) {
		this.downloader = downloader;
	}
	
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Speed is stored as preformatted display text and nothing here parses it.
	 */
	public void setDownloadSpeed(String speed) {
		this.downloadSpeed = speed;
	}

	public String getDownloadFinish() {
		return downloadFinish;
	}

	public void setSpeedView(TextView tv) {
		this.speedView = tv;
	}

	public void setDownloadFinish(String downloadFinish) {
		this.downloadFinish = downloadFinish;
	}

	public Downloader getDownloader() {
		return downloader;
	}

	public void setFinishSizeView(TextView tv) {
		this.finishSizeView = tv ;
	}
	
	/**
	 * buildDownloadList and updateDownloadItem set this to the apk url. For range records it is
	 * the url the download thread requests.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setAppSizeView(TextView tv) {
		this.appSizeView = tv ;
	}

	public void setFinishPercent(String finishPercent) {
		this.finishPercent = finishPercent;
	}


	public TextView getPercentView() {
		return percentView;
	}

	public TextView getSpeedView() {
		return speedView;
	}

	public RelativeLayout getBaseInfoLayout() {
		return baseInfoLayout;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}
	
	public String getUrl() {
		return url;
	}
	public int getThreadId() {
		return threadId;
	}
	public long getStartPos() {
		return startPos;
	}
	public int getEndPos() {
		return endPos;
	}
	public long getCompleteSize() {
		return completeSize;
	}

	public TextView getFinishSizeView() {
		return finishSizeView;
	}

	public TextView getAppSizeView() {
		return appSizeView;
	}

	public DownloadConfig getConfig() {
		return config;
	}

	public int getAppType() {
		return appType;
	}

	public String getFinishPercent() {
		return finishPercent;
	}

	/**
	 * The text includes every view and the adapter, so it embeds their own toString output.
	 */
	@Override
	public String toString() {
		return "DownloadInfo [threadId=" + threadId + ", app=" + config
				+ ", startPos=" + startPos + ", endPos=" + endPos
				+ ", compeleteSize=" + completeSize + ", url=" + url
				+ ", downloader=" + downloader + ", pb=" + progressBar
				+ ", tv_Percent=" + percentView + ", tv_Speed=" + speedView + ", tv_FinishSize=" + finishSizeView +
				", BaseInfo=" + baseInfoLayout + ", tv_Appsize=" + appSizeView + ", Adapter=" + adapter +
				", App_type=" + appType + ", App_time=" + appTime +
				", download_filesize=" + downloadFileSize + ", download_speed=" + downloadSpeed + ", download_finish=" + downloadFinish +
				", firstInstallTime=" + firstInstallTime +
				", downloadTime=" + downloadTime +
				", finish_percent=" + finishPercent +"]";
	}

}
