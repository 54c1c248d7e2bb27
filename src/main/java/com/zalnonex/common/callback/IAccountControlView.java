package com.zalnonex.common.callback;

/**
 * 详情页面
 */

public interface IAccountControlView {

    //title
    void changeToolBarTitle(int resId);

    //set value
    void setViewValue();

    //add control
    void addWalletControl();

    //add red envelope
    void addRedEnvelopeControl();
}
