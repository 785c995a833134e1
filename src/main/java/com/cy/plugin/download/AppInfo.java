/*
 * Holds an installed app's package name, label and version code; only the package name has a
 * getter.
 */
package com.cy.plugin.download;

/**
 * An installed app: package, version code and label.
 */
public class AppInfo {
	private String packageName, name;
	/**
	 * 0 until setVersioncode runs.
	 */
	private int versioncode;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public void setName(String name) {
		this.name = name;
	}
}
