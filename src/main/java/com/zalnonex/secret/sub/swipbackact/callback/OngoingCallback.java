package com.zalnonex.secret.sub.swipbackact.callback;

/** Told whether a call is going on. */
public interface OngoingCallback {
    void onOngoingChanged(boolean isOngoing);
}
