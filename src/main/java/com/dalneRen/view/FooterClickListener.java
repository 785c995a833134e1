/*
 * Ignores which view was clicked and always calls startLoadMore on the XListView passed in at
 * construction.
 */
package com.dalneRen.view;

import android.view.View;

/**
 * A tap on the footer loads more.
 */
class FooterClickListener implements View.OnClickListener {
	final XListView view;

	FooterClickListener(XListView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.startLoadMore();
	}
}
