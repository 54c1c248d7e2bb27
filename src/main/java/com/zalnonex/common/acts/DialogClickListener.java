/*
 * Handles the confirm click of the payment dialog. Mode 1 opens a VerifyEditDialog in
 * showGoogleCodeMode and hands its input to DialogVerifyCallback. Mode 3 asks for no input and
 * reports the code "0" straight to the PayCodeCallback.
 */
package com.zalnonex.common.acts;

import android.view.View;

import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;

/**
 * desc: 支付确认点击事件
 */
public final class DialogClickListener implements View.OnClickListener {
    private final ConsensusPayActivity activity;
    private final int mode;
    /**
     * Public because DialogVerifyCallback reports the checked code through it.
     */
    public final ConsensusPayActivity.PayCodeCallback callback;

    public DialogClickListener(ConsensusPayActivity activity, int mode,
                               ConsensusPayActivity.PayCodeCallback callback) {
        this.activity = activity;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Modes other than 1 and 3 ignore the click.
        if (mode == 1) {
            VerifyEditDialog dialog = new VerifyEditDialog(activity);
            dialog.show();
            dialog.showGoogleCodeMode();
            dialog.setCodeListener(new DialogVerifyCallback(this, dialog));
        } else if (mode == 3) {
            callback.onCodeMatched("0");
        }
    }
}
