/*
 * One-method callback that IntelligenceDialog fires after it saves a setting.
 */
package com.cy.batterymanage.callback;

/**
 * Told by IntelligenceDialog when the intelligence settings change.
 */
public interface IntelligenceICallBack {
	void OnUpdateUI();
}
