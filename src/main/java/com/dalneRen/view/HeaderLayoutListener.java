/*
 * On the first layout pass it copies the header content's laid-out height into the list's
 * headerHeight field, which it writes directly.
 */
package com.dalneRen.view;

import android.view.ViewTreeObserver;

/**
 * Takes the header's full height once it is laid out.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView view;

	HeaderLayoutListener(XListView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		view.headerHeight = view.headerContent.getHeight();
		// Unregistering makes the read one-shot; left registered, every later layout would
		// overwrite headerHeight.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
