/*
 * Callback with separate no-argument hooks for confirm, cancel and dismiss.
 */
package com.zalnonex.house.dialog;

public interface DialogActionCallback {

    void onConfirm();

    void onCancel();

    void onDismiss();
}
