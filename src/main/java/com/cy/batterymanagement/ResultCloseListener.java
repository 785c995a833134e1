/*
 * Finishes the SavePowerResultActivity it was built with whenever the attached view is clicked.
 */
package com.cy.batterymanagement;

import android.view.View;
import android.view.View.OnClickListener;

class ResultCloseListener implements OnClickListener {

	final SavePowerResultActivity activity;

	ResultCloseListener(SavePowerResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
