/*
 * Keeps SavePowerOpActivity's total in step with the wifiCheck box: checking puts it under ck_wifi
 * and adds wifiOptTime to optSum, unchecking removes the entry and subtracts the same amount, then
 * sumvaluechange gets activity.hs.
 */
package com.cy.batterymanagement;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class WifiCheckListener implements OnCheckedChangeListener{

	final SavePowerOpActivity activity;
	
	WifiCheckListener(SavePowerOpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.hs.put("ck_wifi", activity.wifiCheck);
			activity.optSum += activity.wifiOptTime;
		} else {
			if (activity.hs.containsKey("ck_wifi")) {
				activity.hs.remove("ck_wifi");
			}
			activity.optSum -= activity.wifiOptTime;
		}
		activity.sumvaluechange(activity.hs);
	}

}
