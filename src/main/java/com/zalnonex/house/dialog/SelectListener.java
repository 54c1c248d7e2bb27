/*
 * Callback for a selection step: either a cancellation or a chosen WalletFilterBean.
 */
package com.zalnonex.house.dialog;

import com.zalnonex.house.beans.WalletFilterBean;

public interface SelectListener {

    void onCancel();

    void onSelected(WalletFilterBean walletFilterBean);
}
