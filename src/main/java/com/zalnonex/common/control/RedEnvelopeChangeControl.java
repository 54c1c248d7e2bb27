/*
 * Forwards findView and chooses which transfer fragment the view shows, together with its toolbar
 * title, from a change type string.
 */
package com.zalnonex.common.control;

import com.zalnonex.common.callback.IRedEnvelopeChangeView;
import com.cydelor.zclient.R;

/**
 * 转入/转出
 */

public class RedEnvelopeChangeControl {

    private IRedEnvelopeChangeView targetView;

    public RedEnvelopeChangeControl(IRedEnvelopeChangeView targetView) {
        this.targetView = targetView;
    }

    public void findView() {
        targetView.findView();
    }

    /**
     * Only "change_into" and "change_out", in any letter case, have an effect; any other value,
     * null included, leaves title and content unchanged.
     */
    public void showContentFragment(String changeType) {
        if ("change_into".equalsIgnoreCase(changeType)) {
            targetView.setToolBarTitile(R.string.personal_wallet_recharge);
            targetView.showChangeIntoFragment();
        } else if ("change_out".equalsIgnoreCase(changeType)) {
            targetView.setToolBarTitile(R.string.personal_wallet_withdraw);
            targetView.showChangeOutFragment();
        }
    }
}
