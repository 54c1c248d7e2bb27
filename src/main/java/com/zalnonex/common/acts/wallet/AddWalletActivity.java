/*
 * Lets the user pick a supported coin and then either add a new wallet for it or show one they
 * already own. The coin and wallet lists come from the intent; the coin list feeds
 * WalletAddFragment, and setSelectedCoin records the choice and shows the finish button only while
 * a coin is chosen. A tap on finish first runs bindExistingWallet, whose result makes submitWallet
 * call showWallet for an owned wallet or createWallet for a new one. Success returns RESULT_OK
 * with "addSuccess" set, and most errors toast and finish without a result.
 */
package com.zalnonex.common.acts.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.fragment.wallet.WalletAddFragment;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class AddWalletActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TypefaceTextView finishButton;
    private ArrayList<SupportCoinModel> supportCoins;
    private ArrayList<UserWalletModel> userWallets;
    private SupportCoinModel selectedCoin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallet);
        // Either list may be absent from the intent; bindExistingWallet checks userWallets for
        // null, and supportCoins goes to the fragment as it is.
        supportCoins = getIntent().getParcelableArrayListExtra("supportCoins");
        userWallets = getIntent().getParcelableArrayListExtra("userWallets");
        toolbar = ViewFinder.findView(this, R.id.wallet_account_toolbar);
        setToolbarNavigation(toolbar, this);
        setToolbarTitle(getResources().getString(R.string.personal_wallet_select), this);
        // The finish button sits inside the toolbar, so it is looked up there rather than in the
        // whole layout.
        finishButton = ViewFinder.findView(toolbar, R.id.add_wallet_finish);
        finishButton.setOnClickListener(this);

        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.wallet_account_content, WalletAddFragment.newInstance(supportCoins), WalletAddFragment.TAG).commit();
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_wallet_finish:
                submitWallet(bindExistingWallet());
                break;
        }
    }

    public void setSelectedCoin(SupportCoinModel coin) {
        this.selectedCoin = coin;
        // INVISIBLE keeps the button's space in the toolbar while it is hidden.
        finishButton.setVisibility(coin == null ? View.INVISIBLE : View.VISIBLE);
    }

    // Returns true if the user already owns a wallet of the selected coin
    public boolean bindExistingWallet(){
        // A wallet matches when its type equals the coin id, the first match wins, and its wallet
        // id is stored on the coin as the id to show. Because a null selectedCoin returns false,
        // the show branch of submitWallet always has a coin.
        if (selectedCoin != null && userWallets != null && userWallets.size() > 0){
            for (UserWalletModel wallet : userWallets){
                if (selectedCoin.getId().equals(wallet.getType())){
                    selectedCoin.setRequestShowId(wallet.getWallet_id());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isShow true means the coin already maps to an owned wallet, so showWallet is called with the
     * stored id; false creates a wallet, or just finishes when no coin is chosen.
     */
    public void submitWallet(boolean isShow) {
        if (isShow){
            showLoading();
            WalletApi.getInstance().showWallet(selectedCoin.getRequestShowId(), requestTag, new HttpCallback<String>() {
                @Override
                public void onSuccess(String data, String orgJson) {
                    hideLoading();
                    finishWithSuccess();
                }

                @Override
                public void onFailure(int code, String error) {
                    hideLoading();
                    showErrorCode(code);
                }

                @Override
                public void onSuccessList(List<String> list, String orgJson) {

                }
            });
            // The return keeps the create path from also running for a wallet that was just shown.
            return;
        }
        if (selectedCoin != null) {
            showLoading();
            WalletApi.getInstance().createWallet(selectedCoin.getId(), requestTag, new HttpCallback<String>() {
                @Override
                public void onSuccess(String data, String orgJson) {

                    // When the stored consensus coin id matches the new wallet's coin, ignoring
                    // case, a flag is saved with the user id appended to its key, so each account
                    // keeps its own flag.
                    if(UserUtils.getString(AddWalletActivity.this, "SpUtils.SP_NAME_SUPPORT_COINS", "is_consensus", "").equalsIgnoreCase(selectedCoin.getId())){
                        String userId = UserUtils.getUserId(AddWalletActivity.this);
                        UserUtils.putBoolean(AddWalletActivity.this, "SpUtils.SP_NAME_SUPPORT_COINS", "has_consensus_coin" + userId, true);
                    }
                    hideLoading();
                    // The long toast is raised before finishing, and toasts stay on screen after
                    // the activity closes.
                    showZeroTransferTip();
                    finishWithSuccess();
                }

                @Override
                public void onFailure(int code, String error) {
                    hideLoading();
                    showErrorCode(code);
                }

                @Override
                public void onSuccessList(List<String> list, String orgJson) {

                }
            });
        } else {
            finish();
        }
    }

    public void showLoading() {
        showProgressDialog(getResources().getString(R.string.personal_wallet_loadData), false);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showErrorCode(int code) {
        String errString = WalletApi.getErrorMessage(code, this);
        // With no message for the code the method returns early, leaving the activity open; the
        // caller has already hidden the loading dialog.
        if (StringUtils.isEmpty(errString)) {
            return;
        }
        // Code 500 gets a fixed repeat message instead of the mapped text; either way finish sets
        // no result, so the caller gets RESULT_CANCELED.
        if (code == 500){
            Toast.makeText(this, getResources().getString(R.string.personal_wallet_can_not_repeat), Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, errString, Toast.LENGTH_SHORT).show();
        }
        finish();
    }


    public void showZeroTransferTip() {
        Toast.makeText(this, getResources().getString(R.string.personal_wallet_trans_tip_zero), Toast.LENGTH_LONG).show();
    }

    public void finishWithSuccess() {
        Intent result = new Intent();
        // The caller can read addSuccess from the result intent to learn that a wallet was added
        // or shown.
        result.putExtra("addSuccess", true);
        setResult(RESULT_OK, result);
        finish();
    }
}
