/*
 * Runs the consensus confirm button according to its mode. Mode 1 opens a code dialog, and the
 * dialog's listener forwards the result to the stored callback. Mode 3 confirms at once with "0".
 * Any other mode does nothing.
 */
package com.zalnonex.common.acts;

import android.view.View;

import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;

public final class ConsensusButtonListener implements View.OnClickListener {

    public ConsensusButtonListener(ConversationConsensusActivity activity, int mode, ConversationConsensusActivity.ConsensusCallback callback) {
        this.callback = callback;
        this.activity = activity;
        this.mode = mode;
    }

    public final ConversationConsensusActivity.ConsensusCallback callback ;

    private final ConversationConsensusActivity activity ;

    private final int mode ;

    @Override
    public void onClick(View v) {

        if(mode == 1) {

            VerifyEditDialog dialog = new VerifyEditDialog(activity);
            dialog.show();
            dialog.showGoogleCodeMode();

            // The listener closes the dialog and then calls either onConfirm or onCodeError on
            // callback.
            dialog.setCodeListener(new VerifyDialogListener(this, dialog));

        } else if(mode == 3) {
            callback.onConfirm("0");

        }
    }
}
