/*
 * Listener for battery level, charging state and remaining time; two of its methods also pass that
 * time as a whole number of minutes.
 */
package com.cy.batterymanage.callback;

/**
 * Receives the battery state and the remaining (discharge) time from BetteryService.
 */
public interface IbetteryListener {
	void getBetteryInfo(int cap, boolean isCharging, String remainTime);

	void getAvidTime(int currentCharge, boolean isCharging, String chargeType, int minute);

	void getLeftTime(int currentBattery, boolean isCharging, String remainTime, int minute);
}
