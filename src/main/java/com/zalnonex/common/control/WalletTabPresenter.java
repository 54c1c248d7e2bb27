/*
 * Forwards wallet tab actions to a ProgressCallback view: refresh shows the wallet info, and
 * selectTab sends the wallet title and then either onFinish or onFailure.
 */
package com.zalnonex.common.control;

import com.zalnonex.common.listener2.ProgressCallback;
import com.cydelor.zclient.R;

/**
 * 钱包 tab
 */
public class WalletTabPresenter {

    private ProgressCallback view;

    public WalletTabPresenter(ProgressCallback view) {
        this.view = view;
    }

    public void refresh() {
        view.showWalletInfo();
    }

    public void selectTab(String tag) {

        // Case is ignored, so "Wallet" also matches; any other tag, null included, still sends the
        // same title and then onFailure.
        if ("wallet".equalsIgnoreCase(tag)) {
            view.onProgress(R.string.personal_wallet);
            view.onFinish();
        } else {
            view.onProgress(R.string.personal_wallet);
            view.onFailure();
        }

    }
}
