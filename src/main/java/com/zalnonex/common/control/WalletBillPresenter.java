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

        view.onRequestStart();
        // Results arrive through the list overload. The single-model overload ignores its
        // argument.
        WalletApi.getInstance().getBills(billRequestModel, null, new HttpCallback<WalletBIllModel>() {
            @Override
            public void onSuccess(final WalletBIllModel walletBIllModel, String msg) {
            }

            @Override
            public void onSuccessList(List<WalletBIllModel> walletBIllModels, String msg) {
                view.onRequestEnd();
                view.onBillsLoaded(walletBIllModels);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On error this only ends the request state. Showing an error view is left to
                // showError.
                view.onRequestEnd();
            }
        });
    }

    /**
     * 加载账单列表
     */
    public void loadMoreBills(BillRequestModel billRequestModel) {
        // Paging does not call onRequestStart or onRequestEnd, so the view's request state is
        // untouched. Errors are dropped silently.
        WalletApi.getInstance().getBills(billRequestModel, null, new HttpCallback<WalletBIllModel>() {
            @Override
            public void onSuccess(final WalletBIllModel walletBIllModel, String msg) {
            }

            @Override
            public void onSuccessList(List<WalletBIllModel> walletBIllModels, String msg) {

                view.onBillsAppended(walletBIllModels);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
