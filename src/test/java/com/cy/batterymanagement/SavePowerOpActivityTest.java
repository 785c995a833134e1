/*
 * Opens SavePowerOpActivity with a savetime bundle as the save tab does, presses optimise and
 * checks the effects. The listed apps are killed, Wi-Fi goes off and the screen timeout drops;
 * after the animations, the optimise time is stored and SavePowerResultActivity is started with
 * the result. result drives those animations by drawing the window into a bitmap at each 16 ms
 * step, which is why the class uses native graphics mode. use installs an app with daily usage so
 * that it appears in the list.
 */
package com.cy.batterymanagement;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.common.SystemSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The optimise screen as the save tab opens it: the button kills the listed apps, turns the checked
 * items off, and when its animations end writes the optimise time and shows the result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePowerOpActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void use(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        shadowOf(app.getPackageManager()).installPackage(pi);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pi.packageName)
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                        .setTotalTimeInForeground(600000).build());
        // Resets the process-wide user-app cache after each install, so the screen starts from the
        // packages now installed.
        SystemSettings.userApps = new ArrayList();
    }

    /** Opens the screen as the save tab does, with the shown battery time, Wi-Fi on and a ten-minute timeout. */
    private Activity open(String hour, String minute) {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // Ten minutes, so the drop to 60 seconds asserted after optimising can be seen.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        Bundle time = new Bundle();
        time.putString("hour", hour);
        time.putString("minute", minute);
        // The shown battery time is passed as strings in a nested bundle under savetime.
        Intent intent = new Intent(app, SavePowerOpActivity.class).putExtra("savetime", time);
        return Robolectric.buildActivity(SavePowerOpActivity.class, intent).setup().get();
    }

    /** The system draws frames, which run the fades; the last one ends in the result screen. */
    private Bundle result(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Each frame draws the window, which advances the running animations, then moves the clock
        // on 16 ms; the cap of 500 frames, about eight seconds, bounds the wait if the screen
        // never finishes.
        for (int frame = 0; frame < 500 && !activity.isFinishing(); frame++) {
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(SavePowerResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives its numbers in the optresult bundle.
        return result.getBundleExtra("optresult");
    }

    @Test
    public void optimiseKillsTheListedAppsAndWritesTheTime() {
        use("com.example.video");
        Activity activity = open("2", "10");
        // Taken before the click, so a stored optimise time at or after this value was written by
        // this run.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.sp_opt_btnopt).performClick();

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the last package passed for a background kill, here the one listed
        // app.
        assertEquals("com.example.video", shadowOf(am).getBackgroundPackage());
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        // Optimising lowered the timeout from ten minutes to one.
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));

        Bundle result = result(activity);
        long opttime = app.getSharedPreferences("isopttime", 0).getLong("opttime", 0);
        assertTrue(opttime >= before);
        assertTrue(result.getString("minute").length() > 0);
    }

    @Test
    public void uncheckingARowLeavesNoHoursItNoLongerAdds() {
        SystemSettings.batteryPercent = 50;
        SystemSettings.userApps = new ArrayList();
        // the screen lock saves 5 % of 30 hours, 90 minutes; Wi-Fi less than an hour
        Activity activity = open("30", "0");
        // 90 minutes show as 1 whole added hour.
        assertEquals("1", ((TextView) activity.findViewById(R.id.sp_opt_add_h)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.sp_opt_screem_chk)).setChecked(false);
        activity.findViewById(R.id.sp_opt_btnopt).performClick();
        // With the screen row unchecked, its 90 minutes are not added, and Wi-Fi's saving of under
        // an hour leaves no whole hour to show, so hour is empty.
        assertEquals("", result(activity).getString("hour"));
    }

    @Test
    public void everyAppIconFitsInTheStrip() {
        // Nine used apps, each of which needs an icon in the strip.
        for (int i = 0; i < 9; i++)
            use("com.example.app" + i);
        Activity activity = open("2", "10");
        // Two seconds let the icons be added and laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.sp_opt_horizontalRelineView);
        assertEquals(9, strip.getChildCount());
        // The strip must be tall enough to reach the bottom of the ninth icon.
        assertTrue(strip.getHeight() >= strip.getChildAt(8).getBottom());
    }
}
