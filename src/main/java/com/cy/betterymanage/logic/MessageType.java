/*
 * Message kinds, where each constant's ordinal serves as the message code and the callback key in
 * MessageDispatcher.
 */
package com.cy.betterymanage.logic;

public enum MessageType {
	SavePowerDelay;
}
