/*
 * Shows a menu of consensus actions for one wallet read from the launching intent, and opens a
 * separate screen for four of its five rows. onCreate loads the wallet before wiring the rows.
 * onClick then repackages that same wallet for the chosen screen, so each target can read it the
 * same way this screen did.
 */
package com.zalnonex.common.acts.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

/**
 * 资产-共识
 */
public class WalletConsensusActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Toolbar found in initView and given the back navigation there.
     */
    private Toolbar toolbar;
    /**开始共识*/
    private LinearLayout startConsensusLayout;
    /**我的共识*/
    private LinearLayout myConsensusLayout;
    /**待完成共识*/
    private LinearLayout toCompleteConsensusLayout;
    /**已裁定共识*/
    private LinearLayout establishedConsensusLayout;
    /**共识地图*/
    private LinearLayout consensusMapLayout;

    /**
     * Read once in initData and passed on unchanged to each consensus screen that opens.
     */
    private UserWalletModel wallet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_consensus);

        // initView does not read the wallet, but every click handler forwards it,
        // so it must be loaded first.
        initData();
        initView();
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    private void initData() {
        // The launcher must put the wallet Parcelable under "wallet" inside a "wallet_bundle"
        // Bundle extra. Without it, bundle is null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("wallet_bundle");
        wallet = bundle.getParcelable("wallet");
    }

    private void initView() {
        toolbar = ViewFinder.findView(this, R.id.wallet_account_toolbar);
        setToolbarNavigation(toolbar, this);
        startConsensusLayout = ViewFinder.findView(this, R.id.ll_wallet_start_consensus);
        myConsensusLayout = ViewFinder.findView(this, R.id.ll_wallet_my_consensus);
        toCompleteConsensusLayout = ViewFinder.findView(this, R.id.ll_wallet_to_complete_consensus);
        establishedConsensusLayout = ViewFinder.findView(this, R.id.ll_wallet_established_consensus);
        consensusMapLayout = ViewFinder.findView(this, R.id.ll_wallet_consensus_map);
        // All five rows share this activity as their listener, and onClick tells them apart by
        // view id.
        startConsensusLayout.setOnClickListener(this);
        myConsensusLayout.setOnClickListener(this);
        toCompleteConsensusLayout.setOnClickListener(this);
        establishedConsensusLayout.setOnClickListener(this);
        consensusMapLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id picks the target screen. Each branch builds the same Intent and differs only in
        // its target class.
        int id = v.getId();
        // Each consensus screen gets the wallet rewrapped under the same keys. The map row opens
        // nothing: no screen for it is in the project.
        if (id == R.id.ll_wallet_start_consensus) {
            // Each tap builds a new Intent and Bundle and puts the wallet in as a Parcelable, so
            // the target gets it through its intent and not through shared state.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("wallet", wallet);
            intent.putExtra("wallet_bundle", bundle);
            intent.setClass(this, WalletStartConsensusActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_wallet_my_consensus) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("wallet", wallet);
            intent.putExtra("wallet_bundle", bundle);
            intent.setClass(this, MyConsensusActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_wallet_to_complete_consensus) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("wallet", wallet);
            intent.putExtra("wallet_bundle", bundle);
            intent.setClass(this, WalletBeCompleteConsensusActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_wallet_established_consensus) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("wallet", wallet);
            intent.putExtra("wallet_bundle", bundle);
            intent.setClass(this, WalletEstablishedConsensusActivity.class);
            startActivity(intent);
        }
    }
}
