/*
 * Runs the dialog listener's feedback action when a listener is set, then cancels the dialog
 * either way.
 */
package com.cy.comment;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	final CommentDialog dialog;

	FeedbackClickListener(CommentDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onFeedback();
		}
		dialog.cancel();
	}
}
