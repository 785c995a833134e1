/*
 * Fills the static SystemSettings.userApps from AppLister using the application context; readers
 * see the old value until run finishes.
 */
package com.cy.batterymanagement;

import com.cy.betterymanage.logic.AppLister;
import com.cy.common.CyApplication;
import com.cy.common.SystemSettings;

/**
 * Loads the user-app list into SystemSettings.userApps off the main thread.
 */
class UserAppsLoadThread extends Thread {

	final MainActivity activity;

	UserAppsLoadThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SystemSettings.userApps = AppLister.getUserApps(CyApplication
				.getAppContext());
	}
}
