/*
 * Callbacks a transfer-out screen implements so WalletOutControl can read its input, show
 * progress, ask for verification and report each result.
 */
package com.zalnonex.common.callback;

public interface IWalletOutView {

    //findview
    void findView();

    //init request
    boolean initRequest();

    //set value
    void setViewValue();

    //transfail
    void transFail(int status);

    void transSuccess(String status);

    void show();

    void dismiss();

    void tipOpenGoogleCheck();

    void showVerifyFail();
}
