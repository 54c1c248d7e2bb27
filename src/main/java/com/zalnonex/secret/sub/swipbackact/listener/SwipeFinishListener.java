package com.zalnonex.secret.sub.swipbackact.listener;

/** Told when a swipe-back gesture has closed the screen. */
public interface SwipeFinishListener {
    void onFinish();
}
