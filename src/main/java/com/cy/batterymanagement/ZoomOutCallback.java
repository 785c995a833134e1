/*
 * Passed to appRelineView.allZoomOut by SavePowerOptClickListener; when the zoom-out reports its
 * result, it calls that listener's showOptimizing.
 */
package com.cy.batterymanagement;

import com.cy.common.JsonBundle;
import com.cy.common.ResultCallback;

class ZoomOutCallback implements ResultCallback{

	final SavePowerOptClickListener owner;
	
	ZoomOutCallback(SavePowerOptClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void result(JsonBundle bundle) {
		owner.showOptimizing();
	}
}
