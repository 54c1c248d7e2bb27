/*
 * Shows the applets added to a conversation and, for the conversation's creator, lets them open or
 * remove each one. Creation arguments or saved state supply the conversation, creator flag and top
 * app ids. setupAdapter then picks a layout and click handling by the creator flag, and setApplets
 * refills the list the adapter displays. Removal asks for confirmation in a popup and refuses to
 * drop the last remaining top applet. It then calls AppletsApi and, on success, removes the row
 * and asks AppletsActivity to reload its added applets.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.acts.AppletsActivity;
import com.zalnonex.common.acts.EnterMiniProgramActivity2;
import com.zalnonex.common.adapter.OpenedAppletsAdapter;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.AddAppletsParam;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.popup.ConfirmPopup;
import com.zalnonex.common.utils.ClickUtils;
import com.cydelor.zclient.R;

import java.util.ArrayList;
import java.util.List;

public class AddAppletsFragment extends DiscoveryAppletsFragment {

    /**
     * The same list instance is handed to the adapter; setApplets changes it in place rather than
     * replacing it.
     */
    private List<DiscoverAppletsModel> applets = new ArrayList<>();
    private OpenedAppletsAdapter adapter;
    /**
     * App ids marked as top; null when none were passed.
     */
    private ArrayList<String> topAppIds = null;

    /**
     * Created on the first delete click and reused afterwards.
     */
    private ConfirmPopup popup = null;
    private ConversationInfo conversation;
    private boolean isCreator;

    /**
     * top_app_ids is only stored when non-null, so onCreate then reads null.
     */
    public static AddAppletsFragment newInstance(boolean isCreator, ConversationInfo conversation, ArrayList<String> topAppIds) {
        AddAppletsFragment fragment = new AddAppletsFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_creator", isCreator);
        args.putSerializable(ConversationInfo.class.getSimpleName(), conversation);
        if (topAppIds != null) {
            args.putStringArrayList("top_app_ids", topAppIds);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the creation arguments; both use the same keys, so a
        // recreated fragment keeps the values written by onSaveInstanceState.
        if (savedInstanceState != null) {
            conversation = (ConversationInfo) savedInstanceState.getSerializable(ConversationInfo.class.getSimpleName());
            isCreator = savedInstanceState.getBoolean("is_creator");
            topAppIds = savedInstanceState.getStringArrayList("top_app_ids");
        } else {
            if (getArguments() != null) {
                conversation = (ConversationInfo) getArguments().getSerializable(ConversationInfo.class.getSimpleName());
                isCreator = getArguments().getBoolean("is_creator");
                topAppIds = getArguments().getStringArrayList("top_app_ids");
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ConversationInfo.class.getSimpleName(), conversation);
        outState.putBoolean("is_creator", isCreator);
        outState.putStringArrayList("top_app_ids", topAppIds);
    }

    @Override
    public void setupAdapter() {
        // Non-creators get the layout without a delete control and a whole-row click that always
        // opens the applet.
        if (!isCreator) {
            adapter = new OpenedAppletsAdapter(R.layout.opened_applets_item_view_no_delete, applets);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Drops the click when ClickUtils.isFastClick(1000) reports it as a repeat.
                    if (ClickUtils.isFastClick(1000)) return;
                    EnterMiniProgramActivity2.startWithApplet(getContext(), conversation, applets.get(position), "");
                }
            });
        } else {
            adapter = new OpenedAppletsAdapter(R.layout.opened_applets_item_view, applets);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter1, View v, int position) {
                    if (ClickUtils.isFastClick(500)) return;
                    int id = v.getId();
                    // The container opens the applet, unless the inherited itemClickListener is
                    // set, in which case the model goes to that listener instead.
                    if (id == R.id.container) {
                        DiscoverAppletsModel model = applets.get(position);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(model);
                        } else {
                            EnterMiniProgramActivity2.startWithApplet(getContext(), conversation, model, "");
                        }
                    } else if (id == R.id.tvDeleteAccount) {
                        if (getActivity() != null) {
                            Window window = getActivity().getWindow();
                            if (window != null) {
                                if (popup == null) {
                                    popup = new ConfirmPopup(getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                }
                                // The listener is replaced on every click so a confirmed removal
                                // uses this click's position, not the position from an earlier
                                // click on the reused popup.
                                popup.setConfirmListener(new ConfirmPopup.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        removeApplet(applets.get(position), position);
                                    }
                                });
                                popup.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        }
                    }
                }
            });
        }
        // recyclerView is inherited from DiscoveryAppletsFragment.
        recyclerView.setAdapter(adapter);
    }

    private void removeApplet(DiscoverAppletsModel model, int position) {
        if (model == null) return;
        boolean canDelete = true;
        // Removal is refused when the applet is a top one and at most one top applet is in the
        // adapter; for example, with topAppIds [a, b] and data [a, c], removing a counts 1 and
        // shows the tip, while data [a, b] counts 2 and allows it.
        if (topAppIds != null && topAppIds.contains(model.getApp_id())) {
            int topAppSize = 0;
            for (DiscoverAppletsModel m : adapter.getData()) {
                if (topAppIds.contains(m.getApp_id())) {
                    topAppSize++;
                }
            }
            if (topAppSize <= 1) {
                canDelete = false;
            }
        }
        if (!canDelete) {
            showToast(R.string.applet_remove_tips);
            return;
        }
        // The API receives only this app id in its list of app ids.
        List<String> delApps = new ArrayList<>();
        delApps.add(model.getApp_id());
        showProgressDialog();
        AppletsApi.getInstance().updateConversationApps(conversation.remoteId.str(), new AddAppletsParam().setAppIds(delApps), requestTag, new HttpCallback<String>() {
            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
            }

            @Override
            public void onSuccessList(List<String> data, String msg) {

            }

            @Override
            public void onSuccess(String data, String msg) {
                // The row is removed by the position captured at click time, then the host
                // activity, cast to AppletsActivity, reloads its added applets.
                adapter.remove(position);
                ((AppletsActivity) getActivity()).loadAddedApplets(true);
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {

            }
        });

    }

    /**
     * Replaces the contents of the shared list; if setupAdapter has not run yet, the data is kept
     * and shown once the adapter is created.
     */
    public void setApplets(List<DiscoverAppletsModel> models) {
        this.applets.clear();
        this.applets.addAll(models);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
