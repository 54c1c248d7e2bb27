/*
 * Sends the reject request for the current consensus order when the reject button is clicked. The
 * request passes the user's open id, the order number and the activity's request tag. The progress
 * dialog shown here is closed by RejectResponseCallback.
 */
package com.zalnonex.common.acts;

import android.view.View;

import com.zalnonex.common.httpapi.ConsensusApi;

/**
 * desc: 拒绝点击事件
 */
public final class RejectClickListener implements View.OnClickListener {

    private final ConsensusPayActivity activity;

    public ConsensusPayActivity getActivity() {
        return this.activity;
    }

    public RejectClickListener(ConsensusPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgressDialog();
        ConsensusApi.getInstance().operateConsensus(1, activity.getOpenId(), activity.getConsensusModel().orderNo,
                activity.requestTag, new RejectResponseCallback(this));
    }
}
