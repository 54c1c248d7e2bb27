package com.zalnonex.common.acts.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.control.WalletAccountPresenter;
import com.zalnonex.common.fragment.wallet.WalletAccountFragment;
import com.zalnonex.common.httpapi.ExtIdHttpApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener2.WalletCallback;
import com.zalnonex.common.model.SearchUserInfo;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.UserWalletModel;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.util.ArrayList;

/**
 * The wallet's main page: the user's coins with their balances (WalletAccountFragment, a row opens
 * AccountControlActivity) and the add-coin button that leads to AddWalletActivity. The lists come
 * through WalletAccountPresenter: the supported coins first, then the wallets. Its bar leads to
 * the user's payment code, a scan that pays a scanned code's owner (PaymentActivity), and the
 * deposit and withdrawal over all the user's coins.
 */
public class WalletAccountActivity extends BaseActivity implements WalletCallback {

    private static final int ADD_WALLET_REQUEST_CODE = 1;
    private static final int SCAN_REQUEST_CODE = 2;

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
        findViewById(R.id.wallet_account_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletAccountActivity.this, CollectionCodeActivity.class));
            }
        });
        findViewById(R.id.wallet_account_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WalletAccountActivity.this, ScanWalletActivity.class), SCAN_REQUEST_CODE);
            }
        });
        // the deposit and withdrawal over all the user's coins, each with its coin picker
        findViewById(R.id.wallet_account_change_into).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userWallets.isEmpty()) {
                    startActivity(new Intent(WalletAccountActivity.this, AccountChangeIntoActivity.class).putParcelableArrayListExtra("userWallets", userWallets));
                }
            }
        });
        findViewById(R.id.wallet_account_change_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userWallets.isEmpty()) {
                    startActivity(new Intent(WalletAccountActivity.this, AccountChangeOutActivity.class).putParcelableArrayListExtra("userWalletModels", userWallets));
                }
            }
        });
        presenter.loadCoins();
    }

    /**
     * A scanned payment code (CollectionCodeActivity's https://pay.example/extid) names the user to
     * pay: they are found by the extid and the payment to them opens.
     */
    private void payScanned(String code) {
        android.net.Uri uri = android.net.Uri.parse(code == null ? "" : code);
        if (!"pay.example".equals(uri.getHost()) || TextUtils.isEmpty(uri.getLastPathSegment())) {
            Toast.makeText(this, R.string.invalid_qr_code_error, Toast.LENGTH_SHORT).show();
            return;
        }
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("q", uri.getLastPathSegment());
        ExtIdHttpApi.getInstance().fetchExtId("/users/search", params, false, requestTag, new HttpCallback<SearchUserInfo>() {
            @Override
            public void onSuccessList(java.util.List<SearchUserInfo> users, String json) {
                for (SearchUserInfo user : users) {
                    if (uri.getLastPathSegment().equals(user.getExtid())) {
                        PaymentActivity.start(WalletAccountActivity.this, new UserIdName(user.getId(), user.getName()), null);
                        return;
                    }
                }
                Toast.makeText(WalletAccountActivity.this, R.string.invalid_qr_code_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(WalletAccountActivity.this, WalletApi.getErrorMessage(code, WalletAccountActivity.this), Toast.LENGTH_SHORT).show();
            }
        });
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
        } else if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            payScanned(data.getStringExtra("wallet_address"));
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
