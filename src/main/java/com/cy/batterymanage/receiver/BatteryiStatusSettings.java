/*
 * Holds one IUpdateTimeCallBack, set through setUpDateTime; each later call replaces the earlier
 * listener.
 */
package com.cy.batterymanage.receiver;

import com.cy.batterymanage.callback.IUpdateTimeCallBack;

/**
 * [用来设置回调的]
 */
public class BatteryiStatusSettings {

	private IUpdateTimeCallBack callback;
	
	public void setUpDateTime(IUpdateTimeCallBack callbackListener){
		this.callback = callbackListener;
	}
}
