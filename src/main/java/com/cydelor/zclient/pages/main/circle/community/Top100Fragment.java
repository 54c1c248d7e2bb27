/*
 * Fragment page that lists ranked communities, with pull-to-refresh and a text header.
 * onViewCreated wires the views and the adapter over communityList, adds the header, then starts
 * loadData. Each load refills communityList in place and notifies the adapter. Tapping a row opens
 * CommunityMainActivity for that community's id.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.CommunityRankParam;
import com.zalnonex.common.model.circle.CommunityRankModel;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.community.adapter.Top100Adapter;

import java.util.ArrayList;
import java.util.List;

public class Top100Fragment extends TitleFragment {

    private RecyclerView recyclerView;
    private Top100Adapter adapter;
    /**
     * One list instance for the fragment's life: the adapter is built over it and loadData clears
     * and refills it rather than replacing it.
     */
    private List<CommunityRankModel.CommunityRankObject> communityList = new ArrayList<CommunityRankModel.CommunityRankObject>();
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The title is set on the instance before it is returned, so the pager can read it without any
     * arguments bundle.
     */
    public static Top100Fragment newInstance(String title) {
        Top100Fragment top100Fragment = new Top100Fragment();
        top100Fragment.setTitle(title);
        return top100Fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top100, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.recycleList);
        swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findView(view, R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // A pull reloads the whole list; no paging state is kept.
                loadData();
            }
        });
        // Must exist before addHeader runs, because the header is attached to this adapter.
        adapter = new Top100Adapter(communityList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps, as ClickUtils.isFastClick judges them with 500, so one
                // tap opens one screen.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                Intent intent = new Intent(Top100Fragment.this.getContext(), CommunityMainActivity.class);
                // The key is used exactly as spelled here; the activity that reads it must use the
                // same string.
                intent.putExtra("communtity_id", communityList.get(position).getId());
                startActivity(intent);
            }
        });
        // The header goes in before the first load, so it sits above the rows from the start.
        addHeader();
        loadData();
    }

    /**
     * Builds a plain TextView header: left padding dp20, top padding di_6, 13 sp text, colour
     * color_69.
     */
    private void addHeader() {
        TextView textView = new TextView(getContext());
        textView.setPadding((int)getResources().getDimension(R.dimen.dp20),
                (int)getResources().getDimension(R.dimen.di_6), 0, 0);
        textView.setTextColor(getResources().getColor(R.color.color_69));
        textView.setTextSize(13);
        textView.setText(R.string.top_100_community);
        adapter.addHeaderView(textView);
    }

    /**
     * Sends a rank query with a default CommunityRankParam, tied to requestTag.
     */
    private void loadData() {
        CircleApi.getInstance()
                .queryCommunityRank(new CommunityRankParam(), requestTag,
                                      new HttpCallback2<CommunityRankModel>() {
            @Override
            public void onSuccess(CommunityRankModel communityRankModel, String msg) {
                // Cleared first, so a null model or an empty or null list leaves the page empty
                // instead of showing stale rows.
                communityList.clear();
                if (communityRankModel != null) {
                    List<CommunityRankModel.CommunityRankObject>  commmunitys = communityRankModel.getCommmunitys();
                    if (commmunitys != null && !commmunitys.isEmpty()) {
                        communityList.addAll(commmunitys);
                    }
                }
                // Needed because the list was changed in place behind the adapter.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the refresh spinner; when the first load, not a pull, started the request,
                // this call changes nothing.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
