package com.cy.comment.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

/**
 * 应用相关
 * 
 */
public class AppUtil {

    /**
     * 解析 Intent 执行结果
     * 
     * @param context
     * @param intent
     * @return
     */
    public static String resolvePackageName(Context context, Intent intent) {
        // Returns the package of the activity that would handle the intent, or null for a null
        // intent or when nothing matches. If resolveActivity returns null, the dereference throws
        // and the catch turns that into a null result.
        if (intent != null) {
            try {
                ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
                if (info.activityInfo != null) {
                    return info.activityInfo.packageName;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * 打开市场
     * 
     * @param context
     * @param packageName
     */
    public static void openMarket(Context context, String market, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // A null or empty market leaves the intent open to any handler, so the system may offer a
        // chooser among stores.
        if (market != null && !"".equals(market)) {
            intent.setPackage(market);
        }
        // NEW_TASK is required to start an activity from a Context that is not an Activity, such
        // as a receiver's context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolving first avoids ActivityNotFoundException when no store can open the link.
        if (resolvePackageName(context, intent) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 是否已经安装 MoboGenie
     * 
     * @param context
     * @return
     */
    public static boolean isMobogenieMarketAvailable(Context context) {
        // Checks two things: the store package is installed, and it actually handles a details
        // link for this app's own package.
        return isPackageInstalled(context, "com.mobogenie")
                && resolveMarketPackage(context, "com.mobogenie", context.getPackageName()) != null;
    }

    // package status
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean flag = false;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;

        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which leaves flag
            // false.
            pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                flag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return flag;
    }

    /**
     * Builds the same intent as openMarket but only resolves it, returning the handling package or
     * null.
     */
    public static String resolveMarketPackage(Context context, String market, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        if (market != null && !"".equals(market)) {
            intent.setPackage(market);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return resolvePackageName(context, intent);
    }

    /**
     * 打开 MoboGenie
     * 
     * @param context
     * @param packageName
     */
    public static void openMobogenieMarket(Context context, String packageName) {
        if (isMobogenieMarketAvailable(context)) {
            openMarket(context, "com.mobogenie", packageName);
        }
    }

    public static boolean isGooglePlayAvailable(Context context) {
        return isPackageInstalled(context, "com.android.vending")
                && resolveMarketPackage(context, "com.android.vending", context.getPackageName()) != null;
    }

    /**
     * Stores true under the current version name. WifiReceiver checks this key before showing the
     * dialog. commit writes synchronously, so the flag is on disk before the method returns.
     */
    public static void markVersionShown(Context mContext) {

        SharedPreferences shared = mContext.getSharedPreferences("CY_COMMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putBoolean(getVersionName(mContext), true);
        Log.i("Application", String.valueOf(getVersionName(mContext)));
        edit.commit();

    }

    /**
     * 打开 GooglePlay
     * 
     * @param context
     * @param packageName
     */
    public static void openGooglePlay(Context context, String packageName) {
        if (isGooglePlayAvailable(context)) {
            openMarket(context, "com.android.vending", packageName);
        }
    }

    /**
     * Returns null if the package lookup fails. Callers then use null as a preferences key.
     */
    public static String getVersionName(Context appContext) {
        String vName = null;
        PackageInfo packageInfo = null;
        try {
            packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            vName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return vName;

    }

    public static boolean isAppInForeground(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // The first in the list of RunningTasks is always the foreground task.

        ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);

        // Compares the package of the top activity in the first running task with this app's
        // package.
        String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();

        if (foregroundTaskPackageName != null && foregroundTaskPackageName.equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

}
