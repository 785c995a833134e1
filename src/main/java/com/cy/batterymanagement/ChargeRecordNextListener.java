/*
 * On click, moves ChargeRecordActivity to the next month, then switches its flipper forward with
 * the left-in and left-out animations and removes child 0.
 */
package com.cy.batterymanagement;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.chogndian.yh.guanj.R;

class ChargeRecordNextListener implements OnClickListener {

	final ChargeRecordActivity activity;

	ChargeRecordNextListener(ChargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nextMonth();
		// Both animations are set before showNext because the flipper plays them at the moment it
		// switches the displayed child.
		activity.flipper.setInAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.left_in));
		activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(
				activity, R.anim.left_out));
		activity.flipper.showNext();
		activity.flipper.removeViewAt(0);
	}
}
