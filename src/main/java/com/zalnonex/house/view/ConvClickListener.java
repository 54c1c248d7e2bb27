/*
 * Callback pair for a conversation action: one for confirm, one for cancel.
 */
package com.zalnonex.house.view;

public interface ConvClickListener {
    void onConfirm();
    void onCancel();
}
