/*
 * When run, finishes its ShortcutActivity; expandWidth posts it 3000 ms after the panel is full.
 */
package com.cy.batterymanagement;

class ShortcutFinishRunnable implements Runnable{

	final ShortcutActivity activity;
	
	ShortcutFinishRunnable(ShortcutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
        activity.finish();
	}

}
