/*
 * Acts only when the slide ends: it hides rl_addTime while keeping its space, calls addTime and
 * startAvailableTimeAnimation, commits the current time as opttime in the isopttime preferences,
 * and posts a DelayedOptRunnable that shows the result 1100 ms later.
 */
package com.cy.batterymanagement;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class SlideEndListener implements AnimationListener{

	final SlideAnimRunnable owner;
	
	SlideEndListener(SlideAnimRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.activity.rl_addTime.setVisibility(View.INVISIBLE);
		owner.activity.addTime();
		owner.activity.startAvailableTimeAnimation();
		owner.activity.getSharedPreferences("isopttime", Context.MODE_PRIVATE).edit()
				.putLong("opttime", System.currentTimeMillis()).commit();
		owner.activity.handler.postDelayed(new DelayedOptRunnable(this), 1100);
	}

}
