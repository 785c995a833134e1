// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.EasyTracker: the
// analytics service is not part of this build, so the calls are accepted and nothing is sent.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {

	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public void set(String key, String value) {
	}

	public void send(Map<String, String> params) {
	}

	public void activityStop(Activity activity) {
	}
}
