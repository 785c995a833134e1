/*
 * Maps MessageType ordinals to callbacks and posts delayed empty messages whose what code is that
 * ordinal; DispatchCallback later delivers them.
 */
package com.cy.betterymanage.logic;

import android.os.Handler;
import android.util.SparseArray;

import com.cy.common.ResultCallback;

public class MessageDispatcher {
	static SparseArray callbacks = new SparseArray();

	public static void sendDelayed(MessageType type, int delay) {
		// Nothing is sent until registerCallback has created the handler, so register before
		// sending.
		if (handler != null) {
			handler.sendEmptyMessageDelayed(type.ordinal(), delay);
		}
	}

	public static void registerCallback(MessageType type, ResultCallback callback) {
		ensureHandler();
		callbacks.put(type.ordinal(), callback);
	}

	private static void ensureHandler() {
		if (handler == null) {
			// The Handler binds to the looper of the thread that first registers, and callbacks
			// run on that thread.
			handler = new Handler(new DispatchCallback());
		}
	}

	private static Handler handler;

}
