/*
 * Keeps a set of battery notifications and prompts in step with the charge level. Each start
 * Intent carries a "level" extra, and onStartCommand uses it to refresh, in order, the ongoing
 * bar, the power-consumer notice, the low-battery notice and the low-battery mode prompt. A
 * receiver tracks power connect and disconnect and screen on and off through SystemSettings flags.
 * BatteryPower callbacks post remaining and complete minutes to the handler, which stores them in
 * static fields for the notification text. A ten-step countdown (juan_init_time, timed by
 * des_time) switches the full-charge notice from its first form to its finished form, and two
 * preference flags stop either from being shown twice.
 */
package com.cy.batterymanage.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.cy.batterymanage.activity.NullActivity;
import com.cy.batterymanage.appwidget.AppWidgetToast;
import com.cy.batterymanage.callback.IbetteryListener;
import com.cy.batterymanage.callback.IbetteryListenerLeftTime;
import com.cy.batterymanage.logic.battery.BatteryPower;
import com.cy.batterymanage.notification.NotificationBar;
import com.cy.batterymanage.notification.NotificationComsumer;
import com.cy.batterymanage.notification.NotificationHundredBar;
import com.cy.batterymanage.notification.NotificationLowWaringBar;
import com.cy.batterymanage.receiver.ChargeLevelReceiver;
import com.cy.batterymanage.receiver.ChargeRecordReceiver;
import com.cy.batterymanagement.LockScreenMainActivity;
import com.cy.batterymanagement.LowWarningActivity;
import com.cy.betterymanage.logic.AppKillerThread;
import com.cy.betterymanage.logic.PowerSaveSettings;
import com.cy.common.ExtendedResultCallback;
import com.cy.common.JsonBundle;
import com.cy.common.ResultCallback;
import com.cy.common.AppPreferences;
import com.cy.common.AppUtils;
import com.cy.common.BatteryStatusNotifier;
import com.cy.common.SystemSettings;
import com.cy.common.TimeFormats;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class BetteryService extends Service {
	/**
	 * Battery Listen
	 */
	ChargeLevelReceiver chargeLevelReceiver;
	private ChargeRecordReceiver chargeRecordReceiver;
	/**
	 * Keyguard Manager
	 */
	private KeyguardManager keyguardManager = null;
	private KeyguardManager.KeyguardLock keyguardLock = null;
	/**
	 * Constants
	 */
	private static final int TRICKLE_NOTIFICATION = 2;
	private static final int FULL_NOTIFICATION = 1;
	/**
	 * Minimum gap between countdown steps, so juan_init_time drops by at most one per minute at
	 * full charge.
	 */
	private static final int DES_TIME = 1000 * 60;
	private static final int BEYOND_PERCENT = 100;
	/**
	 * Text kinds for NotificationBar.setTextValue: ONE goes with remaining_time, TWO with
	 * complete_time, THREE with the countdown value.
	 */
	private static final int OUTGOING_TYPE_ONE = 1;
	private static final int OUTGOING_TYPE_TWO = 2;
	private static final int OUTGOING_TYPE_THREE = 3;
	/**
	 * The consumer notice is only considered while the battery is between this value and ten above
	 * it, 50 to 60.
	 */
	private static final int BEYOND_CONSUMERPERCENT = 50;
	/**
	 * On disconnect, the widget toast appears only if the last connect was at least twenty minutes
	 * earlier.
	 */
	private static final int powerconntime = 1000 * 60 * 20;
	/**
	 * Notification Bar handler
	 */
	NotificationBar notificationBar;
	/**
	 * Consumer Notification
	 */
	private NotificationComsumer notification_consumer;
	/**
	 * Full Notification
	 */
	private NotificationHundredBar notification_hundred;
	/**
	 * LowerWaring Notification
	 */
	private NotificationLowWaringBar notification_lowwarning;
	/**
	 * Lockscreen Intent
	 */
	Intent lockIntent;
	AppPreferences appPrefs;
	/**
	 * Callback Listen
	 */
	static IbetteryListener remainingTimeListener;
	static IbetteryListenerLeftTime completeTimeListener;
	/**
	 * initValue
	 */
	int juan_init_time;
	/**
	 * True when the hour is 9 to 20 inclusive. It is recomputed at full charge and passed to
	 * NotificationHundredBar.
	 */
	private boolean isRangetime;
	private AudioManager mAudioManager;
	/**
	 * Level at which LowWarningActivity was last launched; -1 means none. This keeps repeated
	 * updates at the same level from relaunching it.
	 */
	private int charge_level;
	/**
	 * Level at which the saved mode was last restored, so the restore runs once per level.
	 */
	private int forward_level;
	private int cur = 1;
	private int back = 2;
	private int widget_level = -1;
	private int level = 0;
	/**
	 * Start value of the countdown. Each stage resets juan_init_time to this value: creation,
	 * power connect at 100, disconnect, and 98 or 99 percent.
	 */
	static int JUANLIU_INIT_TIME = 10;
	/**
	 * Random offset from 1 to 10 that picks the exact percent for the consumer notice; -1 means
	 * not yet drawn.
	 */
	public static int randnum = -1;
	/**
	 * Minutes from the handler. A value of 0 means nothing has been received, and the notification
	 * text is skipped.
	 */
	static int remaining_time = 0;
	static int complete_time = 0;
	long des_time = 0;
	/**
	 * Day format, yyyyMMdd. The text is parsed as an integer, so a later day gives a larger
	 * number.
	 */
	SimpleDateFormat sdf;
	Boolean screen_auto;

	/**
	 * 充电提醒
	 */

	private void SetModeStatus(int charge_level) {
		// Reads the separate "intelligence" preference file, not the "charge_time" one held in
		// appPrefs.
		AppPreferences intelligencePrefs = new AppPreferences(this,
				"intelligence");
		if (intelligencePrefs.getLowerCheck()) {
			// A stored percent such as "30%" becomes 30. Text that is not numeric makes parseInt
			// throw.
			int notificationValue = Integer.parseInt(intelligencePrefs.getIntelligencePercent().replace("%", "").trim());
			// Acts only within one point of the threshold. With a threshold of 30: at 31 while
			// discharging, the current settings are saved. At 30 while discharging, the mode
			// prompt opens. At 31 while charging, the saved mode is restored.
			if (Math.abs(charge_level - notificationValue) <= 1) {
				int lower_mode_type = intelligencePrefs.getIntelligenceMode();
				int last_mode = appPrefs.getLastModeType();
				// One point above the threshold while discharging, both guards are cleared and the
				// current mode and settings are kept, so a later restore has something to return
				// to.
				if ((charge_level - notificationValue) == 1
						&& (!SystemSettings.isCharging)) {
					this.charge_level = -1;
					forward_level = -1;
					if (last_mode != 0) {
						// 把当前 模式类型 保存到临时记录模式中
						appPrefs.setTempLastModeType(last_mode);
					} else {
						appPrefs.setTempLastModeType(0);
					}
					// 把当前 所有状态 保存保存到临时字段中
					appPrefs.setTempInitStatus(PowerSaveSettings
							.exportSettings(this, mAudioManager));
				} else if (((charge_level - notificationValue) == 0)
						&& (lower_mode_type != -1)
						&& (!SystemSettings.isCharging)) {
					// 后续的电量处理分级
					forward_level = -1;
					// 显示打开X模式的模式提醒对话框
					// 如果当前状态没有处理过 都走下面的方法
					if (this.charge_level != charge_level) {
						// The activity gets the configured mode and the cur direction. NEW_TASK is
						// needed because a Service context has no task.
						Intent intent = new Intent(this, LowWarningActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("mode", lower_mode_type);
						intent.putExtra("cur", cur);
						startActivity(intent);
						this.charge_level = charge_level;
					}
				} else if ((charge_level == (notificationValue + 1)
						&& SystemSettings.isCharging)) {
					this.charge_level = -1;
					// 每次利用标志位，防止重复回退
					if (forward_level != charge_level) {
						// 回退模式
						ConvertIntent(appPrefs.getTempLastModeType(), back);
						forward_level = charge_level;
					}
				}
			}
		}
	}

	/**
	 * show Junliu Finished Notification Bar
	 */
	private void setJuanFinishNotification() {
		// The finished notice appears once the countdown is exhausted, and only once per cycle
		// because the second flag is set right after.
		if (juan_init_time <= 0) {
			if (!appPrefs.isSecondNotification()) {
				notification_hundred = new NotificationHundredBar(this, TRICKLE_NOTIFICATION,
						isRangetime);
				notification_hundred.show();
				appPrefs.setFirstNotification(true);
				appPrefs.setSecondNotification(true);
			}
		}
		// The third argument is true here and false in setJuanNotification, which marks whether
		// the countdown has finished.
		BatteryStatusNotifier.notifyStatus(SystemSettings.batteryPercent, true,
				true);
	}

	/**
	 * show Junliu Notification Bar
	 */
	private void setJuanNotification() {
		// At the start of a countdown, any finished notice left over from an earlier cycle is
		// removed.
		if (juan_init_time == JUANLIU_INIT_TIME) {
			if (appPrefs.isSecondNotification()) {
				cancelHundredNotification();
			}
		}
		// The FULL notice appears once per cycle. The second flag is cleared so the finished
		// notice can follow when the countdown ends.
		if (!appPrefs.isFirstNotification()) {
			notification_hundred = new NotificationHundredBar(this,
					FULL_NOTIFICATION,isRangetime);
			notification_hundred.show();
			appPrefs.setFirstNotification(true);
		}
		appPrefs.setSecondNotification(false);
		BatteryStatusNotifier.notifyStatus(SystemSettings.batteryPercent, true,
				false);
	}

	/**
	 * Hundred Notification bar consumer notification bar
	 */
	private void setConsumerNotifcation(Context context) {
		if (SystemSettings.batteryPercent >= BEYOND_CONSUMERPERCENT
				&& SystemSettings.batteryPercent <= BEYOND_CONSUMERPERCENT + 10) {
			String consumerTime = appPrefs.getNotificationConsumer();
			String time = sdf.format(new Date());
			// consumerTime holds the day of the last consumer notice, so it appears at most once a
			// day. On a day already used, randnum is reset so the next day draws a new target.
			if (Integer.parseInt(time) > Integer.parseInt(consumerTime)) {
				int hour = TimeFormats.getHour();
				boolean israngeTime = hour >= 9 && hour < 21;
				if (randnum == -1) {
					Random rand = new Random();
					randnum = rand.nextInt(10) + 1;
				}
				// Fires only at one exact percent. With randnum 7 that is 57, and only from 9 to
				// 20 o'clock while discharging.
				boolean isConsumerValue = SystemSettings.batteryPercent == BEYOND_CONSUMERPERCENT
						+ randnum;
				if (israngeTime && isConsumerValue
						&& (!SystemSettings.isCharging)) {
					if (notification_consumer == null) {
						notification_consumer = new NotificationComsumer(
								context);
					}
					AppKillerThread killer = new AppKillerThread(context);
					
					// Calling run() directly executes the killer on the current thread before
					// getKilledApps is read.
					killer.run();
					new Handler().postDelayed(null, 1000);

					List killedApps = killer.getKilledApps();

					// The day is recorded only when something was killed, so an empty result
					// allows another try later that day.
					if (killedApps.size() != 0) {
						appPrefs.setNotificationConsumer(time);
						notification_consumer.setValue(killedApps);
						notification_consumer.show();
					}
				}
			} else {
				randnum = -1;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	/**
	 * Handler for the remaining and complete time results
	 */
	Handler handler = new Handler() {
		// what 1 carries remaining minutes and what 2 carries complete minutes. Both come from the
		// BatteryPower callbacks set in onCreate.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					remaining_time = AppUtils.parseIntSafe(msg.getData().getString(
							"minutes"));
					if (remainingTimeListener != null) {
						remainingTimeListener.getAvidTime(SystemSettings.batteryPercent,
								SystemSettings.isCharging,
								SystemSettings.chargeType, remaining_time);
					}
					// Remaining time is shown only while discharging below 100. Complete time is
					// shown only while charging below 100.
					if (SystemSettings.isCharging == false
							&& SystemSettings.batteryPercent < 100) {
						setNotificationBarRemainingText();
					}
				} catch (Exception e) {
					// Any failure drops the bar, and the next refresh builds a fresh one.
					if (notificationBar != null) {
						notificationBar.stopNB();
						notificationBar = null;
					}
				}
			}
			if (msg.what == 2) {
				try {
					complete_time = AppUtils.parseIntSafe(msg.getData().getString(
							"minutes"));
					if (completeTimeListener != null) {
						completeTimeListener.getCompleteTime(SystemSettings.batteryPercent,
								SystemSettings.isCharging,
								SystemSettings.chargeType, complete_time);
					}
					if (SystemSettings.isCharging == true
							&& SystemSettings.batteryPercent < 100) {
						setNotificationBarLeftText();
					}
				} catch (Exception e) {
					if (notificationBar != null) {
						notificationBar.stopNB();
						notificationBar = null;
					}
				}
			}
		}
	};

	/**
	 * Register the time callback listeners; a null argument leaves that listener as it is
	 */
	public static void setCallBack(IbetteryListener remainingTimeListener,
			IbetteryListenerLeftTime completeTimeListener) {
		if (remainingTimeListener != null)
			BetteryService.remainingTimeListener = remainingTimeListener;
		if (completeTimeListener != null)
			BetteryService.completeTimeListener = completeTimeListener;
	}

	/**
	 * Notification Bar about LowerWaring
	 */
	private void setLowerWaringNotification(Context context) {
		// Shown once at exactly 20 while discharging and removed at 21 or more. Below 20 an
		// existing notice stays.
		if (SystemSettings.batteryPercent == 20
				&& !SystemSettings.isCharging) {
			if (notification_lowwarning == null) {
				notification_lowwarning = new NotificationLowWaringBar(
						context);
				notification_lowwarning.show();
			}
		} else if (SystemSettings.batteryPercent >= 21) {
			if (notification_lowwarning != null) {
				notification_lowwarning.stopNB();
				notification_lowwarning = null;
			}
		}
	}

	/**
	 * Main Notification bar
	 */
	private void setMainNotification(Context context) {
		// A new bar is built when there is none, when it has stopped, or when its percent no
		// longer matches the battery.
		if (notificationBar == null
				|| !notificationBar.isRun()
				|| notificationBar.getPercent() != SystemSettings.batteryPercent) {
			notificationBar = new NotificationBar(context);
		}

		// Just below full, the countdown and both flags are reset, so reaching 100 starts a fresh
		// cycle.
		if (SystemSettings.batteryPercent == 98 || SystemSettings.batteryPercent == 99) {
			cancelHundredNotification();
			juan_init_time = JUANLIU_INIT_TIME;
			appPrefs.setFirstNotification(false);
			appPrefs.setSecondNotification(false);
		}

		// isCharging is set true on power connect and false on disconnect, so this branch
		// is the charging case.
		if (SystemSettings.isCharging) {
			if (SystemSettings.batteryPercent >= 100) {
				int hour = TimeFormats.getHour();
				isRangetime = hour >= 9 && hour < 21;
				// At 100 while charging, the bar shows the countdown until it reaches zero, then
				// switches to remaining time and the finished notice.
				if (juan_init_time > 0) {
					// the first step
					notificationBar.setTextValue(juan_init_time,
							SystemSettings.batteryPercent, OUTGOING_TYPE_THREE);
					notificationBar.show();
					setJuanNotification();
				} else {
					// half-step finished
					notificationBar.setTextValue(remaining_time,
							SystemSettings.batteryPercent, OUTGOING_TYPE_ONE);
					notificationBar.show();
					setJuanFinishNotification();
				}

				// Example: if des_time was set at connect and this runs 61 seconds later,
				// juan_init_time goes from 10 to 9 and des_time moves to now.
				if (new Date().getTime() - des_time >= DES_TIME) {
					if (juan_init_time > 0) {
						des_time = new Date().getTime();
						juan_init_time--;
					}
				}
			} else {
				// the second step
				if (complete_time != 0) {
					notificationBar.setTextValue(complete_time,
							SystemSettings.batteryPercent, OUTGOING_TYPE_TWO);
					notificationBar.show();
				}
				// Below 100, des_time follows the current time, so the first countdown step comes
				// at least a minute after full charge is reached.
				des_time = new Date().getTime();
			}
			
		} else {
			// While discharging, this method writes text only at 100. Lower levels get their text
			// through the handler.
			if (SystemSettings.batteryPercent >= 100) {
				try {
					if (remaining_time != 0) {
						notificationBar.setTextValue(remaining_time,
								SystemSettings.batteryPercent, OUTGOING_TYPE_ONE);
						notificationBar.show();
					}
				} catch (Exception e) {
					
				}
			}
		}
	}

	/**
	 * Jump between usual_Mode and Normal_Mode
	 */
	public void ConvertIntent(int tempLastModeType, int jump) {
		// NullActivity receives the mode and a direction, cur or back. NEW_TASK is required when
		// starting from a Service.
		Intent intent = new Intent(this, NullActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("mode", tempLastModeType);
		intent.putExtra("to", jump);
		startActivity(intent);
	}

	/**
	 * Close the full charge notification
	 */
	final void cancelHundredNotification() {
		if (notification_hundred != null) {
			notification_hundred.stopNB();
			notification_hundred = null;
		}
		NotificationManager mn = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Also cancels the fixed notification id directly, apart from the object's own stopNB.
		mn.cancel(1917261);
	}

	/**
	 * system power connect or disconnect receiver
	 */
	private BroadcastReceiver powerAndScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			/**
			 * power connect flag is change
			 */
			if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
				try {
					// The connect time is stored under the PowerDisconnTip key. The disconnect
					// branch compares against it for the twenty-minute check.
					SystemSettings.isCharging = true;
					/**
					 * save the power connect time
					 */
					appPrefs.setPowerDisconnTip(new Date().getTime());

					// Connecting when already full restarts the countdown. The first flag is set
					// so the FULL notice is not shown again.
					if (SystemSettings.batteryPercent >= 100) {
						juan_init_time = JUANLIU_INIT_TIME;
						cancelHundredNotification();
						// mark the first notification as shown
						appPrefs.setFirstNotification(true);
						appPrefs.setSecondNotification(false);
						// save the juan time
						des_time = new Date().getTime();
					}
				} catch (Exception e) {

				}

			}

			if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
				SystemSettings.isCharging = false;
				try {
					// Example: connected 25 minutes ago, so the toast appears. Connected 5 minutes
					// ago, so no toast.
					if (new Date().getTime() - appPrefs.getPowerDisconnTip() >= powerconntime) {
						AppWidgetToast.makeText(context, 0).show();
					}
					// Clears both flags and the countdown so the next charge starts a new cycle,
					// then shows remaining time.
					appPrefs.setFirstNotification(false);
					appPrefs.setSecondNotification(false);
					cancelHundredNotification();
					juan_init_time = JUANLIU_INIT_TIME;
					setNotificationBarRemainingText();
				} catch (Exception e) {

				}
			}

			if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
				SystemSettings.screenOn = true;
			}

			/**
			 * start lock activity
			 */
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				SystemSettings.screenOn = false;
				// The lock screen opens on screen off only if the setting is on, the device is
				// charging, and today is later than the stored ScreenOneShow day.
				screen_auto = appPrefs.getScreenAuto(true);
				if (screen_auto) {
					if (SystemSettings.isCharging == true) {
						String timeend = appPrefs.getScreenOneShow();
						String timenow = sdf.format(new Date());
						if (Integer.parseInt(timenow) > Integer.parseInt(timeend)) {
							context.startActivity(lockIntent);
						}
					}
				}
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {

		super.onCreate();

		// The countdown starts at its full value, timed from creation.
		des_time = new Date().getTime();
		juan_init_time = JUANLIU_INIT_TIME;
		if (chargeLevelReceiver == null) {
			chargeLevelReceiver = new ChargeLevelReceiver(this);
		}
		chargeLevelReceiver.Regist();
		/**
		 * init the charge_time preference
		 */
		appPrefs = new AppPreferences(this, "charge_time");
		/**
		 * save the current time as the power connect time
		 */
		appPrefs.setPowerDisconnTip(new Date().getTime());
		/**
		 * show the lock screen on screen off, default setting true
		 */
		screen_auto = appPrefs.getScreenAuto(true);
		// lock screen
		lockIntent = new Intent(this, LockScreenMainActivity.class);
		lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		/**
		 * disable the system keyguard
		 */
		keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// The system keyguard stays disabled through this lock while the service runs; the lock
		// screen activity is shown instead.
		keyguardLock = keyguardManager.newKeyguardLock("");
		keyguardLock.disableKeyguard();
		// Must be set before powerAndScreenReceiver is registered, because the screen-off branch
		// formats with it.
		sdf = new SimpleDateFormat("yyyyMMdd");

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		/**
		 * register receiver
		 */
		registerReceiver(powerAndScreenReceiver, filter);

		// 记录充电时间记录
		if (chargeRecordReceiver == null) {
			chargeRecordReceiver = new ChargeRecordReceiver(this);
		}
		chargeRecordReceiver.Regist();

		// get the audio manager
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// init the charge_level
		charge_level = -1;
		forward_level = -1;
		widget_level = -1;

		// Both callbacks turn the result into a message, so updates run on the handler's thread.
		BatteryPower.getBatteryPower().setRemainingTime(new ResultCallback() {
			@Override
			public void result(JsonBundle bundle) {
				handler.sendMessage(AppUtils.createMessage(1, new String[] { "minutes", bundle
						.getString("minutes") }));
			}
		});
		BatteryPower.getBatteryPower().setCompleteTime(
				new ExtendedResultCallback() {
					@Override
					public void result(JsonBundle bundle) {
						handler.sendMessage(AppUtils.createMessage(2, new String[] { "minutes", bundle
								.getString("minutes") }));
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters everything registered in onCreate and stops the bar, then starts the service
		// again.
		unregisterReceiver(powerAndScreenReceiver);
		chargeRecordReceiver.unRegist();
		chargeLevelReceiver.unRegist();
		if (notificationBar != null) {
			notificationBar.stopNB();
			notificationBar = null;
		}
		startService(new Intent(this, BetteryService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart can deliver a null intent. In that case no refresh runs until a real
		// update arrives.
		if (intent != null) {
			level = intent.getIntExtra("level", 0);
			setMainNotification(this);
			setConsumerNotifcation(this);
			setLowerWaringNotification(this);
			// The mode logic uses the delivered level, while the other three steps read
			// SystemSettings.batteryPercent.
			SetModeStatus(level);
		}
		return START_STICKY;
	}

	/**
	 * Rebuilds the bar under the same conditions as setMainNotification, then shows complete
	 * minutes only if some have arrived.
	 */
	protected void setNotificationBarLeftText() {
		if (notificationBar == null
				|| !notificationBar.isRun()
				|| notificationBar.getPercent() != SystemSettings.batteryPercent) {
			notificationBar = new NotificationBar(this);
		}
		if (complete_time != 0) {
			notificationBar.setTextValue(complete_time,
					SystemSettings.batteryPercent, OUTGOING_TYPE_TWO);
			notificationBar.show();

		}

	}

	/**
	 * Same as setNotificationBarLeftText, but with remaining minutes and the ONE text kind.
	 */
	protected void setNotificationBarRemainingText() {
		if (notificationBar == null
				|| !notificationBar.isRun()
				|| notificationBar.getPercent() != SystemSettings.batteryPercent) {
			notificationBar = new NotificationBar(this);
		}
		if (remaining_time != 0) {
			notificationBar.setTextValue(remaining_time,
					SystemSettings.batteryPercent, OUTGOING_TYPE_ONE);
			notificationBar.show();
		}

	}

}
