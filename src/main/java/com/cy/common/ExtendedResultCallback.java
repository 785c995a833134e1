/*
 * A ResultCallback subtype that declares no further methods of its own.
 */
package com.cy.common;

public interface ExtendedResultCallback extends ResultCallback{
	
}
