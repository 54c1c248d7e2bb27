/*
 * Lists mini program entries for the user to pick one. With key_skip_type 1 the list comes from
 * the key_applets_data intent extra; otherwise, including the default 2, the first page is loaded
 * from AppletsApi and fills the list. Tapping an entry returns it under quick_click_position and
 * finishes, with result RESULT_OK when the type is 2 and 10001 for any other type. The adapter is
 * built on the applets list itself, so later loads change its contents in place.
 */
package com.zalnonex.common.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.adapter.AppletsForCreateConAdapter;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.DiscoveryParam;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.res.ResourceUtils;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GroupAllMiniProgramActivity extends BaseActivity {
    /**
     * This is the instance the adapter shows. updateApplets refills it rather than replacing it,
     * and the item click reads from it by position.
     */
    private List<DiscoverAppletsModel> applets = new ArrayList<>();
    private Toolbar toolbar;
    private AtomicInteger pageIndex = new AtomicInteger(0);
    protected RecyclerView recyclerView;
    private AppletsForCreateConAdapter adapter;
    private int skipType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_all_mini_program);

        skipType = getIntent().getIntExtra("key_skip_type", 2);

        if (skipType == 1) {
            applets = getIntent().getParcelableArrayListExtra("key_applets_data");
        }

        recyclerView = (RecyclerView) ResourceUtils.ViewFinder.findView(this, R.id.recycleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        toolbar = (Toolbar) ResourceUtils.ViewFinder.findView(this, R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupAdapter();
        if (skipType != 1) {
            loadApplets();
        }
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    protected void setupAdapter() {
        adapter = new AppletsForCreateConAdapter(applets);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils.isFastClick(500) flags as too quick are ignored, so one
                // entry is not returned twice.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }

                DiscoverAppletsModel appletsModel = applets.get(position);
                Intent intent = new Intent();
                intent.putExtra("quick_click_position", (Parcelable) appletsModel);

                if (GroupAllMiniProgramActivity.this.skipType == 2) {
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(10001, intent);
                }

                finish();
            }
        });
    }

    public void updateApplets(List<DiscoverAppletsModel> applets) {
        // Clear then addAll keeps the list object the adapter holds, so notifyDataSetChanged shows
        // the new rows. An empty result empties the screen.
        this.applets.clear();
        this.applets.addAll(applets);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadApplets() {
        DiscoveryParam param = new DiscoveryParam();
        // Each load asks for page 0 and replaces the list contents rather than appending to them.
        pageIndex.set(0);
        param.setPage(pageIndex.get());
        AppletsApi.getInstance().loadAllApps(param, requestTag, new HttpCallback<DiscoverAppletsModel>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccessList(List<DiscoverAppletsModel> model, String rawData) {
                updateApplets(model);
            }

            @Override
            public void onSuccess(DiscoverAppletsModel model, String rawData) {

            }

            @Override
            public void onFailure(int errCode, String message) {

            }
        });
    }
}
