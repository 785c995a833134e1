/*
 * Keeps SavePowerOpActivity's optimization total in step with the blueteethCheck box: checking
 * puts it under ck_blueteeth, adds a gain to optSum and sets the close label, and unchecking
 * undoes all three; both branches then call sumvaluechange with activity.hs.
 */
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
			activity.hs.put("ck_blueteeth", activity.blueteethCheck);
			// The gain is savedtime times thresholdD cast to int, e.g. 200 at 0.05 gives 10; the
			// uncheck branch subtracts the same expression, so a check and an uncheck cancel while
			// both factors stay unchanged.
			activity.optSum += (int) (activity.savedtime * SystemSettings.thresholdD);
			activity.set_blueteeth_set.setText(activity.getResources().getString(R.string.savepower_opt_close));
		} else {
			if (activity.hs.containsKey("ck_blueteeth")) {
				activity.hs.remove("ck_blueteeth");
			}
			activity.set_blueteeth_set.setText(activity.getResources().getString(R.string.opt_blue));
			activity.optSum -= (int) (activity.savedtime * SystemSettings.thresholdD);
		}
		activity.sumvaluechange(activity.hs);
	}
}
