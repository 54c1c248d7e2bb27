/*
 * Three callbacks marking when a task starts, ends, or fails.
 */
package com.zalnonex.common.listener2;

public interface StateCallback {

    void onStart();
    void onEnd();
    void onError();
}
