/*
 * Holds the two integer codes 1 and 2 in one instance created at class initialization, and exposes
 * them through getters.
 */
package com.zalnonex.common.acts;

public final class RoleCodes {
    public static RoleCodes instance = null;

    private RoleCodes() {
        instance = this;
    }

    static {
        new RoleCodes();
    }

    private final int valueOne = 1;

    private final int valueTwo = 2;

    public final int getValueOne() {
        return this.valueOne;
    }

    public final int getValueTwo() {
        return this.valueTwo;
    }
}
