package com.cy.batterymanagement;

import android.view.View;
import android.view.View.OnClickListener;

import com.chogndian.yh.guanj.R;

class SavePowerOptClickListener implements OnClickListener{

	final SavePowerOpActivity activity;
	
	SavePowerOptClickListener(SavePowerOpActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs only while rl_addTime is visible. The button is greyed out and made unclickable
	 * before optimization starts, so it cannot be started twice.
	 */
	final void showOptimizing() {
		if(activity.rl_addTime.getVisibility()==View.VISIBLE){
			activity.btnOpt.setText(activity.context.getResources().getString(R.string.savepower_opt_ing));
			activity.btnOpt.setClickable(false);
			activity.btnOpt.setTextColor(activity.getResources().getColor(R.color.setupdarkgrey));
			activity.runOptimization();
		}
	}
	
	@Override
	public void onClick(View v) {
		activity.appRelineView.allZoomOut(new ZoomOutCallback(this));
	}
}
