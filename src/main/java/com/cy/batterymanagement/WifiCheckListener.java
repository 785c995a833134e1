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
			activity.checkedItems.put("ck_wifi", activity.wifiCheck);
			activity.extraMinutes += activity.wifiMinutes;
		} else {
			if (activity.checkedItems.containsKey("ck_wifi")) {
				activity.checkedItems.remove("ck_wifi");
			}
			activity.extraMinutes -= activity.wifiMinutes;
		}
		activity.updateOptSummary(activity.checkedItems);
	}

}
