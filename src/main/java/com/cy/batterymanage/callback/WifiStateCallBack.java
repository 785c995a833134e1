/*
 * Receives each Wi-Fi state change as a WifiManager state constant.
 */
package com.cy.batterymanage.callback;

/**
 * Told the Wi-Fi state (a WifiManager.WIFI_STATE_* value) when it changes.
 */
public interface WifiStateCallBack {
	void wifiStateChange(int state);
}
