/*
 * Listens for airplane-mode changes on behalf of TabSaveFragment. The constructor builds a filter
 * for that one action and Regist attaches it to the stored context. onReceive rereads the setting
 * into the fragment's isFlyMode, swaps the flight-mode icon, and passes
 * BatteryRule.getValidAllTime() to SetTextViewValue. The fragment registers it in onResume and
 * unregisters it in onPause.
 */
package com.cy.batterymanage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.rule.BatteryRule;
import com.cy.common.SystemSettings;

class FlyBradcastReciver extends BroadcastReceiver {
	
	private Context context;
	private IntentFilter filter;
	final TabSaveFragment fragment;
	public FlyBradcastReciver(TabSaveFragment fragment,Context context) {
		this.fragment = fragment;
		this.context = context;
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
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
		// The broadcast's own extras are not read; the current mode is queried from the system
		// settings instead.
		if (intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
			fragment.isFlyMode = SystemSettings.isAirplaneModeOn(context);
			if (fragment.isFlyMode) {
				fragment.setDrawbleTop(R.drawable.flymode_press, fragment.tv_head_flaymode);
			} else {
				fragment.setDrawbleTop(R.drawable.flymode_default,fragment.tv_head_flaymode);
			}
			int currenttime = BatteryRule.getValidAllTime();
			fragment.SetTextViewValue(currenttime);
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
