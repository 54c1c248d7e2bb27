/*
 * Single-method callback with no arguments, fired for one action.
 */
package com.zalnonex.house.dialog;

public interface OnActionListener {

    void onAction();
}
