/*
 * Click handler that cancels its dialog without calling the dialog's action listener.
 */
package com.cy.comment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final CommentDialog dialog;

	CancelClickListener(CommentDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.cancel();
	}
}
