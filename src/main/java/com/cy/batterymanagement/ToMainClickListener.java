/*
 * Click listener that calls the fragment's startMain(false), then closes the hosting
 * LockScreenMainActivity.
 */
package com.cy.batterymanagement;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Leaves the lock screen for MainActivity.
 */
class ToMainClickListener implements OnClickListener {

	final LockScreenFragment owner;

	ToMainClickListener(LockScreenFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// A detached fragment has no activity, and the click is then ignored.
		if (owner.getActivity() != null) {
			owner.startMain(false);
			((LockScreenMainActivity) owner.getActivity()).closeActivity();
		}
	}
}
