package com.zalnonex.common.listener2;

import com.zalnonex.common.model.WalletBIllModel;

import java.util.List;

/**
 * The screen side of WalletBillPresenter: a bill list that is built, paged and refreshed.
 */
public interface BillView {

    void initView();

    void initRequest();

    void initLoadMore();

    void initRefresh();

    /** Moves the request on to the next page. */
    void updatePaging();

    void showLoadingView();

    void hideLoadingView();

    void showBills(List<WalletBIllModel> bills);

    void appendBills(List<WalletBIllModel> bills);
}
