/*
 * Continues payment when no typed code is needed. onCodeMatched ignores the code it receives and
 * calls pay with the first input and the fixed code "0". A mismatch shows the incorrect-code
 * toast.
 */
package com.zalnonex.common.acts;

import com.cydelor.zclient.R;

public final class ZeroCodeCallback implements ConsensusPayActivity.PayCodeCallback {
    private final CheckStatusCallback callback;

    public ZeroCodeCallback(CheckStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCodeMatched(String result) {
        this.callback.getClickListener().getActivity().pay(this.callback.firstInput, "0");
    }

    @Override
    public void onCodeMismatched() {
        this.callback.getClickListener().getActivity().showToast(R.string.incorrect_code_header);
    }
}
