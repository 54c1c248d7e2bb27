package com.zalnonex.common.listener2;

/**
 * Lifecycle callbacks for a task; onProgress gets the title to show as a string resource id.
 */
public interface ProgressCallback {

    void showWalletInfo();
    void onProgress(int titleResId);
    void onFinish();
    void onFailure();
}
