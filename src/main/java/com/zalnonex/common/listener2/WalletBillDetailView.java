package com.zalnonex.common.listener2;

import com.zalnonex.common.model.WalletBIllModel;

import java.util.List;

/**
 * The screen side of WalletBillDetailPresenter: one wallet's bill list that is built, paged and
 * refreshed.
 */
public interface WalletBillDetailView {

    void initViews();

    void initBillRequest();

    void setupScrollListener();

    void setupRefreshListener();

    /** Moves the request on to the next page. */
    void prepareNextPage();

    void showLoading();

    void hideLoading();

    void showBills(List<WalletBIllModel> bills);

    void appendBills(List<WalletBIllModel> bills);
}
