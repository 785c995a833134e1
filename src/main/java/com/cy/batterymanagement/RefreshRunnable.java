/*
 * Calls sumvaluechange with activity.hs; SavePowerAnimationListener posts it 100 ms after an
 * animation starts.
 */
package com.cy.batterymanagement;

class RefreshRunnable implements Runnable{

	final SavePowerOpActivity activity;
	
	RefreshRunnable(SavePowerOpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.sumvaluechange(activity.hs);
	}
}
