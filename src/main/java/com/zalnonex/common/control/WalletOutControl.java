/*
 * Carries out a transfer to another account in steps. The public transToOther stores the request
 * and asks VerifyService for the verification status; depending on it, the user enters a code in
 * VerifyEditDialog, whose button comes back to onBtnClick, or the request goes out with passcode
 * 0. Both paths end in the private transToOther, which fetches a verification code, puts it on the
 * request and submits the transfer. The stored requestModel is shared by all these steps, so the
 * public transToOther must run before onBtnClick or transOutWithOutPassword.
 */
package com.zalnonex.common.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalnonex.common.callback.IWalletOutView;
import com.zalnonex.common.httpapi.OnHttpListener;
import com.zalnonex.common.httpapi.SimpleHttpListener;
import com.zalnonex.common.httpapi.VerifyService;
import com.zalnonex.common.httpapi.WalletAccountService;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.VerifyCodeModel;
import com.zalnonex.common.model.WalletTransToOtherRequestModel;
import com.zalnonex.common.model.WalletTransToOtherResponseModel;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.cydelor.zclient.ui.utils.VerifyCodeFormatter;

import java.util.List;

public class WalletOutControl implements VerifyEditDialog.BtnClickListener {
    /**
     * Created on first use and reused; the listener is set again on each show.
     */
    private VerifyEditDialog verifyEditDialog;
    private IWalletOutView targetView;
    private WalletTransToOtherRequestModel requestModel;

    public WalletOutControl(IWalletOutView targetView) {
        this.targetView = targetView;
    }

    public void findView() {
        targetView.findView();
    }

    public void setViewValue() {
        targetView.setViewValue();
    }

    public boolean initRequest() {
        return targetView.initRequest();
    }

    //transToOther
    public void transToOther(WalletTransToOtherRequestModel requestModel) {
        this.requestModel = requestModel;
        // Status 1 opens the code dialog, status 3 submits without a passcode, and any other
        // status or a null model prompts the user to turn on the check.
        VerifyService.getInstance().check(new SimpleHttpListener<CheckStatusModel>() {

            @Override
            public void onSuc(CheckStatusModel checkStatusModel, String msg) {
                if (checkStatusModel != null && checkStatusModel.getStatus() == 1) {
                    targetView.dismiss();
                    // The cast needs the view to be a Context as well.
                    showVerifyEditDialog((Context) targetView);//pull dialog
                } else if (checkStatusModel != null && checkStatusModel.getStatus() == 3) {
                    transOutWithOutPassword();
                } else {
                    //tip open google
                    targetView.tipOpenGoogleCheck();
                }
            }

            @Override
            public void onFail(int status, String msg) {
                targetView.transFail(status);
            }
        });
    }

    //showVerifyEditDialog
    private void showVerifyEditDialog(Context context) {
        if (verifyEditDialog == null) {
            verifyEditDialog = new VerifyEditDialog(context);
        }
        verifyEditDialog.show();
        verifyEditDialog.initGoogleVerify();
        verifyEditDialog.setBtnClickListener(this);
    }

    //dismiss verify dialog
    private void dismissVerifyEditDialog() {
        if (verifyEditDialog != null && verifyEditDialog.isShowing()) {
            verifyEditDialog.dismiss();
        }
    }

    //on btn click
    @Override
    public void onBtnClick(String verifycode) {
        //1、 check verifycode
        if (!VerifyService.getInstance().checkCode(verifycode)) {
            // A rejected code keeps the dialog open and leaves requestModel unchanged.
            targetView.showVerifyFail();
            return;
        }

        //2、 dismiss verify
        dismissVerifyEditDialog();

        //3、transout
        targetView.show();
        // Integer.parseInt drops leading zeros, so a code of "012345" is sent as 12345.
        requestModel.setPasscode(Integer.parseInt(verifycode));
        transToOther();
    }

    //transOutWithOutPassword
    public void transOutWithOutPassword() {
        requestModel.setPasscode(0);//out passwordcode
        transToOther();
    }

    private void transToOther() {
        // The fetched model is formatted into a code; an empty result reports failure 500 without
        // submitting the transfer.
        WalletAccountService.getInstance().getVerifyCode(new OnHttpListener<VerifyCodeModel>() {

            @Override
            public void onSuc(List<VerifyCodeModel> models, String msg) {

            }

            @Override
            public void onSuc(VerifyCodeModel model, String msg) {
                String code = VerifyCodeFormatter.format(model);
                if (!TextUtils.isEmpty(code)) {
                    requestModel.setCode(code);
                    WalletAccountService.getInstance().transToOther(requestModel, new SimpleHttpListener<WalletTransToOtherResponseModel>() {

                        @Override
                        public void onSuc(WalletTransToOtherResponseModel model, String msg) {
                            // A null response model reports nothing to the view.
                            if (model != null) {
                                targetView.transSuccess(model.getStatus());
                            }
                        }

                        @Override
                        public void onFail(int status, String msg) {
                            // A failure with status 201 is reported to the view as a success with
                            // status "201".
                            if (status == 201) {
                                targetView.transSuccess("201");
                            } else {
                                targetView.transFail(status);
                            }
                        }
                    });
                } else {
                    targetView.transFail(500);
                }
            }

            @Override
            public void onFail(int status, String msg) {
                // Failure to fetch the code is passed on with its own status.
                targetView.transFail(status);
            }
        });
    }
}
