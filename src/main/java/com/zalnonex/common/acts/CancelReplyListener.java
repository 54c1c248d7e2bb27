/*
 * Sends a cancel request for the activity's consensus when a view is clicked. Unlike the apply and
 * refuse requests, it passes the conversation id along with the consensus id and remark.
 * CancelReplyCallback handles the reply.
 */
package com.zalnonex.common.acts;

import android.view.View;

import com.zalnonex.common.httpapi.ConsensusApi;

public final class CancelReplyListener implements View.OnClickListener {
    private final ConsensusActionActivity activity;

    public ConsensusActionActivity getActivity() {
        return activity;
    }

    @Override
    public void onClick(View v) {
        // Opened here and closed by the callback on either outcome.
        this.activity.showProgressDialog();
        ConsensusApi.getInstance().cancel(2, this.activity.getConsensusId(), this.activity.getConversationId(), this.activity.getRemark(), this.activity.requestTag, new CancelReplyCallback(this));
    }

    public CancelReplyListener(ConsensusActionActivity activity) {
        this.activity = activity;
    }
}
