/*
 * Looks up resource ids by name and type in the app's own package, so this code can run without
 * compiled R references. getIdentifier returns 0 when no resource matches the name.
 */
package com.cy.comment;

import android.content.Context;

public class ResourceUtil {
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout",
				context.getPackageName());
	}

	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style",
				context.getPackageName());
	}

	public static int getViewId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id",
				context.getPackageName());
	}

}
