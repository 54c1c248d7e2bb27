package com.zalnonex.secret.sub.swipbackact.base;

/** A fragment of a swipe-back screen that may take the back key before its activity does. */
public interface SwipeBackFragment {

    /** True when the fragment handled back itself; the activity then does nothing more. */
    boolean onBackPressed();
}
