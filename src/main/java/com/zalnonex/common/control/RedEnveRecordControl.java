/*
 * Runs a bill list screen for its view: findView, initRequest and the load-more and pull-refresh
 * setup are forwarded unchanged, while showBills and loadMoreData fetch bills through
 * WalletAccountService.getBills. showBills covers the request with a progress dialog and hands the
 * list to showBIlls; loadMoreData runs without a dialog and hands its results to loadMore. Every
 * HTTP callback calls straight back into the same view held since construction.
 */
package com.zalnonex.common.control;

import com.zalnonex.common.callback.IRedEnveRecordView;
import com.zalnonex.common.httpapi.OnHttpListener;
import com.zalnonex.common.httpapi.WalletAccountService;
import com.zalnonex.common.model.BillRequestModel;
import com.zalnonex.common.model.WalletBIllModel;

import java.util.List;

/**
 * 账单页面
 */

public class RedEnveRecordControl {

    private IRedEnveRecordView targetView;

    public RedEnveRecordControl(IRedEnveRecordView targetView) {
        this.targetView = targetView;
    }

    public void findView() {
        targetView.findView();
    }

    public void initRequest() {
        targetView.initRequest();
    }

    public void initLoadMoreRequest() {
        targetView.initLoadMoreRequest();
    }

    public void initLoadMoreListener() {
        targetView.initLoadMoreListener();
    }

    public void initPullRefreshListener() {
        targetView.initPullRefreshListener();
    }

    /**
     * The dialog opens before the request and is closed in both the list success and the failure
     * callback; the single-model success callback does nothing.
     */
    public void showBills(BillRequestModel billRequestModel) {
        targetView.showDialog();
        WalletAccountService.getInstance().getBills(billRequestModel, new OnHttpListener<WalletBIllModel>() {

            @Override
            public void onSuc(List<WalletBIllModel> models, String msg) {
                targetView.cancleDialog();
                targetView.showBIlls(models);
            }

            @Override
            public void onSuc(WalletBIllModel model, String msg) {

            }

            // Failure only closes the dialog, leaving the shown bills as they were and showing no
            // message.
            @Override
            public void onFail(int status, String msg) {
                targetView.cancleDialog();
            }
        });
    }

    /**
     * No dialog and an empty failure callback, so a failed page request changes nothing on screen.
     */
    public void loadMoreData(BillRequestModel billRequestModel) {
        WalletAccountService.getInstance().getBills(billRequestModel, new OnHttpListener<WalletBIllModel>() {

            @Override
            public void onSuc(List<WalletBIllModel> models, String msg) {
                targetView.loadMore(models);
            }

            @Override
            public void onSuc(WalletBIllModel model, String msg) {

            }

            @Override
            public void onFail(int status, String msg) {

            }
        });
    }
}
