/*
 * Receives the start-consensus response and moves on to the verification status check, keeping the
 * amounts typed on the submit tap for the later submit. A failure shows the mapped error text and
 * closes the progress dialog. A success leaves the dialog open, because
 * ConsensusCheckStatusCallback closes it when the status answer arrives.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.StartConsensusResponseModel;

import java.util.List;

public final class StartConsensusCallback extends HttpCallback<StartConsensusResponseModel> {

    public StartConsensusCallback(ConsensusSubmitClick outer, String amount, String maxAmount, String amountValue) {
        this.outer = outer;
        this.amount = amount;
        this.maxAmount = maxAmount;
        this.amountValue = amountValue;
    }

    /**
     * Read later by the confirm callbacks when they submit.
     */
    public final String amount;
    public final String maxAmount;
    public final String amountValue;
    private final ConsensusSubmitClick outer;

    public ConsensusSubmitClick getOuter() {
        return outer;
    }

    @Override
    public void onFailure(int code, String msg) {

        String errorMsg = WalletApi.getErrorMessage(code, outer.getActivity());

        outer.getActivity().showToast(errorMsg);

        outer.getActivity().dismissProgressDialog();
    }

    @Override
    public void onSuccess(StartConsensusResponseModel model, String msg) {

        GoogleCodeVerifier.getInstance().checkStatus(outer.getActivity().requestTag, new ConsensusCheckStatusCallback(this, model));
    }

    @Override
    public void onSuccessList(List<StartConsensusResponseModel> list, String msg) {

    }
}
