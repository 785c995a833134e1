/*
 * Single check made before sending the error log: it returns Utils.isNetworkConnected for the
 * given context.
 */
package com.cy.common;

import android.content.Context;

import com.cy.plugin.common.Utils;

/**
 * Decides whether the stored error log may be sent now.
 */
public class ErrorLogGate {

	/**
	 * True only while a network connection is up, since the rows are deleted after the send
	 * whatever its outcome.
	 */
	public static boolean canSendLog(Context context) {
		return Utils.isNetworkConnected(context);
	}
}
