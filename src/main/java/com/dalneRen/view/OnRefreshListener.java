/*
 * Both callbacks take no arguments and return nothing, so the implementer keeps whatever data it
 * reloads or appends.
 */
package com.dalneRen.view;

/**
 * Pull-down refresh and pull-up load-more of an XListView.
 */
public interface OnRefreshListener {
	void onRefresh();

	void onLoadMore();
}
