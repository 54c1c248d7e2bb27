/*
 * Validates the amount and maximum read from the activity, then starts the consensus request.
 * Empty text, unparsable text and an amount above the maximum each stop with a toast before any
 * request is sent. When the input passes, it shows a progress dialog and hands the amounts to
 * StartConsensusCallback, which carries them through the status check to the final submit.
 */
package com.zalnonex.common.acts;

import android.view.View;

import com.zalnonex.common.httpapi.ConsensusApi;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.StringUtils;

import scala.Predef$;

public final class ConsensusSubmitClick implements View.OnClickListener {

    public ConsensusSubmitClick(ConversationConsensusActivity activity) {
        this.activity = activity;
    }

    private final ConversationConsensusActivity activity ;

    public ConversationConsensusActivity getActivity() {
        return activity;
    }

    @Override
    public void onClick(View v) {

        String amountValue = activity.getAmountInput().getText().toString();
        String maxAmount = activity.getMaxAmountView().getText().toString();
        // amount and amountValue hold the same text.
        String amount = amountValue;

        if(StringUtils.isEmpty(amountValue)) {
            activity.showToast(activity.getString(R.string.personal_wallet_consensus_amount_tip3));
            return;
        }
        if(StringUtils.isEmpty(maxAmount)) {
            activity.showToast(activity.getString(R.string.personal_wallet_consensus_amount_tip1));
            return;
        }
        double amountNumber;
        double maxAmountNumber;
        // Text such as "1.2.3" throws here and gets the same toast as empty input.
        try {
            amountNumber = Predef$.MODULE$.Double2double(Double.valueOf(amountValue));
            maxAmountNumber = Predef$.MODULE$.Double2double(Double.valueOf(maxAmount));
        } catch (NumberFormatException e) {
            activity.showToast(activity.getString(R.string.personal_wallet_consensus_amount_tip3));
            return;
        }
        // Equal values pass: amount 3 with maximum 3 goes on, while amount 5 with maximum 3 is
        // rejected.
        if(amountNumber > maxAmountNumber) {
            activity.showToast(activity.getString(R.string.personal_wallet_consensus_amount_me_tip3));
            return;
        }

        activity.showProgressDialog();

        ConsensusApi.getInstance().startConsensus(activity.getConversationId(), activity.getConsensusUserId(), amount, amountValue, activity.requestTag, new StartConsensusCallback(this, amount, maxAmount, amountValue));
    }
}
