/*
 * Builds custom-layout Toasts for the home-screen widget. Each static factory inflates its own
 * layout, fills the TextViews and returns a Toast that is not yet shown, so the caller must call
 * show(). One factory places a charge message near a given view. Another shows the remaining
 * battery time from the BatteryPower singleton as hours and minutes, and the third shows any text
 * passed in.
 */
package com.cy.batterymanage.appwidget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.logic.battery.BatteryPower;

public class AppWidgetToast extends Toast {

	public AppWidgetToast(Context context) {
		super(context);
	}

	public static Toast chargemakeText(Context context, View view,
			CharSequence chargetext, int duration) {
		Toast toast = new Toast(context);

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The horizontal offset is the view's left edge relative to its parent, and the vertical
		// offset is a fixed 120.
		toast.setGravity(Gravity.LEFT, view.getLeft(), 120);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastLayout = inflater.inflate(
				R.layout.appwidget_charge_toast, null);
		TextView text = (TextView) toastLayout
				.findViewById(R.id.charge_toast_tv);
		text.setText(chargetext);
		toast.setView(toastLayout);
		// The display length is fixed to LENGTH_LONG here, whatever duration is passed in.
		toast.setDuration(Toast.LENGTH_LONG);
		return toast;
	}

	public static Toast makeText(Context context, int duration) {
		Toast toast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastLayout = inflater.inflate(R.layout.avidtime_show_toast,
				null);
		TextView hour = (TextView) toastLayout
				.findViewById(R.id.toast_hour_tv);
		TextView minute = (TextView) toastLayout
				.findViewById(R.id.toast_minute_tv);
		TextView min = (TextView) toastLayout.findViewById(R.id.toast_minute);
		TextView hou = (TextView) toastLayout.findViewById(R.id.toast_hour);

		// The remaining time is split by dividing by 60 twice, as if it were seconds: 5430 gives
		// 90 minutes, which becomes 1 hour and 30 minutes.
		int time = BatteryPower.getBatteryPower().getRemainingTime();
		int mins = time / 60;

		int hors = mins / 60;
		int mn = mins % 60;

		hour.setText(hors + "");
		minute.setText(mn + "");

		// A zero part hides both its number and its unit label. So 3600 shows only the hour pair,
		// and any value under 60 hides all four views.
		if (hors == 0) {
			hou.setVisibility(View.GONE);
			hour.setVisibility(View.GONE);
		} else {
			hou.setVisibility(View.VISIBLE);
			hour.setVisibility(View.VISIBLE);
		}

		if (mn == 0) {
			min.setVisibility(View.GONE);
			minute.setVisibility(View.GONE);
		} else {
			min.setVisibility(View.VISIBLE);
			minute.setVisibility(View.VISIBLE);
		}

		toast.setView(toastLayout);
		toast.setDuration(duration);
		return toast;
	}

	public static Toast makeText(Context context, CharSequence text,
			int duration) {
		Toast toast = new Toast(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastLayout = inflater.inflate(R.layout.appwidget_toast, null);
		TextView textView = (TextView) toastLayout
				.findViewById(R.id.wight_toast_tv);
		textView.setText(text);

		toast.setView(toastLayout);
		toast.setDuration(duration);
		return toast;
	}
}
