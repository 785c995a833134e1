package com.cy.batterymanagement;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.cy.common.SystemSettings;

class LockCheckListener implements OnCheckedChangeListener{

	final SavePowerOpActivity activity;
	
	LockCheckListener(SavePowerOpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.checkedItems.put("ck_lock", activity.screenCheck);
			// The gain is savedTotalMinutes times thresholdB, truncated to int; e.g. 300 at 0.1
			// gives 30. The uncheck branch subtracts the same expression, so both must stay
			// identical.
			activity.extraMinutes += (int) (activity.savedTotalMinutes * SystemSettings.thresholdB);
		} else {
			if (activity.checkedItems.containsKey("ck_lock")) {
				activity.checkedItems.remove("ck_lock");
			}
			activity.extraMinutes -= (int) (activity.savedTotalMinutes * SystemSettings.thresholdB);
		}
		activity.updateOptSummary(activity.checkedItems);
	}
}
