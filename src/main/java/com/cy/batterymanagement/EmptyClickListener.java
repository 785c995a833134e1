/*
 * Click listener that does nothing; setting it makes the icon clickable, so the icon consumes its
 * own taps.
 */
package com.cy.batterymanagement;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The right-hand icon of the lock page takes the click and does nothing with it.
 */
class EmptyClickListener implements OnClickListener {

	final LockScreenFragment owner;

	EmptyClickListener(LockScreenFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
