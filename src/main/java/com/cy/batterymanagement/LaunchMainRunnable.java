/*
 * When run, starts MainActivity from the WelcomeActivity it holds; WelcomeActivity posts it with a
 * 1500 ms delay.
 */
package com.cy.batterymanagement;

import android.content.Intent;

class LaunchMainRunnable implements Runnable{

	final WelcomeActivity activity;
	
	LaunchMainRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
	}
}
