/*
 * Hosts MoreAppFragment below a back view that finishes the activity.
 */
package com.dalneRen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * "More apps": a back view over MoreAppFragment's web page.
 */
public class DalneRenActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId(this, "cy_popapk_plugin_main"));
		findViewById(ResourceIds.getViewId(this, "cy_plugin_left_back")).setOnClickListener(new FinishClickListener(this));
		// On recreation the fragment manager restores the fragment itself, so it is added only on
		// the first create.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(ResourceIds.getViewId(this, "cy_popapk_content"), new MoreAppFragment()).commit();
		}
	}
}
