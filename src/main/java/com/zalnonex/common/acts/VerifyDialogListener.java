/*
 * Receives the code typed into the verification dialog, closes the dialog, and confirms with that
 * code or reports a code error through the button listener's callback.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;

public final class VerifyDialogListener implements VerifyEditDialog.OnCodeCompleteListener {

    public VerifyDialogListener(ConsensusButtonListener buttonListener, VerifyEditDialog dialog) {
        this.buttonListener = buttonListener;
        this.dialog = dialog;
    }

    private final VerifyEditDialog dialog ;

    private final ConsensusButtonListener buttonListener;

    @Override
    public void onBtnClick(String code) {

        // The dialog closes before the check, so retrying after a rejected code needs a new button
        // tap.
        dialog.dismiss();

        if(GoogleCodeVerifier.getInstance().isValidCode(code)) {

            buttonListener.callback.onConfirm(code);
        } else {

            buttonListener.callback.onCodeError();
        }

    }
}
