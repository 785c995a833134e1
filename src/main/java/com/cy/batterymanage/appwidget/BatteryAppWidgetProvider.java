/*
 * Runs a home-screen widget whose six buttons each send a broadcast back to this same receiver,
 * tagged by a custom:<n> data URI. onUpdate records widget IDs in a static set and draws them.
 * Every onReceive first redraws that set, then runs the action for a tagged broadcast: a throttled
 * app clean-up with a result toast, Wi-Fi or mobile-data toggling, ringer-mode switching, or
 * opening MainActivity. Each broadcast, enable and update also starts the battery services and
 * sets the widget flag in the shared preferences.
 */
package com.cy.batterymanage.appwidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.rule.BatteryRule;
import com.cy.batterymanage.service.BetteryService;
import com.cy.batterymanagement.MainActivity;
import com.cy.betterymanage.logic.AppKillerThread;
import com.cy.common.AppPreferences;
import com.cy.common.AppUtils;
import com.cy.common.SystemSettings;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BatteryAppWidgetProvider extends AppWidgetProvider {

	/**
	 * These button codes serve both as the URI suffix in getPendingIntent and as the switch cases
	 * in onReceive, so they must stay distinct.
	 */
	private static final int BOOST = 0;
	private static final int WIFI = 1;
	private static final int DATA = 2;
	private static final int VOLUMN = 3;
	private static final int SHAKE = 4;
	private static final int LOGO = 5;

	/**
	 * Holds the time of the last clean-up that ran, and zero means the next BOOST press is not
	 * throttled. It is static, so it outlives each short-lived receiver instance while the process
	 * lives.
	 */
	private static long lastClearTime = 0;
	/**
	 * Static set of known widget IDs as boxed Integers: onUpdate fills it, onDeleted prunes it,
	 * and every broadcast redraws it.
	 */
	private static Set widgetIds = new HashSet();

	private AudioManager mAudioManager = null;
	private AppPreferences appPrefs;

	private PendingIntent getPendingIntent(Context context, int buttonId) {
		Intent intent = new Intent();
		intent.setClass(context, BatteryAppWidgetProvider.class);
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		// All these intents share request code 0, so the data URI is what keeps each button's
		// PendingIntent separate, because intents that differ only in extras would collapse into
		// one. The receiver reads the number back: custom:3 yields 3, which is VOLUMN.
		intent.setData(Uri.parse("custom:" + buttonId));
		PendingIntent pi = PendingIntent.getBroadcast(context, 0 /* no rcode */,
				intent, 0 /* no flags */);
		return pi;
	}

	private void vibrate(Context context) {
		Vibrator mVibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		mVibrator.vibrate(100);
	}

	@SuppressLint("NewApi")
	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
				newOptions);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Clears the widget flag, drops the deleted IDs so later redraws skip them, and resets the
		// throttle so the next clean-up runs at once.
		appPrefs = new AppPreferences(context, "IsFistStart");
		appPrefs.setIsWidget(false);
		for (int appWidgetId : appWidgetIds) {
			widgetIds.remove(appWidgetId);
		}
		lastClearTime = 0;
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		appPrefs = new AppPreferences(context, "IsFistStart");
		appPrefs.setIsWidget(false);
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		appPrefs = new AppPreferences(context, "IsFistStart");
		appPrefs.setIsWidget(true);
		lastClearTime = 0;
		Intent battery = new Intent(
				"android.appwidget.action.APP_WIDGET_SERVICE");
		battery.putExtra("from", "widget_clicked");
		battery.setPackage(context.getPackageName());
		context.startService(battery);
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		// Every broadcast first redraws the known widgets, re-attaching the click intents. IDs that
		// onUpdate adds are drawn there.
		updateAllAppWidgets(context, appWidgetManager, widgetIds, mAudioManager);

		if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
			Uri data = intent.getData();
			// For custom:0 the scheme-specific part is "0", and a non-numeric suffix would throw
			// NumberFormatException.
			int id = Integer.parseInt(data.getSchemeSpecificPart());

			switch (id) {
			case BOOST:
				// Ten-minute throttle: 600000 ms must pass since lastClearTime. A press inside
				// that window only shows the widget_clear_best toast and leaves lastClearTime
				// unchanged.
				if (System.currentTimeMillis() - lastClearTime > 10 * 60 * 1000) {
					AppKillerThread killer = new AppKillerThread(context);
					// run() is called directly, so the clean-up finishes on the broadcast thread
					// before the killed list is read below.
					killer.run();
					Handler handler = new Handler();
					handler.postDelayed(null, 1000);
					List killInfo = killer.getKilledApps();
					String toastText = context.getResources().getString(R.string.widget_clear_toast);
					int killedCount = killInfo.size();
					if (killedCount != 0) {
						// Placeholder 0 receives the killed count, and placeholder 1 receives the
						// value BatteryRule.setAddTime derives from that count and the killed
						// list.
						toastText = AppUtils.replacePlaceholder(
								toastText, 0, String.valueOf(killedCount));
						toastText = AppUtils.replacePlaceholder(
								toastText, 1, "" + BatteryRule.setAddTime(killedCount, killInfo));
						Toast widgetToast = AppWidgetToast.makeText(
								context, toastText, Toast.LENGTH_SHORT);
						widgetToast.show();
						
					} else {
						Toast widgetToast = AppWidgetToast.makeText(
								context, context.getResources().getString(R.string.widget_clear_best), Toast.LENGTH_SHORT);
						widgetToast.show();
					}
					// Only a clean-up that actually ran restarts the throttle window, even when
					// nothing was killed.
					lastClearTime = System.currentTimeMillis();
				} else {
					Toast widgetToast = AppWidgetToast.makeText(
							context, context.getResources().getString(R.string.widget_clear_best), Toast.LENGTH_SHORT);
					widgetToast.show();
				}
				break;
			case WIFI:
				if (SystemSettings.isWifiEnabled(context)) {
					SystemSettings.setWifi(context, false);
				} else {
					SystemSettings.setWifi(context, true);
				}
				break;
			case DATA:
				if (SystemSettings.isMobileDataEnabled(context)) {
					SystemSettings.setMobileData(context, false);
				} else {
					SystemSettings.setMobileData(context, true);
				}
				break;
			case VOLUMN: {
				boolean vibrate = SystemSettings.isSilentOrVibrating(
						mAudioManager, context);
				boolean isNormal = SystemSettings.isRingerNormal(mAudioManager,
						context);

				// When the ringer is not normal, !isNormal is true, and the vibrate flag picks
				// setVibrateMode or setSoundMode. When it is normal, the same flag picks
				// setRingerVibrate or setRingerSilent.
				if (!isNormal) {
					if (vibrate) {
						SystemSettings.setVibrateMode(mAudioManager, context,
								!isNormal);
					} else {
						SystemSettings.setSoundMode(mAudioManager,
								!isNormal);
					}
				} else {
					if (vibrate) {
						SystemSettings.setRingerVibrate(mAudioManager);

					} else {
						SystemSettings.setRingerSilent(mAudioManager);
					}

				}
			}
				break;

			case SHAKE:
				boolean vibrates = SystemSettings.isSilentOrVibrating(
						mAudioManager, context);
				boolean isNormals = SystemSettings.isRingerNormal(
						mAudioManager, context);

				// The current normal-ringer flag is passed through unchanged. Only the branch that
				// calls setVibrateMode first buzzes the device for 100 ms.
				if (vibrates) {
					SystemSettings.setSoundMode(mAudioManager, isNormals);

				} else {
					vibrate(context);
					SystemSettings.setVibrateMode(mAudioManager, context,
							isNormals);

				}
				break;
			case LOGO:
				Intent mainIntent = new Intent(context.getApplicationContext(), MainActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainIntent);
				break;
			}
		}
		// These services start after the button action on every broadcast, tagged or not.
		Intent battery = new Intent(context, BetteryService.class);
		context.startService(battery);

		appPrefs = new AppPreferences(context, "IsFistStart");
		appPrefs.setIsWidget(true);
		Intent widget = new Intent(
				"android.appwidget.action.APP_WIDGET_SERVICE");
		widget.putExtra("from", "widget_clicked");
		widget.setPackage(context.getPackageName());
		context.startService(widget);
		// The base class sends the standard widget actions to onUpdate, onDeleted, onEnabled and
		// onDisabled, so those run after the redraw above.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			widgetIds.add(appWidgetId);
		}
		updateAllAppWidgets(context, appWidgetManager, widgetIds, mAudioManager);

		appPrefs = new AppPreferences(context, "IsFistStart");
		appPrefs.setIsWidget(true);
		Intent battery = new Intent(
				"android.appwidget.action.APP_WIDGET_SERVICE");
		battery.putExtra("from", "widget_clicked");
		battery.setPackage(context.getPackageName());
		context.startService(battery);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * Rebuilds every view in the given set from scratch, attaches the six click intents and pushes
	 * each view with updateAppWidget. An empty set does nothing.
	 */
	public void updateAllAppWidgets(Context context,
			AppWidgetManager appWidgetManager, Set appWidgetIds,
			AudioManager mAudioManager) {
		Iterator it = appWidgetIds.iterator();

		while (it.hasNext()) {
			int appWidgetId = (Integer) it.next();

			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.appwidget);

			views.setOnClickPendingIntent(R.id.wight_clear,
					getPendingIntent(context, BOOST));
			views.setOnClickPendingIntent(R.id.wight_wifi_im,
					getPendingIntent(context, WIFI));
			views.setOnClickPendingIntent(R.id.wight_data_im,
					getPendingIntent(context, DATA));
			views.setOnClickPendingIntent(R.id.wight_volume_im,
					getPendingIntent(context, VOLUMN));
			views.setOnClickPendingIntent(R.id.wight_shake_im,
					getPendingIntent(context, SHAKE));
			views.setOnClickPendingIntent(R.id.wight_logo,
					getPendingIntent(context, LOGO));
			AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId,
					views);
		}
	}
}
