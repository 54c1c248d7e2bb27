/*
 * Forwards detail-screen calls to its view and starts the account control and transfer activities,
 * each carrying the wallet passed to the constructor.
 */
package com.zalnonex.common.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnonex.common.acts.wallet.AccountControlActivity;
import com.zalnonex.common.acts.wallet.RedEnvelopeChangeActivity;
import com.zalnonex.common.acts.wallet.WalletAccountDetailActivity;
import com.zalnonex.common.callback.IWalletDetailView;
import com.zalnonex.common.model.UserWalletModel;

public class WalletDetailActivityControl {
    private IWalletDetailView targetView;
    private Context context;
    private UserWalletModel userWalletModel;

    public WalletDetailActivityControl(IWalletDetailView targetView, UserWalletModel userWalletModel) {
        this.targetView = targetView;
        // The cast makes construction throw ClassCastException unless the view is a
        // WalletAccountDetailActivity; that activity is the Context used to start the others.
        this.context = (WalletAccountDetailActivity) this.targetView;
        this.userWalletModel = userWalletModel;
    }

    //transform tool
    public void transformTool() {
        targetView.transformTool();
    }

    public void setViewValue() {
        targetView.setViewValue();
    }

    //jump to account control
    public void jumpToActivityControl(String accountType) {
        // The type goes under "account_type", and the wallet is parceled under "wallet" inside a
        // bundle stored as "wallet_bundle".
        Intent intent = new Intent();
        intent.putExtra("account_type", accountType);

        Bundle bundle = new Bundle();
        bundle.putParcelable("wallet", userWalletModel);
        intent.putExtra("wallet_bundle", bundle);

        intent.setClass(context, AccountControlActivity.class);
        context.startActivity(intent);
    }

    //jump to account change
    public void jumpToAccountChange(String changeType) {
        // Same wallet bundle layout as jumpToActivityControl, with the type under "change_type"
        // instead and RedEnvelopeChangeActivity as target.
        Intent intent = new Intent();
        intent.putExtra("change_type", changeType);

        Bundle bundle = new Bundle();
        bundle.putParcelable("wallet", userWalletModel);
        intent.putExtra("wallet_bundle", bundle);

        intent.setClass(context, RedEnvelopeChangeActivity.class);
        context.startActivity(intent);
    }

    //click copy
    public void clickCopy() {
        targetView.clickCopy();
    }
}
