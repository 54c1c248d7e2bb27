/*
 * Callback pair for a notification prompt: accept or dismiss.
 */
package com.zalnonex.house.view;

public interface NotifyClickListener {
    void onAccept();
    void onDismiss();
}
