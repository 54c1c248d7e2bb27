/*
 * Turns the verification-status reply, requested when the pay button is clicked, into the next
 * payment step. PayClickListener creates it with both input texts. onSuccess closes the progress
 * dialog and opens the pay confirmation dialog in one of two ways: mode 1 with a
 * GoogleVerifyCallback, or mode 3 with a ZeroCodeCallback. Both callbacks read firstInput back
 * through this object. A failed request shows the WalletApi error text and closes the progress
 * dialog.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.CheckStatusModel;
import com.cydelor.zclient.R;

import java.util.List;

public final class CheckStatusCallback extends HttpCallback<CheckStatusModel> {
    /**
     * Exposed through getClickListener so the PayCodeCallback implementations can reach the
     * activity and call pay.
     */
    private final PayClickListener clickListener;

    private final String secondInput;

    public PayClickListener getClickListener() {
        return this.clickListener;
    }

    public CheckStatusCallback(PayClickListener clickListener, String firstInput,
                               String secondInput) {
        this.clickListener = clickListener;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    public void onFailure(int code, String msg) {
        String error = WalletApi.getErrorMessage(code, this.clickListener.getActivity());
        this.clickListener.getActivity().showToast(error);
        this.clickListener.getActivity().dismissProgressDialog();
    }

    /**
     * List replies are ignored, so only a single-model reply moves the flow on.
     */
    @Override
    public void onSuccessList(List<CheckStatusModel> lists, String msg) {

    }

    @Override
    public void onSuccess(CheckStatusModel model, String msg) {
        this.clickListener.getActivity().dismissProgressDialog();
        if (model != null) {
            // Status 1 asks for a typed code and status 3 goes on without one. Any other status,
            // like a null model, ends with the bind prompt toast.
            if (model.getStatus() == 1) {
                this.clickListener.getActivity().showPayConfirmDialog(this.firstInput, this.secondInput, 1,
                        new GoogleVerifyCallback(this));
            } else if (model.getStatus() == 3) {
                this.clickListener.getActivity().showPayConfirmDialog(this.firstInput, this.secondInput, 3,
                        new ZeroCodeCallback(this));
            } else {
                this.clickListener.getActivity().showToast(R.string.please_bind_google_verify);
            }
        } else {
            this.clickListener.getActivity().showToast(R.string.please_bind_google_verify);
        }
    }

    /**
     * Public so GoogleVerifyCallback and ZeroCodeCallback can pass it to pay.
     */
    public final String firstInput;
}
