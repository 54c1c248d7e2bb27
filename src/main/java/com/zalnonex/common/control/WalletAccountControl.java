/*
 * Opens wallet-related activities for a wallet detail screen, passing the wallet as a Parcelable
 * inside a bundle, and forwards loading state to a StateCallback. The view given to the
 * constructor must be a WalletAccountDetailActivity, because it is also the Context that starts
 * the activities.
 */
package com.zalnonex.common.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnonex.common.acts.wallet.AccountControlActivity;
import com.zalnonex.common.acts.wallet.RedEnvelopeChangeActivity;
import com.zalnonex.common.acts.wallet.WalletAccountDetailActivity;
import com.zalnonex.common.listener2.StateCallback;
import com.zalnonex.common.model.UserWalletModel;

public class WalletAccountControl {
    private StateCallback view;
    private Context        context;

    private UserWalletModel wallet;

    public WalletAccountControl(StateCallback view, UserWalletModel wallet) {
        this.view = view;
        // Throws ClassCastException unless view is a WalletAccountDetailActivity.
        this.context = (WalletAccountDetailActivity) view;
        this.wallet = wallet;
    }

    public void showLoading(){
        view.onStart();
    }
    public void hideLoading(){
        view.onEnd();
    }

    public void openAccountControl(String changeType) {
        Intent intent = new Intent();
        // The wallet travels nested, as a Bundle under "wallet_bundle" holding it as "wallet"; the
        // change type uses key "account_type" here but "change_type" in openRedEnvelopeChange.
        intent.putExtra("account_type", changeType);

        Bundle bundle = new Bundle();
        bundle.putParcelable("wallet" , wallet);
        intent.putExtra("wallet_bundle" , bundle);

        intent.setClass(context , AccountControlActivity.class);
        context.startActivity(intent);
    }

    public void openRedEnvelopeChange(String changeType) {
        final Intent intent = new Intent();
        intent.putExtra("change_type", changeType);

        Bundle bundle = new Bundle();
        bundle.putParcelable("wallet" , wallet);
        intent.putExtra("wallet_bundle" , bundle);
        intent.setClass(context , RedEnvelopeChangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same effect as hideLoading: both call view.onEnd.
     */
    public void onLoadComplete() {
        view.onEnd();
    }
}
