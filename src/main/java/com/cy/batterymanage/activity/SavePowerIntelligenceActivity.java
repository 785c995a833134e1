/*
 * Shows and edits the intelligent-saving preferences kept under "intelligence". The two check
 * boxes write their state on every change. The two rows open IntelligenceDialog, which stores the
 * choice and calls back OnUpdateUI so the labels show the new values. The activity holds nothing
 * beyond the preference store and its views.
 */
package com.cy.batterymanage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.callback.IntelligenceICallBack;
import com.cy.batterymanage.view.IntelligenceDialog;
import com.cy.batterymanagement.BaseActivity;
import com.cy.common.AppPreferences;

/**
 * Intelligent saving: the lock-screen switch ("lockercheck"), the low-battery switch
 * ("lowercheck") that BetteryService acts on, and the rows that pick its threshold percent and
 * the save mode through IntelligenceDialog.
 */
public class SavePowerIntelligenceActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		IntelligenceICallBack {

	/**
	 * Preference store named "intelligence"; every read and write of this screen goes through it.
	 */
	private AppPreferences sp;
	private CheckBox lockerCheck;
	private CheckBox lowerCheck;
	private TextView percentText;
	private TextView modeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.savepower_intelligence);
		sp = new AppPreferences(this, "intelligence");

		((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.savepower_intelligent_title));
		lockerCheck = (CheckBox) findViewById(R.id.intelligence_locker_chk);
		lowerCheck = (CheckBox) findViewById(R.id.intelligence_lower_chk);
		percentText = (TextView) findViewById(R.id.intelligence_percent_tv);
		modeText = (TextView) findViewById(R.id.intelligence_mode_tv);
		findViewById(R.id.intelligence_percent_rl).setOnClickListener(this);
		findViewById(R.id.intelligence_mode_rl).setOnClickListener(this);

		// The stored states are shown before the listeners are set, so showing them stores nothing.
		lockerCheck.setChecked(sp.getLockerCheck());
		lowerCheck.setChecked(sp.getLowerCheck());
		lockerCheck.setOnCheckedChangeListener(this);
		lowerCheck.setOnCheckedChangeListener(this);
		OnUpdateUI();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the two check boxes have this listener, so anything but lockerCheck is lowerCheck.
		if (buttonView == lockerCheck) {
			sp.setLockerCheck(isChecked);
		} else {
			sp.setLowerCheck(isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		// Type 1 lists the threshold percents, type 2 the save modes 3 and 4.
		if (v.getId() == R.id.intelligence_percent_rl) {
			// The activity passes itself as the callback, so the dialog's save lands in
			// OnUpdateUI.
			new IntelligenceDialog(this, 1, this).show();
		} else {
			new IntelligenceDialog(this, 2, this).show();
		}
	}

	/**
	 * Shows the stored threshold and mode; IntelligenceDialog calls it after saving a choice.
	 */
	@Override
	public void OnUpdateUI() {
		percentText.setText(sp.getIntelligencePercent());
		int mode = sp.getIntelligenceMode();
		// Modes other than 3 and 4, such as an unset value, leave the label blank.
		if (mode == 3) {
			modeText.setText(getString(R.string.save_typename3));
		} else if (mode == 4) {
			modeText.setText(getString(R.string.save_typename4));
		} else {
			modeText.setText("");
		}
	}

	public void BackEvent(View v) {
		// Closes the screen with nothing pending, since each switch was stored when it changed.
		finish();
	}
}
