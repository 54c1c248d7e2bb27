/*
 * Receives the consensus details for the activity and then, whatever the outcome, goes on to load
 * the user's wallets. A success fills the screen and hands the wallet list to
 * WalletListRefreshCallback. A failure resets the screen's state and hands the wallet list to
 * WalletListCallback instead.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.ConsensusListModel;

import java.util.List;

public final class ConsensusInfoCallback extends HttpCallback<ConsensusListModel> {
    private final ConsensusActionActivity activity;

    public ConsensusActionActivity getActivity() {
        return activity;
    }

    @Override
    public void onSuccess(ConsensusListModel result, String msg) {
        if (result != null) {
            activity.fillDetail(result);
        }
        // This runs even when result is null, so fillActions must accept null.
        activity.fillActions(result);
        WalletApi.getInstance().getWallets(this.activity.requestTag, new WalletListRefreshCallback(this));
    }

    @Override
    public void onSuccessList(List<ConsensusListModel> resultList, String msg) {
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.resetState();
        WalletApi.getInstance().getWallets(this.activity.requestTag, new WalletListCallback(this));
    }

    public ConsensusInfoCallback(ConsensusActionActivity activity) {
        this.activity = activity;
    }
}
