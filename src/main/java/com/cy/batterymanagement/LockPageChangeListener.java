/*
 * Pager listener owned by LockScreenMainActivity; only page selection matters, and scroll events
 * are ignored.
 */
package com.cy.batterymanagement;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Reaching the left page (0) unlocks: a short vibration, then the lock screen closes.
 */
class LockPageChangeListener implements OnPageChangeListener {

	final LockScreenMainActivity activity;

	LockPageChangeListener(LockScreenMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting any other page does nothing.
		if (position == 0) {
			activity.vibrate();
			activity.closeActivity();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
