/*
 * Two updates from the custom-mode dialogs: a row's text and value, or a screen value.
 */
package com.cy.batterymanage.callback;

/**
 * Told by the custom-mode dialogs when a setting of the mode changes.
 */
public interface YourModeICallBack {
	void OnUpdateModeUI(String text, int value);

	void OnUpdateScreen(int value);
}
