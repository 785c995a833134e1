/*
 * Background loop that sends message 0 to MainActivity.uiHandler once per second, skipping sends
 * while MainActivity.isPaused is set.
 */
package com.cy.batterymanagement;

/**
 * Asks MainActivity's uiHandler for a brightness sync every second while the screen runs and is
 * not paused. It ends when running is cleared, the activity finishes, or it is interrupted.
 */
class RefreshThread extends Thread {

	final MainActivity activity;

	RefreshThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (activity.running && !activity.isFinishing()) {
				// Pausing keeps the loop alive, so sends resume within about a second after
				// isPaused clears.
				if (!MainActivity.isPaused)
					activity.uiHandler.sendEmptyMessage(0);
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
		}
	}
}
