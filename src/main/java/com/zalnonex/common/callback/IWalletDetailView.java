package com.zalnonex.common.callback;

/**
 * View for a single wallet's detail screen, driven by WalletDetailActivityControl.
 */
public interface IWalletDetailView {
    //transform toolbar
    void transformTool();

    //set view value
    void setViewValue();

    //click copy
    void clickCopy();
}
