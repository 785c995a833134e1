/*
 * Seeds the shared battery state once from the last battery broadcast by handing that broadcast to
 * ChargeLevelReceiver.
 */
package com.cy.batterymanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cy.batterymanage.receiver.ChargeLevelReceiver;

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

	/**
	 * Called directly, run executes on the caller's thread like any method; start would run it on
	 * a new thread.
	 */
	@Override
	public void run() {
		// A null receiver only returns the current sticky broadcast and registers nothing, so
		// nothing needs unregistering.
		Intent intent = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// No sticky broadcast yet leaves the defaults in place.
		if (intent == null)
			return;
		// ChargeLevelReceiver reads it into SystemSettings as it does each later broadcast.
		new ChargeLevelReceiver(context).onReceive(context, intent);
	}
}
