/*
 * Installs labelled packages with usage records, opens the Ranking tab and waits for the list to
 * load. It then checks each row's name, percentage, bar and button, and that both a row tap and
 * the button open the system app-details screen for that package.
 */
package com.cy.batterymanage.fragment;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanagement.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Ranking tab of the main screen, fed by the usage data the system holds.
 */
@RunWith(RobolectricTestRunner.class)
public class TabRankingFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * As in the info test, the record spans time 0 to Long.MAX_VALUE / 2; nonLocalizedLabel gives
     * the name the row shows.
     */
    private void use(String pkg, String label, int flags, long ms) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(pi);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                        .setTotalTimeInForeground(ms).build());
    }

    /**
     * bar is the ProgressBar's progress, and button is the string resource expected as the
     * ranking_del label.
     */
    private void assertRow(View row, String name, String percent, int bar, int button) {
        assertEquals(name, ((TextView) row.findViewById(R.id.ranking_app_name)).getText().toString());
        assertEquals(percent, ((TextView) row.findViewById(R.id.ranking_progress)).getText().toString());
        assertEquals(bar, ((ProgressBar) row.findViewById(R.id.ranking_item_progress)).getProgress());
        assertEquals(app.getString(button), ((TextView) row.findViewById(R.id.ranking_del)).getText().toString());
    }

    /**
     * Consumes the next started activity, so each call checks one new start: the
     * application-details settings action with a package: URI.
     */
    private void assertOpensDetails(MainActivity activity, String pkg) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals(Uri.fromParts("package", pkg, null), intent.getData());
    }

    @Test
    public void listsAppsByUsageAndOpensTheirDetails() throws Exception {
        // 123000 + 877000 = 1000000 ms, so the shares are 12.3 % and 87.7 %.
        use("com.example.maps", "Maps", ApplicationInfo.FLAG_SYSTEM, 123000);
        use("com.example.video", "Video", 0, 877000);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_Ranking).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.ranking_applist);
        // The data loads on a worker thread and reaches the list through the main looper.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            // Each pass sleeps 20 ms for the worker and then idles the looper; at most 100 passes,
            // about 2 s, stopping once the adapter has rows.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ranking_Applist).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rangking_rl_loading).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // Sorted by usage: 87.7 shows with two decimals as 87.70% while the bar drops the fraction
        // to 87; the user app gets ranking_btn and the FLAG_SYSTEM app rank_see.
        assertRow(first, "Video", "87.70%", 87, R.string.ranking_btn);
        assertRow(second, "Maps", "12.30%", 12, R.string.rank_see);

        // A tap on the system app's row and a tap on the user app's button both lead to the
        // details screen.
        list.performItemClick(second, 1, 1);
        assertOpensDetails(activity, "com.example.maps");
        first.findViewById(R.id.ranking_del).performClick();
        assertOpensDetails(activity, "com.example.video");
    }
}
