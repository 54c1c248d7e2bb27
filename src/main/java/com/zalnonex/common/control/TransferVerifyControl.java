/*
 * Runs a wallet transfer to another user for a WalletTransferCallback screen, first asking
 * GoogleCodeVerifier whether a Google verification code is needed. Status 1 opens a
 * VerifyEditDialog, and the code the user completes comes back to onBtnClick. Status 3 skips the
 * code, and any other answer tells the view that verification is unbound. Both paths end in
 * submitTransfer, which fetches a transfer code, formats it into the stored request and sends that
 * request through WalletApi. startTransfer must run first, because it stores the request that
 * every later step fills in.
 */
package com.zalnonex.common.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener2.WalletTransferCallback;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.VerifyCodeModel;
import com.zalnonex.common.model.WalletTransToOtherRequestModel;
import com.zalnonex.common.model.WalletTransToOtherResponseModel;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.cydelor.zclient.ui.utils.VerifyCodeFormatter;

import java.util.List;

public class TransferVerifyControl implements VerifyEditDialog.OnCodeCompleteListener {
    /**
     * The screen being driven; it is also cast to Context when the verification dialog is built,
     * so it must be a Context.
     */
    private WalletTransferCallback view;

    private VerifyEditDialog verifyDialog;

    /**
     * Set by startTransfer and filled in later with passcode and code; it stays null until then.
     */
    private WalletTransToOtherRequestModel request;
    public TransferVerifyControl(WalletTransferCallback view){
        this.view = view;
    }
    public void showLoading(){
        view.initViews();
    }
    public void hideLoading(){
        view.initData();
    }
    public boolean isReady(){
        return view.checkParams();
    }
    public void startTransfer(WalletTransToOtherRequestModel request) {
        this.request = request;
        // ThirdPaymentVerifier passes a scope provider in this first argument, but here none is
        // given.
        GoogleCodeVerifier.getInstance().checkStatus(null,new HttpCallback2<CheckStatusModel>(){
            @Override
            public void onFailure(int code, String errMess) {
                view.onTransferError(code);
            }
            @Override
            public void onSuccess(CheckStatusModel model, String errMess) {
                // 状态 1：需要输入验证码；状态 3：无需验证码直接转账
                if (model != null && model.getStatus() == 1) {
                    view.hideLoading();
                    // The view is cast to Context here, so a view that is not a Context throws
                    // ClassCastException.
                    showVerifyDialog((Context) view);
                } else if (model != null && model.getStatus() == 3) {
                    transferWithoutPasscode();
                } else {
                    // Reached for a null model as well as for any status other than 1 or 3.
                    view.onGoogleVerifyUnbound();
                }
            }

        });
    }

    /**
     * 显示验证密码的弹窗---->verifyDialog
     */
    private void showVerifyDialog(Context context) {
        // The dialog is built once with the first context and then reused, so later calls show the
        // same instance.
        if (verifyDialog == null){
            verifyDialog = new VerifyEditDialog(context);
        }

        verifyDialog.show();
        verifyDialog.showGoogleCodeMode();
        // Completed input is delivered to onBtnClick on this object.
        verifyDialog.setCodeListener(this);
    }

    private void dismissVerifyDialog(){
        if(verifyDialog != null && verifyDialog.isShowing()){
            verifyDialog.dismiss();
        }
    }

    @Override
    public void onBtnClick(String inputCode) {
        // An invalid code leaves the dialog open for another try; only the view is told.
        if(!GoogleCodeVerifier.getInstance().isValidCode(inputCode)){
            view.onGoogleCodeError();
            return;
        }

        dismissVerifyDialog();
        view.showLoading();

        // parseInt drops leading zeros, so "012345" is stored as 12345.
        request.setPasscode(Integer.parseInt(inputCode));
        submitTransfer();
    }

    /**
     * 没有验证密码的转账
     */
    public void transferWithoutPasscode() {
        // Passcode 0 marks a transfer sent without a Google code; this relies on request having
        // been stored by startTransfer.
        request.setPasscode(0);
        submitTransfer();
    }

    /**
     * 发起转账
     */
    private void submitTransfer() {
        WalletApi.getInstance().getTransferCode(null, new HttpCallback<VerifyCodeModel>() {
            @Override
            public void onFailure(int code, String errMess) {
                view.onTransferError(code);
            }

            @Override
            public void onSuccess(VerifyCodeModel data, String errMess) {

                // Turns the fetched VerifyCodeModel into the string stored as the request's code;
                // an empty result aborts with error 500 below.
                String formatedData = VerifyCodeFormatter.format(data);

                if (!TextUtils.isEmpty(formatedData)) {
                    request.setCode(formatedData);
                    WalletApi.getInstance().transferToOther(request, null, new HttpCallback2<WalletTransToOtherResponseModel>() {
                        @Override
                        public void onFailure(int code, String errMess) {
                            // Failure code 201 is reported to the view as the transfer result
                            // "201" instead of as an error.
                            if (code == 201) {
                                view.onTransferResult("201");
                            } else {
                                view.onTransferError(code);
                            }
                        }

                        @Override
                        public void onSuccess(WalletTransToOtherResponseModel response, String errMess) {
                            // A null response produces no callback at all, so the view gets
                            // neither a result nor an error.
                            if (response != null) {
                                view.onTransferResult(response.getStatus());
                            }
                        }
                    });
                } else {
                    view.onTransferError(500);
                }
            }

            @Override
            public void onSuccessList(List<VerifyCodeModel> listData, String errMess) {
            }
        });
    }

}
