/*
 * Lists installed packages through PackageManager as AppInfo2 objects, keeping only user apps and
 * leaving out this app's own package. isUserApp treats an updated system app as a user app;
 * otherwise an app counts as a user app when it lacks the system flag.
 */
package com.cy.betterymanage.logic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppLister {
	public static List getUserApps(Context context) {
		List list = new ArrayList();
		String pkgName = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		List packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			AppInfo2 app = new AppInfo2();
			PackageInfo pi = (PackageInfo) packages.get(i);
			String packageName = pi.packageName;
			if (packageName.equals(pkgName))
				continue;
			app.setPkgName(packageName);
			app.setVersionName(pi.versionName);
			ApplicationInfo appInfo = pi.applicationInfo;
			// Icon and label are loaded before the user-app test, so system packages that are
			// dropped still pay for that loading.
			app.setIcon(appInfo.loadIcon(pm));
			app.setAppName(appInfo.loadLabel(pm).toString());
			if (isUserApp(appInfo)) {
				app.setUserApp(true);
				list.add(app);
			}
		}
		return list;
	}

	public static boolean isUserApp(ApplicationInfo appInfo) {
		// Example: FLAG_SYSTEM with FLAG_UPDATED_SYSTEM_APP gives true, FLAG_SYSTEM alone gives
		// false, and neither flag gives true.
		if ((appInfo.flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
			return true;
		} else {
			return (appInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0;
		}
	}

}
