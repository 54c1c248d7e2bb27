/*
 * Eager singleton, built once when the class is initialized, exposing a fixed maximum item count
 * of 40.
 */
package com.cydelor.service;

/**
 * Singleton holding a constant limit value.
 */
public final class MessageLimits {
	public static MessageLimits instance = null;

	private final int maxItems;

	static {
		new MessageLimits();
	}

	private MessageLimits() {
		instance = this;
		this.maxItems = 40;
	}

	public int getMaxItems() {
		return maxItems;
	}
}
