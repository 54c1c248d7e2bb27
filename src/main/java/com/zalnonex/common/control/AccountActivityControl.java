/*
 * Passes detail-screen calls through to its view and, from an account type string, sets the title
 * and has the view add either the wallet control or the red envelope control.
 */
package com.zalnonex.common.control;

import com.zalnonex.common.callback.IAccountControlView;
import com.cydelor.zclient.R;

/**
 * 详情页面业务
 */

public class AccountActivityControl {

    private IAccountControlView targetView;

    public AccountActivityControl(IAccountControlView targetView) {
        this.targetView = targetView;
    }

    //set view value
    public void setViewValue() {
        targetView.setViewValue();
    }

    /**
     * Any value other than "wallet", null included, takes the red envelope branch, and both
     * branches set the same title.
     */
    public void showContentFragment(String accountType) {
        if ("wallet".equalsIgnoreCase(accountType)) {
            targetView.changeToolBarTitle(R.string.personal_wallet);
            targetView.addWalletControl();
        } else {
            targetView.changeToolBarTitle(R.string.personal_wallet);
            targetView.addRedEnvelopeControl();
        }
    }
}
