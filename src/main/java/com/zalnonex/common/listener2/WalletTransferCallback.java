package com.zalnonex.common.listener2;

/**
 * The screen side of one outgoing transfer run by TransferVerifyControl: building the screen,
 * checking the input into a request, the progress while it is sent, and the outcome.
 */
public interface WalletTransferCallback {

    void initViews();

    void initData();

    /** Checks the input and builds the request; false stops the transfer. */
    boolean checkParams();

    void showLoading();

    void hideLoading();

    /** A failed request, by its error code. */
    void onTransferError(int code);

    /** The status the server gave the transfer ("0", "1", "2", "201"). */
    void onTransferResult(String status);

    void onGoogleVerifyUnbound();

    void onGoogleCodeError();
}
