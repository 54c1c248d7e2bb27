/*
 * On the pay button click, reads both input fields, shows the progress dialog and asks
 * GoogleCodeVerifier for the verification status. The texts go to CheckStatusCallback, which
 * closes the progress dialog when the reply is a single model or a failure.
 */
package com.zalnonex.common.acts;

import android.view.View;

import com.zalnonex.common.httpapi.GoogleCodeVerifier;

/**
 * desc: 支付点击事件
 */
public final class PayClickListener implements View.OnClickListener {
    private final ConsensusPayActivity activity;

    public ConsensusPayActivity getActivity() {
        return this.activity;
    }

    public PayClickListener(ConsensusPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The texts are captured at click time, so edits made while the request runs do not reach
        // the pay step.
        String firstInput = this.activity.getFirstInputView().getText().toString();
        String secondInput = this.activity.getSecondInputView().getText().toString();
        activity.showProgressDialog();
        GoogleCodeVerifier.getInstance().checkStatus(activity.requestTag,
                new CheckStatusCallback(this, firstInput, secondInput));
    }
}
