/*
 * Callbacks for wallet screens: an index changed, loading toggled, supported coins or user wallets
 * arrived, a loading view is requested, or the flow finished.
 */
package com.zalnonex.common.listener2;

import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;

import java.util.ArrayList;

public interface WalletCallback {
    void onIndexChanged(int index);
    void onLoadingChanged(boolean start);
    void onCoinsLoaded(ArrayList<SupportCoinModel> result);
    void onWalletsLoaded(ArrayList<UserWalletModel> model);
    void showLoading();
    void onFinish();
}
