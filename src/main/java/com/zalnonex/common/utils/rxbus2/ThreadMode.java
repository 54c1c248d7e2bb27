package com.zalnonex.common.utils.rxbus2;

/**
 * The thread a @Subscribe method is called on.
 */
public enum ThreadMode {
    /** The thread that posts the event. */
    POSTING,
    /** The main thread: at once when posted there, else queued to it. */
    MAIN
}
