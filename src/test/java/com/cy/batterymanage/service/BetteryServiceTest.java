/*
 * Boots the app under Robolectric and plays the system's part by hand. Battery, power and screen
 * broadcasts are sent to the app, and settle creates each service the app asks to start and
 * delivers its start command, looping until none are pending. The tests then check the shared
 * state in SystemSettings, the posted notifications, the started activities, the charge database,
 * and system settings such as Wi-Fi and the screen timeout. Services live in a map for the whole
 * test, so repeated starts reach the same instance, and all of them are destroyed afterwards.
 */
package com.cy.batterymanage.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.appwidget.BatteryAppWidgetProvider;
import com.cy.batterymanage.notification.NotificationComsumer;
import com.cy.batterymanage.notification.NotificationIcon;
import com.cy.batterymanagement.LockScreenMainActivity;
import com.cy.batterymanagement.LowWarningActivity;
import com.cy.betterymanage.logic.AppKillerThread;
import com.cy.common.AppUtils;
import com.cy.common.ChargeDatabase;
import com.cy.common.JsonBundle;
import com.cy.common.SystemSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BetteryService and its receivers, run as the system runs them: the boot broadcast reaches
 * BootReceiver, each service it (or the app) starts is created and given its start command, and
 * the battery, power and screen broadcasts are sent to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BetteryServiceTest {

	private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
	private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;
	private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Keyed by service class name, so a second start of a service goes to the instance the first
	 * start created, as the system does.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	/**
	 * Counts up across all start commands so that each one gets a distinct id.
	 */
	private int startId;

	/**
	 * Destroys every service created during the test so that none keeps running into the next
	 * test.
	 */
	@After
	public void stopServices() {
		for (ServiceController<? extends Service> service : services.values()) {
			service.destroy();
		}
	}

	@Test
	public void batteryBroadcastUpdatesStateAndOngoingNotification() {
		boot(57, CHARGING, AC);
		assertEquals(57, SystemSettings.batteryPercent);
		assertTrue(SystemSettings.isCharging);
		assertEquals("ac", SystemSettings.chargeType);
		// 43 % to go at the AC default of 77 s a percent: 55 minutes to full
		assertOngoing(57, R.string.noficationoutgo_two, "55");

		battery(58, CHARGING, AC);
		assertOngoing(58, R.string.noficationoutgo_two, "55");

		battery(58, DISCHARGING, 0);
		assertFalse(SystemSettings.isCharging);
		assertEquals("nocharge", SystemSettings.chargeType);
	}

	@Test
	public void fullChargeGivesFullThenTrickleNotification() {
		boot(99, CHARGING, AC);
		battery(100, BatteryManager.BATTERY_STATUS_FULL, AC);
		assertEquals(app.getString(R.string.noficationfull_bar), hundredText());
		// The trickle countdown is ten minutes of the wall clock; each broadcast here comes a
		// minute after the one before.
		for (int minute = 0; minute < 11; minute++) {
			((BetteryService) services.get(BetteryService.class.getName()).get()).des_time -= 60 * 1000;
			// After eleven steps of one minute the countdown has passed its ten minutes, so the
			// content text switches from full to trickle.
			battery(100, BatteryManager.BATTERY_STATUS_FULL, AC);
		}
		assertEquals(app.getString(R.string.noficationtrickle_bar), hundredText());
	}

	@Test
	public void chargeSessionOfTwentyMinutesWritesRecord() {
		// The charge database persists through the run, so it is emptied to make the row below the
		// only one.
		ChargeDatabase.execSql("delete from chargerecord");
		boot(15, CHARGING, AC);
		battery(92, CHARGING, AC);
		// Written after boot and the 92 % broadcast have run, this start time is 25 minutes in the
		// past, so the unplug sees a 25-minute session and 25 is stored as _recordtime.
		app.getSharedPreferences("charge_record_preference", Context.MODE_PRIVATE).edit()
				.putLong("charge_start_time", System.currentTimeMillis() - 25 * 60 * 1000).commit();
		unplug(92);
		JsonBundle[] rows = ChargeDatabase.queryRecords(
				"select _state, _orilevel, _currentlevel, _recordtime from chargerecord", null);
		assertEquals(1, rows.length);
		assertEquals("1", rows[0].getString("_state"));
		assertEquals("15", rows[0].getString("_orilevel"));
		assertEquals("92", rows[0].getString("_currentlevel"));
		assertEquals("25", rows[0].getString("_recordtime"));
	}

	@Test
	public void widgetWifiButtonTogglesWifi() {
		boot(70, DISCHARGING, 0);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// a newly placed widget gets its buttons from its first update
		int id = widgets.createWidget(BatteryAppWidgetProvider.class, R.layout.appwidget);
		// settle lets that first update, and any service it starts, run before the widget's views
		// are clicked.
		settle();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		boolean before = wifi.isWifiEnabled();

		// The click is handled by whatever the first update set on the button; settle runs any
		// service it starts, and then Wi-Fi is compared with its earlier state.
		widgets.getViewFor(id).findViewById(R.id.wight_wifi_im).performClick();
		settle();
		assertEquals(!before, wifi.isWifiEnabled());
	}

	@Test
	public void lowBatteryPromptSwitchesModeAndChargingSwitchesBack() throws Exception {
		// Turns the low-battery check on with a 20% threshold and mode 3, the value LastModeType
		// is later expected to hold.
		app.getSharedPreferences("intelligence", Context.MODE_PRIVATE).edit().putBoolean("lowercheck", true)
				.putString("intelligencepercent", "20%").putInt("intelligencemode", 3).commit();
		// A 60-second timeout and Wi-Fi on are the settings that the low mode changes and that
		// charging must give back.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		boot(22, DISCHARGING, 0);
		// Stepping down from 22 to 20 reaches the 20% threshold, which posts notification 1917263
		// and starts LowWarningActivity.
		battery(21, DISCHARGING, 0);
		battery(20, DISCHARGING, 0);
		assertNotNull(notifications().getNotification(1917263));
		Intent prompt = shadowOf(app).getNextStartedActivity();
		assertEquals(LowWarningActivity.class.getName(), prompt.getComponent().getClassName());

		LowWarningActivity warning = Robolectric.buildActivity(LowWarningActivity.class, prompt).setup().get();
		// Accepting the prompt starts another activity; once runActivity has set it up and
		// settled, the timeout is 15 seconds, Wi-Fi is off and LastModeType is 3.
		warning.findViewById(R.id.dialog_lowwaring_ok).performClick();
		runActivity(shadowOf(warning).getNextStartedActivity());
		assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		assertFalse(wifi.isWifiEnabled());
		assertEquals(3, app.getSharedPreferences("charge_time", Context.MODE_PRIVATE).getInt("LastModeType", 0));

		// Plugging in, sent as a power-connected broadcast followed by a charging battery
		// broadcast, starts an activity that restores the 60-second timeout and Wi-Fi and sets
		// LastModeType to 1.
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		battery(21, CHARGING, AC);
		runActivity(shadowOf(app).getNextStartedActivity());
		assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		assertTrue(wifi.isWifiEnabled());
		assertEquals(1, app.getSharedPreferences("charge_time", Context.MODE_PRIVATE).getInt("LastModeType", 0));
	}

	@Test
	public void screenOffWhileChargingOpensLockScreenWithLevel() {
		boot(64, CHARGING, AC);
		// With the battery charging, turning the screen off starts LockScreenMainActivity.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		settle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenMainActivity.class.getName(), lock.getComponent().getClassName());

		ActivityController<LockScreenMainActivity> screen = Robolectric.buildActivity(LockScreenMainActivity.class, lock).setup();
		settle();
		// The lock screen shows the level from the last battery broadcast and, because the phone
		// is charging, the finish-time layout.
		assertEquals("64", ((TextView) screen.get().findViewById(R.id.lock_level)).getText().toString());
		assertEquals(View.VISIBLE, screen.get().findViewById(R.id.screen_charge_finishtime_layout).getVisibility());

		// Unplugging while the lock screen is shown must finish it.
		unplug(64);
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void dailyCleanNotificationShowsClosedAppsWithDefaultIcons() {
		// Four apps with daily usage stats, each in the foreground for one to four minutes, are
		// the apps the killer thread closes.
		UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
		String[] pkgs = { "com.example.video", "com.example.game", "com.example.music", "com.example.chat" };
		for (int i = 0; i < pkgs.length; i++) {
			PackageInfo pi = new PackageInfo();
			pi.packageName = pkgs[i];
			pi.applicationInfo = new ApplicationInfo();
			pi.applicationInfo.packageName = pkgs[i];
			shadowOf(app.getPackageManager()).installPackage(pi);
			shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
					ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkgs[i]).setFirstTimeStamp(0)
							.setLastTimeStamp(Long.MAX_VALUE / 2).setTotalTimeInForeground(60000 * (i + 1)).build());
		}
		// With the white-list empty, none of the apps is spared.
		ChargeDatabase.execSql("delete from whitelist");
		// as setConsumerNotifcation does at the day's level
		AppKillerThread kill = new AppKillerThread(app);
		kill.run();
		NotificationComsumer consumer = new NotificationComsumer(app);
		consumer.setValue(kill.getKilledApps());
		consumer.show();

		// Applying the RemoteViews inflates the notification's layout so that its views can be
		// read.
		View shown = notifications().getNotification(1917262).contentView.apply(app, new FrameLayout(app));
		// Placeholder 0 of the text is replaced by 4, the number of apps closed.
		assertEquals(AppUtils.replacePlaceholder(app.getString(R.string.notication_consumer), 0, "4"),
				text(shown, R.id.notificaiton_consumer_name));
		// The apps have no icons of their own, yet each of the three icon slots must hold a
		// drawable.
		for (int id : new int[] { R.id.noficication_im1, R.id.noficication_im2, R.id.noficication_im3 }) {
			assertNotNull(((ImageView) shown.findViewById(id)).getDrawable());
		}
	}

	/** The battery's state is there before the boot, as on a phone; then the system boots. */
	private void boot(int level, int status, int plugged) {
		// Sent sticky, so code that registers for battery changes after the boot still receives
		// this last state, as on a device.
		battery(level, status, plugged);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		settle();
	}

	private void battery(int level, int status, int plugged) {
		// A scale of 100 makes the level a percentage directly.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
		settle();
	}

	private void unplug(int level) {
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		battery(level, DISCHARGING, 0);
	}

	/** Runs the main looper and does the system's part for each service the app started. */
	private void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		// A started service may start others, so the loop runs until the queue is empty; an
		// implicit intent has no component, so its class is found through the package manager.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent() != null ? intent.getComponent().getClassName()
					: app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				// The first start of a class builds and creates the service; every start then gets
				// startCommand, and the looper is idled so any work it posts runs before the next
				// start.
				service = Robolectric.buildService(serviceClass(name), intent).create();
				services.put(name, service);
			}
			service.withIntent(intent).startCommand(0, ++startId);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Class<? extends Service> serviceClass(String name) {
		try {
			return Class.forName(name).asSubclass(Service.class);
		} catch (ClassNotFoundException e) {
			// A started class that cannot be loaded fails the test.
			throw new AssertionError(e);
		}
	}

	private void runActivity(Intent intent) throws Exception {
		// Sets up the started activity as the system would, then settles any services it started.
		Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		settle();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private String hundredText() {
		// The content text of notification 1917261, which the full-charge test expects to be the
		// full or trickle text.
		return shadowOf(notifications().getNotification(1917261)).getContentText().toString();
	}

	private void assertOngoing(int percent, int status, String minutes) {
		Notification ongoing = notifications().getNotification(1917260);
		// The icon is taken from BatteryIcons at percent minus one, so 57 % expects
		// BatteryIcons[56].
		assertEquals(NotificationIcon.BatteryIcons[percent - 1], ongoing.icon);
		// Inflating the RemoteViews gives real views whose percent, status and minute texts can be
		// compared.
		View bar = ongoing.contentView.apply(app, new FrameLayout(app));
		assertEquals(percent + "%", text(bar, R.id.notification_currentcharge_tv));
		assertEquals(app.getString(status), text(bar, R.id.notification_timeshow));
		assertEquals(minutes, text(bar, R.id.notification_minute_tv));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
