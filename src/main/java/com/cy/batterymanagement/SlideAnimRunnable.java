/*
 * When run, slides tv_avh and tv_avm up by 80 percent of their own height over 400 ms with one
 * shared TranslateAnimation, whose SlideEndListener hides rl_addTime and leads on to the result.
 */
package com.cy.batterymanagement;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideAnimRunnable implements Runnable{

	final SavePowerOpActivity activity;
	
	SlideAnimRunnable(SavePowerOpActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.8f);
		animation.setDuration(400);
		animation.setAnimationListener(new SlideEndListener(this));
		activity.tv_avh.startAnimation(animation);
		activity.tv_avm.startAnimation(animation);
	}

}
