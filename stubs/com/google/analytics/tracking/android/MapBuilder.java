// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.MapBuilder: builds the
// map of a hit; EasyTracker (also a stand-in) sends nothing.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.map.put("category", category);
		builder.map.put("action", action);
		builder.map.put("label", label);
		builder.map.put("value", value == null ? null : value.toString());
		return builder;
	}

	/**
	 * The map stays empty here, whereas Google Analytics v3 sets the hit type to appview.
	 */
	public static MapBuilder createAppView() {
		return new MapBuilder();
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
