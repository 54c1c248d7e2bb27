/*
 * Receives the code typed into the VerifyEditDialog, closes the dialog and checks the code with
 * GoogleCodeVerifier. It then reports a match or a mismatch through the PayCodeCallback of the
 * DialogClickListener that opened the dialog.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;

/**
 * desc: 谷歌验证的输入验证码监听
 */
public final class DialogVerifyCallback implements VerifyEditDialog.OnCodeCompleteListener {
    private final DialogClickListener clickListener;

    private final VerifyEditDialog dialog;

    public DialogVerifyCallback(DialogClickListener clickListener,
                                VerifyEditDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick(String result) {
        // The dialog closes whatever the outcome, so a mismatch leaves no code input open.
        this.dialog.dismiss();
        if (GoogleCodeVerifier.getInstance().isValidCode(result)) {
            this.clickListener.callback.onCodeMatched(result);
        } else {
            this.clickListener.callback.onCodeMismatched();
        }
    }
}
