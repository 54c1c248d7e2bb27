/*
 * Callback receiving the new boolean state each time it changes.
 */
package com.zalnonex.common.listener;

public interface BooleanStateListener {
    void onStateChanged(boolean state);
}
