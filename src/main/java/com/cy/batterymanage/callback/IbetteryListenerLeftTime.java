/*
 * Listener for battery level and plug state, plus the minutes left until a full charge.
 */
package com.cy.batterymanage.callback;

/**
 * Receives the battery state and the time to full charge from BetteryService.
 */
public interface IbetteryListenerLeftTime {
	void getBetteryInfo(int level, boolean plugged, String technology);

	void getCompleteTime(int level, boolean isCharging, String chargeType, int minutes);
}
