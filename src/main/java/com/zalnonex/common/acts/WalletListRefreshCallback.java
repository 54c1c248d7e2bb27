/*
 * Finishes the wallet load that ConsensusInfoCallback starts after a successful details request.
 * From the returned list it selects the first wallet whose type matches the activity's wallet
 * type, ignoring case. On either outcome it then dismisses the dialog and ends the load.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.UserWalletModel;

import java.util.List;

import scala.collection.IterableLike;
import scala.collection.JavaConverters$;

public final class WalletListRefreshCallback extends HttpCallback<UserWalletModel> {
    private final ConsensusInfoCallback parentCallback;

    public ConsensusInfoCallback getParentCallback() {
        return parentCallback;
    }

    @Override
    public void onSuccess(UserWalletModel result, String msg) {
    }

    @Override
    public void onSuccessList(List<UserWalletModel> resultList, String msg) {
        parentCallback.getActivity().dismissProgressDialog();
        // The Java list is viewed as a Scala collection. Checking exists first means find is sure
        // to return Some, so get cannot throw. An empty list or no match leaves the selection
        // unchanged.
        if (((IterableLike) JavaConverters$.MODULE$.asScalaBufferConverter(resultList).asScala()).exists(new WalletTypeMatcherB(this))) {
            parentCallback.getActivity().setSelectedWallet((UserWalletModel) ((IterableLike) JavaConverters$.MODULE$.asScalaBufferConverter(resultList).asScala()).find(new WalletTypeFinderB(this)).get());
        }

        parentCallback.getActivity().finishWalletLoad();
    }

    @Override
    public void onFailure(int code, String msg) {
        parentCallback.getActivity().dismissProgressDialog();
        parentCallback.getActivity().finishWalletLoad();
    }

    public WalletListRefreshCallback(ConsensusInfoCallback parentCallback) {
        this.parentCallback = parentCallback;
    }
}
