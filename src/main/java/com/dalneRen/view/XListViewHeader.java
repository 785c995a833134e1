/*
 * Inflates a header layout, found by resource name at runtime, into a zero-height container and
 * exposes two controls: the container's layout height and a state that swaps arrow, spinner and
 * hint text. The outer layout has bottom gravity, so a growing container stays anchored at the
 * header's bottom edge.
 */
package com.dalneRen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.plugin.common.CyPluginResource;

/**
 * Pull-to-refresh header. Its visible height is the height of its container, 0 at rest.
 * States: 0 normal, 1 ready (pulled past full height), 2 refreshing.
 */
public class XListViewHeader extends LinearLayout {
	private Context context;
	private LinearLayout container;
	private View arrowView;
	private View progressBar;
	private TextView hintView;
	private int state = 0;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflated without a parent, so the layout's own root params are dropped; addView then
		// supplies full width and height 0, which hides the header until a height is set.
		container = (LinearLayout) LayoutInflater.from(context).inflate(CyPluginResource.getIdByName(context, "layout", "cy_plugin_xlistview_header"), null);
		addView(container, new LayoutParams(LayoutParams.FILL_PARENT, 0));
		setGravity(Gravity.BOTTOM);
		arrowView = container.findViewById(CyPluginResource.getIdByName(context, "id", "xlistview_header_arrow"));
		progressBar = container.findViewById(CyPluginResource.getIdByName(context, "id", "xlistview_header_progressbar"));
		hintView = (TextView) container.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_xlistview_header_hint_textview"));
	}

	public void setState(int state) {
		if (state == this.state) {
			return;
		}
		if (state == 2) {
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintView.setText(CyPluginResource.getIdByName(context, "string", "cy_plugin_xlistview_header_hint_loading"));
		} else {
			// Every value other than 2 lands here, unknown ones included; only 1 picks the ready
			// hint, anything else the normal hint. INVISIBLE keeps the hidden view's space, so the
			// layout does not reflow on the swap.
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			hintView.setText(CyPluginResource.getIdByName(context, "string",
					state == 1 ? "cy_plugin_xlistview_header_hint_ready" : "cy_plugin_xlistview_header_hint_normal"));
		}
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// Clamped because LayoutParams reads -1 as FILL_PARENT and -2 as WRAP_CONTENT; a request
		// of -1 would otherwise expand the header fully instead of hiding it.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Returns the requested layout height, not the measured one, so it reflects the last
		// setVisiableHeight call even before the next layout pass.
		return ((LayoutParams) container.getLayoutParams()).height;
	}
}
