/*
 * Sets up process-wide state on start. It keeps the application context in a static field for
 * getAppContext, opens ChargeDatabase, and, only when the manifest meta-data "debugMode" is true,
 * installs CrashHandler and opens ErrorLogDatabase.
 */
package com.cy.common;

import android.app.Application;
import android.content.Context;

public class CyApplication extends Application {
	private static Context appContext = null;
	
	public static Context getAppContext() {
		return appContext;
	}
	
	private void initDebugTools() {
		boolean isDebugMode = AppUtils.getMetaBoolean(getApplicationContext(), "debugMode");
		if(isDebugMode) {			
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());    
			
			ErrorLogDatabase.open(getApplicationContext());
		}		
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so getAppContext, used by ErrorLogUploader, returns a non-null
		// context.
		appContext = this.getApplicationContext();
		ChargeDatabase.open(appContext);
		
		initDebugTools();
		
	}
	
}
