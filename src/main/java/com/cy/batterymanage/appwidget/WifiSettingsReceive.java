/*
 * Listens for Wi-Fi state broadcasts while registered and forwards each new state to one callback.
 * The owner builds it with a context, sets the callback, then calls registReciver and later
 * unRegistReciver on the same context.
 */
package com.cy.batterymanage.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.cy.batterymanage.callback.WifiStateCallBack;

/**
 * Wi-Fi state receiver for the widget. It hands each state change to the callback, which
 * redraws the widget's Wi-Fi icon. Registered in code, not in the manifest.
 */
public class WifiSettingsReceive extends BroadcastReceiver {

	private Context context;
	private IntentFilter filter;
	/**
	 * Null until setWifiCallBack; broadcasts that arrive before then are dropped.
	 */
	private WifiStateCallBack callback;

	public WifiSettingsReceive(Context context) {
		this.context = context;
		filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
	}

	public void setWifiCallBack(WifiStateCallBack callback) {
		this.callback = callback;
	}

	public void registReciver() {
		if (context != null)
			try {
				// Errors from registering are swallowed, so a failed registration leaves the
				// receiver silent.
				context.registerReceiver(this, filter);
			} catch (Exception e) {
			}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
				&& callback != null) {
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_UNKNOWN);
			// Disabling shows the same in-between icon as enabling.
			if (wifiState == WifiManager.WIFI_STATE_DISABLING)
				wifiState = WifiManager.WIFI_STATE_ENABLING;
			callback.wifiStateChange(wifiState);
		}
	}

	public void unRegistReciver() {
		if (context != null)
			try {
				// unregisterReceiver throws when the receiver is not registered; that is
				// swallowed, so a repeated call does nothing.
				context.unregisterReceiver(this);
			} catch (Exception e) {
			}
	}
}
