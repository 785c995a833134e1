/*
 * Single-method callback receiving a result packed into a JsonBundle.
 */
package com.cy.common;

public interface ResultCallback {
	void result(JsonBundle result);
}
