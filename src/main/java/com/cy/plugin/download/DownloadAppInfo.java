/*
 * Holds one app's fields from the server exactly as given, with no parsing or checks: id, size,
 * description, name, logo path, package, download url, version and Google Play data. Each setter
 * stores its argument and each getter returns it. Strings stay null and versionCode stays 0 until
 * they are set.
 */
package com.cy.plugin.download;

/**
 * One app of the wall's list, as the server describes it. Sizes are MB as text.
 */
public class DownloadAppInfo {
	/**
	 * All of these stay null until their setter runs; appSize is kept as text and never converted
	 * to a number here.
	 */
	private String APPID, appSize, desriptrion, appname, logopath, num, packageName, url;
	private int versionCode;
	/**
	 * versionName, isSelf and isGoogle have setters only, so other code can store these values but
	 * not read them back through this class.
	 */
	private String sort, versionName, isSelf, isGoogle, googleUrl, googlePkgName;
	/**
	 * A separate field from the text isGoogle; setting one leaves the other unchanged.
	 */
	private boolean isGooglePlay;

	public String getAPPID() {
		return APPID;
	}

	public void setAPPID(String APPID) {
		this.APPID = APPID;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public String getDesriptrion() {
		return desriptrion;
	}

	public void setDesriptrion(String desriptrion) {
		this.desriptrion = desriptrion;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getLogopath() {
		return logopath;
	}

	public void setLogopath(String logopath) {
		this.logopath = logopath;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}

	public void setIsGoogle(String isGoogle) {
		this.isGoogle = isGoogle;
	}

	public String getGoogleUrl() {
		return googleUrl;
	}

	public void setGoogleUrl(String googleUrl) {
		this.googleUrl = googleUrl;
	}

	/**
	 * Named getIsGooglePlay rather than isGooglePlay, so bean-style tools see a property called
	 * isGooglePlay.
	 */
	public boolean getIsGooglePlay() {
		return isGooglePlay;
	}

	public void setIsGooglePlay(boolean isGooglePlay) {
		this.isGooglePlay = isGooglePlay;
	}

	public String getGooglePkgName() {
		return googlePkgName;
	}

	public void setGooglePkgName(String googlePkgName) {
		this.googlePkgName = googlePkgName;
	}
}
