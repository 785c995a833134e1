/*
 * Handler callback that looks up the ResultCallback registered under the message's what code and
 * calls it with null. Returning false lets the Handler's own handleMessage run afterwards.
 */
package com.cy.betterymanage.logic;

import android.os.Message;

import com.cy.common.ResultCallback;

class DispatchCallback implements android.os.Handler.Callback {
	DispatchCallback() {
	}

	public boolean handleMessage(Message msg) {
		ResultCallback callback = (ResultCallback) MessageDispatcher.callbacks.get(msg.what);
		if (callback != null) {
			callback.result(null);
		}
		return false;
	}
}
