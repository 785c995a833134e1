/*
 * Drives the battery-saving tab: a row of quick toggles (Wi-Fi, vibrate, torch, screen timeout,
 * airplane mode, mobile data, GPS, sound) plus a simulated scan shown on a RoundStatus dial.
 * onCreateView finds the views, loads shared state and binds the controls to onClick, which
 * dispatches to one SwitchTo method per control. onResume reads the current system settings,
 * refreshes the icons, subscribes to battery updates and registers three receivers that push later
 * changes into the package-visible fields. onPause unregisters them and stops the scan. A scan
 * runs the dial while a Timer feeds rotating text through handler; it then shows a rating and may
 * open an optimisation screen.
 */
package com.cy.batterymanage.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.activity.SavePowerIntelligenceActivity;
import com.cy.batterymanage.callback.IbetteryListener;
import com.cy.batterymanage.logic.battery.BatteryPower;
import com.cy.batterymanage.service.BetteryService;
import com.cy.batterymanagement.LightActivity;
import com.cy.batterymanagement.SavePowerOpActivity;
import com.cy.batterymanagement.SavePowerResultActivity;
import com.cy.batterymanagement.SetActivity;
import com.cy.common.AppPreferences;
import com.cy.common.AppUtils;
import com.cy.common.RoundStatus;
import com.cy.common.SystemSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.simonvt.menudrawer.drawer.MenuDrawer;

public class TabSaveFragment extends BaseFragment implements
		View.OnClickListener {

	private CheckBox intelligence_chk; // 是否开启智能检测
	private ImageView tv_tab_save_set; // 跳转到设置界面
	TextView tv_head_wifi; // wifi
	TextView tv_head_shake; // 震动
	private TextView tv_head_light; // 手电
	private TextView tv_head_lock; // 锁屏时间
	TextView tv_head_flaymode; // 飞行模式
	TextView tv_head_deteconn; // 数据连接
	private TextView tv_head_gps; // gps
	TextView tv_head_sound; // 声音
	Context context; // 上下文
	private AppPreferences sp; // 配置存储
	/**
	 * Snapshots filled by checkStatus. isWifi, isShake and isFlyMode are package-visible so the
	 * receivers in this package can overwrite them.
	 */
	private boolean isBlueTooth, is2gOr3g, isGpsOpen; // 各种状态
	boolean isWifi, isShake;
	/**
	 * Set while the dial animation runs. ConvertIntent and SwitchToRound do not start a new scan
	 * while it is true; the scan's completion step and onResume clear it.
	 */
	boolean isHandRound; // 模拟智能检测
	private boolean isAutoBrightness; // 自动亮度
	/**
	 * Set in onPause, so onResume can tell a return to the tab from the first showing after
	 * creation.
	 */
	private boolean isInit; // 是否为初始状态
	private int analyticsNum = 0; // 记录小工具点击次数，为了便于统计
	private MenuDrawer mDrawer; // 抽屉控件
	private SimpleDateFormat sdf; // 获取当前时间
	TextView tv_currentCharge; // 当前电量
	private TextView tv_savepower_perfect; // 智能检测成功文字
	private ImageView drawer_tip;
	private RelativeLayout top_layout;
	private ContentResolver resolver;
	LinearLayout ll_savepower_run_ll;
	LinearLayout ll_savepower_addtime_ll;
	TextView tv_savepower_loadfinish;
	RoundStatus round;
	LinearLayout ll_savepower_ll;
	private LinearLayout intelligence_ll;
	private View msave_view;
	private Camera m_Camera;
	private boolean isflash;
	private View appwall;
	private LinearLayout mContentTip_Li;
	private TextView save_hours;
	private TextView save_minute;
	TextView tv_save_process3;
	TextView tv_hour;
	TextView tv_minute;
	/**
	 * Screen timeout in milliseconds, capped at 600000 by checkStatus but re-read uncapped after
	 * each SwitchToLocktime.
	 */
	private int screenOffTime; // 获取锁屏时间
	Animation mAnimation;
	AudioManager mAudioManager; // 全局声音控制
	String[] backprocess; // 后台扫描数组
	private String[] detect_result; // 检测结果数组
	WifiBroadCastReciver wifireceiver;
	StatusSettingsReceiver statusSettingsReceiver;
	FlyBradcastReciver flyreceiver;


	final void SetTextViewValue(int time) { // 设置确定的时间
	}

	/**
	 * Called by the delayed start from initGloble and by onResume when SystemSettings.enabledFlag
	 * is set. Clearing the flag first keeps a later onResume from starting the scan again unless
	 * the flag is set once more.
	 */
	final void ConvertIntent() { // 启动动画
		SystemSettings.enabledFlag = false;
		if (!isHandRound) {
			ll_savepower_ll.setVisibility(View.GONE);
			ll_savepower_run_ll.setVisibility(View.VISIBLE);
			ll_savepower_addtime_ll.setVisibility(View.GONE);
			startRoundScan();
		}
	}

	/**
	 * After 800 ms on mHandler, this opens SavePowerOpActivity with the hour and minute texts
	 * currently shown if isOpt reports more than 20 minutes since the last optimisation; otherwise
	 * it opens SavePowerResultActivity. Because it posts to mHandler, onDestroy's
	 * removeCallbacksAndMessages drops it if the fragment is destroyed first.
	 */
	final void PostStartActivity() { // 延时启动一键加速界面
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isOpt()) {
					Intent savePower = new Intent(context,
							SavePowerOpActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("hour", tv_hour.getText().toString());
					bundle.putString("minute", tv_minute.getText().toString());
					savePower.putExtra("savetime", bundle);
					savePower.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(savePower);
				} else {
					Intent savePowerResult = new Intent(getActivity(),
							SavePowerResultActivity.class);
					savePowerResult.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(savePowerResult);
				}
			}
		}, 800);
	}

	private void RegistFlyModeBradcast() {
		if (flyreceiver == null) {
			flyreceiver = new FlyBradcastReciver(this,context);
		}
		flyreceiver.Regist();
	}

	private void RegistStatusChangeBradcast() {
		if (statusSettingsReceiver == null) {
			statusSettingsReceiver = new StatusSettingsReceiver(this,context);
		}
		statusSettingsReceiver.Regist();
	}

	private void RegistWifiChangeBradcast() { // 注册监听WIFI状态

		if (wifireceiver == null) {
			wifireceiver = new WifiBroadCastReciver(this,context);
		}
		wifireceiver.Regist();
	}

	/**
	 * Each receiver is created once and reused. Regist runs on every onResume and is matched by
	 * unRegist in onPause.
	 */
	private void RigistBroadcast() {
		RegistWifiChangeBradcast();
		RegistFlyModeBradcast();
		RegistStatusChangeBradcast();
	}

	/**
	 * Shows the finished-scan panel with the third detect_result string and the dial at state 1.
	 * It is used when isShow reports a new day, both after a scan and on returning to the tab.
	 */
	private void ShowRed() { // 展示智能检测成功

		ll_savepower_ll.setVisibility(View.GONE);
		ll_savepower_run_ll.setVisibility(View.GONE);
		ll_savepower_addtime_ll.setVisibility(View.VISIBLE);
		tv_savepower_loadfinish.setText(detect_result[2]);
		// A screenWidth of 320 or 240 selects the short status string. showPowerStatus repeats the
		// same check.
		if ((SystemSettings.screenWidth == 320)
				|| (SystemSettings.screenWidth == 240)) {
			tv_savepower_perfect.setText(context.getResources().getString(
					R.string.savepower_perfectstatus_small));
		} else {
			tv_savepower_perfect.setText(context.getResources().getString(
					R.string.savepower_perfectstatus));
		}
		// State 1 with detect_result[2] matches what showPowerStatus shows for its lowest scores.
		round.setState(1, true, false);
	}

	private void StartService() { // 检查各种硬件状态并更新图标
		checkStatus();    // 检查各种状态
		updateSettingIcon(); // 更新界面上的图标
	}

	private void SwitchToCloseDrawer() { // 隐藏侧滑
		mDrawer.o();
	}

	/**
	 * Flips mobile data from its current system value; this method changes only the setting, not
	 * the icon.
	 */
	private void SwitchToData() { // 切换数据
		AppUtils.trackEvent(context, "小工具", "数据开关");
		is2gOr3g = SystemSettings.isMobileDataEnabled(context);
		if (is2gOr3g) {
			SystemSettings.setMobileData(context, false);
		} else {
			SystemSettings.setMobileData(context, true);
		}
	}

	/**
	 * On API level 16 (JELLY_BEAN) and below, airplane mode is toggled directly from its current
	 * value. On newer releases isVersionCode returns false and the general Settings screen is
	 * opened instead. In both cases the icon is left to FlyBradcastReciver.
	 */
	private void SwitchToFly() {
		AppUtils.trackEvent(context, "小工具", "飞行模式");
		if (isVersionCode()) {
			isFlyMode = SystemSettings.isAirplaneModeOn(context);
			if (isFlyMode) {
				SystemSettings.setAirplaneMode(context, false);
			} else {
				SystemSettings.setAirplaneMode(context, true);
			}
		} else {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Settings.ACTION_SETTINGS);
			context.startActivity(intent);
		}
	}

	/**
	 * Opens the location settings screen. If no activity handles that action it retries with the
	 * general Settings screen, and a failure there is ignored.
	 */
	private void SwitchToGps() { // 开关GPS
		AppUtils.trackEvent(context, "小工具", "GPS开关");
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setAction(Settings.ACTION_SETTINGS);
			try {
				context.startActivity(intent);
			} catch (Exception e2) {

			}
		}
	}

	private void SwitchToIntentinteligenceActivity() { // 开启智能省电按钮
		AppUtils.trackEvent(context, "小工具", "智能省电按钮");
		Intent intent = new Intent(context, SavePowerIntelligenceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void SwitchToLight() {  // 开关手电光
		AppUtils.trackEvent(context, "小工具", "手电");
		// isflash is true only after a successful torch start. If the device lacks the
		// camera-flash feature, LightActivity is opened and isflash stays false. Otherwise the
		// camera is opened once, torch mode is set when listed and preview starts, and only then
		// are the pressed icon and isflash set. The next press takes the else branch, which turns
		// the flash off, releases the camera and restores the plain icon.
		if (!isflash) {
			if (!isLight(context)) {
				Intent intent = new Intent(context, LightActivity.class);
				context.startActivity(intent);
			} else {
				// The camera is opened when the torch goes on and released when it goes off.
				if (m_Camera == null) {
					try {
						m_Camera = Camera.open();
					} catch (Exception e) {
					}
				}
				if (m_Camera != null) {
					try {
						Parameters mParameters = m_Camera.getParameters();
						List<String> list = mParameters.getSupportedFlashModes();
						// If torch mode is not listed, the unchanged parameters are applied and
						// preview still starts, so the icon still turns to pressed.
						if (list.contains(Parameters.FLASH_MODE_TORCH)) {
							mParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
						}
						m_Camera.setParameters(mParameters);
						m_Camera.startPreview();
						setDrawbleTop(R.drawable.light_press,tv_head_light);
						isflash = true;
					} catch (Exception e) {
					}
				}
			}
		} else {
			SystemSettings.turnOffFlash(m_Camera);
			if (m_Camera != null) {
				m_Camera.release();
				m_Camera = null;
			}
			setDrawbleTop(R.drawable.light_default,tv_head_light);
			isflash = false;
		}
	}

	/**
	 * Steps the timeout through 15 s, 30 s, 1 m, 2 m, 5 m, 10 m and back to 15 s. For example,
	 * screenOffTime 60000 sets 120000 with the 2 m icon. A value matching no case, such as 45000,
	 * changes nothing. Afterwards screenOffTime is re-read from the system rather than taken from
	 * the chosen value.
	 */
	private void SwitchToLocktime() { // 切换锁屏时间
		switch (screenOffTime) {
		case 15000:
			setScreenTime(R.drawable.lock_30s, 30000);
			break;
		case 30000:
			setScreenTime(R.drawable.lock_1m, 60000);
			break;
		case 60000:
			setScreenTime(R.drawable.lock_2m, 120000);
			break;
		case 120000:
			setScreenTime(R.drawable.lock_5m, 300000);
			break;
		case 300000:
			setScreenTime(R.drawable.lock_10m, 600000);
			break;
		case 600000:
			setScreenTime(R.drawable.lock_15s, 15000);
			break;
		} // 获取锁屏时间
		screenOffTime = SystemSettings.getScreenTimeout(context);
		// analyticsNum is reset in onPause, so only the first timeout press of each visible period
		// is tracked.
		analyticsNum++;
		if (analyticsNum == 1) {
			AppUtils.trackEvent(context, "小工具", "锁屏时间");
		}
	}

	private void SwitchToOpenDrawer() { // 展开侧滑
		if (!mDrawer.a()) {
			mDrawer.n();
		}
	}

	/**
	 * Reverses the current ringer state. When the ringer is not normal, it shows the sound icon
	 * and applies vibrate or sound mode by isShake; the ternaries pass true there because
	 * isRingerNormal is false. When the ringer is normal, it shows the silent icon and sets the
	 * ringer to vibrate if isShake is true, silent if not.
	 */
	private void SwitchToRing() {  // 切换声音
		AppUtils.trackEvent(context, "小工具", "声音开关");
		isShake = SystemSettings.isSilentOrVibrating(mAudioManager, context);
		boolean isRingerNormal = SystemSettings.isRingerNormal(mAudioManager,
				context);
		if (!isRingerNormal) {
			setDrawbleTop(R.drawable.sound_level30,tv_head_sound);
			tv_head_sound.setText(context.getResources()
					.getString(R.string.save_sound));
			if (isShake) {
				SystemSettings.setVibrateMode(mAudioManager, context,
						isRingerNormal ? false : true);
			} else {
				SystemSettings.setSoundMode(mAudioManager,
						isRingerNormal ? false : true);
			}
		} else {
			setDrawbleTop(R.drawable.sound_level0,tv_head_sound);
			tv_head_sound.setText(context.getResources().getString(
					R.string.save_soundslient));
			if (isShake) {
				SystemSettings.setRingerVibrate(mAudioManager);
			} else {
				SystemSettings.setRingerSilent(mAudioManager);
			}
		}
	}

	/**
	 * On a day later than the stored first-start date, this stores today's date and opens the
	 * optimisation screen; isShow then returns false until the date changes. On the same day it
	 * starts a scan unless one is already running.
	 */
	private void SwitchToRound() { // 切换
		if (isShow()) {
			sp.setFirstStart(sdf.format(new Date()));
			PostStartActivity(); // 进入一键加速界面
		} else {
			if (!isHandRound) {
				ll_savepower_ll.setVisibility(View.GONE);
				ll_savepower_run_ll.setVisibility(View.VISIBLE);
				ll_savepower_addtime_ll.setVisibility(View.GONE);
				startRoundScan();
			}
		}
	}

	private void SwitchToSetActivity() { // 切换界面
		Intent intent = new Intent(context, SetActivity.class);
		startActivity(intent);
	}

	/**
	 * If vibrate is on, this shows the plain icon and restores sound mode. If it is off, it
	 * vibrates for 100 ms, shows the pressed icon and enables vibrate mode. Both paths pass the
	 * current isRingerNormal.
	 */
	private void SwitchToVibrate() { // 切换震动
		AppUtils.trackEvent(context, "小工具", "震动");
		isShake = SystemSettings.isSilentOrVibrating(mAudioManager, context);
		boolean isRingerNormal = SystemSettings.isRingerNormal(mAudioManager, context);
		if (isShake) {
			setDrawbleTop(R.drawable.shake_default,tv_head_shake);
			SystemSettings.setSoundMode(mAudioManager,
					isRingerNormal);
		} else {
			vibrate();
			setDrawbleTop(R.drawable.shake_press,tv_head_shake);
			SystemSettings.setVibrateMode(mAudioManager, context,
					isRingerNormal);
		}
	}

	/**
	 * Uses the cached isWifi kept by WifiBroadCastReciver. While Wi-Fi is enabling or disabling,
	 * that receiver makes this view non-clickable, so presses are not accepted until the state
	 * settles.
	 */
	private void SwitchToWifi() { // 切换WIFI
		AppUtils.trackEvent(context, "小工具", "WiFi");
		if (isWifi) {
			SystemSettings.setWifi(context, false);
		} else {
			SystemSettings.setWifi(context, true);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		// Both savepower_ll and savepower_addtime_ll lead to SwitchToRound. Views bound in
		// bindEvent without a case here (top_layout, the run panel and appwall) fall to default
		// and do nothing.
		switch (view.getId()) {
		case R.id.tab_save_set:
			SwitchToSetActivity();
			break;
		case R.id.save_head_wifi:
			SwitchToWifi();
			break;
		case R.id.save_head_shake:
			SwitchToVibrate();
			break;
		case R.id.save_head_light:
			SwitchToLight();
			break;
		case R.id.save_head_lock:
			SwitchToLocktime();
			break;
		case R.id.save_head_flymode:
			SwitchToFly();
			break;
		case R.id.save_head_deteconn:
			SwitchToData();
			break;
		case R.id.save_head_gps:
			SwitchToGps();
			break;
		case R.id.save_head_sound:
			SwitchToRing();
			break;
		case R.id.drawer_tip:
			SwitchToCloseDrawer();
			break;
		case R.id.mContent_tip_ll:
			SwitchToOpenDrawer();
			break;
		case R.id.savepower_intelligence_ll:
			SwitchToIntentinteligenceActivity();
			break;
		case R.id.savepower_ll:
			SwitchToRound();
			break;
		case R.id.savepower_addtime_ll:
			SwitchToRound();
			break;
		default:
			break;
		}
	}

	private void bindEvent() { // 绑定事件
		mContentTip_Li.setOnClickListener(this);
		drawer_tip.setOnClickListener(this);
		ll_savepower_ll.setOnClickListener(this);
		top_layout.setOnClickListener(this);
		tv_head_wifi.setOnClickListener(this);
		tv_head_shake.setOnClickListener(this);
		tv_head_flaymode.setOnClickListener(this);
		tv_head_deteconn.setOnClickListener(this);
		tv_head_gps.setOnClickListener(this);
		tv_head_light.setOnClickListener(this);
		ll_savepower_run_ll.setOnClickListener(this);
		ll_savepower_addtime_ll.setOnClickListener(this);
		tv_head_sound.setOnClickListener(this);
		tv_head_lock.setOnClickListener(this);
		tv_tab_save_set.setOnClickListener(this);
		intelligence_ll.setOnClickListener(this);
		appwall.setOnClickListener(this);
	}

	/**
	 * Reads every toggle's state into fields used by updateSettingIcon, showPowerStatus and the
	 * toggles. Timeouts above 10 minutes are capped; for example, 1800000 becomes 600000, which
	 * shows the 10 m icon and which SwitchToLocktime then advances to 15000.
	 */
	private void checkStatus() { // 检测各种状态
		isWifi = SystemSettings.isWifiEnabled(context);
		isBlueTooth = SystemSettings.isBluetoothEnabled(context);
		is2gOr3g = SystemSettings.isMobileDataEnabled(context);
		isFlyMode = SystemSettings.isAirplaneModeOn(context);
		isShake = SystemSettings.isSilentOrVibrating(mAudioManager, context);
		isGpsOpen = SystemSettings.isGpsEnabled(context);
		screenOffTime = SystemSettings.getScreenTimeout(context);
		screenOffTime = screenOffTime < 600000 ? screenOffTime : 600000;
		isAutoBrightness = SystemSettings.isAutoBrightnessEnabled(context);
	}

	private Timer mTimer; // 滚动文字定时器
	private TimerTask mTask; // 滚动文字事件
	/**
	 * Index of the next backprocess string shown during a scan; cancelTimer resets it to 0.
	 */
	int mPosition = 0;
	Handler mHandler = new Handler();
	/**
	 * Action that StatusSettingsReceiver filters on; a broadcast must use this exact string to
	 * reach it.
	 */
	String ACTION_UPDATE_ACTIVITY = "com.skywang.activity.UPDATE_TIME";

	/**
	 * The timer thread posts message 274 every 700 ms, and handler applies it on the main thread.
	 * Only positions 0–5 change the text; later ticks do nothing until cancelTimer.
	 */
	private void handlerBackgroundProcess() { // 滚动文字
		// A new Timer is created for each scan, first tick immediately. cancelTimer stops it,
		// either in the scan's completion step or in onPause.
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 274;
				handler.sendMessage(msg);
			}
		};
		mTimer.schedule(mTask, 0, 700);
	}

	/**
	 * Needs the context set in onCreateView. The string arrays are loaded only while the fragment
	 * is attached. handler reads backprocess entries 0 to 5, and showPowerStatus and ShowRed read
	 * detect_result entries 0 to 2.
	 */
	private void initGloble() { // 初始化全局变量
		sp = new AppPreferences(getActivity(), "IsFistStart");
		if (isAdded()) {
			Resources r = context.getResources();
			backprocess = r.getStringArray(R.array.backprocess);
			detect_result = r.getStringArray(R.array.detect_result);
		}
		resolver = context.getContentResolver();
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// On a day later than the stored first start, the scan is scheduled to begin automatically
		// after one second.
		if (isShow()) {
			intiMeDrawer();
		}
		mAnimation = AnimationUtils.loadAnimation(context,
				R.anim.text_scale_big_small);
	}

	@SuppressLint("WrongViewCast")
	private void initView(View view) { // 控件初始化
		tv_currentCharge = (TextView) view
				.findViewById(R.id.savepower_currentcharge_tv);
		appwall = view.findViewById(R.id.appwall);
		round = (RoundStatus) view.findViewById(R.id.round_status);
		tv_savepower_loadfinish = (TextView) view
				.findViewById(R.id.savepower_loadfinish_tv);
		tv_hour = (TextView) view.findViewById(R.id.savepower_hour_tv);
		tv_minute = (TextView) view.findViewById(R.id.savepower_minute_tv);
		tv_savepower_perfect = (TextView) view
				.findViewById(R.id.savepower_perfect_tv);
		intelligence_chk = (CheckBox) view
				.findViewById(R.id.savepower_intelligence_chk);
		tv_save_process3 = (TextView) view.findViewById(R.id.save_process3);
		ll_savepower_ll = (LinearLayout) view
				.findViewById(R.id.savepower_ll);
		intelligence_ll = (LinearLayout) view.findViewById(R.id.savepower_intelligence_ll);
		top_layout = (RelativeLayout) view.findViewById(R.id.top_layout);
		ll_savepower_run_ll = (LinearLayout) view
				.findViewById(R.id.savepower_run_ll);
		ll_savepower_addtime_ll = (LinearLayout) view
				.findViewById(R.id.savepower_addtime_ll);
		save_hours = (TextView) view.findViewById(R.id.save_hours);
		save_minute = (TextView) view.findViewById(R.id.save_minute);
		tv_head_wifi = (TextView) view
				.findViewById(R.id.save_head_wifi);
		tv_head_shake = (TextView) view.findViewById(R.id.save_head_shake);
		tv_head_light = (TextView) view
				.findViewById(R.id.save_head_light);
		setDrawbleTop(R.drawable.light_default,tv_head_light);
		tv_head_lock = (TextView) view.findViewById(R.id.save_head_lock);
		tv_head_flaymode = (TextView) view
				.findViewById(R.id.save_head_flymode);
		tv_head_deteconn = (TextView) view
				.findViewById(R.id.save_head_deteconn);
		tv_head_gps = (TextView) view.findViewById(R.id.save_head_gps);
		tv_head_sound = (TextView) view.findViewById(R.id.save_head_sound);
		mDrawer = (MenuDrawer) view.findViewById(R.id.drawer);
		mDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
		mContentTip_Li = (LinearLayout) view
				.findViewById(R.id.mContent_tip_ll);
		drawer_tip = (ImageView) view.findViewById(R.id.drawer_tip);
		tv_tab_save_set = (ImageView) view
				.findViewById(R.id.tab_save_set);
	}

	/**
	 * Runs ConvertIntent on the main thread one second later through handler.
	 */
	private void intiMeDrawer() { // 延时启动检测动画
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ConvertIntent();
			}
		}, 1000);
	}

	/**
	 * Reads a millisecond timestamp stored under opttime in the isopttime preferences; a missing
	 * key reads as 0 and so gives true. The method returns false when at most 20 minutes
	 * (1,200,000 ms) have passed. For example, a timestamp 15 minutes old gives false and one 25
	 * minutes old gives true.
	 */
	final boolean isOpt() {
		final String CPreName = "isopttime";
		final String CPreKey = "opttime";
		SharedPreferences pre = getActivity().getSharedPreferences(CPreName, Context.MODE_PRIVATE);
		long optPretime = pre.getLong(CPreKey, 0);
		long currenttime = System.currentTimeMillis();
		if (currenttime - optPretime <= 20 * 60 * 1000) {
			return false;
		}
		return true;
	}

	/**
	 * Formats today as yyyyMMdd and compares it as an integer with the stored first-start string.
	 * A later calendar day always gives a larger number, so the result stays true from the first
	 * call on a new day until SwitchToRound stores today's date.
	 */
	final boolean isShow() { // 老用户
		String cday = sp.getFirstStart();
		String nday = sdf.format(new Date());
		int current = Integer.parseInt(nday);
		int initial = Integer.parseInt(cday);
		if (current > initial) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isVersionCode() { // 判断系统版本
		int m = Build.VERSION.SDK_INT;
		if (m <= Build.VERSION_CODES.JELLY_BEAN) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * getRemainingTime's result is divided by 60 before setRemainingTime, which works in minutes.
	 * For example, 9000 becomes 150 minutes and is shown as 2 h 30 m.
	 */
	final void setFirstSetValue(int charge) { // 设置数据预计时间
		tv_currentCharge.setText(charge + "");
		int time = BatteryPower.getBatteryPower().getRemainingTime();
		int minutes = time / 60;
		setRemainingTime(minutes);
	}

	/**
	 * Splits total minutes into hours and minutes. A zero part hides both its number and its label
	 * with INVISIBLE, which keeps the layout space. For example, 45 hides the hour part, and 120
	 * shows 2 and hides the minute part.
	 */
	final void setRemainingTime(int time) {
		int h = time / 60;
		int m = time % 60;
		tv_hour.setText(h + "");
		tv_minute.setText(m + "");
		if (h == 0) {
			save_hours.setVisibility(View.INVISIBLE);
			tv_hour.setVisibility(View.INVISIBLE);
		} else {
			save_hours.setVisibility(View.VISIBLE);
			tv_hour.setVisibility(View.VISIBLE);
		}
		if (m == 0) {
			save_minute.setVisibility(View.INVISIBLE);
			tv_minute.setVisibility(View.INVISIBLE);
		} else {
			save_minute.setVisibility(View.VISIBLE);
			tv_minute.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On a new day this delegates to ShowRed. Otherwise it scores from 1: minus 1 when
	 * isWifiFailover is true, plus 1 when Bluetooth is off, plus 1 when the timeout is at most 60
	 * s, giving 0 to 3. For example, Bluetooth off with a 30 s timeout and no failover gives 3 and
	 * detect_result[0]; a score of 0 or 1 uses detect_result[2]. The inputs come from the last
	 * checkStatus, and the score also sets the dial state.
	 */
	final void showPowerStatus() { // 检测完成显示
		if (isShow()) {
			ShowRed();
		} else {
			int appLevel = 1;
			if (SystemSettings.isWifiFailover(context)) {
				appLevel--;
			}
			if (!isBlueTooth) {
				appLevel++;
			}
			if (screenOffTime <= 1 * 60 * 1000) {
				appLevel++;
			}
			switch (appLevel) {
			case 3:
				tv_savepower_loadfinish.setText(detect_result[0]);
				break;
			case 2:
				tv_savepower_loadfinish.setText(detect_result[1]);
				break;
			default:
				tv_savepower_loadfinish.setText(detect_result[2]);
				break;
			}
			if ((SystemSettings.screenWidth == 320)
					|| (SystemSettings.screenWidth == 240)) {
				tv_savepower_perfect.setText(context.getResources().getString(
						R.string.savepower_perfectstatus_small));
			} else {
				tv_savepower_perfect.setText(context.getResources().getString(
						R.string.savepower_perfectstatus));
			}
			round.setState(appLevel, true, false);
		}
	}

	private void vibrate() {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}

	/**
	 * Puts the dial in state 4, starts it with the value 100 and the round_percent runnable, and
	 * begins the rotating text timer.
	 */
	protected void startRoundScan() {
		round.setState(4, false, false);
		round.start(100, false, false, null, round_percent);
		handlerBackgroundProcess();
	}

	/**
	 * Written by checkStatus, SwitchToFly and FlyBradcastReciver; read by updateSettingIcon to
	 * pick the flight-mode icon.
	 */
	boolean isFlyMode;
	// 模拟绘制弧形进度
	Runnable round_percent = new Runnable() {
		@Override
		public void run() {
			int percent = round.getPercent();
			if (percent == 0) {
				isHandRound = true;
			} else if (percent <= 100) {
				isHandRound = true;
				if (percent == 100) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							showPowerStatus();
							if ((context != null) && (mAnimation != null)) {
								tv_savepower_loadfinish.setAnimation(mAnimation);
							}
							tv_save_process3.setText("");
							cancelTimer();
							ll_savepower_ll.setVisibility(View.GONE);
							ll_savepower_run_ll.setVisibility(View.GONE);
							ll_savepower_addtime_ll.setVisibility(View.VISIBLE);
							isHandRound = false;
							// 启动一键加速界面
							if (!isShow())
								PostStartActivity();
						}
					}, 1000);
				}
			}
		}
	};

	/**
	 * Resetting mPosition makes the next scan's text start again from backprocess[0]. When no
	 * timer exists, only that reset happens.
	 */
	public void cancelTimer() {
		mPosition = 0;
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}

	/**
	 * Message 274 comes from the scan Timer and shows backprocess entries 0 to 5, one per tick,
	 * each with a push-in animation. Message 1 reads a "minutes" string from the message data,
	 * parses it with parseIntSafe and shows it through setRemainingTime.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 274:
				if (mPosition <= 5) {
					tv_save_process3.setText(backprocess[mPosition]);
					Animation mAnimation = AnimationUtils.loadAnimation(
							context, R.anim.push_in);
					if ((context != null) && (mAnimation != null)) {
						tv_save_process3.setAnimation(mAnimation);
					}
					mPosition++;
				}
				break;
			case 1:
				int minutes = AppUtils.parseIntSafe(msg.getData().getString(
						"minutes"));
				setRemainingTime(minutes);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Searches the system's available features for the camera-flash feature.
	 */
	public boolean isLight(Context context) { // 判断手机是否有手电功能
		boolean islight = false;
		FeatureInfo[] features = context.getPackageManager()
				.getSystemAvailableFeatures();
		for (FeatureInfo f : features) {
			if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
				islight = true;
				break;
			}
		}
		return islight;
	}

	/**
	 * context and sdf are set before initGloble, which uses both through isShow. initView runs
	 * before bindEvent and before the ConvertIntent that initGloble may schedule, since both touch
	 * the views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		msave_view = inflater
				.inflate(R.layout.save_power, container, false);
		context = getActivity();
		sdf = new SimpleDateFormat("yyyyMMdd");
		initView(msave_view);
		initGloble();
		bindEvent();
		return msave_view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The scan's delayed steps need the activity, which is gone after this.
		mHandler.removeCallbacksAndMessages(null);
		// Stops and releases the camera if the torch was still on.
		if (m_Camera != null) {
			m_Camera.stopPreview();
			m_Camera.release();
		}
	}

	/**
	 * Stops the text timer, resets the dial, unregisters the three receivers and clears the
	 * timeout click count. Setting isInit makes the next onResume show the ShowRed result on a new
	 * day instead of the start panel.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isInit = true;
		cancelTimer();
		if (round != null) {
			round.reset(round_percent);
		}
		if (wifireceiver != null) {
			wifireceiver.unRegist();
		}
		if (statusSettingsReceiver!= null) {
			statusSettingsReceiver.unRegist();
		}
		if (flyreceiver != null) {
			flyreceiver.unRegist();
		}
		analyticsNum = 0;
	}

	/**
	 * The intelligence checkbox is ticked if either the locker or the low-battery preference is
	 * set. The method then shows the charge and time estimate, refreshes every toggle icon and
	 * subscribes to BetteryService. In that callback, getAvidTime shows the reported minutes when
	 * they are positive and otherwise falls back to setFirstSetValue.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AppPreferences intelligence = new AppPreferences(getActivity(),"intelligence");
		boolean isLocker = intelligence.getLockerCheck();
		boolean isLower = intelligence.getLowerCheck();
		if (isLocker || isLower) {
			intelligence_chk.setChecked(true);
		} else {
			intelligence_chk.setChecked(false);
		}
		setFirstSetValue(SystemSettings.batteryPercent);
		StartService();
		BetteryService.setCallBack(new IbetteryListener() {
			@Override
			public void getBetteryInfo(int cap, boolean isCharging,
					String remainTime) {
			}

			@Override
			public void getAvidTime(int currentCharge, boolean isCharging,
					String remainTime, int minute) {
				if (minute > 0) {
					tv_currentCharge.setText(currentCharge + "");
					setRemainingTime(minute);
				} else {
					setFirstSetValue(SystemSettings.batteryPercent);
				}
			}

			@Override
			public void getLeftTime(int currentBattery, boolean isCharging,
					String remainTime, int minute) {
			}
		}, null);
		RigistBroadcast(); // 注册各种硬件状态的广播接收者
		// Returning to the tab on a new day shows the ShowRed result; any other case shows the
		// idle start panel with the dial in state 4. A set enabledFlag then starts a scan at once.
		if (isShow() && isInit) { // 第二次进来
			isHandRound = false;
			ShowRed();
		} else {
			isHandRound = false;
			round.setState(4, true, false);
			ll_savepower_ll.setVisibility(View.VISIBLE);
			ll_savepower_run_ll.setVisibility(View.GONE);
			ll_savepower_addtime_ll.setVisibility(View.GONE);
		}
		if (SystemSettings.enabledFlag) {
			ConvertIntent();
		}
	}

	/**
	 * Shrinks the icon's bounds by 10 px in each direction from its intrinsic size, places it
	 * above the text and resets the text colour. While the fragment is detached nothing happens,
	 * so late calls from the receivers change nothing.
	 */
	public void setDrawbleTop(int resId, TextView textview) { // 设置文字上方的图标
		if(isAdded()){
		Drawable drawable = context.getResources()
				.getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - 10,
				drawable.getIntrinsicHeight() - 10);
		textview.setCompoundDrawables(null, drawable, null, null);
		textview
				.setTextColor(getResources().getColor(R.color.sliding_text_color));
		}
	}

	protected void setScreenTime(int drawble, int time) {
		setDrawbleTop(drawble,tv_head_lock);
		SystemSettings.setScreenTimeout(context, time);
	}

	/**
	 * The sound icon here uses isSilentOrMuted, while the toggles decide by isRingerNormal. Any
	 * timeout other than the five listed values falls through to the 10 m icon.
	 */
	protected void updateSettingIcon() {
		if (isFlyMode) {
			setDrawbleTop(R.drawable.flymode_press,tv_head_flaymode);
		} else {
			setDrawbleTop(R.drawable.flymode_default,tv_head_flaymode);
		}
		if (isWifi) {
			setDrawbleTop(R.drawable.wifi_press,tv_head_wifi);
		} else {
			setDrawbleTop(R.drawable.wifi_default,tv_head_wifi);
		}
		if (is2gOr3g) {
			setDrawbleTop(R.drawable.dateconn_press,tv_head_deteconn);
		} else {
			setDrawbleTop(R.drawable.dateconn_default,tv_head_deteconn);
		}
		if (isGpsOpen) {
			setDrawbleTop(R.drawable.gps_press,tv_head_gps);
		} else {
			setDrawbleTop(R.drawable.gps_default,tv_head_gps);
		}
		if (SystemSettings.isSilentOrMuted(mAudioManager)) {
			setDrawbleTop(R.drawable.sound_level0,tv_head_sound);
			tv_head_sound.setText(context.getResources().getString(
					R.string.save_soundslient));
		} else {
			setDrawbleTop(R.drawable.sound_level30,tv_head_sound);
			tv_head_sound.setText(context.getResources().getString(
					R.string.save_sound));
		}
		if (isShake) {
			setDrawbleTop(R.drawable.shake_press,tv_head_shake);
		} else {
			setDrawbleTop(R.drawable.shake_default,tv_head_shake);
		}
		if (screenOffTime == 15000) {
			setDrawbleTop(R.drawable.lock_15s, tv_head_lock);
		} else if (screenOffTime == 30000) {
			setDrawbleTop(R.drawable.lock_30s, tv_head_lock);
		} else if (screenOffTime == 60000) {
			setDrawbleTop(R.drawable.lock_1m, tv_head_lock);
		} else if (screenOffTime == 120000) {
			setDrawbleTop(R.drawable.lock_2m, tv_head_lock);
		} else if (screenOffTime == 300000) {
			setDrawbleTop(R.drawable.lock_5m, tv_head_lock);
		} else {
			setDrawbleTop(R.drawable.lock_10m,tv_head_lock);
		}
	}
}
