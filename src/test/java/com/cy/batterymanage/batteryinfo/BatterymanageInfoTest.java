/*
 * Robolectric tests for BatterymanageInfo.getAppListUsageTime: each app is installed with chosen
 * flags and one daily usage record, then the ranking's order, percentages, cut-off and user-app
 * flag are checked.
 */
package com.cy.batterymanage.batteryinfo;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ranking tab's call: BatterymanageInfo with a minimum of 0.01 % ranks apps by their usage.
 */
@RunWith(RobolectricTestRunner.class)
public class BatterymanageInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs the package so its flags can be read back, then records usage spanning time 0 to
     * Long.MAX_VALUE / 2, so the record overlaps any query window near the present.
     */
    private void use(String pkg, int flags, long ms) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(pi);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                        .setTotalTimeInForeground(ms).build());
    }

    /**
     * A new instance on each call, with the minimum set before the query; the caller casts each
     * element of the raw List to BatterySipper.
     */
    private List ranking() {
        BatterymanageInfo info = new BatterymanageInfo(app);
        info.setMinPercentOfTotal(0.01);
        return info.getAppListUsageTime();
    }

    @Test
    public void noUsageDataGivesEmptyList() {
        // isEmpty also asserts that a list, not null, comes back when no app has usage.
        assertTrue(ranking().isEmpty());
    }

    @Test
    public void ranksAppsByUsage() {
        // The four usages total 300000 + 1 + 600000 + 99999 = 1000000 ms, so each app's share
        // reads directly as a percentage.
        use("com.example.system", ApplicationInfo.FLAG_SYSTEM, 300000);
        use("com.example.tiny", 0, 1);
        use("com.example.video", 0, 600000);
        use("com.example.updated", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 99999);

        List list = ranking();
        // tiny has 0.0001 % of the total and falls under the minimum.
        assertEquals(3, list.size());
        BatterySipper first = (BatterySipper) list.get(0);
        BatterySipper second = (BatterySipper) list.get(1);
        BatterySipper third = (BatterySipper) list.get(2);
        assertEquals("com.example.video", first.getPkgName());
        assertEquals(60.0, first.getPercentOfTotal(), 1e-6);
        assertTrue(first.isUserApp());
        assertEquals("com.example.system", second.getPkgName());
        assertEquals(30.0, second.getPercentOfTotal(), 1e-6);
        assertFalse(second.isUserApp());
        assertEquals("com.example.updated", third.getPkgName());
        // 99999 / 1000000 is 9.9999 %, which holds only if the excluded tiny app's 1 ms still
        // counts in the total.
        assertEquals(9.9999, third.getPercentOfTotal(), 1e-6);
        // FLAG_UPDATED_SYSTEM_APP makes a system app count as a user app again, while FLAG_SYSTEM
        // alone gives false.
        assertTrue(third.isUserApp());
    }
}
