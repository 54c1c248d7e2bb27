/*
 * Lists DiscoverAppletsModel entries in a RecyclerView with load-more paging and lets the user
 * open one. The models list is shared with the adapter: addModels appends only entries not already
 * present and reports the paging state, replaceModels swaps the content, and reaching the end asks
 * the host AppletsActivity for the page after the last item's index. A click goes either to an
 * ItemClickListener set by the caller or to a detail screen started with request code 1000, whose
 * result updates that item's added flag in place. The ConversationInfo from newInstance survives
 * recreation through the saved-state Bundle.
 */
package com.zalnonex.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.acts.AppletsActivity;
import com.zalnonex.common.acts.AppletsDetailActivity;
import com.zalnonex.common.adapter.DiscoveryAppletsAdapter;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现小程序的fragment
 */
public class DiscoveryAppletsFragment extends TitleBaseFragment {

    private ConversationInfo conversationInfo;
    private DiscoveryAppletsAdapter adapter;
    /**
     * Passed to the adapter in setupAdapter; the fragment changes it only in place and then
     * notifies the adapter.
     */
    private List<DiscoverAppletsModel> models = new ArrayList<>();

    protected RecyclerView recyclerView;
    protected DiscoveryAppletsFragment.ItemClickListener itemClickListener;

    public static DiscoveryAppletsFragment newInstance(ConversationInfo conversationInfo) {
        DiscoveryAppletsFragment fragment = new DiscoveryAppletsFragment();
        Bundle args = new Bundle();
        // Stored under the class's simple name, the same key that onCreate and onSaveInstanceState
        // use.
        args.putSerializable(ConversationInfo.class.getSimpleName(), conversationInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery_applets, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence, so a recreated fragment uses what onSaveInstanceState
        // wrote; on a first creation the arguments must be set, as newInstance does.
        if (null != savedInstanceState) {
            this.conversationInfo = (ConversationInfo) savedInstanceState.getSerializable(ConversationInfo.class.getSimpleName());
        } else {
            this.conversationInfo = (ConversationInfo) getArguments().getSerializable(ConversationInfo.class.getSimpleName());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ConversationInfo.class.getSimpleName(), this.conversationInfo);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.recycleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter exists only from this point on, so addModels must not run before the view is
        // created, while replaceModels checks for a null adapter.
        setupAdapter();
    }

    /**
     * 适配器定义
     */
    protected void setupAdapter() {
        adapter = new DiscoveryAppletsAdapter(models);
        recyclerView.setAdapter(adapter);

        // Load-more callback: reaching the end of the list runs openLatestApplet.
        adapter.setOnLoadMoreListener(this::openLatestApplet, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click reported as fast by ClickUtils is dropped before any navigation.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // A caller-supplied listener replaces the default detail navigation, and in that
                // case nothing comes back through onActivityResult.
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(models.get(position));
                } else {
                    //open detail-page
                    AppletsDetailActivity.start(DiscoveryAppletsFragment.this, conversationInfo, models.get(position), position, 1000);
                }
            }
        });
    }


    /*加载更多：从当前最后一项的index继续请求*/
    private void openLatestApplet() {
        // Nothing is requested while the list is empty, so the first page has to come from
        // elsewhere, e.g. replaceModels. With 20 items the request continues from
        // models.get(19).getIndex(), and the host must be an AppletsActivity or the cast throws.
        if (null != models && models.size() > 0) {
            ((AppletsActivity) getActivity()).loadDiscoverPage(models.get(models.size() - 1).getIndex());
        }
    }

    /**
     * 增加新的小程序列表
     */
    public void addModels(List<DiscoverAppletsModel> models) {
        if (null != models && models.size() > 0) {
            // Duplicates are found with List.contains, that is DiscoverAppletsModel.equals.
            // Example: with [A, B] shown, input [B, C] adds only C, so addCount is 1, the list
            // refreshes and loading completes; input [A, B] adds nothing, so loadMoreEnd marks the
            // end of paging. Null or empty input also ends paging.
            int addCount = 0;
            for (DiscoverAppletsModel appletsModel : models) {
                if (!this.models.contains(appletsModel)) {
                    this.models.add(appletsModel);
                    addCount++;
                }
            }
            if (addCount > 0)
                adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            if (addCount == 0)
                adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code passed to AppletsDetailActivity.start in the click
        // handler. The returned position picks the adapter row to refresh; only the added flag is
        // copied onto the existing model and its other fields are kept.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {

            int position = data.getIntExtra("quick_click_position", -1);
            DiscoverAppletsModel model = (DiscoverAppletsModel) data.getSerializableExtra(DiscoverAppletsModel.class.getSimpleName());

            DiscoverAppletsModel oldModel = adapter.getData().get(position);
            oldModel.setAdded(model.isAdded());

            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 刷新数据列表
     */
    public void replaceModels(List<DiscoverAppletsModel> models) {
        // Refills the same list in place; before the view exists the adapter is null, so only the
        // list changes and setupAdapter later shows the new content.
        this.models.clear();
        this.models.addAll(models);
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Alternative click handling, set through setItemClickListener.
     */
    public interface ItemClickListener {
        void onItemClick(DiscoverAppletsModel model);
    }

}
