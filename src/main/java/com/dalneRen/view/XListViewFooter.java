/*
 * The bottom row of XListView. It inflates the footer layout and uses the bottom margin of its
 * content view as the current pull distance. It shows hint text or a progress bar according to the
 * state passed to setState. hideContent and showContent collapse and restore the content view's
 * height when loading is turned off or on.
 */
package com.dalneRen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.plugin.common.CyPluginResource;

public class XListViewFooter extends LinearLayout {
	private Context context;
	private View contentView;
	private View progressBar;
	private TextView hintView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		// Inflated with no parent, so the layout params are set after addView: full width, with
		// the height wrapping the content.
		RelativeLayout moreView=(RelativeLayout)LayoutInflater.from(this.context).inflate(CyPluginResource.getIdByName(context, "layout", "cy_plugin_xlistview_footer"), null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_xlistview_footer_content"));
		progressBar = moreView.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_xlistview_footer_progressbar"));
		hintView = (TextView) moreView.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_xlistview_footer_hint_textview"));
	}
	
	public void hideContent(){
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentView.getLayoutParams();
		// Zero height collapses the row while the view stays in the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	
	public void showContent(){
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	/**
	 * Reads the margin that XListView adds pull deltas to and animates back to 0.
	 */
	public int getBottomMargin() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * @param height
	 *            the bottomMargin to set
	 */
	public void setBottomMargin(int height) {
		// Negative values are dropped, so a pull that would take the margin below 0 leaves it
		// unchanged.
		if (height < 0) {
			return;
		}
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	// 0: normal, 1: ready, 2: loading, 3: no more data
	public void setState(int state) {
		// Hint and progress are hidden first, so each branch shows only its own parts. The
		// content shows again after state 3 hid it.
		contentView.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			// Text is set from a string resource ID looked up by name.
			hintView.setText(CyPluginResource.getIdByName(context, "string", "cy_plugin_xlistview_footer_hint_ready"));
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else if(state == 3){
			// State 3 also hides contentView until the next setState call.
			hintView.setVisibility(View.GONE);
			hintView.setText(CyPluginResource.getIdByName(context, "string", "cy_plugin_xlistview_footer_hint_end"));
			progressBar.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
		}else {
			// Any other value, including 0, shows the normal hint.
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(CyPluginResource.getIdByName(context, "string", "cy_plugin_xlistview_footer_hint_normal"));
		}
	}
}
