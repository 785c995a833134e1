/*
 * Static helpers over PackageManager. They list the installed user apps as AppInfo objects, search
 * such lists by package name, and check whether a package is installed or older than a given
 * version code. Each PackageManager lookup catches NameNotFoundException and treats the package as
 * absent. The list searches match by substring rather than by whole name.
 */
package com.cy.plugin.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.cy.plugin.download.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppProvider {
	/**
	 * 根据packageName 获取app对象
	 * 
	 * @param List
	 *            <App> list
	 * @param String
	 *            pn package_name
	 * @return App 对象
	 * */
	private static AppInfo GetAppItem(List list, String pn) {
		AppInfo app = null;
		// Returns the first entry whose package name contains pn, so "com.a" also matches
		// "com.a.b". Entries with null or empty names are skipped, and null means no match.
		for (int i = 0; i < list.size(); i++) {
			String packname = ((AppInfo) list.get(i)).getPackageName();
			if (!Utils.IsNullOrEmpty(packname) && packname.contains(pn)) {
				app = (AppInfo) list.get(i);
				break;
			}
		}
		return app;
	}

	/**
	 * 获取所有app列表
	 * */
	@SuppressLint("NewApi")
	public static List GetAppinfo(Context context, PackageManager pm) {
		List<AppInfo> list = new ArrayList<AppInfo>();
		List<PackageInfo> packs = pm
				.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		for (PackageInfo packageInfo : packs) {
			AppInfo app = new AppInfo();
			app.setPackageName(packageInfo.packageName);
			app.setVersioncode(packageInfo.versionCode);
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			String appName = appInfo.loadLabel(pm).toString();
			app.setName(appName);
			// Only apps without the FLAG_SYSTEM bit are added; system apps are left out of the
			// list.
			if (isUserApp(appInfo)) {
				list.add(app);
			}
		}
		return list;
	}

	/**
	 * 获取当前包名
	 * @param context
	 * @return
	 */
	public static String GetCurrentPackageName(Context context){
		String pgName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			pgName = pi.packageName;
		} catch (NameNotFoundException e) {
		}
		return pgName;
	}

	/**
	 * 根据包名与版本号判断手机中的app是否需要更新
	 * 
	 * @param PackageManager
	 *            pm
	 * @param String
	 *            pn package_name
	 * @param int version_code 包版本号
	 * @return boolean flag
	 * */
	public static boolean IsHaveNewVersion(PackageManager pm, String pn,
			int version_code) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(pn, 0);
		} catch (NameNotFoundException e) {
			packageInfo = null;
		}
		if(packageInfo!=null){
			// Only an installed copy with a lower version code counts as outdated. Installed 5
			// against 7 gives true; an equal or higher version, or no installed copy, gives false.
			if(packageInfo.versionCode < version_code){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * app列表中是否有包名为packageName的app
	 * */
	public static boolean IsHavePackageName(List list, String pn) {
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			String packname = ((AppInfo) list.get(i)).getPackageName();
			// Uses the same substring match as GetAppItem, but only reports whether any entry
			// matched.
			if (!Utils.IsNullOrEmpty(packname) && packname.contains(pn)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 判断是否安装具有相同包名的app
	 * @param pn
	 * @param pm
	 * @return
	 */
	public static boolean IsInstallPackageName(String pn,PackageManager pm){
		PackageInfo packageInfo = null;
		boolean flag = false;
		try {
			// Unlike the list searches, this asks PackageManager for the exact package name.
			packageInfo = pm.getPackageInfo(pn, 0);
		} catch (NameNotFoundException e) {
			packageInfo = null;
		}
		if(null!=packageInfo){
			flag = true;
		}else{
			flag = false;
		}
		return flag;
	}

	/**
	 * 根据版本信息获取当前应用包名
	 * @param context
	 * @return
	 */
	public static String getPackgeName(Context context,PackageManager pm) {
		String appPackge = "";
		PackageInfo packInfo = null;
		try {
			packInfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			packInfo = null;
		}
		if (null != packInfo) {
			appPackge = packInfo.packageName;
		}else{
			// Falls back to the context's own package name when the lookup fails.
			appPackge = context.getPackageName();
		}
		return appPackge;
	}
	
	public static boolean isUserApp(ApplicationInfo info) {
		return (info.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM;
	}
}
