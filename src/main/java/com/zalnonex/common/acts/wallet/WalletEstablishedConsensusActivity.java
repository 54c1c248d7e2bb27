/*
 * Shows the signed-in user's established consensuses (list type 3), and a tap on one opens the
 * action screen with the other party. The activity and its adapter share consensusList. onCreate
 * wires the adapter to that list once, and each onResume fetches the entries again, replaces the
 * list's contents and tells the adapter to redraw. Only the item click does anything; the other
 * row actions are left empty.
 */
package com.zalnonex.common.acts.wallet;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalnonex.common.acts.ConsensusActionActivity;
import com.zalnonex.common.adapter.EstablishedConsensusAdapter;
import com.zalnonex.common.httpapi.ConsensusApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.ConsensusListModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The consensus menu's "已达成的共识": the user's consensuses that both parties have paid (list
 * type 3), each opening its closing requests (ConsensusActionActivity) with the other party.
 */
public class WalletEstablishedConsensusActivity extends BaseActivity {
    /**
     * The adapter gets this list by reference, so it is refilled in place with clear and addAll
     * and never replaced. A new list object would leave the adapter still showing the old one.
     */
    private final List<MultiItemEntity> consensusList = new ArrayList<>();
    private EstablishedConsensusAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_complete_consensus);
        setToolbarNavigation((Toolbar) ViewFinder.findView(this, R.id.wallet_account_toolbar), this);
        setToolbarTitle(getString(R.string.personal_wallet_consensus_established), this);
        RecyclerView recyclerView = ViewFinder.findView(this, R.id.be_complete_consensus_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EstablishedConsensusAdapter(this, consensusList);
        adapter.setConsensusItemListener(new EstablishedConsensusAdapter.ConsensusItemListener() {
            @Override
            public void onItemClick(ConsensusListModel model, int position) {
                // The entry names both parties. Identity 1 puts the user at open_id1, so the other
                // party is open_id2. Any other identity gives open_id1.
                String other = model.getIdentity() == 1 ? model.getOpen_id2() : model.getOpen_id1();
                ConsensusActionActivity.start(WalletEstablishedConsensusActivity.this, model, other);
            }

            @Override
            public void onStartConsensus(ConsensusListModel model, int position) {
            }

            @Override
            public void onPublishConsensus(ConsensusListModel model, int position) {
            }

            @Override
            public void onCancelConsensus(ConsensusListModel model, int position) {
            }

            @Override
            public void onRefuseConsensus(ConsensusListModel model, int position) {
            }

            @Override
            public void onItemLongClick(ConsensusListModel model, int position) {
            }

            @Override
            public void onItemAction(ConsensusListModel model, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /** Loaded on every return, so a consensus closed from its action screen shows its new state. */
    @Override
    protected void onResume() {
        super.onResume();
        // Both callbacks below dismiss this dialog, so a reply of either kind ends the spinner.
        showProgressDialog();
        ConsensusApi.getInstance().fetchConsensusList(UserUtils.getUserId(this), 3, requestTag, new HttpCallback<ConsensusListModel>() {
            @Override
            public void onSuccessList(List<ConsensusListModel> list, String json) {
                dismissProgressDialog();
                // Clearing first means repeated resumes replace the entries instead of adding
                // duplicates, and an empty reply leaves an empty list. The models go straight into
                // the MultiItemEntity list, and the adapter casts them back to ConsensusListModel.
                consensusList.clear();
                consensusList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the earlier entries stay on screen; only the error text for the code
                // is shown.
                dismissProgressDialog();
                showToast(WalletApi.getErrorMessage(code, WalletEstablishedConsensusActivity.this));
            }
        });
    }
}
