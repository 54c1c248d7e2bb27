/*
 * Acts on the consensus record's reported state and picks the wallet-list callback that decides
 * the final view of ConsensusPayActivity. Each settled state (paid by this user, rejected, or
 * canceled/closed) takes the same three steps: it updates the local database, posts a
 * SendTextJsonMessageEntity on RxBus with the record's messageId, then reloads wallets. The wallet
 * callbacks are MoneyTypeSyncCallback, MoneyTypeRefreshCallback and MoneyTypeReloadCallback, which
 * end on the paid, rejected and canceled views. Other states go to WalletSelectFallbackCallback
 * and a failed status request goes to WalletSelectCallback. Both of those show the pay view only
 * when a wallet of the consensus money type exists.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.ConsensusListModel;
import com.zalnonex.common.model.SendTextJsonMessageEntity;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.cydelor.zclient.ZApplication;

import java.util.List;

public final class ConsensusStatusCallback extends HttpCallback<ConsensusListModel> {
    private final ConsensusPayActivity activity;

    public ConsensusPayActivity getActivity() {
        return activity;
    }

    public ConsensusStatusCallback(ConsensusPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String msg) {
        // On failure, the initiator, or a user the activity already marks as paid, sees the paid
        // view with no wallet request. Anyone else still needs a wallet to pay from.
        if (this.activity.getOpenId().equalsIgnoreCase(this.activity.getInitiatorOpenId())
                || this.activity.isPaid()) {
            this.activity.showPaidView();
        } else {
            WalletApi.getInstance().getWallets(this.activity.requestTag,
                    new WalletSelectCallback(this));
        }
    }

    @Override
    public void onSuccessList(List<ConsensusListModel> lists, String msg) {

    }

    @Override
    public void onSuccess(ConsensusListModel model, String msg) {
        boolean isAPay = this.activity.getOpenId().equalsIgnoreCase(model.getOpen_id1())
                && model.getPay_state1() == 1;
        boolean isBPay = this.activity.getOpenId().equalsIgnoreCase(model.getOpen_id2())
                && model.getPay_state1() == 2;
        // The record is stored and announced before the wallet request, so it stays updated
        // whatever that request returns. MoneyTypeSyncCallback shows the paid view on both success
        // and failure.
        if (isAPay || isBPay) {
            ZApplication.getInstance().getDbHelper().updateConsensusJsonModelByTradeNo(
                    this.activity.getConsensusModel());
            RxBus.getInstance().post(new SendTextJsonMessageEntity(ConsensusPayActivity.class.getSimpleName(),
                    1,
                    this.activity.getConsensusModel().messageId));
            WalletApi.getInstance().getWallets(this.activity.requestTag,
                    new MoneyTypeSyncCallback(this));
        } else if ("connect_reject".equalsIgnoreCase(
                model.getState())) {
            ZApplication.getInstance().getDbHelper().updateConsensusRejectByTradeNo(
                    this.activity.getConsensusModel());
            RxBus.getInstance().post(new SendTextJsonMessageEntity(ConsensusPayActivity.class.getSimpleName(),
                    1,
                    this.activity.getConsensusModel().messageId));
            WalletApi.getInstance().getWallets(this.activity.requestTag,
                    new MoneyTypeRefreshCallback(this));
        } else if ("connect_cancel".equalsIgnoreCase(model.getState())
                || "close".equalsIgnoreCase(model.getState())) {
            ZApplication.getInstance().getDbHelper().updateConsensusCanceledByTradeNo(
                    this.activity.getConsensusModel().trade_no);
            RxBus.getInstance().post(new SendTextJsonMessageEntity(ConsensusPayActivity.class.getSimpleName(),
                    1,
                    this.activity.getConsensusModel().messageId));
            WalletApi.getInstance().getWallets(this.activity.requestTag,
                    new MoneyTypeReloadCallback(this));
        } else {
            WalletApi.getInstance().getWallets(this.activity.requestTag,
                    new WalletSelectFallbackCallback(this));
        }
    }
}
