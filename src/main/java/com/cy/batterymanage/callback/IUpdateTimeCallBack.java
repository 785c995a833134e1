/*
 * Single callback run when the battery status changes; it carries no data.
 */
package com.cy.batterymanage.callback;

/**
 * Told when the battery status changes.
 */
public interface IUpdateTimeCallBack {
	void update();
}
