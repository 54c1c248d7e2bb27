/*
 * Shows where to send coins into one of the user's wallets: the address as text and as a QR code,
 * the coin name and icon, and the public wallet id with a tip when the wallet's category needs
 * one. onCreate reads the wallets from the "userWallets" extra, merges in coin info through
 * bindSupportCoinInfo, and shows the first one. Tapping the coin row opens SelectWalletActivity
 * with the merged list. onActivityResult swaps in the wallet that comes back and redraws it. The
 * two copy controls put the address or the public wallet id on the clipboard.
 */
package com.zalnonex.common.acts.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.utils.ImageOptions;
import com.zalnonex.house.utils.AppUtils;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.RequestCodes;

import java.util.ArrayList;
import java.util.List;

/**
*@描述 转入
*/
public class AccountChangeIntoActivity extends BaseActivity implements View.OnClickListener{
    private Toolbar toolbar;
    private TypefaceTextView addressText;
    private ImageView qrCodeImage;
    private Button copyButton;
    private ArrayList<UserWalletModel> walletModels;
    private UserWalletModel walletModel;

    private RelativeLayout typeLayout;
    private TextView typeNameText;
    private ImageView typeIconImage;
    private TextView copyTagText;       ///标签 复制
    private TextView addressTipText;    ///钱包地址提醒
    private TextView walletIdText;      ///标签地址
    private LinearLayout addressTipLayout;  ///收款标签提醒

    private List<UserWalletModel> walletModelList;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change_into);
        walletModels = getIntent().getParcelableArrayListExtra("userWallets");
        walletModelList = WalletApi.getInstance().bindSupportCoinInfo(walletModels,this);
        // The merged list must have at least one entry, or get(0) throws
        // IndexOutOfBoundsException.
        walletModel = walletModelList.get(0);
        // bindViews must run before showWallet, which writes into the views found there.
        bindViews();
        showWallet(walletModel);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    private void bindViews(){
        toolbar = (Toolbar) ViewFinder.findView(AccountChangeIntoActivity.this, R.id.settings_adp_toolbar);
        addressText = (TypefaceTextView) ViewFinder.findView(this, R.id.my_address);
        qrCodeImage = (ImageView) ViewFinder.findView(this, R.id.wallet_address_qrcode);
        copyButton = (Button) ViewFinder.findView(this, R.id.wallet_address_copy);
        typeLayout = this.findViewById(R.id.rl_transfer_type);
        typeNameText = this.findViewById(R.id.tv_transfer_type_name);
        typeIconImage = this.findViewById(R.id.iv_transfer_type);

        copyTagText = this.findViewById(R.id.ttvCopyAddressTag);
        addressTipText = this.findViewById(R.id.ttvAddressTip);
        walletIdText = this.findViewById(R.id.ttvAddressTag);
        addressTipLayout = this.findViewById(R.id.llAddressTagTip);

        copyTagText.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        typeLayout.setOnClickListener(this);

        String title = getResources().getString(R.string.personal_wallet_change_into);
        setToolbarTitle(title, AccountChangeIntoActivity.this);
        setToolbarNavigation(toolbar, AccountChangeIntoActivity.this);
    }

    private void showWallet(UserWalletModel walletModel){

        // The tag tip and tag row show only when isWaCat accepts the wallet's category.
        addressTipLayout.setVisibility(SupportCoinModel.isWaCat(walletModel.getWa_cat())? View.VISIBLE : View.GONE);
        // This line reads the field, not the parameter. Both callers assign the field before
        // calling, so the two are the same wallet.
        walletIdText.setText(this.walletModel.getPub_wallet_id());
        addressTipText.setText(getString(R.string.personal_wallet_address_tag_tip, walletModel.getType()));


        addressText.setText(walletModel.getAddress());
        // The QR code encodes the same address string that is shown in the text above.
        qrCodeImage.setImageBitmap(WalletApi.getInstance().createQrCode(walletModel.getAddress()));
        typeNameText.setText(walletModel.getType());
        Glide.with(this).load(walletModel.getIcon_url()).apply(ImageOptions.defaultOptions()).into(typeIconImage);
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in bindViews route here.
        int id = v.getId();
        if(id == R.id.wallet_address_copy){
            // Copies the shown text, so it always follows the wallet that showWallet drew last.
            AppUtils.copyToClipboard(this, addressText.getText(), R.string.personal_wallet_trans_tip_ele,"secret");
        }else if(id == R.id.rl_transfer_type){
            SelectWalletActivity.launch(this, RequestCodes.getSelectWalletCode(),(ArrayList<UserWalletModel>)walletModelList,null);
        }else if(id == R.id.ttvCopyAddressTag){
            AppUtils.copyToClipboard(this, walletModel.getPub_wallet_id(), R.string.secret_code_copy_success,"secret");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK from the wallet picker is handled, and data is assumed non-null in that
        // case.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == RequestCodes.getSelectWalletCode()){
                // The picker returns the chosen wallet under the UserWalletModel simple-name key.
                // A null result keeps the current wallet.
                UserWalletModel model = data.getParcelableExtra(UserWalletModel.class.getSimpleName());
                if(model != null){
                    this.walletModel = model;
                    showWallet(walletModel);
                }
            }
        }
    }
}
