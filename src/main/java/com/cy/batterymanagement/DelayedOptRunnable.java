/*
 * When run, calls showResult on the SavePowerOpActivity reached through SlideEndListener and
 * SlideAnimRunnable.
 */
package com.cy.batterymanagement;

class DelayedOptRunnable implements Runnable{

	final SlideEndListener owner;
	
	DelayedOptRunnable(SlideEndListener owner) {
		this.owner  = owner;
	}
	
	@Override
	public void run() {
		owner.owner.activity.showResult();
	}
}
