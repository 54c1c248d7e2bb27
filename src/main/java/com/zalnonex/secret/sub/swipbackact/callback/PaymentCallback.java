package com.zalnonex.secret.sub.swipbackact.callback;

import android.widget.PopupWindow;

/** The outcome of a payment: paid with its order number, or failed with a code and message. */
public interface PaymentCallback {

    void onPaymentSuccess(Object model, String orderNo);

    void onPaymentFail(long code, String message, Object model, String orderNo);

    /** The payment popup is showing; the caller may hold it. */
    void onPopupShown(PopupWindow popupWindow);
}
