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
			activity.hs.put("ck_lock", activity.lockCheck);
			// The gain is savedtime times thresholdB, truncated to int; e.g. 300 at 0.1
			// gives 30. The uncheck branch subtracts the same expression, so both must stay
			// identical.
			activity.optSum += (int) (activity.savedtime * SystemSettings.thresholdB);
		} else {
			if (activity.hs.containsKey("ck_lock")) {
				activity.hs.remove("ck_lock");
			}
			activity.optSum -= (int) (activity.savedtime * SystemSettings.thresholdB);
		}
		activity.sumvaluechange(activity.hs);
	}
}
