/*
 * Drives the app's start paths in Robolectric. The launcher resolves to WelcomeActivity, which
 * starts two services, sends the one-tap clean shortcut broadcast and after a delay starts
 * MainActivity. In MainActivity, the bottom RadioButtons swap four tab fragments, and a
 * notification's content intent brings the running MainActivity back to the save tab with a scan.
 * ShortcutActivity kills background user apps that are off the white list and then closes. The
 * helpers advance the main looper's virtual clock, open MainActivity and check that exactly one
 * fragment in fragmentList is visible.
 */
package com.cy.batterymanagement;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.app.usage.UsageStatsManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.fragment.TabChargeFragment;
import com.cy.batterymanage.fragment.TabRankingFragment;
import com.cy.batterymanage.fragment.TabSaveFragment;
import com.cy.batterymanage.fragment.TabSavemodeFragment;
import com.cy.batterymanage.notification.NotificationComsumer;
import com.cy.batterymanage.service.BetteryService;
import com.cy.batterymanage.service.BetteryWidgetService;
import com.cy.common.AppPreferences;
import com.cy.common.ChargeDatabase;
import com.cy.common.SystemSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher, the main screen's tabs, a notification tap and the one-tap clean shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Moves the main looper's virtual clock forward by ms and runs every task due by then, so the
	 * app's posted delays pass without real waiting.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Counts the install-shortcut broadcasts sent so far. The shadow keeps every broadcast since
	 * the test began, so two counts taken at different times show whether more were sent in
	 * between.
	 */
	private int shortcutBroadcasts() {
		int n = 0;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Creates, starts and resumes MainActivity with the given intent, then idles 100 ms so that
	 * posted fragment work is done before the caller inspects the tabs.
	 */
	private ActivityController<MainActivity> openMain(Intent intent) {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle(100);
		return main;
	}

	/**
	 * Asserts that the fragment at index is visible and every other one is not, naming the failing
	 * position in the message. The tests use slot 0 for save, 1 for charge, 2 for save mode and 3
	 * for ranking.
	 */
	private static void assertOnTab(MainActivity main, int index) {
		for (int i = 0; i < main.fragmentList.size(); i++) {
			assertEquals("fragment " + i, i == index, main.fragmentList.get(i).isVisible());
		}
	}

	@Test
	public void launcherStartsServicesAndOpensMainOnSaveTab() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Resolving the launcher intent through the package manager proves that the manifest, not
		// only the class, makes WelcomeActivity the entry point.
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		assertEquals(WelcomeActivity.class.getName(), info.activityInfo.name);

		long start = SystemClock.uptimeMillis();
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class,
				launch.setClassName(app, info.activityInfo.name)).setup();
		// Started services are queued in order, so BetteryService must be the first one taken and
		// BetteryWidgetService the second.
		assertEquals(BetteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(BetteryWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Intent clean = null;
		// Looks at every broadcast for one whose shortcut target is ShortcutActivity. If several
		// match, the last one wins.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			Intent target = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
			if (target != null && ShortcutActivity.class.getName().equals(target.getComponent().getClassName())) {
				clean = sent;
			}
		}
		assertEquals("One-key clean", clean.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		int shortcuts = shortcutBroadcasts();

		// Idles until 1400 ms after the welcome screen was built, counting from start so that
		// setup time is included. Nothing may be started by then, and the next 500 ms must bring
		// MainActivity. For example, if setup took 200 ms, this idles 1200 ms, then 500 ms.
		idle(start + 1400 - SystemClock.uptimeMillis());
		assertNull(shadowOf(app).getNextStartedActivity());
		idle(500);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		welcome.pause();
		// The welcome screen must have called finish once it handed over to MainActivity.
		assertTrue(welcome.get().isFinishing());

		MainActivity main = openMain(next).get();
		assertTrue(((RadioButton) main.findViewById(R.id.tab_Save)).isChecked());
		assertTrue(main.fragmentList.get(0) instanceof TabSaveFragment);
		assertOnTab(main, 0);

		// the home shortcuts are placed once only
		Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
		assertEquals(shortcuts, shortcutBroadcasts());
	}

	@Test
	public void bottomTabsSwitchFragments() {
		MainActivity main = openMain(new Intent(app, MainActivity.class)).get();
		// The tabs are clicked in this order. For each tab, index gives the fragmentList slot and
		// types gives the fragment class it must show. Ending on tab_Save checks that returning to
		// the first tab also works.
		int[] tabs = { R.id.tab_Charge, R.id.tab_SaveMode, R.id.tab_Ranking, R.id.tab_Save };
		int[] index = { 1, 2, 3, 0 };
		Class<?>[] types = { TabChargeFragment.class, TabSavemodeFragment.class, TabRankingFragment.class,
				TabSaveFragment.class };
		// A checked tab's background must be a ColorDrawable of drawer_bg. The cast fails the test
		// if the tab has any other drawable.
		int selected = app.getResources().getColor(R.color.drawer_bg);
		for (int i = 0; i < tabs.length; i++) {
			RadioButton tab = (RadioButton) main.findViewById(tabs[i]);
			tab.performClick();
			idle(100);
			assertTrue(tab.isChecked());
			assertTrue(types[i].isInstance(main.fragmentList.get(index[i])));
			assertOnTab(main, index[i]);
			assertEquals(selected, ((ColorDrawable) tab.getBackground()).getColor());
		}
	}

	@Test
	public void notificationTapOpensSaveTabAndScans() throws Exception {
		// already opened today: the save tab starts no scan by itself
		new AppPreferences(app, "IsFistStart").setFirstStart(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		ActivityController<MainActivity> controller = openMain(new Intent(app, MainActivity.class));
		MainActivity main = controller.get();
		// Moving to the charge tab first makes the later return to slot 0 traceable to the
		// notification alone.
		main.findViewById(R.id.tab_Charge).performClick();
		idle(100);
		assertOnTab(main, 1);

		// The last notification posted is the one just shown. Sending its content intent records
		// an activity start, which the test then hands to the running controller.
		new NotificationComsumer(app).show();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		shown.get(shown.size() - 1).contentIntent.send();
		Intent tap = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		// MainActivity is singleTask: the running one gets the intent
		controller.pause().newIntent(tap).resume();
		idle(100);

		assertTrue(((RadioButton) main.findViewById(R.id.tab_Save)).isChecked());
		assertOnTab(main, 0);
		// savepower_run_ll being visible shows that the save fragment began a scan. The stored
		// first-start date rules out a scan of its own accord, so the notification intent caused
		// it.
		View scanning = main.fragmentList.get(0).getView().findViewById(R.id.savepower_run_ll);
		assertEquals(View.VISIBLE, scanning.getVisibility());
		assertFalse(SystemSettings.enabledFlag);
	}

	@Test
	public void shortcutCleansBackgroundAppsAndCloses() {
		// Four installed packages: two plain user apps, one put on the white list and one flagged
		// FLAG_SYSTEM. The used array gives each a daily foreground time in ms, so the order of
		// killing can be checked.
		String[] pkgs = { "com.example.video", "com.example.game", "com.example.kept", "com.example.system" };
		long[] used = { 90000, 60000, 120000, 150000 };
		UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
		for (int i = 0; i < pkgs.length; i++) {
			String pkg = pkgs[i];
			PackageInfo pi = new PackageInfo();
			pi.packageName = pkg;
			pi.applicationInfo = new ApplicationInfo();
			pi.applicationInfo.packageName = pkg;
			pi.applicationInfo.flags = pkg.endsWith("system") ? ApplicationInfo.FLAG_SYSTEM : 0;
			shadowOf(app.getPackageManager()).installPackage(pi);
			// Each entry's time stamps span from zero to far ahead, so any query window the app
			// chooses covers it.
			shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
					ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(0)
							.setLastTimeStamp(Long.MAX_VALUE / 2).setTotalTimeInForeground(used[i]).build());
		}
		// Empties the white list, then adds only com.example.kept, so the result does not depend
		// on rows left by the app's own setup.
		ChargeDatabase.execSql("delete from whitelist");
		ChargeDatabase.execSqlWithArgs("insert into whitelist (packagename) values (?)", new String[] { "com.example.kept" });

		// the launcher starts the shortcut's intent with the icon's bounds
		Intent tap = new Intent(Intent.ACTION_MAIN).setClass(app, ShortcutActivity.class).setFlags(411041792);
		tap.setSourceBounds(new Rect(40, 400, 140, 500));
		// ShortcutActivity places its view at the icon: the left margin equals the bounds' left,
		// and the top margin is the bounds' top minus 25 dp. At density 1.0 that is 400 - 25 =
		// 375.
		ShortcutActivity shortcut = Robolectric.buildActivity(ShortcutActivity.class, tap).setup().get();
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) shortcut.findViewById(R.id.shortcut).getLayoutParams();
		assertEquals(40, place.leftMargin);
		assertEquals((int) (400 - 25 * app.getResources().getDisplayMetrics().density), place.topMargin);

		TextView message = (TextView) shortcut.findViewById(R.id.clean_msg);
		assertFalse(message.getVisibility() == View.VISIBLE);
		// The message is hidden at first. After 1800 ms, the loop idles in 20 ms steps, for up to
		// 4 s more, until it shows.
		idle(1800);
		for (int i = 0; i < 200 && message.getVisibility() != View.VISIBLE; i++) {
			idle(20);
		}
		// Of the four packages, the kept one is on the white list and the system one is excluded,
		// which leaves video and game, hence two.
		assertEquals("2 apps closed", message.getText().toString());
		// the user apps off the white list, largest use first
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The shadow reports the last package passed for killing. Game, with 60000 ms, comes after
		// video, with 90000 ms, when the largest use goes first.
		assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
		// Once the text is shown, its layout must be wider than the activity's mWidth field.
		assertTrue(shortcut.findViewById(R.id.clean_msg_layout).getWidth() > shortcut.mWidth);
		assertFalse(shortcut.isFinishing());
		// The activity stays open after the message, then finishes itself within the next 3 s of
		// looper time.
		idle(3000);
		assertTrue(shortcut.isFinishing());
	}
}
