/*
 * Closes the LightActivity it was built with by calling finish on any click.
 */
package com.cy.batterymanagement;

import android.view.View;
import android.view.View.OnClickListener;

class LightCloseListener implements OnClickListener{

	final LightActivity activity;
	
	LightCloseListener(LightActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
