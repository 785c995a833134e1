/*
 * Handles messages for a LockScreenFragment: a message whose what equals MSG_REFRESH calls
 * startMain(false), and every other code is ignored.
 */
package com.cy.batterymanagement;

import android.os.Handler;
import android.os.Message;

class LockScreenHandler extends Handler {

	final LockScreenFragment fragment;

	LockScreenHandler(LockScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		if (LockScreenFragment.MSG_REFRESH == what) {
			fragment.startMain(false);
		}
	}
}
