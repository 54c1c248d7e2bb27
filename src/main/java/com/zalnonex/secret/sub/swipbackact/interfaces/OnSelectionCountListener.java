package com.zalnonex.secret.sub.swipbackact.interfaces;

/** Told how many items are selected whenever the selection changes. */
public interface OnSelectionCountListener {
    void onSelectionCountChanged(int count);
}
