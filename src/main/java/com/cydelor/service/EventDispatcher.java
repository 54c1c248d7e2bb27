/*
 * Holds a static dispatch entry point that accepts an event and does nothing.
 */
package com.cydelor.service;

public abstract class EventDispatcher
{
	public static void dispatch(DispatchableEvent event) {
		// Intentionally empty.
	}

}
