/*
 * Drives a bill list screen through SieWalletBillView. loadBills fetches a page to replace the
 * list, and loadMoreBills fetches one to append. Both pass the caller's BillRequestModel unchanged
 * to WalletApi.getBills, so the page number and filters are kept by the caller. Only list replies
 * are used.
 */
package com.zalnonex.common.control;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener2.SieWalletBillView;
import com.zalnonex.common.model.BillRequestModel;
import com.zalnonex.common.model.SIEWalletBillModel;

import java.util.List;

/**
 * 账单列表逻辑控制
 */
public class SieWalletBillPresenter {

    private SieWalletBillView view;

    public SieWalletBillPresenter(SieWalletBillView view) {
        this.view = view;
    }

    /**
     * Each show or hide method forwards one to one to the matching view callback.
     */
    public void showLoading() {
        view.onShowLoading();
    }

    public void showContent() {
        view.onShowContent();
    }

    public void showEmpty() {
        view.onShowEmpty();
    }

    public void showError() {
        view.onShowError();
    }

    public void hideLoading() {
        view.onHideLoading();
    }


    /**
     * 加载账单列表
     *
     */
    public void loadBills(BillRequestModel billRequestModel) {

        // onRequestStart is always paired with onRequestEnd in the list-success and failure
        // branches.
        view.onRequestStart();
        // Only onSuccessList reaches the view; onSuccess is empty, so a single-object reply never
        // ends the request.
        WalletApi.getInstance().getBills(billRequestModel, null, new HttpCallback<SIEWalletBillModel>() {
            @Override
            public void onSuccess(final SIEWalletBillModel walletBIllModel, String msg) {
            }

            @Override
            public void onSuccessList(List<SIEWalletBillModel> walletBIllModels, String msg) {
                view.onRequestEnd();
                view.onBillsLoaded(walletBIllModels);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the request is closed; no error or empty state is set and the
                // list is left as it was.
                view.onRequestEnd();
            }
        });
    }

    /**
     * 加载账单列表
     */
    public void loadMoreBills(BillRequestModel billRequestModel) {
        // Unlike loadBills there is no onRequestStart or onRequestEnd, so the request indicator is
        // left untouched, and a failure calls nothing on the view.
        WalletApi.getInstance().getBills(billRequestModel, null, new HttpCallback<SIEWalletBillModel>() {
            @Override
            public void onSuccess(final SIEWalletBillModel walletBIllModel, String msg) {
            }

            @Override
            public void onSuccessList(List<SIEWalletBillModel> walletBIllModels, String msg) {

                view.onBillsAppended(walletBIllModels);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
