/*
 * Eager singleton, built once when the class is initialized, holding retry bounds of 4 and 10;
 * only the maximum has a getter.
 */
package com.cydelor.service;

/**
 * Singleton holding constant retry limits.
 */
public final class RetryLimits {
	public static RetryLimits instance = null;

	private final int minRetries;
	private final int maxRetries;

	static {
		new RetryLimits();
	}

	private RetryLimits() {
		instance = this;
		this.minRetries = 4;
		this.maxRetries = 10;
	}

	public int getMaxRetries() {
		return maxRetries;
	}
}
