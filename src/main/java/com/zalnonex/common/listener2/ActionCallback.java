/*
 * Callbacks for a view-backed action: setup, cancel, progress with a title resource id, and
 * finish.
 */
package com.zalnonex.common.listener2;

public interface ActionCallback {

    void initView();
    void onCancel();
    void onProgress(int titleResId);
    void onFinish();
}
