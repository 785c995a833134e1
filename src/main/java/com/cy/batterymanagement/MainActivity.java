/*
 * Main screen with four tabs (save, charge, save mode and ranking), switched by a RadioGroup
 * through FragmentTabAdapter. onCreate registers a power connect and disconnect receiver, checks
 * for an update, stores the screen size in SystemSettings, sizes the tab icons and starts
 * RefreshThread. For some notification actions it also jumps to the save tab. State shared with
 * other classes lives in static fields: SystemSettings holds the screen size, flags and user apps,
 * and isPaused follows onPause and onResume. A second Back press within two seconds clears the
 * cache, stores today's date, stops the refresh thread and finishes.
 */
package com.cy.batterymanagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.adapter.FragmentTabAdapter;
import com.cy.batterymanage.fragment.TabChargeFragment;
import com.cy.batterymanage.fragment.TabRankingFragment;
import com.cy.batterymanage.fragment.TabSaveFragment;
import com.cy.batterymanage.fragment.TabSavemodeFragment;
import com.cy.betterymanage.logic.AppLister;
import com.cy.common.AppPreferences;
import com.cy.common.CyApplication;
import com.cy.common.MemoryCache;
import com.cy.common.SystemSettings;
import com.cy.plugin.common.UpdateApp;
import com.google.analytics.tracking.android.GAServiceManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 启动界面
 */
public class MainActivity extends FragmentActivity {
	private RadioGroup tabGroup;
	private TabSaveFragment saveFragment;
	private TabChargeFragment chargeFragment;
	private TabSavemodeFragment saveModeFragment;
	private TabRankingFragment rankingFragment;
	public List<Fragment> fragmentList = new ArrayList<Fragment>();
	public List<Fragment> secondaryList = new ArrayList<Fragment>();
	private FragmentTabAdapter tabAdapter;
	private RadioButton saveTab;
	private RadioButton chargeTab;
	private RadioButton rankingTab;
	private RadioButton saveModeTab;
	private boolean lastAutoBrightness = false;
	/**
	 * Last brightness percent applied in manual mode. Starting from 1, the first manual reading is
	 * applied only if it is 8 or more, because the gap must reach 7.
	 */
	private int brightnessLevel = 1;
	boolean running = true;
	private SimpleDateFormat dateFormat;
	private AppPreferences prefs;
	private RefreshThread monitorThread;
	static boolean isPaused = false;

	/**
	 * Built when the activity is constructed, registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver powerReceiver = new PowerStateReceiver(this);

	public static void collapseStatusBar(Context mContext) {
		// Runs only when Build.MODEL exactly equals this one model string; on every other device
		// the method does nothing.
		if (Build.MODEL.equals("GT-S7562")) {
			try {
				Object statusBarService = mContext
						.getSystemService("statusbar");
				Method collapse;
				// API 16 and below use the collapse method and newer versions use collapsePanels,
				// both reached by reflection. Errors are printed, not rethrown.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
					collapse = statusBarService.getClass().getMethod("collapse");
				} else {
					collapse = statusBarService.getClass().getMethod(
							"collapsePanels");
				}
				collapse.invoke(statusBarService);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void selectSaveTab() {
		RadioButton saveTab = (RadioButton) findViewById(R.id.tab_Save);
		saveTab.setChecked(true);
		collapseStatusBar(this);
	}

	private void initTabs() {
		saveTab = (RadioButton) findViewById(R.id.tab_Save);
		chargeTab = (RadioButton) findViewById(R.id.tab_Charge);
		saveModeTab = (RadioButton) findViewById(R.id.tab_SaveMode);
		rankingTab = (RadioButton) findViewById(R.id.tab_Ranking);
		setTabIcon(R.drawable.checksave_menu, saveTab);
		setTabIcon(R.drawable.checkcharge_menu, chargeTab);
		setTabIcon(R.drawable.checksavemode_menu, saveModeTab);
		setTabIcon(R.drawable.checkrank_menu, rankingTab);
		// Calling run() directly does the stats work on the current thread, so it finishes before
		// initDisplayState instead of running alongside it.
		BatteryStatsThread th = new BatteryStatsThread(this, this);
		th.run();
		initDisplayState();
	}

	private void initDisplayState() {
		// Up to API 10 the user-app list is loaded here synchronously; newer versions start
		// UserAppsLoadThread in the background.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			SystemSettings.userApps = AppLister
					.getUserApps(CyApplication.getAppContext());
		} else {
			new UserAppsLoadThread(this).start();
		}

	}

	private void setExitFlag() {
		SystemSettings.gpsFlag = true;
	}

	/**
	 * 调换屏幕亮度
	 */
	public void updateBrightness() {
		// lastAutoBrightness holds the last auto-brightness state seen, so 101 is applied only once
		// per switch into auto mode.
		boolean auto = SystemSettings.isAutoBrightnessEnabled(this);
		if (auto) {
			if (lastAutoBrightness != auto) {
				lastAutoBrightness = auto;
				SystemSettings.setScreenBrightnessPercent(101, this);
			}
		} else {
			lastAutoBrightness = false;
			// On every manual-mode pass, auto brightness is switched off again before the percent
			// is read.
			SystemSettings.disableAutoBrightness(this);
			int brightness = SystemSettings.getBrightnessPercent(this);
			// The percent is applied again only when it differs from the last applied value by 7
			// or more. With brightnessLevel 40, a reading of 45 is skipped, while 47 is applied
			// and stored.
			if (brightnessLevel != brightness
					&& Math.abs(brightnessLevel - brightness) >= 7) {
				brightnessLevel = brightness;
				SystemSettings.setScreenBrightnessPercent(
						SystemSettings.getBrightnessPercent(this), this);
			}
		}
	}

	public void setTabIcon(int drawResId, RadioButton button) {
		// Each icon shrinks by offset in both width and height, using 10 on screens 320 or 240
		// pixels wide. For example, a 72 by 72 icon draws at 52 by 52, or at 62 by 62 on those
		// screens. Explicit bounds are needed because setCompoundDrawables draws with the bounds
		// already set.
		int offset = 20;
		if (SystemSettings.screenWidth == 320
				|| SystemSettings.screenWidth == 240) {
			offset = 10;
		}
		Resources res = getResources();
		Drawable tabIcon = res.getDrawable(drawResId);
		tabIcon.setBounds(0, 0, tabIcon.getIntrinsicWidth() - offset,
				tabIcon.getIntrinsicHeight() - offset);
		button.setCompoundDrawables(null, tabIcon, null, null);
	}

	public void createFragments() {
		saveFragment = new TabSaveFragment();
		chargeFragment = new TabChargeFragment();
		saveModeFragment = new TabSavemodeFragment();
		rankingFragment = new TabRankingFragment();
	}

	/**
	 * 获得屏幕大小等参数信息
	 */
	public void readScreenMetrics() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		SystemSettings.screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		SystemSettings.screenHeight = metric.heightPixels; // 屏幕高度（像素）
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		registerReceiver(powerReceiver, filter);
		collapseStatusBar(this);
		UpdateApp appUpdate = new UpdateApp(this,
				R.drawable.ic_launcher, 1);
		appUpdate.checkUpdate();
		// The fragment fields stay null until createFragments runs. The order they are added
		// (save, charge, save mode, ranking) is the list FragmentTabAdapter receives.
		createFragments();
		fragmentList.add(saveFragment);
		fragmentList.add(chargeFragment);
		fragmentList.add(saveModeFragment);
		fragmentList.add(rankingFragment);
		// Must precede initTabs, because setTabIcon reads SystemSettings.screenWidth.
		readScreenMetrics();
		dateFormat = new SimpleDateFormat("yyyyMMdd");
		prefs = new AppPreferences(this, "IsFistStart");
		initTabs();
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		// The adapter gets the fragment list, the tab_content container id and the group.
		// TabCheckedListener receives the adapter's extra checked-change callbacks.
		tabAdapter = new FragmentTabAdapter(this, fragmentList,
				R.id.tab_content, tabGroup);
		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new TabCheckedListener(
						this));
		// Sets the Google Analytics dispatch period to 10 seconds.
		GAServiceManager.getInstance().setLocalDispatchPeriod(10);
		monitorThread = new RefreshThread(this);
		monitorThread.start();
		// The hun action only selects the save tab. The consumerBtn and lowwarning actions also
		// set SystemSettings.enabledFlag before selecting it. Any other action, or no action,
		// selects no tab here.
		if ("com.cy.batterynotificationhun.action".equals(getIntent()
				.getAction())) {
			selectSaveTab();
		} else if ("com.cy.batterynotificationconsumerBtn.action"
				.equals(getIntent().getAction())
				|| "com.cy.batterynotificationlowwarning.action"
						.equals(getIntent().getAction())) {
			SystemSettings.enabledFlag = true;
			selectSaveTab();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(powerReceiver);

	}

	/**
	 * Time of the last Back press that showed the exit toast. At 0 the gap to the current time is
	 * always over 2000, so the first press always shows the toast.
	 */
	long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long time = System.currentTimeMillis();
			// A press more than 2000 ms after the last toast shows the toast again and restarts
			// the window. For example, after a toast at 0, a press at 1500 ms exits, but a press
			// at 2500 ms shows the toast again.
			if (time - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), R.string.exit_app,
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = time;
			} else {
				MemoryCache.clear();
				// Saves today's date as yyyyMMdd in the IsFistStart preferences before the screen
				// closes.
				prefs.setFirstStart((dateFormat.format(new Date())));
				running = false;
				if (monitorThread != null) {
					monitorThread.interrupt();
					monitorThread = null;
				}
				setExitFlag();
				finish();
			}
		}
		return false;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent with no action finishes this instance and starts a fresh MainActivity. The
		// plain notification action only collapses the status bar.
		if (intent.getAction() == null) {
			finish();
			startActivity(new Intent(this, MainActivity.class));
		} else if ("com.cy.batterynotification.action".equals(intent
				.getAction())) {
			collapseStatusBar(this);
		} else if ("com.cy.batterynotificationhun.action".equals(intent
				.getAction())) {
			selectSaveTab();
		} else if ("com.cy.batterynotificationconsumerBtn.action"
				.equals(intent.getAction())
				|| "com.cy.batterynotificationlowwarning.action"
						.equals(intent.getAction())) {
			// Set after the tab switch, which resumes the save tab directly: the scan starts in
			// the onResume that follows this call.
			selectSaveTab();
			SystemSettings.enabledFlag = true;
		}
	}

	/**
	 * Created during construction, which for an activity happens on the main thread, so the
	 * handler is bound to the main looper.
	 */
	Handler uiHandler = new MainMessageHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		// Static, so code without a reference to this activity can tell whether the main screen is
		// in the background.
		isPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
	}
	
}
