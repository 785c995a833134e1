/*
 * Callback receiving a view and its index, view first.
 */
package com.cy.common;

import android.view.View;

public interface ViewIndexedListener {
	void onIndexedView(View view,int index);
}
