/*
 * Runs as a started Android service that keeps the battery home-screen widget's toggle icons and
 * its mode and remaining-time text current. onCreate starts an UpdateThread poller, registers a
 * Wi-Fi state receiver with this class as its callback, registers an airplane-mode receiver, and
 * in debug mode schedules a repeating error-log upload. setStatus runs on the poll thread,
 * compares each toggle with the last state it saw, and broadcasts every change; the poller then
 * posts to handler, which broadcasts ACTION_UPDATE_ALL on the main thread. Start requests carrying
 * the "from" = "widget_clicked" extra make onStartCommand rebuild the widget layout, and the Wi-Fi
 * callback and the airplane-mode receiver both send such requests.
 */
package com.cy.batterymanage.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RemoteViews;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.appwidget.BatteryAppWidgetProvider;
import com.cy.batterymanage.appwidget.WifiSettingsReceive;
import com.cy.batterymanage.callback.WifiStateCallBack;
import com.cy.batterymanage.logic.battery.BatteryPower;
import com.cy.common.AppPreferences;
import com.cy.common.AppUtils;
import com.cy.common.ErrorLogGate;
import com.cy.common.ErrorLogSender;
import com.cy.common.SystemSettings;

public class BetteryWidgetService extends Service implements WifiStateCallBack {

	private static final int UPDATE_TIME = 1500;
	private final String ACTION_UPDATE_ALL = "com.example.widget.UPDATE_ALL";
	private final String ACTION_UPDATE_ACTIVITY = "com.skywang.activity.UPDATE_TIME";

	private UpdateThread mUpdateThread = null;
	Context context = null;
	private WifiSettingsReceive wifiReceive;
	private AudioManager mAudioManager;
	FlyModeReceiver flyreceiver;
	Handler handlerErrorLog;
	/**
	 * Last toggle states seen by setStatus. All start false, so the first poll reports a change
	 * for every toggle that is already on.
	 */
	boolean is3G = false, isshake = false, volumn = false, iswifi = false;
	/**
	 * Must be assigned before mUpdateThread starts, because UpdateThread reads service.prefs on
	 * every poll.
	 */
	AppPreferences prefs;

	/**
	 * Creates the receiver only once, so repeated calls reuse the same instance.
	 */
	private void registerFlyModeBroadcast() {
		if (flyreceiver == null)
			flyreceiver = new FlyModeReceiver(this, context);
		flyreceiver.Regist();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		context = getApplicationContext();
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		prefs = new AppPreferences(context, "IsFistStart");
		// The order matters: prefs is set just above, before the thread's first poll can read it.
		mUpdateThread = new UpdateThread(this);
		mUpdateThread.start();
		wifiReceive = new WifiSettingsReceive(context);
		wifiReceive.setWifiCallBack(this);
		// Seeds the widget's Wi-Fi icon before the receiver is registered. 3 is
		// WifiManager.WIFI_STATE_ENABLED and 1 is WIFI_STATE_DISABLED.
		if (SystemSettings.isWifiEnabled(context))
			wifiStateChange(3);
		else
			wifiStateChange(1);
		wifiReceive.registReciver();
		registerFlyModeBroadcast();
		// 开启日志
		if (AppUtils.getMetaBoolean(getApplicationContext(), "debugMode")) {
			// Message 0 re-posts itself every 30 × 60 × 1000 = 1,800,000 ms. It fires at once,
			// then every half hour until onDestroy removes it.
			handlerErrorLog = new Handler() {
				@SuppressLint("HandlerLeak")
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						// ErrorLogGate decides whether to upload this round. The reschedule below
						// runs either way.
						if (ErrorLogGate.canSendLog(BetteryWidgetService.this))
							new ErrorLogSender(BetteryWidgetService.this)
									.start();
						handlerErrorLog.sendEmptyMessageDelayed(0, 30 * 60
								* 1000);
					}
				}
			};
			handlerErrorLog.sendEmptyMessage(0);
		}
		super.onCreate();
	}

	@SuppressWarnings("deprecation")
	private RemoteViews getRemoteViews(Context context, RemoteViews rv,
			int minute, AudioManager audioManager) {
		// Stays null for any mode type outside 1–4, so the mode text is set to null.
		String modeName = null;
		// This local prefs reads the "charge_time" store and hides the field that reads
		// "IsFistStart".
		AppPreferences prefs = new AppPreferences(context, "charge_time");
		int type = prefs.getLastModeType();
		switch (type) {
		case 1:
			modeName = context.getApplicationContext().getResources()
					.getString(R.string.save_typename1);
			break;
		case 2:
			modeName = context.getApplicationContext().getResources()
					.getString(R.string.save_typename2);
			break;
		case 3:
			modeName = context.getApplicationContext().getResources()
					.getString(R.string.save_typename3);
			break;
		case 4:
			modeName = context.getApplicationContext().getResources()
					.getString(R.string.save_typename4);
			break;
		}
		// Example: 135 minutes gives 2 h and 15 m. Exactly 60 gives 1 h with the minute views
		// hidden. 0 hides both parts.
		int hour = minute / 60;
		minute = minute % 60;
		rv.setTextViewText(R.id.wight_mode, modeName);
		if (hour != 0) {
			rv.setTextViewText(R.id.wight_hour, hour + "");
			rv.setViewVisibility(R.id.wight_hour, View.VISIBLE);
			rv.setViewVisibility(R.id.wight_h, View.VISIBLE);
		} else {
			rv.setViewVisibility(R.id.wight_hour, View.GONE);
			rv.setViewVisibility(R.id.wight_h, View.GONE);
		}
		if (minute != 0) {
			rv.setTextViewText(R.id.wight_minute, minute + "");
			rv.setViewVisibility(R.id.wight_minute, View.VISIBLE);
			rv.setViewVisibility(R.id.wight_m, View.VISIBLE);
		} else {
			rv.setViewVisibility(R.id.wight_minute, View.GONE);
			rv.setViewVisibility(R.id.wight_m, View.GONE);
		}
		boolean isOpen3G = SystemSettings.isMobileDataEnabled(context);
		boolean isVibrating = SystemSettings.isSilentOrVibrating(audioManager,
				context);
		// Volume shows as on whenever the ring stream volume is non-zero.
		boolean isVolumeOn = audioManager
				.getStreamVolume(AudioManager.STREAM_RING) != 0;
		rv.setImageViewResource(R.id.wight_data_im,
				isOpen3G ? R.drawable.wight_data_on : R.drawable.wight_data_off);
		rv.setImageViewResource(R.id.wight_volume_im,
				isVolumeOn ? R.drawable.wight_volumn_on
						: R.drawable.wight_volumn_off);
		rv.setImageViewResource(R.id.wight_shake_im,
				isVibrating ? R.drawable.wight_shake_on
						: R.drawable.wight_shake_off);
		return rv;
	}

	/**
	 * Created on the thread that builds the service, so its messages run on that thread's looper.
	 * The poll thread posts message 0 here instead of broadcasting itself.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				Intent intent = new Intent(ACTION_UPDATE_ALL);
				context.sendBroadcast(intent);

			}
		}

		;
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mUpdateThread != null) {
			// Interrupting breaks UpdateThread out of Thread.sleep, which ends its loop.
			mUpdateThread.interrupt();
			mUpdateThread = null;
		}
		wifiReceive.unRegistReciver();
		if (handlerErrorLog != null)
			handlerErrorLog.removeMessages(0);
		if (flyreceiver != null)
			flyreceiver.unRegist();
		// After teardown, sends a start request for the widget service action in this package.
		Intent intent = new Intent("android.appwidget.action.APP_WIDGET_SERVICE");
		intent.setPackage(context.getPackageName());
		context.startService(intent);
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// intent is null when the system restarts a sticky service. Nothing is drawn while the
		// widget preference is off.
		if (intent != null&& prefs.getIsWidget()) {
			if (!AppUtils.isEmpty(intent.getStringExtra("from"))
					&& "widget_clicked".equals(intent.getStringExtra("from"))) {
				// The value is divided by 60 before getRemoteViews splits it again. For example,
				// 7,500 becomes 125, which shows as 2 h 5 m.
				int minutes = BatteryPower.getBatteryPower().getRemainingTime() / 60;
				RemoteViews rv = new RemoteViews(context.getPackageName(),
						R.layout.appwidget);
				rv = getRemoteViews(context, rv, minutes, mAudioManager);
				// Replaces the views of every widget instance of this provider.
				AppWidgetManager.getInstance(context).updateAppWidget(
						new ComponentName(context,
								BatteryAppWidgetProvider.class), rv);
			}
		}
		// The system recreates the service after it is killed and passes a null intent, which the
		// check above handles.
		return START_STICKY;
	}

	/**
	 * Broadcasts every toggle whose state changed since the last check.
	 *
	 * @return whether any toggle changed
	 */
	final boolean setStatus() {
		// 3G, wifi, shake, volumn
		boolean is3GOpen = SystemSettings.isMobileDataEnabled(context);
		boolean isVibrating = SystemSettings.isSilentOrVibrating(mAudioManager,
				context);
		// Volume counts as on whenever the ring stream is above zero.
		boolean isVolumeOn = mAudioManager.getStreamVolume(AudioManager.STREAM_RING) > 0 ? true
				: false;
		boolean isWifiOn = SystemSettings.isWifiEnabled(context);
		// Becomes true if any toggle changed. Each changed toggle still gets its own
		// ACTION_UPDATE_ACTIVITY broadcast, with "setting" set to "3g", "wifi", "volumn" or
		// "shake".
		boolean flag = false;
		// The new state is stored right after broadcasting, so each change is reported once, not
		// on every 1500 ms poll.
		if (is3G != is3GOpen) {
			Intent intent = new Intent(ACTION_UPDATE_ACTIVITY);
			intent.putExtra("setting", "3g");
			context.sendBroadcast(intent);
			is3G = is3GOpen;
			flag = true;
		}
		if (iswifi != isWifiOn) {
			Intent intent = new Intent(ACTION_UPDATE_ACTIVITY);
			intent.putExtra("setting", "wifi");
			context.sendBroadcast(intent);
			iswifi = isWifiOn;
			flag = true;
		}
		if (volumn != isVolumeOn) {
			Intent intent = new Intent(ACTION_UPDATE_ACTIVITY);
			intent.putExtra("setting", "volumn");
			context.sendBroadcast(intent);
			volumn = isVolumeOn;
			flag = true;
		}

		if (isshake != isVibrating) {
			Intent intent = new Intent(ACTION_UPDATE_ACTIVITY);
			intent.putExtra("setting", "shake");
			context.sendBroadcast(intent);
			isshake = isVibrating;
			flag = true;
		}
		return flag;
	}

	@Override
	public void wifiStateChange(int state) {
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.appwidget);
		// Only 3, 2 and 1 (enabled, enabling, disabled) set an image. Any other state, such as
		// disabling (0), leaves the Wi-Fi icon unset in this layout.
		switch (state) {
		case WifiManager.WIFI_STATE_ENABLED:
			rv.setImageViewResource(R.id.wight_wifi_im,
					R.drawable.wight_wifi_on);
			break;
		case WifiManager.WIFI_STATE_ENABLING:
			rv.setImageViewResource(R.id.wight_wifi_im,
					R.drawable.wight_wifi_conncting);
			break;
		case WifiManager.WIFI_STATE_DISABLED:
			rv.setImageViewResource(R.id.wight_wifi_im,
					R.drawable.wight_wifi_off);
			break;
		}

		AppWidgetManager.getInstance(context).updateAppWidget(
				new ComponentName(context, BatteryAppWidgetProvider.class), rv);
		// 发送更新通知
		Intent intent = new Intent("android.appwidget.action.APP_WIDGET_SERVICE");
		// This extra makes onStartCommand rebuild the mode, time and toggle parts of the widget.
		intent.putExtra("from", "widget_clicked");
		intent.setPackage(context.getPackageName());
		context.startService(intent);
	}
}
