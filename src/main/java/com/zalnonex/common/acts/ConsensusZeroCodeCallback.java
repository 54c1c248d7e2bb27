/*
 * Confirm callback for status 3. It ignores the code it is given and submits the consensus with
 * "0", using the response model and amounts carried by the status and start callbacks. onCodeError
 * only shows the incorrect-code toast.
 */
package com.zalnonex.common.acts;

import com.cydelor.zclient.R;

public final class ConsensusZeroCodeCallback implements ConversationConsensusActivity.ConsensusCallback {

    private final ConsensusCheckStatusCallback checkCallback ;

    public ConsensusZeroCodeCallback(ConsensusCheckStatusCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void onConfirm(String code) {
        checkCallback.getOuter().getOuter().getActivity().submitConsensus(checkCallback.model, checkCallback.getOuter().amount, "0", checkCallback.getOuter().maxAmount, checkCallback.getOuter().amountValue);
    }

    @Override
    public void onCodeError() {
        checkCallback.getOuter().getOuter().getActivity().showToast(R.string.incorrect_code_header);
    }
}
