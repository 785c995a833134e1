/*
 * Keeps shared battery state current from ACTION_BATTERY_CHANGED broadcasts. Each broadcast writes
 * the percent, the charging flag and the charge type into SystemSettings statics, hands the intent
 * to BatteryPower.levelChange, then starts the service bound to the "com.cy.betteryservice"
 * action. The constructor opens ChargeTimeDatabase and builds the filter, so Regist and unRegist
 * only attach and detach this instance.
 */
package com.cy.batterymanage.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.cy.batterymanage.logic.battery.BatteryPower;
import com.cy.common.AppPreferences;
import com.cy.common.ChargeTimeDatabase;
import com.cy.common.SystemSettings;

/**
 * [充电的电量监听]
 */
public class ChargeLevelReceiver extends BroadcastReceiver{

	private Context context;
	private IntentFilter filter;
	AppPreferences prefs;

	/**
	 * [充电的电量监听]
	 * @param context
	 */
	@SuppressLint("SimpleDateFormat")
	public ChargeLevelReceiver(Context context) {
		this.context = context;
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// The database is opened once per receiver instance, before any broadcast can arrive.
		ChargeTimeDatabase.open(this.context);
	}

	/**
	 * [注册]
	 */
	public void Regist() {
		// Any exception from registering is swallowed, so a failed registration leaves no trace.
		if (context != null)
			try {
				context.registerReceiver(this, filter);
			} catch (Exception e) {
			}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);
			int state = intent.getIntExtra("status", -1);
			// Integer division truncates: level 45 with scale 50 gives 4500 / 50 = 90.
			SystemSettings.batteryPercent = level * 100 / scale;
			// The charge tab reads the percent from batteryLevel.
			SystemSettings.batteryLevel = SystemSettings.batteryPercent;
			// FULL counts as charging too, so a full battery still attached to power reports
			// charging.
			SystemSettings.isCharging = state == BatteryManager.BATTERY_STATUS_CHARGING
					|| state == BatteryManager.BATTERY_STATUS_FULL;
			String type = "nocharge";
			// A missing extra defaults to 1, the value of BATTERY_PLUGGED_AC, so it reads as "ac".
			// Unplugged and any other source stay "nocharge".
			switch (intent.getIntExtra("plugged", 1)) {
			case BatteryManager.BATTERY_PLUGGED_AC:
				type = "ac";
				break;
			case BatteryManager.BATTERY_PLUGGED_USB:
				type = "usb";
				break;
			default:
				break;
			}
			SystemSettings.chargeType = type;
			BatteryPower.levelChange(intent);
			
			Intent serviceIntent = new Intent();
			// Service intent by action within this package; only the raw level is forwarded, not the percent.
			serviceIntent.setAction("com.cy.betteryservice");
			serviceIntent.setPackage(context.getPackageName());
			
			serviceIntent.putExtra("level", level);
			
			context.startService(serviceIntent);

		}

	}

	/**
	 * [注销]
	 */
	public void unRegist() {
		if (context != null)
			try {
				// Exceptions are ignored here as well, for example when the receiver was never
				// registered.
				context.unregisterReceiver(this);
			} catch (Exception e) {
			}
	}

}
