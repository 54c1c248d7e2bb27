/*
 * Sends a cancel request for the activity's consensus when a view is clicked. It passes the
 * conversation id along with the consensus id and remark. CancelCallback handles the reply.
 */
package com.zalnonex.common.acts;

import android.view.View;

import com.zalnonex.common.httpapi.ConsensusApi;

public final class CancelClickListener implements View.OnClickListener {
    private final ConsensusActionActivity activity;

    public ConsensusActionActivity getActivity() {
        return activity;
    }

    @Override
    public void onClick(View v) {
        // Opened here and closed by the callback on either outcome.
        this.activity.showProgressDialog();
        ConsensusApi.getInstance().cancel(2, this.activity.getConsensusId(), this.activity.getConversationId(), this.activity.getRemark(), this.activity.requestTag, new CancelCallback(this));
    }

    public CancelClickListener(ConsensusActionActivity activity) {
        this.activity = activity;
    }
}
