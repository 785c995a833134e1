/*
 * Rating prompt dialog that inflates its layout by resource name at a fixed 300 by 305 dp size. It
 * wires three buttons to feedback, rate and cancel handlers. Those handlers read the listener set
 * through setActionListener at click time, so it can be set before or after show.
 */
package com.cy.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class CommentDialog extends Dialog {

	private Context context;
	DialogActionListener listener;

	public CommentDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Rounds to the nearest pixel: 300 dp at density 1.5 gives 450 + 0.5, which the int cast turns
	 * into 450.
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setActionListener(DialogActionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View dialogView = View.inflate(context, ResourceUtil.getLayoutId(context, "cy_comment_capacity_view"), null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				dipToPx(context, 300), dipToPx(context, 305));
		getWindow().setContentView(dialogView, params);
		// The dialog closes only through its buttons or back, not by a touch outside it.
		setCanceledOnTouchOutside(false);
		// The system alert window type lets the dialog appear above other windows instead of
		// inside an activity.
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		// View ids are looked up by name at runtime through ResourceUtil, so the layout must
		// define cy_feedback, cy_weel and cy_cancel.
		findViewById(ResourceUtil.getViewId(context, "cy_feedback")).setOnClickListener(new FeedbackClickListener(this));
		findViewById(ResourceUtil.getViewId(context, "cy_weel")).setOnClickListener(new RateClickListener(this));
		findViewById(ResourceUtil.getViewId(context, "cy_cancel")).setOnClickListener(new CancelClickListener(this));

	}
}
