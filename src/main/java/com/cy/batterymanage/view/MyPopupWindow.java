/*
 * Builds and at once shows a toast-like popup, as wide as the display and with a transparent
 * background, holding a text resource over a background resource and placed above a parent view.
 * It closes itself after two seconds. All the work happens in the constructor, so creating an
 * instance is enough to display it.
 */
package com.cy.batterymanage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;

public class MyPopupWindow extends PopupWindow {

	public MyPopupWindow(Activity context, View parent, int stringId, int bg) {  
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = mInflater.inflate(R.layout.appwidget_charge_toast, null);

		TextView tv = (TextView) contentView.findViewById(R.id.charge_toast_tv);
		RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.charge_toast_rl);

		tv.setText(stringId);
		rl.setBackgroundResource(bg);

		// Width of the default display in pixels, so the popup spans the screen.
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		setContentView(contentView);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		this.update();

		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);  
		setBackgroundDrawable(dw);

		// 设置动画  
		this.setAnimationStyle(R.style.popwin_anim_style);  

		int[] location = new int[2];
		parent.getLocationOnScreen(location);

		int gap = Dp2Px(context, verticalGapDp);
		// getHeight() returns the WRAP_CONTENT value (-2) set above, not a measured height: with
		// the parent's top at 500 and density 2, the gap is 140 and y = 500 + 2 - 140 = 362.
		showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - getHeight() - gap);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isShowing())
					dismiss();
			}
		}, 2000);
	}

	private static final float verticalGapDp = 70;

	/**
	 * Rounds to the nearest pixel: 70 dp at density 1.5 gives 105 + 0.5, truncated to 105.
	 */
	public int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Closes only if still showing, so it may be called after the timed close has already run.
	 */
	public void Dismiss() {
		if (isShowing())
			dismiss();
	}
}
