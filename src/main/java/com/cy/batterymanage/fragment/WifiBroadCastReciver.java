/*
 * Tracks Wi-Fi state broadcasts for TabSaveFragment. The enabled and disabled states refresh the
 * fragment's isWifi, set the matching icon and re-enable clicks on the Wi-Fi view. The enabling
 * and disabling states show a transitional icon and block clicks, so SwitchToWifi cannot be
 * pressed mid-change. The fragment registers it in onResume and unregisters it in onPause.
 */
package com.cy.batterymanage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.chogndian.yh.guanj.R;
import com.cy.common.SystemSettings;

class WifiBroadCastReciver extends BroadcastReceiver {
	
	private Context context;
	private IntentFilter filter;
	final TabSaveFragment fragment;
	public WifiBroadCastReciver(TabSaveFragment fragment,Context context) {
		this.fragment = fragment;
		this.context = context;
		filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
	}
	
	public void Regist(){
		if (context != null) {
			try {
				context.registerReceiver(this, filter);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// A missing extra reads as 0, which is the platform's WIFI_STATE_DISABLING value, so
			// that case shows the transitional icon and blocks clicks.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			switch (wifiState) {
			case WifiManager.WIFI_STATE_DISABLED:
				fragment.isWifi = SystemSettings.isWifiEnabled(context);
				fragment.setDrawbleTop(R.drawable.wifi_default, fragment.tv_head_wifi);
				fragment.tv_head_wifi.setClickable(true);
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				fragment.setDrawbleTop(R.drawable.wifi_default_diconecting, fragment.tv_head_wifi);
				fragment.tv_head_wifi.setClickable(false);
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				fragment.setDrawbleTop(R.drawable.wifi_default_diconecting, fragment.tv_head_wifi);
				fragment.tv_head_wifi.setClickable(false);
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				fragment.isWifi = SystemSettings.isWifiEnabled(context);
				fragment.setDrawbleTop(R.drawable.wifi_press, fragment.tv_head_wifi);
				fragment.tv_head_wifi.setClickable(true);
				break;
			default:
				break;
			}
		}
	}

	public void unRegist(){
		if (context != null) {
			
		}
		try {
			context.unregisterReceiver(this);
		} catch (Exception e) {
			
		}
	}
}
