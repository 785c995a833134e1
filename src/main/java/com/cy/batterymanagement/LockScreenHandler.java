package com.cy.batterymanagement;

import android.os.Handler;
import android.os.Message;

class LockScreenHandler extends Handler {

	final LockScreenFragment activity;

	LockScreenHandler(LockScreenFragment activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// MSG_REFRESH (1) opens MainActivity; other messages are ignored.
		int what = msg.what;
		if (LockScreenFragment.MSG_REFRESH == what) {
			activity.startMain(false);
		}
	}
}
