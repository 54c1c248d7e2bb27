/*
 * Maps a transfer type string to a view update through ActionCallback: the recharge title then
 * onFinish, or the withdraw title then onCancel.
 */
package com.zalnonex.common.control;

import com.zalnonex.common.listener2.ActionCallback;
import com.cydelor.zclient.R;

public class WalletTransferPresenter {

    private ActionCallback view;

    public WalletTransferPresenter(ActionCallback view) {
        this.view = view;
    }

    public void showLoading() {
        view.initView();
    }

    public void onTypeChanged(String value) {
        // Case is ignored; a value matching neither "change_into" nor "change_out", null included,
        // leaves the view untouched.
        if ("change_into".equalsIgnoreCase(value)) {
            view.onProgress(R.string.personal_wallet_recharge);
            view.onFinish();
        } else if ("change_out".equalsIgnoreCase(value)) {
            view.onProgress(R.string.personal_wallet_withdraw);
            view.onCancel();
        }
    }

}
