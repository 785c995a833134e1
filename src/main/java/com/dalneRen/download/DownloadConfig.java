package com.dalneRen.download;

/**
 * Holds the descriptive fields of one app download. Sizes and times are kept as strings, so
 * callers format them before setting.
 */
public class DownloadConfig {
	private String appName,
				   packageName,
				   versionName,
				   downloadUrl,
				   localPath,
				   iconUrl,
				   installTime,
				   fileSize;
	private int progress;
	private boolean finished=false;
	private String appTag;
	
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getInstallTime() {
		return installTime;
	}
	public void setInstallTime(String installTime) {
		this.installTime = installTime;
	}
	/**
	 * fileSize is a string, separate from the int byte length the downloader measures.
	 */
	public String getFileSize() {
		return fileSize;
	}
	
	public int getProgress() {
		return progress;
	}
	public String getAppTag() {
		return appTag;
	}
}
