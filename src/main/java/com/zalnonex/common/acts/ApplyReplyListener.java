/*
 * Starts an apply request for the consensus shown by the given activity when a view is clicked.
 * The reply goes to an ApplyReplyCallback built around this listener.
 */
package com.zalnonex.common.acts;

import android.view.View;

import com.zalnonex.common.httpapi.ConsensusApi;

public final class ApplyReplyListener implements View.OnClickListener {
    private final ConsensusActionActivity activity;

    public ConsensusActionActivity getActivity() {
        return activity;
    }

    @Override
    public void onClick(View v) {
        // Shown before the request is sent; the callback dismisses it whether the request succeeds
        // or fails.
        this.activity.showProgressDialog();
        ConsensusApi.getInstance().apply(2, this.activity.getConsensusId(), this.activity.getRemark(), this.activity.requestTag, new ApplyReplyCallback(this));
    }

    public ApplyReplyListener(ConsensusActionActivity activity) {
        this.activity = activity;
    }
}
