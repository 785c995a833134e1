/*
 * Plain holder for one installed app's package name, label, icon, version and user-app flag.
 * AppLister fills it and AppFilter matches it by package name.
 */
package com.cy.betterymanage.logic;

import android.graphics.drawable.Drawable;

public class AppInfo2 {
	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setUserApp(boolean userApp) {
		this.userApp = userApp;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	private String pkgName;
	private Drawable icon;
	private String appName;
	/**
	 * userApp and versionName have setters only, so nothing in this class reads them back.
	 */
	private boolean userApp;
	private String versionName;
}
