package com.zalnonex.common.listener2;

/**
 * Lifecycle callbacks for a task that reports progress as an int.
 */
public interface ProgressCallback {

    void showWalletInfo();
    void onProgress(int i);
    void onFinish();
    void onFailure();
}
