/*
 * Adds one home-screen shortcut to the given activity. installShortcutIfNeeded skips MIUI devices,
 * consumes a one-time first-run flag, queries the launcher's favorites for an entry titled with
 * the app name, and broadcasts INSTALL_SHORTCUT only when none is found. The flag is cleared on
 * the first call, so later calls never try again, even if that first attempt created nothing.
 */
package com.cy.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.chogndian.yh.guanj.R;

public class ShortcutHelper {

    private Activity activity;

    private int iconResId;

    public ShortcutHelper(Activity activity, int iconResId) {
        this.activity = activity;
        this.iconResId = iconResId;
    }

    /**
     * Returns true only when the launcher's favorites provider returns at least one row titled
     * with the trimmed app name; a null cursor counts as no shortcut.
     */
    private boolean hasShortcut() {
        boolean result = false;
        final String AUTHORITY_8 = "com.android.launcher.settings";
        final String AUTHORITY = "com.android.launcher2.settings";
        int version = Build.VERSION.SDK_INT;
        // Launchers before Froyo (API 8) used the "launcher" authority; later ones use
        // "launcher2".
        String authority = (version < Build.VERSION_CODES.FROYO) ? AUTHORITY_8 : AUTHORITY;
        Uri content_uri = Uri.parse("content://" + authority + "/favorites?notify=true");
        ContentResolver resolver = activity.getContentResolver();
        final Cursor cursor =
                resolver.query(content_uri,
                        new String[]{"title", "iconResource"},
                        "title=?",
                        new String[]{activity.getString(R.string.appname).trim()}, null);

        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    public void createShortcut() {
        //创建快捷方式的Intent
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //快捷方式的标题
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getResources().getString(R.string.appname));
        //快捷方式的图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), iconResId);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconRes);
        // Asks the launcher not to add a second copy of an existing shortcut.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, iconResId));
        // The shortcut relaunches this activity's class as a launcher entry and resets its task if
        // needed.
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.setClass(activity, activity.getClass());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        activity.sendBroadcast(shortcut);
    }


    /**
     * Returns true only on the first call for this install: the flag in the "share" file is
     * switched to false before returning.
     */
    public boolean consumeFirstRun() {
        boolean result = true;
        SharedPreferences preferences = activity.getSharedPreferences("share", Context.MODE_PRIVATE);
        boolean isFirstRun = preferences.getBoolean("isshortcutfirstrun", true);
        SharedPreferences.Editor editor = preferences.edit();
        if (isFirstRun) {
            editor.putBoolean("isshortcutfirstrun", false);
            editor.commit();
        } else {
            result = false;
        }

        return result;
    }

    public void installShortcutIfNeeded() {
        //MIUI系统不创建快捷方式
        String osName = AppUtils.getSystemProperty("ro.miui.ui.version.name");
        // Any non-empty MIUI version property is taken as a MIUI device.
        boolean isXiaomi = (osName != null && osName.length() > 0);
        if (isXiaomi) {
            return;
        }
        // consumeFirstRun runs first, so the flag is used up even when a shortcut already exists.
        if (consumeFirstRun() && !hasShortcut()) {
            createShortcut();
        }
    }
}
