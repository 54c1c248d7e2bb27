/*
 * Single-method callback that reports the new boolean checked state.
 */
package com.zalnonex.house.dialog;

public interface OnCheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
}
