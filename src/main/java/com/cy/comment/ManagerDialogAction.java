/*
 * Connects the dialog's buttons to CommentManager: rate goes to rateApp, and feedback opens the
 * Umeng feedback screen.
 */
package com.cy.comment;

import android.content.Context;

import com.umeng.fb.FeedbackAgent;

class ManagerDialogAction implements DialogActionListener {
	private final Context context;
	final CommentManager manager;

	ManagerDialogAction(CommentManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	public void onRate() {
		manager.rateApp();
	}

	public void onFeedback() {
		// Any failure to start feedback is swallowed, so the button then only closes the dialog.
		try {
			FeedbackAgent agent = new FeedbackAgent(context);
			agent.startFeedbackActivity();
		} catch (Exception e) {
		}
	}
}
