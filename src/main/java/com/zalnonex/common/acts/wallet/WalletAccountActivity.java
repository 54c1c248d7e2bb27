package com.zalnonex.common.acts.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.control.WalletAccountPresenter;
import com.zalnonex.common.fragment.wallet.WalletAccountFragment;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener2.WalletCallback;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.util.ArrayList;

/**
 * The wallet's main page: the user's coins with their balances (WalletAccountFragment, a row opens
 * AccountControlActivity) and the add-coin button that leads to AddWalletActivity. The lists come
 * through WalletAccountPresenter: the supported coins first, then the wallets.
 */
public class WalletAccountActivity extends BaseActivity implements WalletCallback {

    private static final int ADD_WALLET_REQUEST_CODE = 1;

    private WalletAccountPresenter presenter;
    private ArrayList<UserWalletModel> userWallets = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_account);
        Toolbar toolbar = findViewById(R.id.wallet_account_toolbar);
        setToolbarNavigation(toolbar, this);
        setToolbarTitle(getString(R.string.personal_wallet), this);
        presenter = new WalletAccountPresenter(this);
        findViewById(R.id.wallet_account_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadCoinList();
            }
        });
        presenter.loadCoins();
    }

    @Override
    public void onWalletsLoaded(ArrayList<UserWalletModel> model) {
        userWallets = model;
        Bundle args = new Bundle();
        args.putParcelableArrayList("userWallets", new ArrayList<>(model));
        WalletAccountFragment fragment = new WalletAccountFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wallet_account_content, fragment, WalletAccountFragment.TAG).commitAllowingStateLoss();
    }

    /** Back from a wallet's screens (a deposit, a withdrawal, a packet): the balances are loaded again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.loadWallets();
    }

    /** The coins to pick from: AddWalletActivity shows them and tells which the user already holds. */
    @Override
    public void onCoinsLoaded(ArrayList<SupportCoinModel> result) {
        Intent intent = new Intent(this, AddWalletActivity.class);
        intent.putParcelableArrayListExtra("supportCoins", result);
        intent.putParcelableArrayListExtra("userWallets", userWallets);
        startActivityForResult(intent, ADD_WALLET_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_WALLET_REQUEST_CODE && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("addSuccess", false)) {
            presenter.loadWallets();
        }
    }

    /** The presenter hands on a failed request's code here. */
    @Override
    public void onIndexChanged(int index) {
        String msg = WalletApi.getErrorMessage(index, this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** The server's coin-exchange switch; this page has no exchange entry of its own to show or hide. */
    @Override
    public void onLoadingChanged(boolean start) {
    }

    @Override
    public void showLoading() {
        showProgressDialog(getString(R.string.personal_wallet_loadData), false);
    }

    @Override
    public void onFinish() {
        dismissProgressDialog();
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }
}
