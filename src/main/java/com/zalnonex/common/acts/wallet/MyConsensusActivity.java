/*
 * Lists the current user's consensus entries in a RecyclerView. The adapter is built on
 * consensusItems before the request is sent; onSuccessList refills that same list and notifies the
 * adapter, while a failure shows the mapped error as a toast.
 */
package com.zalnonex.common.acts.wallet;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.adapter.MyConsensusAdapter;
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

public class MyConsensusActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView consensusList;
    /**
     * This list object is the one given to the adapter, so it is changed in place and never
     * reassigned.
     */
    private List<ConsensusListModel> consensusItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consensus);
        toolbar = ViewFinder.findView(this, R.id.wallet_account_toolbar);
        consensusList = ViewFinder.findView(this, R.id.my_consensus_recycler);
        consensusList.setLayoutManager(new LinearLayoutManager(this));
        setToolbarNavigation(toolbar,this);
        setupTitle();
        MyConsensusAdapter adapter = new MyConsensusAdapter(consensusItems);
        consensusList.setAdapter(adapter);
        // The user id comes from stored user data and the second argument 1 is passed as is. Only
        // a list reply updates the screen, and a single-object reply is ignored.
        ConsensusApi.getInstance().fetchConsensusList(UserUtils.getUserId(this), 1, requestTag, new HttpCallback<ConsensusListModel>() {
            @Override
            public void onSuccess(ConsensusListModel data, String orgJson) {

            }

            @Override
            public void onFailure(int code, String error) {
                String errString = WalletApi.getErrorMessage(code, MyConsensusActivity.this);
                showToast(errString);
                dismissProgressDialog();
            }

            @Override
            public void onSuccessList(List<ConsensusListModel> list, String orgJson) {
                dismissProgressDialog();
                // Clearing before addAll replaces the old entries instead of appending, so a
                // repeated reply does not duplicate rows.
                consensusItems.clear();
                consensusItems.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }


    @Override
    public void setupTitle() {
        // onCreate calls this after the toolbar navigation is set, so the title lands on the bound
        // toolbar.
        setToolbarTitle(getString(R.string.personal_wallet_consensus_mine), this);
    }
}
