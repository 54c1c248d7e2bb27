package com.zalnonex.common.callback;

import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;

import java.util.ArrayList;

public interface IWalletAccountView {

    //show add wallet
    void showAddWalletFragment(ArrayList<SupportCoinModel> allSupportCoins);

    //show wallet account recycler view
    void showWalletAccountRecyclerFragment(ArrayList<UserWalletModel> userWallets);

    /**
     * Receives the failure status code passed to OnHttpListener.onFail.
     */
    void showFailMsg(int s);

    //show dialog
    void showDialog();

    //cancle dialog
    void cancleDialog();

    /**
     * Called only when the exchange-status response carries a non-null model.
     */
    void showExchangeStatus(boolean isExchange);
}
