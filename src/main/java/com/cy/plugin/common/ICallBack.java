/*
 * Single-method callback that receives a WebClient response parsed as Json.
 */
package com.cy.plugin.common;

/**
 * Answer of a WebClient request.
 */
public interface ICallBack {
	void result(Json j);
}
