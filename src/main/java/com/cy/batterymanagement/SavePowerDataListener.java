/*
 * When the result callback fires, ignores the bundle and binds the activity's appAdapter to its
 * appRelineView.
 */
package com.cy.batterymanagement;

import com.cy.common.JsonBundle;
import com.cy.common.ResultCallback;

class SavePowerDataListener implements ResultCallback {

	final SavePowerOpActivity activity;
	
	SavePowerDataListener(SavePowerOpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void result(JsonBundle bundle) {
		activity.appRelineView.bindData(activity.appAdapter);
	}

}
