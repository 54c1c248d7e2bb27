/*
 * Shows the bill history of the wallet passed in the intent's "wallet_bundle" as a paged list with
 * swipe-to-refresh. onCreate creates WalletBillDetailPresenter with this activity and calls its
 * loading, error, content and loadBills methods. The view methods here (initViews,
 * initBillRequest, setupScrollListener, setupRefreshListener, prepareNextPage and others) are not
 * called within this class. Paging moves billRequest's offset by 20 per page; scrolling to the end
 * asks the presenter for more bills, and a refresh reloads using the same request.
 */
package com.zalnonex.common.acts.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.UserDataCallback;
import com.zalnonex.common.adapter.WalletBillDetailAdapter;
import com.zalnonex.common.control.WalletBillDetailPresenter;
import com.zalnonex.common.listener2.WalletBillDetailView;
import com.zalnonex.common.model.BillRequestModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WalletBIllModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.util.List;

public class WalletBillActivity extends BaseActivity implements WalletBillDetailView  {

	private RecyclerView billRecyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private SwipeRefreshLayout refreshLayout;
	private Toolbar toolbar;
	private WalletBillDetailAdapter billAdapter;
	/**
	 * Both the scroll and refresh listeners call this presenter, as does onCreate.
	 */
	private WalletBillDetailPresenter billController;
	/**
	 * Offset and limit are stored as strings. initBillRequest sets them to "0" and "20", and
	 * prepareNextPage advances the offset.
	 */
	private BillRequestModel billRequest;
	private UserWalletModel wallet;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_bill);

		billController = new WalletBillDetailPresenter(this);
		// As in the consensus screen, the bundle is read without a null check, so it must be
		// present.
		wallet = this.getIntent()
				.getBundleExtra("wallet_bundle")
				.getParcelable("wallet");

		billController.showLoading();
		billController.showError();
		billController.hideLoading();	//调用hideloading方法
		billController.showContent();	//调用showCotent方法方法
		billController.loadBills(billRequest);	//调用loadbills方法
	}


	@Override
	public void initViews() {

		billRecyclerView = (RecyclerView) ViewFinder.findView(this, R.id.wallet_bill_detail);
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		billRecyclerView.setLayoutManager(layoutManager);

		refreshLayout = (SwipeRefreshLayout) ViewFinder.findView(this, R.id.swipe_refresh_layout);
		toolbar = (Toolbar) ViewFinder.findView(this, R.id.wallet_account_toolbar);
		this.setToolbarNavigation(toolbar, this);
		this.setToolbarTitle(wallet.getType() + getResources().getString(R.string.personal_wallet_w_detail), this);	// 显示标题内容
		refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

	}

	@Override
	public void showBills(List<WalletBIllModel> modelArrayList) {

		// Each call builds a new adapter, so showBills replaces the list, while appendBills adds
		// to the current adapter.
		billAdapter = new WalletBillDetailAdapter(this, modelArrayList, wallet.getType());
		billRecyclerView.setAdapter(billAdapter);
	}

	@Override
	public void initBillRequest() {

		 // First page: offset 0, limit 20, an empty third argument and the wallet's coin type.
		 billRequest = new BillRequestModel(String.valueOf(0), String.valueOf(20), "", wallet.getType());
	}


	@Override
	public void setupScrollListener() {
		//为recyclerViews设置监听事件
		billRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

			// Updated on every scroll and read when scrolling stops; it starts at 0.
			int lastVisiblePosition;	//最后可见的位置

			@Override
			//滑动监听事件
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// More bills are requested only when scrolling stops, the last visible row is the
				// adapter's last item, and that index is at least 20. Example: with 21 items, last
				// visible index 20 loads more, while 15 items never do.
				if(billAdapter != null && 		//适配器不为空
						newState == RecyclerView.SCROLL_STATE_IDLE &&
						lastVisiblePosition + 1 == billAdapter.getItemCount() &&
						lastVisiblePosition >= 20) {

					WalletBillActivity.this.billAdapter.setFooterState(1);
					WalletBillActivity.this.billController.showEmpty();
					WalletBillActivity.this.billController.loadMoreBills(billRequest);
				}

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				super.onScrolled(recyclerView, dx, dy);
            	LinearLayoutManager layoutManager = ((LinearLayoutManager)recyclerView.getLayoutManager());
            	if(layoutManager != null) {
            		lastVisiblePosition = layoutManager.findLastVisibleItemPosition(); 	//获取位置
				}
			}
		});
				
	}

	@Override
	public void setupRefreshListener() {

		//设置一个刷新监听事件
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	WalletBillActivity.this.billController.showContent();
            	WalletBillActivity.this.billController.loadBills(billRequest);	//加载内容
            	// The refresh indicator is turned off as soon as loadBills returns.
            	WalletBillActivity.this.refreshLayout.setRefreshing(false);		//设置刷新状态
            }
        });
	}

	@Override
	public void prepareNextPage() {
        
		// Advances the offset by one page, so "0" becomes "20" and then "40". The stored offset
		// must parse as an integer.
		int currentPage = Integer.valueOf(billRequest.getOffset()) + 20;
		billRequest.setOffset(String.valueOf(currentPage));
		billRequest.setLimit(String.valueOf(20));	//设置每页面限制得条目数
	}
	
	@Override
	public void appendBills(List<WalletBIllModel> newBills) {
		
		billAdapter.addBills(newBills);
	}
	
	@Override
    public void showLoading() {
        showProgressDialog(getResources().getString(R.string.personal_wallet_loadBill), false);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

	@Override
	public boolean isSwipeBackEnabled() {

		return true;
	}


	/**
	 * Sets content_tx to type + display name + msg once the user data loads, or to type + msg if
	 * the user is missing; the text is set whenever the callback is invoked.
	 */
	public void setUserDisplayName(String open_tro_id, final TextView content_tx, final String type, final String msg) {

		ConversationSharer.instance.subscribeToUser(new UserId(open_tro_id), new UserDataCallback() {
			@Override
			public void onUserMissing() {
				content_tx.setText(type + msg);
			}

			@Override
			public void onUserLoaded(UserData user_data) {
				content_tx.setText(type + user_data.getDisplayNameForJava() + msg);
			}
		});
	}

}
