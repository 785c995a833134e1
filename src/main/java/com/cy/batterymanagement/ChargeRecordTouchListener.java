/*
 * Hands every touch on the attached view to ChargeRecordActivity's gestureDetector and returns its
 * result, so the touch counts as consumed only when the detector handles it.
 */
package com.cy.batterymanagement;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ChargeRecordTouchListener implements OnTouchListener {

	final ChargeRecordActivity activity;

	ChargeRecordTouchListener(ChargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
