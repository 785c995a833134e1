/*
 * Forwards battery changes to the service behind the "com.cy.betteryservice" action. A broadcast
 * passes on only when the raw level differs from the last one this instance saw. It then packs the
 * charging flag, the percent and the charger type into a Bundle and starts the service with it.
 */
package com.cy.batterymanage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;

/**
 * [接受电量变化的广播]
 */
public class PowerConnectionReceiver extends BroadcastReceiver{

	private Context context;
	private IntentFilter filter;
	/**
	 * Starts at -100, a value outside the battery's level range, so the first broadcast after
	 * construction always passes.
	 */
	private int lastLevel = -100;
	
	public PowerConnectionReceiver(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	}
	
	public void Regist() {
		if(context!=null)
			try{
				context.registerReceiver(this, filter);
			}catch (Exception e) {}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())){
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);
			// The check compares only the raw level. A change in status or plug at an unchanged
			// level is not forwarded.
			if(lastLevel == level)
				return;
			int percent = (level*100)/scale;
			lastLevel = level;
			int status = intent.getIntExtra("status", -1);
			boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
			String charger = "";
			// A missing extra defaults to AC. Any value other than AC or USB leaves charger as "".
			switch (intent.getIntExtra("plugged", BatteryManager.BATTERY_PLUGGED_AC)){
				case BatteryManager.BATTERY_PLUGGED_AC:
					charger = "AC";
					break;
				case BatteryManager.BATTERY_PLUGGED_USB:
					charger = "USB";
					break;
			}
			Intent serviceIntent = new Intent();
			serviceIntent.setAction("com.cy.betteryservice");
			Bundle bundle = new Bundle();
			bundle.putBoolean("ischarge", isCharging);
			bundle.putInt("percent", percent);
			bundle.putString("chargetype", charger);
			// All three values travel together in one Bundle under the "bettery" extra.
			serviceIntent.putExtra("bettery", bundle);
			context.startService(serviceIntent);
		}
	}

	public void unRegist() {
		if(context!=null)
			try{
				context.unregisterReceiver(this);
			}catch (Exception e) {}
	}

}
