/*
 * Lists red envelope bill records for the wallet passed in the intent's "wallet_bundle", acting as
 * the BillView of a WalletBillPresenter. One BillRequestModel is shared by the first load, refresh
 * and load-more: initRequest builds it at offset 0, limit 20, the red envelope type and the
 * wallet's coin, and updatePaging moves its offset on. showBills puts in a new adapter while
 * appendBills adds to the existing one, so appendBills needs showBills to have run first.
 */
package com.zalnonex.common.acts.wallet;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalnonex.common.control.WalletBillPresenter;
import com.zalnonex.common.adapter.RedEnvelopeRecordAdapter;
import com.zalnonex.common.httpapi.APICode;
import com.zalnonex.common.listener2.BillView;
import com.zalnonex.common.model.BillRequestModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WalletBIllModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.util.List;

public class RedEnvelopeBillActivity extends BaseActivity implements BillView {

    private WalletBillPresenter billPresenter;
    private RecyclerView recordList;
    private SwipeRefreshLayout refreshLayout;
    private Toolbar toolbar;
    private BillRequestModel billRequest;
    private UserWalletModel wallet;
    private RecyclerView.LayoutManager layoutManager;
    private RedEnvelopeRecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_record);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.c_wallet));
        billPresenter = new WalletBillPresenter(this);
        // initView, initRequest and showBills all read this wallet's type.
        wallet = getIntent().getBundleExtra("wallet_bundle").getParcelable("wallet");
        billPresenter.showLoading();
        billPresenter.showError();
        billPresenter.hideLoading();
        billPresenter.showContent();
        billPresenter.loadBills(billRequest);
    }

    @Override
    public void initView() {
        this.recordList = (RecyclerView) ViewFinder.findView(RedEnvelopeBillActivity.this, R.id.red_envelope_record);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recordList.setLayoutManager(layoutManager);
        this.refreshLayout = (SwipeRefreshLayout) ViewFinder.findView(RedEnvelopeBillActivity.this, R.id.swipe_refresh_layout);
        this.toolbar = (Toolbar) ViewFinder.findView(RedEnvelopeBillActivity.this, R.id.wallet_account_toolbar);
        setToolbarNavigation(toolbar, this);
        // The title is the coin type followed by the bill text.
        setToolbarTitle(wallet.getType() + getResources().getString(R.string.personal_wallet_bill), this);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
    }


    @Override
    public void showBills(List<WalletBIllModel> bills) {
        adapter = new RedEnvelopeRecordAdapter(this, bills, wallet.getType());
        recordList.setAdapter(adapter);
    }

    @Override
    public void initRequest() {
        billRequest = new BillRequestModel(String.valueOf(0), String.valueOf(20), APICode.BillType.REDENVELOPE.getType(), wallet.getType());
    }

    @Override
    public void initLoadMore() {
        // Records the last visible row while scrolling and checks it when scrolling stops. Loading
        // more needs the last row visible at an index of at least 20: with 21 items, index 20
        // gives 20 + 1 == 21 and 20 >= 20, so it loads; with 15 items, index 14 fails the second
        // test.
        recordList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && lastVisiblePosition >= 20) {
                    // Footer state 1 is set before the load-more request goes out.
                    adapter.setFooterState(1);
                    billPresenter.showEmpty();
                    billPresenter.loadMoreBills(billRequest);
                }
            }
        });
    }

    @Override
    public void initRefresh() {
        // Refresh reloads with the same billRequest object used for paging and stops the swipe
        // spinner at once instead of waiting for the reply.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                billPresenter.showContent();
                billPresenter.loadBills(billRequest);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void updatePaging() {
        // Each page moves the offset on by one page of 20: offset 0 becomes 20, then 40.
        int newOffset = Integer.valueOf(billRequest.getOffset()) + 20;
        billRequest.setOffset(String.valueOf(newOffset));
        // The limit is set back to 20 on each step, matching the page size the offset moves by.
        billRequest.setLimit(String.valueOf(20));
    }

    @Override
    public void appendBills(List<WalletBIllModel> bills) {
        adapter.addBills(bills);
    }

    @Override
    public void showLoadingView() {
        showProgressDialog(getResources().getString(R.string.personal_wallet_loadBill), false);
    }

    @Override
    public void hideLoadingView() {
        dismissProgressDialog();
    }


    @Override
    public boolean shouldApplyTheme() {
        return true;
    }

    public String convert(String s) {
        return "";
    }
}
