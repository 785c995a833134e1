/*
 * Applies or restores a power-save mode from an intent, with no layout of its own, then records
 * that mode and has the widget service redraw. The "to" extra picks the action, and "mode" is
 * stored whatever "to" is.
 */
package com.cy.batterymanage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.cy.batterymanage.service.BetteryWidgetService;
import com.cy.betterymanage.logic.PowerSaveSettings;
import com.cy.common.AppPreferences;

/**
 * Invisible screen that switches the save mode, since the screen brightness needs a window.
 * Extra "to" = 1 applies save mode "mode"; "to" = 2 restores the settings saved before the low
 * battery switch. Either way "mode" becomes LastModeType, the widget is redrawn and the screen
 * finishes.
 */
public class NullActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int mode = getIntent().getIntExtra("mode", 1);
		// A missing "to" reads as 0. That changes no setting, so only the mode is stored and the
		// widget refreshed.
		int to = getIntent().getIntExtra("to", 0);
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		AppPreferences prefs = new AppPreferences(this, "charge_time");
		if (to == 1) {
			PowerSaveSettings.applyPowerMode(this, mode, audioManager);
		} else if (to == 2) {
			PowerSaveSettings.importSettings(this, audioManager,
					prefs.getTempInitStatus());
		}
		prefs.setLastModeType(mode);
		Intent intent = new Intent(this, BetteryWidgetService.class);
		intent.putExtra("from", "widget_clicked");
		startService(intent);
		// finish runs at once, so the activity never shows anything.
		finish();
	}
}
