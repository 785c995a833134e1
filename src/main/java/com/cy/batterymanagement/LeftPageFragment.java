/*
 * Empty fragment type for the leftmost lock-screen page, made through newInstance.
 */
package com.cy.batterymanagement;

import com.dalneRen.EmptyFragment;

/**
 * Page 0 of the lock screen: an empty page. Swiping to it closes the lock screen
 * (LockPageChangeListener).
 */
public class LeftPageFragment extends EmptyFragment {

	static LeftPageFragment newInstance() {
		return new LeftPageFragment();
	}
}
