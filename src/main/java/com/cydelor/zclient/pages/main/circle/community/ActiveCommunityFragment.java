/*
 * Shows a ranked list of active communities. onViewCreated builds a RecyclerView adapter over the
 * communities list, adds a caption header and starts loadCommunityRank. The adapter and the
 * request callback share one list instance, which the callback refills in place, so the adapter is
 * never replaced. Pull-to-refresh and the first load both go through loadCommunityRank, and the
 * request's onComplete turns the refresh spinner off. Tapping a row opens CommunityMainActivity
 * with that community's id.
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
import com.cydelor.zclient.pages.main.circle.community.adapter.ActiveCommunityAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActiveCommunityFragment extends TitleFragment {

    private SwipeRefreshLayout refreshLayout;
    private ActiveCommunityAdapter adapter;
    /**
     * Created once and never reassigned, because the adapter keeps this exact reference. Updates
     * must change this list and then notify the adapter.
     */
    private List<CommunityRankModel.CommunityRankObject> communities = new ArrayList<>();

    /**
     * The title goes to TitleFragment through setTitle. No arguments bundle is written here.
     */
    public static ActiveCommunityFragment newInstance(String title) {
        ActiveCommunityFragment fragment = new ActiveCommunityFragment();
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_community, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) ViewFinder.findView(v, R.id.swipe_refresh_layout);
        RecyclerView recycleList = (RecyclerView) ViewFinder.findView(v, R.id.recycleList);
        // The adapter must exist before addRankHeader runs, because the header is attached to it.
        adapter = new ActiveCommunityAdapter(communities);
        recycleList.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleList.setAdapter(adapter);
        addRankHeader();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets refreshing explicitly so the spinner shows. The request's onComplete clears
                // it.
                refreshLayout.setRefreshing(true);
                loadCommunityRank();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapt, View view, int position) {
                // A tap within 500 ms of the previous one is dropped, so a double tap does not
                // open two screens.
                if (ClickUtils.isFastClick(500)) return;
                Intent intent = new Intent(getContext(), CommunityMainActivity.class);
                // The position is used directly as an index into communities. The extra key must
                // match the one CommunityMainActivity reads.
                intent.putExtra("communtity_id",
                        communities.get(position).getId());
                startActivity(intent);
            }
        });
        loadCommunityRank();
    }

    /**
     * Builds the caption row in code: 13 sp text, padded by dp20 on the left and di_6 on top, with
     * nothing on the right or bottom.
     */
    private void addRankHeader() {
        TextView tvTop = new TextView(getContext());
        tvTop.setPadding((int) getResources().getDimension(R.dimen.dp20),
                (int) getResources().getDimension(R.dimen.di_6),
                0, 0);
        tvTop.setTextColor(getResources().getColor(R.color.color_69));
        tvTop.setTextSize(13);
        tvTop.setText(R.string.active_community_rank);
        adapter.addHeaderView(tvTop);
    }

    public void loadCommunityRank() {
        CommunityRankParam param = new CommunityRankParam();
        CircleApi.getInstance()
                .queryHotCommunityRank(param, requestTag,
                        new HttpCallback2<CommunityRankModel>() {
                            @Override
                            public void onSuccess(CommunityRankModel model, String error) {
                                // Clearing first means a null model or a null community list
                                // leaves the ranking empty instead of showing stale rows.
                                communities.clear();
                                if (model != null && model.getCommmunitys() != null) {
                                    communities.addAll(model.getCommmunitys());
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // The spinner is turned off in onComplete rather than onSuccess,
                                // so it is tied to the end of the request and not to receiving
                                // data.
                                refreshLayout.setRefreshing(false);
                            }
                        });
    }
}
