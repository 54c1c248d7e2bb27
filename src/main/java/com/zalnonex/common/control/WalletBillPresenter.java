/*
 * Drives a bill list through BillView. loadBills fetches a page to replace the list, and
 * loadMoreBills fetches one to append. Both pass the caller's BillRequestModel unchanged to
 * WalletApi.getBills, so paging state is kept by the caller. Only list replies reach the view.
 */
package com.zalnonex.common.control;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener2.BillView;
import com.zalnonex.common.model.BillRequestModel;
import com.zalnonex.common.model.WalletBIllModel;

import java.util.List;

/**
 * 账单列表逻辑控制
 */
public class WalletBillPresenter {

    private BillView view;

    public WalletBillPresenter(BillView view) {
        this.view = view;
    }

    /**
     * These five methods forward to view set-up and paging calls whose names differ from their
     * own, such as showLoading calling initView and hideLoading calling initLoadMore.
     */
    public void showLoading() {
        view.initView();
    }

    public void showContent() {
        view.initRefresh();
    }

    public void showEmpty() {
        view.updatePaging();
    }

    public void showError() {
        view.initRequest();
    }

    public void hideLoading() {
        view.initLoadMore();
    }


    /**
     * 加载账单列表
     *
     */
    public void loadBills(BillRequestModel billRequestModel) {

        // showLoadingView is closed by hideLoadingView in both the list-success and failure
        // branches.
        view.showLoadingView();
        // onSuccess is empty, so a single-object reply leaves the loading view shown.
        WalletApi.getInstance().getBills(billRequestModel, null, new HttpCallback<WalletBIllModel>() {
            @Override
            public void onSuccess(final WalletBIllModel walletBIllModel, String msg) {
            }

            @Override
            public void onSuccessList(List<WalletBIllModel> walletBIllModels, String msg) {
                view.hideLoadingView();
                view.showBills(walletBIllModels);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure only hides the loading view; the current list stays and no error is
                // shown.
                view.hideLoadingView();
            }
        });
    }

    /**
     * 加载账单列表
     */
    public void loadMoreBills(BillRequestModel billRequestModel) {
        // Paging shows no loading view, and a failure calls nothing on the view.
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
