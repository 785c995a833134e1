/*
 * Removes one SavePowerOpActivity row chosen by position: at animation start it makes that row's
 * checkbox unclickable and removes its key from activity.hs, then posts a RefreshRunnable 100 ms
 * later; at animation end it sets the row's view to GONE so it no longer takes layout space.
 */
package com.cy.batterymanagement;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class SavePowerAnimationListener implements AnimationListener {

	final SavePowerOpActivity activity;
	
	SavePowerAnimationListener(SavePowerOpActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Position 0 has no start step and only hides appRelineView at the end; position 3 and any
		// other value match no branch here or at the end, so only the refresh is posted.
		if (position == 1) {
			activity.wifiCheck.setClickable(false);
			activity.hs.remove("ck_wifi");
		} else if (position == 2) {
			activity.lockCheck.setClickable(false);
			activity.hs.remove("ck_lock");
		} else if (position == 4) {
			activity.blueteethCheck.setClickable(false);
			activity.hs.remove("ck_blueteeth");
		}
		activity.handler.postDelayed(new RefreshRunnable(activity), 100);
	}

	private final int position;
	
	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (position == 0) {
			activity.appRelineView.setVisibility(View.GONE);
		} else if (position == 1) {
			activity.wifi_rl.setVisibility(View.GONE);
		} else if (position == 2) {
			activity.lock_rl.setVisibility(View.GONE);
		} else if (position == 4) {
			activity.bluteeth_rl.setVisibility(View.GONE);
		}
	}

}
