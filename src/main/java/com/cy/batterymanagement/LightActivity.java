/*
 * Shows a screen at full brightness: onCreate sets this window's screenBrightness to 1, the top of
 * the 0 to 1 range, without touching the system setting. A tap on light_ll goes to
 * LightCloseListener.
 */
package com.cy.batterymanagement;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chogndian.yh.guanj.R;

public class LightActivity extends Activity {
	private void bindClick(){
		((LinearLayout) findViewById(R.id.light_ll)).setOnClickListener(new LightCloseListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_light);
		WindowManager.LayoutParams params = getWindow().getAttributes();  
        params.screenBrightness = 1;
		getWindow().setAttributes(params);
		bindClick();
	}
}
