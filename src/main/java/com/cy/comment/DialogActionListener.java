/*
 * Actions reported by CommentDialog's rate and feedback buttons; the dialog cancels itself after
 * each one.
 */
package com.cy.comment;

interface DialogActionListener {
	void onRate();

	void onFeedback();
}
