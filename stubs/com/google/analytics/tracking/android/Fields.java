// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.Fields (the field
// names of a hit).
package com.google.analytics.tracking.android;

public class Fields {

	/**
	 * The value here is "screenName"; in Google Analytics v3 this constant is the hit parameter
	 * "&cd".
	 */
	public static final String SCREEN_NAME = "screenName";
}
