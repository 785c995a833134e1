/*
 * Sets the static SystemSettings.isCharging flag from power connect and disconnect broadcasts;
 * other actions leave the flag untouched.
 */
package com.cy.batterymanagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cy.common.SystemSettings;

/**
 * Keeps the shared charging flag in step with plug and unplug while MainActivity runs.
 */
class PowerStateReceiver extends BroadcastReceiver {

	final MainActivity activity;

	PowerStateReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
			// The flag is static, so every reader in the process sees the change, not just
			// MainActivity.
			SystemSettings.isCharging = true;
		} else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
			SystemSettings.isCharging = false;
		}
	}
}
