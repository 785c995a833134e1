package com.cy.batterymanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.cy.common.SystemSettings;

/**
 * Reads the sticky battery broadcast into SystemSettings, so the tabs have the battery state
 * before the first BATTERY_CHANGED reaches a receiver. MainActivity calls run() directly.
 */
class BatteryStatsThread extends Thread {

	final Context context;
	final Activity activity;

	BatteryStatsThread(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// No sticky broadcast yet leaves the defaults in place.
		if (intent == null)
			return;
		int level = intent.getIntExtra("level", 0);
		int scale = intent.getIntExtra("scale", 100);
		int state = intent.getIntExtra("status", -1);
		SystemSettings.ringerStateA = level * 100 / scale;
		// The charge tab reads the percent from brightnessLevel.
		SystemSettings.brightnessLevel = SystemSettings.ringerStateA;
		SystemSettings.autoBrightnessFlag = state == BatteryManager.BATTERY_STATUS_CHARGING
				|| state == BatteryManager.BATTERY_STATUS_FULL;
		String type = "nocharge";
		switch (intent.getIntExtra("plugged", 0)) {
		case BatteryManager.BATTERY_PLUGGED_AC:
			type = "ac";
			break;
		case BatteryManager.BATTERY_PLUGGED_USB:
			type = "usb";
			break;
		default:
			break;
		}
		SystemSettings.carrierName = type;
	}
}
