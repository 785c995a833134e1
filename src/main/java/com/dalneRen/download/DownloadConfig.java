/*
 * Holds the descriptive fields of one downloadable app, such as name, icon and package URLs,
 * download count and size, plus a progress value and a tag, as a plain bean. Seven of the eight
 * string fields have both a getter and a setter. fileSize, progress and appTag can only be read
 * here, so they keep their defaults of null or 0 unless something inside this class sets them.
 */
package com.dalneRen.download;

public class DownloadConfig {
	private String appName,
				   iconUrl,
				   title,
				   downloadCount,
				   apkUrl,
				   description,
				   pkgName,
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
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDownloadCount() {
		return downloadCount;
	}
	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPkgName() {
		return pkgName;
	}
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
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
