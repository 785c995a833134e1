/*
 * On click, moves ChargeRecordActivity to the previous month, then switches its flipper back with
 * the right-in and right-out animations and removes child 0.
 */
package com.cy.batterymanagement;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.chogndian.yh.guanj.R;

class ChargeRecordPrevListener implements OnClickListener {

	final ChargeRecordActivity activity;

	ChargeRecordPrevListener(ChargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.previousMonth();
		// The right-side pair mirrors the left-side pair used by the next-month listener, so the
		// slide direction matches the direction of the month change.
		activity.flipper.setInAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.right_in));
		activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.right_out));
		activity.flipper.showPrevious();
		activity.flipper.removeViewAt(0);
	}
}
