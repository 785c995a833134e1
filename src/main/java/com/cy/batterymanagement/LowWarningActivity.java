/*
 * Low-battery dialog with cancel and OK buttons. The launching intent supplies "mode" and "cur".
 * OK passes those values to NullActivity as "mode" and "to" and then closes; cancel just closes.
 * The tip text names a saving mode taken from the intelligence preference, and it is rebuilt when
 * a new intent arrives.
 */
package com.cy.batterymanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.activity.NullActivity;
import com.cy.common.AppPreferences;
import com.cy.common.AppUtils;

public class LowWarningActivity extends Activity implements
		OnClickListener {
	private TextView cancelButton;
	private TextView okButton;
	private TextView tipText;
	AppPreferences prefs;
	/**
	 * Stays -1 when the intent has no "mode"; currentMode falls back to 1 in the same way.
	 */
	private int lowMode = -1;
	private int currentMode = 1;

	public void launchNullActivity(int mode, int to) {
		Intent intent = new Intent(this, NullActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("mode", mode);
		intent.putExtra("to", to);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_lowwaring_cancel:
			finish();
			break;
		case R.id.dialog_lowwaring_ok:
			launchNullActivity(lowMode, currentMode);
			finish();
			break;
		default:
			break;
		}
	}
	private void refreshTip(){
		String tip;
		int mode;
		tip = getResources().getString(R.string.dialog_low_tip);
		mode = prefs.getIntelligenceMode();
		String strong = getResources().getString(R.string.Menu_Savemode);
		String normal = getResources().getString(R.string.save_typename3);
		String more = getResources().getString(R.string.save_typename4);
		// Mode 3 picks save_typename3, any mode above 3 picks save_typename4, and anything below 3
		// keeps Menu_Savemode. The chosen name fills placeholder 0 of dialog_low_tip.
		if (mode == 3) {
			strong = normal;
		} else if (mode > 3) {
			strong = more;
		}
		tip = AppUtils.replacePlaceholder(tip, 0, strong);
		tipText.setText(tip);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lowwaring);
		cancelButton = (TextView) findViewById(R.id.dialog_lowwaring_cancel);
		okButton = (TextView) findViewById(R.id.dialog_lowwaring_ok);
		tipText = (TextView) findViewById(R.id.lowwaring_tip);
		prefs = new AppPreferences(this, "intelligence");
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// refreshTip reads only preferences and resources, so it can run before the intent extras
		// are read.
		refreshTip();
		
		if (getIntent() != null) {
			lowMode = getIntent().getIntExtra("mode", -1);
			currentMode = getIntent().getIntExtra("cur", 1);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so the extras and the tip follow the
		// latest launch rather than the first one.
		setIntent(intent);
		if (getIntent() != null) {
			lowMode = getIntent().getIntExtra("mode", -1);
			currentMode = getIntent().getIntExtra("cur", 1);
		}
		refreshTip();
	}
}
