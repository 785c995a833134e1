/*
 * Repeating task that refreshes the lock page's battery level, first when posted and then every 60
 * seconds through the fragment's handler.
 */
package com.cy.batterymanagement;

/**
 * Refreshes the lock page, then posts itself again, until LockScreenFragment.onDestroy removes
 * it.
 */
class ClockUpdater implements Runnable {

	final LockScreenFragment owner;

	ClockUpdater(LockScreenFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshLevel();
		owner.handler.postDelayed(this, 60 * 1000L);
	}
}
