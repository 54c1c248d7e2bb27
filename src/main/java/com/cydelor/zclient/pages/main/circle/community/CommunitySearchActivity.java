/*
 * Searches communities by keyword and shows the results in a paged list with pull-to-refresh;
 * tapping a result opens that community's page. The keyboard search action and a swipe refresh
 * both start a fresh search with the trimmed input text, while scrolling to the end requests the
 * next page using the remembered searchKeyword and the id of the last item shown. Every request
 * goes through searchCommunity, whose callback either replaces or appends to communityList, the
 * list handed to the adapter, and then notifies the adapter. isLoadMore and searchKeyword are
 * shared state rewritten on each call.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.QueryCommunityParam;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.circle.CommunityListModel;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.community.adapter.SearchAdapter;
import com.cydelor.zclient.pages.main.circle.community.view.CommunityLoadMoreView;
import com.cydelor.zclient.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    /**
     * Set on every searchCommunity call; it decides whether the request carries a last-id cursor.
     */
    private boolean isLoadMore;
    /**
     * Cleared on a fresh search and appended to on each page; item clicks index into it by adapter
     * position, so it must stay in step with what the adapter shows.
     */
    private List<CommunityListModel.CommunityModel> communityList = new ArrayList<>();
    private View emptyView;
    /**
     * Keyword of the last fresh search; load-more pages reuse it.
     */
    private String searchKeyword = "";

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle inBundle) {
        super.onCreate(inBundle);
        setContentView(R.layout.activity_search_community);
        // Inflated once with no parent so the adapter can attach it later as its empty view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.circle_empty_view, null, false);
        initViews();
    }

    private void initViews() {
        final EditText searchInput = (EditText) ViewFinder.findView(this, R.id.search);
        final View deleteView = ViewFinder.findView(this, R.id.delete);
        // The cursor stays hidden until the user taps or types, which turns it on.
        searchInput.setCursorVisible(false);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchInput.isCursorVisible()) {
                    searchInput.setCursorVisible(true);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键或回车键
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String keyword = searchInput.getText().toString().trim();
                    // Input that trims to nothing sends no request, and returning false below
                    // leaves the key to the editor's default handling.
                    if (!StringUtils.isEmpty(keyword)) {
                        searchCommunity(keyword, false);
                        return true;
                    }
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The delete button is shown only while the field has text, so clearing it through
                // the delete button also hides the button again.
                if (searchInput.getText() != null && searchInput.getText().toString().length() > 0) {
                    if (!searchInput.isCursorVisible()) {
                        searchInput.setCursorVisible(true);
                    }
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.GONE);
                }
            }
        });
        ViewFinder.findView(this, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = (RecyclerView) ViewFinder.findView(this, R.id.recycleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(communityList);
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setLoadMoreView(new CommunityLoadMoreView());
        // Bound to recyclerView, so the adapter calls this when the list is scrolled to its end.
        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging reuses the keyword of the last fresh search, not the field's current text.
                String keyword = searchKeyword;
                if (!StringUtils.isEmpty(keyword)) {
                    searchCommunity(keyword, true);
                }
            }
        }, recyclerView);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ada, View view, int position) {
                // Taps that ClickUtils.isFastClick(500) reports as too quick are dropped, so a
                // double tap does not open the community twice.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                Intent intent = new Intent(CommunitySearchActivity.this, CommunityMainActivity.class);
                // The receiving activity must read the id under this exact key, "communtity_id".
                intent.putExtra("communtity_id", communityList.get(position).getId());
                startActivity(intent);
            }
        });
        refreshLayout = (SwipeRefreshLayout) ViewFinder.findView(this, R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off here when there is nothing to search; otherwise the
                // request callback turns it off.
                refreshLayout.setRefreshing(true);
                String keyword = searchInput.getText().toString().trim();
                if (!StringUtils.isEmpty(keyword)) {
                    searchCommunity(keyword, false);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires afterTextChanged, which hides the delete button.
                searchInput.setText(null);
            }
        });
    }


    /**
     * Sends one keyword query. With loadmore false it starts over and stores the keyword for later
     * pages; with true it asks for the page after the current last item.
     */
    private void searchCommunity(String keyword, final boolean loadmore) {
        isLoadMore = loadmore;
        if (!loadmore) {
            searchKeyword = keyword;
        }
        QueryCommunityParam param = new QueryCommunityParam().setKeyword(keyword);
        if (isLoadMore) {
            // The cursor is the id of the final item, so with 20 items loaded the id at index 19
            // is sent along with load type "1".
            param.setLastId(communityList.get(communityList.size() - 1).getId()).setLoadType(("1"));
        }
        CircleApi.getInstance().queryCommunityByName(param, requestTag, new HttpCallback<CommunityListModel>() {
            @Override
            public void onSuccess(CommunityListModel data, String msg) {
                // Both the refresh spinner and the load-more footer are reset on every success,
                // whichever kind of request it was.
                refreshLayout.setRefreshing(false);
                searchAdapter.loadMoreComplete();
                // This uses the captured loadmore parameter, not the isLoadMore field, because a
                // later call may already have overwritten the field.
                if (loadmore) {
                    List<CommunityListModel.CommunityModel> commplist = data == null ? null : data.getCommunityModelList();
                    // A null or empty page leaves the list unchanged and ends paging.
                    if (commplist != null && commplist.size() > 0) {
                        communityList.addAll(commplist);
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        searchAdapter.loadMoreEnd();
                    }
                } else {
                    // Fresh results replace the old ones. A non-null but empty list leaves
                    // communityList empty without calling setEmptyView here.
                    communityList.clear();
                    if (data != null && data.getCommunityModelList() != null) {
                        communityList.addAll(data.getCommunityModelList());
                    } else {
                        //没有群结果
                        searchAdapter.setEmptyView(emptyView);
                    }
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessList(List<CommunityListModel> data, String msg) {

            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.setRefreshing(false);
                // A failed request stops the spinner and puts the load-more footer into its failed
                // state, leaving the list as it was.
                searchAdapter.loadMoreFail();
            }
        });
    }
}
