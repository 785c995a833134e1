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

    @Test
    public void optimiseKillsTheListedAppsAndWritesTheTime() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.video";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        shadowOf(app.getPackageManager()).installPackage(pi);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pi.packageName)
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                        .setTotalTimeInForeground(600000).build());
        SystemSettings.listeners = new ArrayList();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);

        Bundle time = new Bundle();
        time.putString("hour", "2");
        time.putString("minute", "10");
        Intent intent = new Intent(app, SavePowerOpActivity.class).putExtra("savetime", time);
        Activity activity = Robolectric.buildActivity(SavePowerOpActivity.class, intent).setup().get();
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.sp_opt_btnopt).performClick();

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.video", shadowOf(am).getBackgroundPackage());
        assertFalse(wifi.isWifiEnabled());
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));

        // The system draws frames, which run the fades; the last one ends in the result screen.
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 500 && !activity.isFinishing(); frame++) {
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(activity.isFinishing());
        long opttime = app.getSharedPreferences("isopttime", 0).getLong("opttime", 0);
        assertTrue(opttime >= before);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(SavePowerResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBundleExtra("optresult").getString("minute").length() > 0);
    }
}
