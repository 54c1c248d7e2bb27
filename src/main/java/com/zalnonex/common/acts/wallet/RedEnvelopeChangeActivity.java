/*
 * Hosts one of two red envelope fragments for the wallet passed in "wallet_bundle", acting as the
 * ActionCallback of a WalletTransferPresenter that receives the "change_type" extra. onFinish puts
 * RedEnvelopeIntoFragment in the container and onCancel puts RedEnvelopeOutFragment, each with
 * fade animations and no back stack entry. onProgress sets the toolbar title from a string
 * resource.
 */
package com.zalnonex.common.acts.wallet;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.control.WalletTransferPresenter;
import com.zalnonex.common.fragment.wallet.RedEnvelopeIntoFragment;
import com.zalnonex.common.fragment.wallet.RedEnvelopeOutFragment;
import com.zalnonex.common.listener2.ActionCallback;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

public class RedEnvelopeChangeActivity extends BaseActivity implements ActionCallback {

    private WalletTransferPresenter changePresenter;
    private Toolbar toolbar;

    private UserWalletModel wallet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_change);
        changePresenter = new WalletTransferPresenter(this);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.white));
        changePresenter.showLoading();
        Bundle walletBundle = getIntent().getBundleExtra("wallet_bundle");
        // wallet is set before onTypeChanged runs, so either fragment can be built with it if the
        // presenter calls back.
        wallet = walletBundle.getParcelable("wallet");
        String type = getIntent().getStringExtra("change_type");
        changePresenter.onTypeChanged(type);
    }

    @Override
    public void initView() {
        this.toolbar = (Toolbar) ViewFinder.findView(RedEnvelopeChangeActivity.this, R.id.wallet_account_toolbar);
        setToolbarNavigation(toolbar, this);
    }

    @Override
    public void onFinish() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.red_envelope_change_fragment, RedEnvelopeIntoFragment.newInstance(wallet), RedEnvelopeIntoFragment.TAG).commit();
    }

    @Override
    public void onCancel() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.red_envelope_change_fragment, RedEnvelopeOutFragment.newInstance(wallet), RedEnvelopeOutFragment.TAG).commit();
    }

    @Override
    public void onProgress(int resId) {
        setToolbarTitle(getResources().getString(resId), this);
    }

    @Override
    public boolean shouldApplyTheme() {
        return true;
    }
}
