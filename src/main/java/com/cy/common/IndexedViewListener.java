/*
 * Callback receiving an index together with its view, index first.
 */
package com.cy.common;

import android.view.View;

public interface IndexedViewListener {
	void onViewIndexed(int index, View view);
}
