package com.zalnonex.common.callback;

import com.zalnonex.common.model.WalletBIllModel;

import java.util.List;

/**
 * 账单页面
 */

public interface IRedEnveRecordView {

    //findview
    void findView();

    //init request
    void initRequest();

    //设置上拉加载监听
    void initLoadMoreListener();

    //设置下拉刷新监听
    void initPullRefreshListener();

    //请求更多数据
    void initLoadMoreRequest();

    //加载更多数据
    void loadMore(List<WalletBIllModel> data);

    //展示账单
    void showBIlls(List<WalletBIllModel> data);

    //show dialog
    void showDialog();

    //cancle dialog
    void cancleDialog();
}
