/*
 * Listens for airplane-mode broadcasts and, on each one, sends a "widget_clicked" start request
 * for the widget service action in this package, which makes the widget redraw. The owning service
 * calls Regist and unRegist on the context it passes in. Exceptions from either call are caught
 * and dropped.
 */
package com.cy.batterymanage.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cy.common.SystemSettings;

class FlyModeReceiver extends BroadcastReceiver {
	private IntentFilter filter;
	private Context context;
	public FlyModeReceiver(BetteryWidgetService service, Context context) {
		this.context = context;
		filter = new IntentFilter();
		filter.addAction("android.intent.action.AIRPLANE_MODE");
	}

	public void Regist() {
		if (context != null)
			try {
				context.registerReceiver(this, filter);
			} catch (Exception e) {

			}
	}

	@Override
	public void onReceive(Context c, Intent intent) {
		// Repeats the filter's single action, so only airplane-mode intents pass.
		if (intent.getAction()
				.equals("android.intent.action.AIRPLANE_MODE")) {
			SystemSettings.isAirplaneModeOn(c);
			Intent widgetIntent = new Intent("android.appwidget.action.APP_WIDGET_SERVICE");
			widgetIntent.putExtra("from", "widget_clicked");
			widgetIntent.setPackage(c.getPackageName());
			c.startService(widgetIntent);
		}
	}

	public void unRegist() {
		if (context != null)
			try {
				context.unregisterReceiver(this);
			} catch (Exception e) {

			}
	}
}
