// Stand-in for the Umeng analytics agent com.umeng.analytics.MobclickAgent: the analytics service
// is not part of this build, so the calls are accepted and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
