/*
 * Sends a refuse request for the consensus shown by the given activity when a view is clicked. The
 * reply goes to a RefuseReplyCallback built around this listener.
 */
package com.zalnonex.common.acts;

import android.view.View;

import com.zalnonex.common.httpapi.ConsensusApi;

public final class RefuseReplyListener implements View.OnClickListener {
    private final ConsensusActionActivity activity;

    public ConsensusActionActivity getActivity() {
        return activity;
    }

    @Override
    public void onClick(View v) {
        // Shown before the request is sent; the callback dismisses it whether the request succeeds
        // or fails.
        this.activity.showProgressDialog();
        ConsensusApi.getInstance().refuse(2, this.activity.getConsensusId(), this.activity.getRemark(), this.activity.requestTag, new RefuseReplyCallback(this));
    }

    public RefuseReplyListener(ConsensusActionActivity activity) {
        this.activity = activity;
    }
}
