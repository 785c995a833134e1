package com.cy.batterymanagement;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.chogndian.yh.guanj.R;
import com.cy.common.SystemSettings;

class BluetoothCheckListener implements OnCheckedChangeListener{

	final SavePowerOpActivity activity;
	
	BluetoothCheckListener(SavePowerOpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.checkedItems.put("ck_blueteeth", activity.bluetoothCheck);
			activity.extraMinutes += (int) (activity.savedTotalMinutes * SystemSettings.thresholdD);
			activity.bluetoothSetView.setText(activity.getResources().getString(R.string.savepower_opt_close));
		} else {
			if (activity.checkedItems.containsKey("ck_blueteeth")) {
				activity.checkedItems.remove("ck_blueteeth");
			}
			activity.bluetoothSetView.setText(activity.getResources().getString(R.string.opt_blue));
			activity.extraMinutes -= (int) (activity.savedTotalMinutes * SystemSettings.thresholdD);
		}
		activity.updateOptSummary(activity.checkedItems);
	}
}
