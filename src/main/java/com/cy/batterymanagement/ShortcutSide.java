/*
 * Side picked in ShortcutActivity.onCreate: RIGHT when the source lies in the screen's left half,
 * LEFT otherwise.
 */
package com.cy.batterymanagement;

enum ShortcutSide {
	RIGHT, LEFT
};
