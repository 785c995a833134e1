/*
 * A TimerTask that sends an empty message 1 to the fragment's handler each time it runs.
 */
package com.cy.batterymanage.fragment;

import java.util.TimerTask;

class myTask extends TimerTask {

	final TabSaveFragment fragment;
	
	 myTask(TabSaveFragment fragment) {
		this.fragment=fragment;
	}
	 
	@Override
	public void run() {
		fragment.handler.sendEmptyMessage(1);
	}
}
