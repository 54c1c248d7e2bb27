/*
 * Ends the rejected path of ConsensusStatusCallback. Once the wallet list loads it selects the
 * wallet whose type equals the consensus money type, then shows the rejected view. The rejected
 * view also shows on failure, so the list only decides which wallet, if any, the activity holds.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.UserWalletModel;

import java.util.List;

import scala.collection.IterableLike;
import scala.collection.JavaConverters$;

public final class MoneyTypeRefreshCallback extends HttpCallback<UserWalletModel> {
    private final ConsensusStatusCallback statusCallback;

    public ConsensusStatusCallback getStatusCallback() {
        return statusCallback;
    }

    public MoneyTypeRefreshCallback(ConsensusStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void onFailure(int code, String msg) {
        this.statusCallback.getActivity().dismissProgressDialog();
        this.statusCallback.getActivity().showRejectedView();
    }

    @Override
    public void onSuccessList(List<UserWalletModel> lists, String msg) {
        this.statusCallback.getActivity().dismissProgressDialog();
        // The Java list is wrapped as a Scala buffer. exists and find use predicates with
        // identical tests, so get() after a true exists always has a value. For wallet types
        // ["a","B"] and money type "b", the second wallet is set.
        if (((IterableLike) JavaConverters$.MODULE$.asScalaBufferConverter(lists).asScala())
                .exists(new MoneyTypeRefreshFinder(this))) {
            this.statusCallback.getActivity().setWallet(
                    (UserWalletModel) ((IterableLike) JavaConverters$.MODULE$.asScalaBufferConverter(lists).asScala())
                            .find(new MoneyTypeRefreshMatcher(
                            this)).get());
        }
        this.statusCallback.getActivity().showRejectedView();
    }

    @Override
    public void onSuccess(UserWalletModel wallets, String msg) {
    }
}
