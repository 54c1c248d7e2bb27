/*
 * Shows one wallet's type, icon and balance above a fragment frame, with two tab buttons that
 * choose which balance and fragment appear. The wallet arrives as a parcel in the launching
 * intent, and the first tab comes from its "account_type" extra. A WalletTabPresenter is built
 * around this activity, which implements ProgressCallback: onProgress sets the toolbar title,
 * showWalletInfo fills type and icon, and onFinish or onFailure writes a balance and swaps the
 * frame's fragment. The fields wallet and tab are the shared state, and onRestart reloads wallet
 * and reselects the current tab.
 */
package com.zalnonex.common.acts.wallet;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zalnonex.common.control.WalletTabPresenter;
import com.zalnonex.common.fragment.wallet.RedEnvelopeControlFragment;
import com.zalnonex.common.fragment.wallet.WalletControlFragment;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener2.ProgressCallback;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.utils.ImageOptions;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;

/**
 * Hosts one wallet's screen under its two tabs (钱包, 红包). onFinish shows the wallet balance and
 * WalletControlFragment, and onFailure shows the red-bag balance and RedEnvelopeControlFragment. Both replace the same frame,
 * so only one fragment is ever attached.
 */
public class AccountControlActivity extends BaseActivity implements ProgressCallback {

    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_control);
        controller = new WalletTabPresenter(this);
        // The launching intent must carry a bundle under "wallet_bundle" holding the parcel
        // "wallet"; without that bundle getBundleExtra gives null and this line throws.
        wallet = getIntent().getBundleExtra("wallet_bundle").getParcelable("wallet");
        // Views are bound here, before refresh and selectTab, so any callback the presenter makes
        // right away finds walletTypeText, walletIcon and walletBalanceText set.
        initViews();
        controller.refresh();
        // tab is stored before it is passed on, so onRestart can reselect the same tab after the
        // wallet is reloaded.
        tab = getIntent().getStringExtra("account_type");
        controller.selectTab(tab);
    }

    /** The wallet's two tabs: its wallet balance ("wallet") and its red-packet balance (any other tag). */
    private void selectTab(String tag) {
        // Recording the tag first keeps tab in step with what is shown, which the reload in
        // onRestart depends on.
        tab = tag;
        controller.selectTab(tag);
    }

    private void initViews() {
        toolbar = ViewFinder.findView(this, R.id.settings_adp_toolbar);
        walletIcon = ViewFinder.findView(this, R.id.wallet_icon);
        walletTypeText = ViewFinder.findView(this, R.id.wallet_type);
        walletBalanceText = ViewFinder.findView(this, R.id.wallet_account_money);
        setToolbarNavigation(toolbar, this);
        findViewById(R.id.account_control_tab_wallet).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                selectTab("wallet");
            }
        });
        findViewById(R.id.account_control_tab_redbag).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                selectTab("redbag");
            }
        });
    }

    private ImageView walletIcon;
    private TypefaceTextView walletTypeText;
    private TypefaceTextView walletBalanceText;
    private UserWalletModel wallet;
    private WalletTabPresenter controller;
    private String tab;

    /** Back from a deposit, withdrawal or move: the wallet is fetched again and shown with its new balances. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The reload is asynchronous, and the old wallet stays in place until a reply arrives.
        WalletApi.getInstance().getWalletById(wallet.getWallet_id(), requestTag, new com.zalnonex.common.httpapi.HttpCallback<UserWalletModel>() {
            @Override
            public void onSuccessList(java.util.List<UserWalletModel> list, String json) {
                // Only a reply with exactly one wallet is used, and none once the activity is
                // finishing; the list passes through bindSupportCoinInfo before its first entry
                // replaces wallet, and selectTab then redraws the current tab from the new data.
                if (list.size() == 1 && !isFinishing()) {
                    wallet = WalletApi.getInstance().bindSupportCoinInfo(list, AccountControlActivity.this).get(0);
                    controller.selectTab(tab);
                }
            }
        });
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void showWalletInfo() {
        walletTypeText.setText(wallet.getType());
        Glide.with(this).load(wallet.getIcon_url()).apply(ImageOptions.defaultOptions()).into(walletIcon);
    }


    @Override
    public void onProgress(int msgId) {
        // msgId is a string resource id, so the presenter decides the toolbar title.
        setToolbarTitle(getResources().getString(msgId), this);
    }


    @Override
    public void onFinish() {
            // The text comes from truncateDecimal given the wallet balance and the precision
            // string parsed as an int; a precision that is not a whole number throws
            // NumberFormatException here. Each call builds a new fragment from the current wallet,
            // so after onRestart the fragment sees the reloaded data.
            walletBalanceText.setText(WalletApi.getInstance().truncateDecimal(wallet.getWallet_balance(), Integer.parseInt(wallet.getPrecision())));
            getSupportFragmentManager().beginTransaction().replace(R.id.account_control_frame, WalletControlFragment.newInstance(wallet),
                    WalletControlFragment.TAG).commit();

    }

    @Override
    public void onFailure() {
            // Same steps as onFinish but with the red-bag balance and RedEnvelopeControlFragment;
            // both balances use the one precision value.
            walletBalanceText.setText(WalletApi.getInstance().truncateDecimal(wallet.getRedbag_balance(), Integer.parseInt(wallet.getPrecision())));
            getSupportFragmentManager().beginTransaction().replace(R.id.account_control_frame, RedEnvelopeControlFragment.newInstance(wallet),
                    RedEnvelopeControlFragment.TAG).commit();
    }
}
