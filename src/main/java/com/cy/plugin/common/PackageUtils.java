/*
 * Helpers to install an apk file and to test whether the running app is a system app;
 * installSilent tries a root pm install before falling back to installNormal.
 */
package com.cy.plugin.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import java.io.File;

/**
 * Installs apk files: through the system installer, or silently with pm as root.
 */
public class PackageUtils {

	/**
	 * Opens the system installer on the apk; false when the file is missing or empty.
	 */
	public static boolean installNormal(Context context, String filePath) {
		File file = new File(filePath);
		if (!file.exists() || !file.isFile() || file.length() <= 0) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The path becomes a file URI with the apk MIME type, so the package installer handles it.
		intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
		// Needed when context is not an activity, such as an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public static boolean isSystemApplication(Context context) {
		// Checks this app's own flags, not another package's.
		return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/**
	 * Runs pm install -r as root: 1 on success, -3 when the file is missing. When pm does not
	 * succeed (no pm, su refused), the system installer is opened instead.
	 */
	public static int installSilent(Context context, String filePath) {
		File file = new File(filePath);
		if (!file.exists() || file.length() <= 0) {
			return -3;
		}
		StringBuilder out = new StringBuilder();
		// Spaces are escaped for the shell, so "/sdcard/my app.apk" becomes "/sdcard/my\ app.apk".
		ShellUtils.execCommand("pm install -r " + filePath.replace(" ", "\\ "), true, out);
		if (out.toString().contains("Success")) {
			return 1;
		}
		// Here 1 means only that the installer was opened, not that the install finished.
		return installNormal(context, filePath) ? 1 : -3;
	}
}
