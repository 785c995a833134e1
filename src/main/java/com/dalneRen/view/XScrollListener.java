/*
 * Implementers must provide onXScrolling alongside the inherited onScrollStateChanged and
 * onScroll, so one object serves both kinds of callback.
 */
package com.dalneRen.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener that also hears while the header or footer is moved.
 */
public interface XScrollListener extends AbsListView.OnScrollListener {
	void onXScrolling(View view);
}
