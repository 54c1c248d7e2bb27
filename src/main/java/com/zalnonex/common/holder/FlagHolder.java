/*
 * Wraps one mutable boolean in a public field, so it can be passed around and changed through the
 * shared object.
 */
package com.zalnonex.common.holder;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
