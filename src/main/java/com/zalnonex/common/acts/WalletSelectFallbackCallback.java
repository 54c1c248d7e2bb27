/*
 * Picks the wallet to pay from when the consensus status reply has a state not handled as paid,
 * rejected, canceled or closed. A wallet whose type equals the consensus money type, ignoring
 * case, is set on the activity and the pay view shows. A missing match or a failed wallet request
 * shows an error toast and finishes the activity.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.UserWalletModel;
import com.cydelor.zclient.R;

import java.util.List;

import scala.collection.IterableLike;
import scala.collection.JavaConverters$;

public final class WalletSelectFallbackCallback extends HttpCallback<UserWalletModel> {
    private final ConsensusStatusCallback statusCallback;

    public ConsensusStatusCallback getStatusCallback() {
        return statusCallback;
    }

    public WalletSelectFallbackCallback(ConsensusStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void onFailure(int code, String msg) {
        this.statusCallback.getActivity().dismissProgressDialog();
        this.statusCallback.getActivity().showToast(
                this.statusCallback.getActivity().getString(
                        R.string.personal_wallet_consensus_error));
        // Finishing here means a failed wallet load never leaves the pay view open without a
        // selected wallet.
        this.statusCallback.getActivity().finish();
    }

    @Override
    public void onSuccessList(List<UserWalletModel> lists, String msg) {
        this.statusCallback.getActivity().dismissProgressDialog();
        // WalletSelectFallbackMatcher guards the find with WalletSelectFallbackFinder; both apply
        // the same type test, so get() always yields the first match. With types ["a","B"] and
        // money type "A", the first wallet is set.
        if (((IterableLike) JavaConverters$.MODULE$.asScalaBufferConverter(lists).asScala())
                .exists(new WalletSelectFallbackMatcher(this))) {
            this.statusCallback.getActivity().setWallet(
                    (UserWalletModel) ((IterableLike) JavaConverters$.MODULE$.asScalaBufferConverter(lists).asScala())
                            .find(new WalletSelectFallbackFinder(this)).get());
            this.statusCallback.getActivity().showPayView();
        } else {
            this.statusCallback.getActivity().showToast(
                    this.statusCallback.getActivity().getString(
                            R.string.personal_wallet_consensus_error));
            this.statusCallback.getActivity().finish();
        }
    }

    @Override
    public void onSuccess(UserWalletModel wallets, String msg) {
    }
}
