/*
 * Redraws the list when a package is installed, removed or replaced. On install or replace it also
 * deletes the downloaded apk, located as downloadDir + package name + ".apk".
 */
package com.dalneRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

class PackageChangeReceiver extends BroadcastReceiver {
    final CyPluginActivity activity;

    PackageChangeReceiver(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data uri's scheme-specific part is the package name, e.g. "package:com.example.app"
        // gives "com.example.app".
        String packageName = intent.getData().getSchemeSpecificPart();
        String apkPath = CyPluginActivity.downloadDir + packageName + ".apk";
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            File apkFile = new File(apkPath);
            if (apkFile.exists()) apkFile.delete();
            this.activity.adapter.notifyDataSetChanged();
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            this.activity.adapter.notifyDataSetChanged();
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            File apkFile = new File(apkPath);
            if (apkFile.exists()) apkFile.delete();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
