/*
 * On click, looks up health_record_tip from the ChargeRecordActivity's resources and shows it as a
 * short toast through AppWidgetToast.
 */
package com.cy.batterymanagement;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.appwidget.AppWidgetToast;

class HealthTipListener implements OnClickListener {

	final ChargeRecordActivity activity;

	HealthTipListener(ChargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String tip = activity.getResources().getString(
				R.string.health_record_tip);
		AppWidgetToast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
	}
}
