/*
 * Starts BetteryService and then BetteryWidgetService whenever a broadcast reaches this receiver;
 * onReceive does not check the action, so every delivered intent starts both services.
 */
package com.cy.batterymanage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cy.batterymanage.service.BetteryService;
import com.cy.batterymanage.service.BetteryWidgetService;

/**
 * [开机时候的启动service服务]
 */
public class BootReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context,BetteryService.class));
		context.startService(new Intent(context,BetteryWidgetService.class));
	}

}
