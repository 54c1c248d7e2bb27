/*
 * Continues payment after a typed code matched: it calls pay with the first input captured by
 * CheckStatusCallback and that code. A mismatch shows the incorrect-code toast instead.
 */
package com.zalnonex.common.acts;

import com.cydelor.zclient.R;

public final class GoogleVerifyCallback implements ConsensusPayActivity.PayCodeCallback {
    private final CheckStatusCallback callback;

    public GoogleVerifyCallback(CheckStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCodeMatched(String result) {
        this.callback.getClickListener().getActivity().pay(this.callback.firstInput, result);
    }

    @Override
    public void onCodeMismatched() {
        this.callback.getClickListener().getActivity().showToast(R.string.incorrect_code_header);
    }
}
