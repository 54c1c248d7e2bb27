/*
 * Loads the wallet list screen for its view through chained HTTP calls. getAllSupportCoins saves
 * the supported coins, then calls showWalletAccountRecyclerFragment, which fetches the user's
 * wallets, binds coin info to them and then calls getWalletExchangeStatus, which finally shows the
 * list and the exchange flag. showAddWalletFragment separately fetches coins for the add screen.
 * The two lists are shared state filled by these callbacks, and every WalletApi call casts the
 * view to WalletAccountActivity, so the view must be that activity.
 */
package com.zalnonex.common.control;

import com.zalnonex.common.acts.wallet.WalletAccountActivity;
import com.zalnonex.common.callback.IWalletAccountView;
import com.zalnonex.common.httpapi.OnHttpListener;
import com.zalnonex.common.httpapi.WalletAccountService;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WalletExchangeStatusModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产页面业务
 */

public class WalletActivityControl {

    private IWalletAccountView targetView;
    /**
     * Cleared and refilled on each coin fetch in showAddWalletFragment; the same list object is
     * passed to the view each time.
     */
    private ArrayList<SupportCoinModel> allSupportCoins = new ArrayList<SupportCoinModel>();
    /**
     * Refilled by each wallet fetch and then shown by getWalletExchangeStatus, whichever way that
     * request ends.
     */
    private ArrayList<UserWalletModel> userWallets = new ArrayList<UserWalletModel>();

    public WalletActivityControl(IWalletAccountView targetView) {
        this.targetView = targetView;
    }

    //add
    public void showAddWalletFragment() {
        //get all support coins
        targetView.showDialog();
        WalletAccountService.getInstance().getSupportCoins(new OnHttpListener<SupportCoinModel>() {

            @Override
            public void onSuc(List<SupportCoinModel> models, String msg) {
                allSupportCoins.clear();
                allSupportCoins.addAll(models);
                WalletApi.getInstance().saveSupportCoins(models, (WalletAccountActivity) targetView);
                targetView.cancleDialog();
                targetView.showAddWalletFragment(allSupportCoins);
            }

            @Override
            public void onSuc(SupportCoinModel model, String msg) {

            }

            @Override
            public void onFail(int status, String msg) {
                targetView.cancleDialog();
                targetView.showFailMsg(status);
            }
        });
    }

    //wallet account
    public void showWalletAccountRecyclerFragment() {
        targetView.showDialog();
        WalletAccountService.getInstance().getWallets(new OnHttpListener<UserWalletModel>() {

            @Override
            public void onSuc(List<UserWalletModel> models, String msg) {
                userWallets.clear();
                userWallets.addAll(models);
                WalletApi.getInstance().bindSupportCoinInfo(userWallets, (WalletAccountActivity) targetView);
                // The dialog opened above stays up here; getWalletExchangeStatus closes it and
                // shows the list.
                getWalletExchangeStatus();
            }

            @Override
            public void onSuc(UserWalletModel model, String msg) {

            }

            @Override
            public void onFail(int status, String msg) {
                targetView.cancleDialog();
                targetView.showFailMsg(status);
            }
        });
    }

    public void getWalletExchangeStatus() {
        WalletAccountService.getInstance().getWalletExchangeStatus(new OnHttpListener<WalletExchangeStatusModel>() {

            @Override
            public void onSuc(List<WalletExchangeStatusModel> models, String msg) {

            }

            @Override
            public void onSuc(WalletExchangeStatusModel model, String msg) {
                targetView.cancleDialog();
                targetView.showWalletAccountRecyclerFragment(userWallets);
                // A null model still shows the list but leaves the exchange status untouched.
                if (model != null) {
                    targetView.showExchangeStatus(model.isExchange());
                }
            }

            // Failure still shows the wallets already fetched, after the failure message.
            @Override
            public void onFail(int status, String msg) {
                targetView.cancleDialog();
                targetView.showFailMsg(status);
                targetView.showWalletAccountRecyclerFragment(userWallets);
            }
        });
    }

    //search all support coins
    public void getAllSupportCoins() {
        targetView.showDialog();
        WalletAccountService.getInstance().getSupportCoins(new OnHttpListener<SupportCoinModel>() {

            @Override
            public void onSuc(List<SupportCoinModel> models, String msg) {
                // Coins are saved before the wallet request starts, and a failed coin fetch still
                // goes on to load the wallets.
                targetView.cancleDialog();
                WalletApi.getInstance().saveSupportCoins(models, (WalletAccountActivity) targetView);
                showWalletAccountRecyclerFragment();
            }

            @Override
            public void onSuc(SupportCoinModel model, String msg) {

            }

            @Override
            public void onFail(int status, String msg) {
                targetView.cancleDialog();
                showWalletAccountRecyclerFragment();
            }
        });
    }
}
