/*
 * Drives a bill detail list through WalletBillDetailView. loadBills fetches a page to replace the
 * shown bills, and loadMoreBills fetches one to append. Both pass the caller's BillRequestModel
 * unchanged to WalletApi.getBills, so paging state is kept by the caller. Only list replies reach
 * the view.
 */
package com.zalnonex.common.control;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener2.WalletBillDetailView;
import com.zalnonex.common.model.BillRequestModel;
import com.zalnonex.common.model.WalletBIllModel;

import java.util.List;

/**
 * 账单列表逻辑控制
 */
public class WalletBillDetailPresenter {

    private WalletBillDetailView view;

    public WalletBillDetailPresenter(WalletBillDetailView view) {
        this.view = view;
    }

    /**
     * The five show and hide methods call view set-up and paging methods whose names differ from
     * their own: showLoading calls initViews and showEmpty calls prepareNextPage, so go by the
     * method each one calls.
     */
    public void showLoading() {
        view.initViews();
    }

    public void showContent() {
        view.setupRefreshListener();
    }

    public void showEmpty() {
        view.prepareNextPage();
    }

    public void showError() {
        view.initBillRequest();
    }

    public void hideLoading() {
        view.setupScrollListener();
    }


    /**
     * 加载账单列表
     *
     */
    public void loadBills(BillRequestModel billRequestModel) {

        // Every showLoading here is closed by hideLoading in both the list-success and failure
        // branches.
        view.showLoading();
        // onSuccess is empty, so a single-object reply neither hides loading nor shows bills.
        WalletApi.getInstance().getBills(billRequestModel, null, new HttpCallback<WalletBIllModel>() {
            @Override
            public void onSuccess(final WalletBIllModel walletBIllModel, String msg) {
            }

            @Override
            public void onSuccessList(List<WalletBIllModel> walletBIllModels, String msg) {
                view.hideLoading();
                view.showBills(walletBIllModels);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure only hides loading; the current bills stay and no error is shown.
                view.hideLoading();
            }
        });
    }

    /**
     * 加载账单列表
     */
    public void loadMoreBills(BillRequestModel billRequestModel) {
        // Paging shows no loading state, and a failure calls nothing on the view.
        WalletApi.getInstance().getBills(billRequestModel, null, new HttpCallback<WalletBIllModel>() {
            @Override
            public void onSuccess(final WalletBIllModel walletBIllModel, String msg) {
            }

            @Override
            public void onSuccessList(List<WalletBIllModel> walletBIllModels, String msg) {

                view.appendBills(walletBIllModels);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
