/*
 * Callback contract with two methods that each return a boolean result.
 */
package com.zalnonex.house.interfaces;

public interface SecretHouseForMiniCallback {
    boolean onMiniFinish();
    boolean onMiniRightMore();
}
