/*
 * Confirm callback for status 1. It reaches the activity through the status and start callbacks,
 * then submits the consensus with the response model, the entered amounts and the code the user
 * typed. A rejected code only shows a toast.
 */
package com.zalnonex.common.acts;

import com.cydelor.zclient.R;

public final class ConsensusCodeCallback implements ConversationConsensusActivity.ConsensusCallback {

    private final ConsensusCheckStatusCallback checkCallback ;

    public ConsensusCodeCallback(ConsensusCheckStatusCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void onConfirm(String code) {
        checkCallback.getOuter().getOuter().getActivity().submitConsensus(checkCallback.model, checkCallback.getOuter().amount, code, checkCallback.getOuter().maxAmount, checkCallback.getOuter().amountValue);
    }

    @Override
    public void onCodeError() {
        checkCallback.getOuter().getOuter().getActivity().showToast(R.string.incorrect_code_header);
    }
}
