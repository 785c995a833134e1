// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.GAServiceManager: the
// analytics service is not part of this build, so there is nothing to dispatch.
package com.google.analytics.tracking.android;

public class GAServiceManager {

	private static GAServiceManager instance;

	public static synchronized GAServiceManager getInstance() {
		if (instance == null)
			instance = new GAServiceManager();
		return instance;
	}

	/**
	 * The period is ignored here; in Google Analytics v3 it sets how often queued hits are
	 * dispatched.
	 */
	public void setLocalDispatchPeriod(int seconds) {
	}
}
