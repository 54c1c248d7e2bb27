package com.zalnonex.common.acts;

import android.view.View;

import com.zalnonex.common.httpapi.ConsensusApi;

public final class RefuseClickListener implements View.OnClickListener {
    private final ConsensusActionActivity activity;

    public ConsensusActionActivity getActivity() {
        return activity;
    }

    /**
     * Loading is shown before the request. RefuseCallback hides it on both success and failure.
     */
    @Override
    public void onClick(View v) {
        this.activity.showLoading();
        ConsensusApi.getInstance().refuse(2, this.activity.getConsensusId(), this.activity.getRemark(), this.activity.getRequestTag(this.activity), new RefuseCallback(this));
    }

    public RefuseClickListener(ConsensusActionActivity activity) {
        this.activity = activity;
    }
}
