/*
 * Asks the dialog's listener, when one is set, to rate the app, then cancels the dialog whether or
 * not one was set.
 */
package com.cy.comment;

import android.view.View;

class RateClickListener implements View.OnClickListener {
	final CommentDialog dialog;

	RateClickListener(CommentDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onRate();
		}
		dialog.cancel();
	}
}
