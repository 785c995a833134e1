/*
 * Debug hook for tab changes: it writes the new tab index to the log under the MainActivity tag
 * and changes nothing.
 */
package com.cy.batterymanagement;

import android.util.Log;
import android.widget.RadioGroup;

import com.cy.batterymanage.adapter.OnRgsExtraCheckedChangedListener;

/**
 * Told by FragmentTabAdapter after it has switched tabs. The adapter itself shows the fragment,
 * highlights the tab and records the page view, so this only logs the switch.
 */
class TabCheckedListener extends OnRgsExtraCheckedChangedListener {

	final MainActivity activity;

	TabCheckedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId,
			int index) {
		// For index 2 this logs "tab 2 checked" at debug level.
		Log.d("MainActivity", "tab " + index + " checked");
	}
}
