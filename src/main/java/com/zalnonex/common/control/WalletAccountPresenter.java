/*
 * Loads a wallet account screen's data through WalletApi and reports it to a WalletCallback view.
 * loadCoins fetches the supported coins and, on success or failure alike, chains to loadWallets.
 * loadWallets stores the user's wallets, binds coin info to them and chains to loadExchangeStatus,
 * the only step that hands the wallets to the view. loadCoinList is a separate path that keeps the
 * coin list and shows it. The view must be a WalletAccountActivity, because it is cast to one when
 * passed to WalletApi.
 */
package com.zalnonex.common.control;

import com.zalnonex.common.acts.wallet.WalletAccountActivity;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener2.WalletCallback;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WalletExchangeStatusModel;

import java.util.ArrayList;
import java.util.List;

public class WalletAccountPresenter {

    /**
     * Both lists are reused across calls: each successful fetch clears and refills them, and these
     * same instances go to the view.
     */
    private ArrayList<SupportCoinModel> supportCoins = new ArrayList<>();
    private WalletCallback view;
    private ArrayList<UserWalletModel> userWallets = new ArrayList<>();

    public WalletAccountPresenter(WalletCallback view) {
        this.view = view;
    }

    public void loadWallets() {
        view.showLoading();
        WalletApi.getInstance().getWallets(null, new HttpCallback2<UserWalletModel>() {
            @Override
            public void onSuccessList(List<UserWalletModel> userWalletModels, String msg) {
                userWallets.clear();
                userWallets.addAll(userWalletModels);
                // Any other WalletCallback implementation makes this cast throw ClassCastException
                // once wallets arrive.
                WalletApi.getInstance().bindSupportCoinInfo(userWallets, (WalletAccountActivity) view);
                // Wallets are not shown yet; loadExchangeStatus delivers them after the exchange
                // fetch either succeeds or fails.
                loadExchangeStatus();
            }

            @Override
            public void onFailure(int code, String msg) {

                // A wallet fetch failure reports the error code and stops the chain, so the
                // exchange status is not fetched.
                view.onFinish();
                view.onIndexChanged(code);
            }
        });
    }

    public void loadExchangeStatus() {

        WalletApi.getInstance().getExchange(null, new HttpCallback2<WalletExchangeStatusModel>() {
            @Override
            public void onSuccess(WalletExchangeStatusModel model, String msg) {
                // Wallets are shown after onFinish on success; the exchange flag is passed only
                // when a model comes back.
                view.onFinish();
                view.onWalletsLoaded(userWallets);
                if(model != null){
                    view.onLoadingChanged(model.isExchange());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the wallets from the last successful loadWallets are still shown,
                // after the error code is reported.
                view.onFinish();
                view.onIndexChanged(code);
                view.onWalletsLoaded(userWallets);
            }
        });


    }

    public void loadCoins() {
        // showLoading runs here and again inside loadWallets, with onFinish after the coin reply,
        // so the view sees two loading cycles.
        view.showLoading();
        WalletApi.getInstance().getSupportCoins(null, new HttpCallback2<SupportCoinModel>() {
            @Override
            public void onSuccessList(List<SupportCoinModel> supportCoinModels, String msg) {

                view.onFinish();
                // Coins are saved through WalletApi but not kept in supportCoins on this path.
                WalletApi.getInstance().saveSupportCoins(supportCoinModels, (WalletAccountActivity) view);
                loadWallets();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onFinish();
                // A coin failure still moves on to load wallets, and its error code is not
                // reported.
                loadWallets();
            }
        });

    }

    /**
     * Unlike loadCoins, this keeps the coins in supportCoins, shows them through onCoinsLoaded and
     * does not chain to wallets.
     */
    public void loadCoinList() {

        view.showLoading();

        WalletApi.getInstance().getSupportCoins(null, new HttpCallback2<SupportCoinModel>() {
            @Override
            public void onSuccessList(List<SupportCoinModel> supportCoinModels, String msg) {
                supportCoins.clear();
                supportCoins.addAll(supportCoinModels);

                WalletApi.getInstance().saveSupportCoins(supportCoinModels, (WalletAccountActivity) view);
                view.onFinish();
                view.onCoinsLoaded(supportCoins);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onFinish();
                view.onIndexChanged(code);
            }
        });
    }
}
