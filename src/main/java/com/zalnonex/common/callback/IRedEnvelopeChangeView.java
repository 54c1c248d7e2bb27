package com.zalnonex.common.callback;

/**
 * View for the transfer-in/transfer-out screen, driven by RedEnvelopeChangeControl.
 */
public interface IRedEnvelopeChangeView {

    //find view
    void findView();

    //show change into
    void showChangeIntoFragment();

    //show change out
    void showChangeOutFragment();

    //title
    void setToolBarTitile(int resId);
}
