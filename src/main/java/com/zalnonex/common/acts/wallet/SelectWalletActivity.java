/*
 * Shows the user's wallets in a list with the current one checked, and returns the tapped one to
 * the caller. One list, wallets, is created before the adapter and shared with it; showWallets
 * refills it in place from either the caller's list or a fetch, and then notifies the adapter. The
 * adapter reports taps back through onPrimaryAction, whose first parameter is the row index into
 * that same list. The result carries both the picked wallet and the full list with its check
 * flags.
 */
package com.zalnonex.common.acts.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.adapter.SelectWalletRecyclerAdapter;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener.ViewActionListener;
import com.zalnonex.common.model.UserWalletModel;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of their wallets. The caller passes the wallets it already has (or null,
 * and they are fetched here) and the one currently chosen, which is shown checked. The picked
 * wallet comes back under UserWalletModel's simple name, the list under "userWallets".
 */
public class SelectWalletActivity extends BaseActivity implements ViewActionListener {

    /**
     * The same key names the list passed in and the list sent back.
     */
    private static final String EXTRA_WALLETS = "userWallets";

    /**
     * Shared with the adapter; it is cleared and refilled, never replaced, so the adapter keeps
     * seeing it.
     */
    private ArrayList<UserWalletModel> wallets;
    private SelectWalletRecyclerAdapter adapter;

    public static void launch(Activity activity, int requestCode, ArrayList<UserWalletModel> wallets, UserWalletModel selected) {
        Intent intent = new Intent(activity, SelectWalletActivity.class);
        intent.putExtra(EXTRA_WALLETS, wallets);
        // The chosen wallet may be null, and then no row is checked.
        intent.putExtra(UserWalletModel.class.getSimpleName(), (Parcelable) selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wallet);
        Toolbar toolbar = findViewById(R.id.wallet_account_toolbar);
        setToolbarNavigation(toolbar, this);
        setToolbarTitle(getResources().getString(R.string.personal_wallet_select), this);

        // Created before the adapter so that both refer to the same list.
        wallets = new ArrayList<>();
        RecyclerView list = findViewById(R.id.select_wallet_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectWalletRecyclerAdapter(this, wallets, this);
        list.setAdapter(adapter);

        // A null list, whether passed or left out, means the wallets are fetched from the server
        // instead.
        ArrayList<UserWalletModel> given = (ArrayList<UserWalletModel>) getIntent().getSerializableExtra(EXTRA_WALLETS);
        if (given == null) {
            loadWallets();
        } else {
            showWallets(given);
        }
    }

    private void loadWallets() {
        WalletApi.getInstance().getWallets(requestTag, new HttpCallback<UserWalletModel>() {
            @Override
            public void onSuccessList(List<UserWalletModel> list, String json) {
                // The fetched wallets go through bindSupportCoinInfo before they are shown.
                showWallets(WalletApi.getInstance().bindSupportCoinInfo(list, SelectWalletActivity.this));
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure, only a toast appears and the list stays empty.
                showToast(WalletApi.getErrorMessage(code, SelectWalletActivity.this));
            }
        });
    }

    private void showWallets(List<UserWalletModel> list) {
        UserWalletModel selected = getIntent().getParcelableExtra(UserWalletModel.class.getSimpleName());
        wallets.clear();
        for (UserWalletModel wallet : list) {
            // Matched by wallet id; for example, a chosen id "7" checks only the wallet with id
            // "7", and the flag is set on every model, so earlier check marks are cleared.
            wallet.setSelect(selected != null && TextUtils.equals(selected.getWallet_id(), wallet.getWallet_id()));
            wallets.add(wallet);
        }
        // One full refresh after the whole list is rebuilt.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPrimaryAction(View sender, int actionId, int... params) {
        Intent data = new Intent();
        // params[0] is the tapped row's index into wallets; the whole list goes back with it,
        // carrying the check flags as shown.
        data.putExtra(UserWalletModel.class.getSimpleName(), (Parcelable) wallets.get(params[0]));
        data.putExtra(EXTRA_WALLETS, wallets);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onSecondaryAction(View sender, int actionId, int... params) {
    }
}
