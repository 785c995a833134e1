/*
 * Drives ShortcutActivity's widening loop: message 1 calls expandWidth again, message 0 logs
 * mWidth, calls expandWidth and stops the icon animation, and other codes are ignored.
 */
package com.cy.batterymanagement;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ShortcutHandler extends Handler {

	final ShortcutActivity activity;
	
	ShortcutHandler(ShortcutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1:
			activity.expandWidth();
			break;

		case 0:
			Log.d("ShortcutActivity", "mWidth = " + activity.mWidth);
			activity.expandWidth();
			activity.iconView.clearAnimation();
		}
	}

}
