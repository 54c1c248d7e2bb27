/*
 * Withdrawal screen: the user picks one of their wallets, enters an address, an amount and a memo,
 * and sends it through TransferVerifyControl. Results come back through the WalletTransferCallback
 * methods. onCreate loads the "userWalletModels" extra, merges coin info and selects the first
 * wallet. initViews finds and wires the views, and initData sets the toolbar, attaches a watcher
 * that shows the fee as the amount changes, and draws the wallet. checkParams validates the input
 * into transferRequest, and a confirm tap hands that request to the presenter once it reports
 * isReady. Each callback dismisses the progress dialog and shows a toast; scan results fill the
 * address, and picking a wallet swaps it in and refreshes the fee.
 */
package com.zalnonex.common.acts.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.legacy.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.zalnonex.common.control.TransferVerifyControl;
import com.zalnonex.common.httpapi.APICode;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener2.WalletTransferCallback;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WalletTransToOtherRequestModel;
import com.zalnonex.common.utils.ImageOptions;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.RequestCodes;
import com.cydelor.zclient.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 币币账户转出
 */
public class AccountChangeOutActivity extends BaseActivity implements View.OnClickListener, WalletTransferCallback {

    private Toolbar toolbar;
    private EditText addressInput;
    private ImageView scanButton;
    private EditText amountInput;
    private TypefaceTextView confirmButton;
    private ArrayList<UserWalletModel> walletModels;
    private UserWalletModel walletModel;
    private TransferVerifyControl presenter;
    private WalletTransToOtherRequestModel transferRequest;

    private RelativeLayout typeLayout;
    private TextView typeNameText;
    private ImageView typeIconImage;
    private TypefaceTextView feeText;
    private EditText memoInput;
    private LinearLayout feeTipLayout;
    private List<UserWalletModel> walletModelList;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change_out);
        walletModels = getIntent().getParcelableArrayListExtra("userWalletModels");
        walletModelList = WalletApi.getInstance().bindSupportCoinInfo(walletModels,this);
        // The merged list must be non-empty, or get(0) throws IndexOutOfBoundsException.
        walletModel = walletModelList.get(0);
        presenter = new TransferVerifyControl(this);
        presenter.showLoading();
        presenter.hideLoading();
    }

    private void showWallet(UserWalletModel model){
        typeNameText.setText(model.getType());
        Glide.with(this).load(model.getIcon_url()).apply(ImageOptions.defaultOptions()).into(typeIconImage);
        // Both matches are case-insensitive, so "eos" and "Xrp20" also show the fee tip; any other
        // category hides it.
        if("EOS".equalsIgnoreCase(model.getWa_cat())){
            feeTipLayout.setVisibility(View.VISIBLE);
        }else if("XRP20".equalsIgnoreCase(model.getWa_cat())){
            feeTipLayout.setVisibility(View.VISIBLE);
        }else{
            feeTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // showWallet, at the end of initData, uses views found here, so this must run first.
        toolbar = (Toolbar) ViewFinder.findView(this, R.id.wallet_account_toolbar);
        addressInput = (EditText) ViewFinder.findView(this, R.id.wallet_address);
        scanButton = (ImageView) ViewFinder.findView(this, R.id.wallet_scan);
        amountInput = (EditText) ViewFinder.findView(this, R.id.edit_money);
        confirmButton = (TypefaceTextView) ViewFinder.findView(this, R.id.btn_confirm);
        feeText = (TypefaceTextView) ViewFinder.findView(this, R.id.service_charge);
        typeLayout = this.findViewById(R.id.rl_transfer_type);
        typeNameText = this.findViewById(R.id.tv_transfer_type_name);
        typeIconImage = this.findViewById(R.id.iv_transfer_type);
        memoInput = this.findViewById(R.id.etInfomation);
        feeTipLayout = this.findViewById(R.id.trans_tip_content);

        typeLayout.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String title = getResources().getString(R.string.personal_wallet_change_out);
        setToolbarTitle(title, AccountChangeOutActivity.this);
        setToolbarNavigation(toolbar, AccountChangeOutActivity.this);
        // The fee line stays hidden until the watcher below sees a positive amount.
        feeText.setVisibility(View.GONE);

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parsing falls back to 0.0, so empty or unparseable text takes the hide branch
                // instead of throwing.
                double amount = NumberUtils.parseDouble(amountInput.getText().toString(), 0.0);
                if(amount > 0){
                    // new BigDecimal(double) keeps the exact binary value, so 0.1 typed in arrives
                    // as 0.1000000000000000055511151231257827...; multiplyAndFormat is given the
                    // wallet precision, parsed as an int, as its digit count.
                    BigDecimal amountBig = new BigDecimal(amount);
                    feeText.setVisibility(View.VISIBLE);
                    ///计算手续费
                    if(walletModel.isCharge_fee_fix()){
                        feeText.setText(getResources().getString(R.string.personal_wallet_collect )+
                                walletModel.getCharge_fee() +
                                walletModel.getType() +
                                getResources().getString(R.string.personal_wallet_charge ));
                    }else{
                        feeText.setText(getResources().getString(R.string.personal_wallet_collect ) +
                                WalletApi.multiplyAndFormat(amountBig,walletModel.getCharge_fee(),Integer.parseInt(walletModel.getPrecision()))  +
                                walletModel.getType() +
                                getResources().getString(R.string.personal_wallet_charge ));
                    }

                }else{
                    feeText.setVisibility(View.GONE);
                }

            }
        });
        showWallet(walletModel);
    }

    @Override
    public boolean checkParams() {

        // A new request is built on each call, so fields set before a failed check stay only on
        // this object.
        transferRequest = new WalletTransToOtherRequestModel();
        transferRequest.setCoin(walletModel.getType());

        String amountStr = amountInput.getText().toString();
        ///输入金额为空
        if(StringUtils.isEmpty(amountStr)){
            Toast.makeText(this,getResources().getString(R.string.personal_wallet_trans_tip_two),Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only empty text is rejected above. Text like "." or "1.2.3" is rejected here with the
        // same tip.
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this,getResources().getString(R.string.personal_wallet_trans_tip_two),Toast.LENGTH_SHORT).show();
            return false;
        }

        ///最小金额提醒
        String min_exchange_amount = null;
        // A missing minimum counts as "0", so zero passes and "-1" fails with a tip that shows 0.
        // With a minimum of "0.01", an amount of "0.005" compares below it and triggers the
        // minimum tip.
        if (walletModel.getMin_exchange_amount() == null){
            min_exchange_amount = "0";
        }else{
            min_exchange_amount = walletModel.getMin_exchange_amount();
        }
        if(amount.compareTo(new BigDecimal(min_exchange_amount)) < 0 ){
            Toast.makeText(this,String.format(getResources().getString(R.string.personal_wallet_trans_tip_min),min_exchange_amount),Toast.LENGTH_SHORT).show();
            return false;
        }
        // The raw typed string is stored, not the parsed BigDecimal, so "01.50" is sent exactly as
        // entered.
        transferRequest.setAmount(amountStr);
        transferRequest.setFrom_wallet_id(walletModel.getWallet_id());
        transferRequest.setType(APICode.BillType.WALLET_OUT.getType());
        ///地址
        String address = addressInput.getText().toString();
        if (StringUtils.isEmpty(address)){
            Toast.makeText(this,getResources().getString(R.string.personal_wallet_trans_tip_three),Toast.LENGTH_SHORT).show();
            return false;
        }else if("ERC20".equalsIgnoreCase(walletModel.getWa_cat()) && (!address.startsWith("0x") || address.length() < 20)){
            Toast.makeText(this,getResources().getString(R.string.person_wallet_error_address),Toast.LENGTH_SHORT).show();
            return false;
        }

        transferRequest.setMemo(memoInput.getText().toString());
        transferRequest.setTo_address(address);
        return true;
    }

    @Override
    public void onTransferError(int code) {
        hideLoading();
        // Code 201 gets the safety-waiting text instead of the failure text. Any other code gets
        // the failure text followed by ":" and the message from getErrorMessage.
        if(code == 201){
            Toast.makeText(this,getResources().getString(R.string.conversation_safety_waiting),Toast.LENGTH_SHORT).show();
        }else{
            String message = ":"+ WalletApi.getErrorMessage(code,AccountChangeOutActivity.this);
            Toast.makeText(this,getResources().getString(R.string.personal_wallet_trans_tip_four)+message,Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onTransferResult(String status) {
        hideLoading();
        // Only "0", "1", "2" and "201" show a toast. Any other status just closes the progress
        // dialog.
        switch(status){
            case "0":
                Toast.makeText(this,getResources().getString(R.string.personal_wallet_trans_tip_five),Toast.LENGTH_SHORT).show();
                break;
            case "1":
                Toast.makeText(this,getResources().getString(R.string.personal_wallet_being_trans),Toast.LENGTH_SHORT).show();
                break;
            case "2":
                Toast.makeText(this,getResources().getString(R.string.personal_wallet_trans_tip_four),Toast.LENGTH_SHORT).show();
                break;
            case "201":
                Toast.makeText(this,getResources().getString(R.string.personal_wallet_trans_tip_success_waiting),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onGoogleVerifyUnbound() {
        hideLoading();
        Toast.makeText(this, getResources().getString(R.string.please_bind_google_verify), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showLoading() {
        showProgressDialog(getResources().getString(R.string.personal_wallet_being_trans), false);
    }

    @Override
    public void onGoogleCodeError() {
        hideLoading();
        Toast.makeText(this,getResources().getString(R.string.google_code_tip_error),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.wallet_scan){
            openScanner();
        }else if(id == R.id.btn_confirm){
            // transferRequest is whatever checkParams built last.
            if(presenter.isReady()){
                // The dialog opened here is closed by every callback below, each of which starts
                // with hideLoading.
                showLoading();
                presenter.startTransfer(transferRequest);
            }
        }else if(id == R.id.rl_transfer_type){
            SelectWalletActivity.launch(this, RequestCodes.getSelectWalletCode(),(ArrayList<UserWalletModel>)walletModelList,null);
        }
    }

    private void openScanner(){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED){
            // Request code 1 is the value that onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 1);
        }else{
            Intent intent = new Intent();
            intent.setClass(this,ScanWalletActivity.class);
            startActivityForResult(intent,RequestCodes.getScanWalletCode());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == 1){
            // A grant launches the same scanner as openScanner. A denial shows a dialog that can't
            // be cancelled, with a button that opens this app's settings page built from its
            // package URI.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Intent intent = new Intent();
                intent.setClass(this,ScanWalletActivity.class);
                startActivityForResult(intent,RequestCodes.getScanWalletCode());
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.personal_wallet_open_permission))
                        .setMessage(getResources().getString(R.string.personal_wallet_open_tip));
                builder.setCancelable(false);
                builder.setNegativeButton(getResources().getString(R.string.personal_wallet_refuse), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                        .setPositiveButton(getResources().getString(R.string.personal_wallet_open), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }else{
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == RequestCodes.getScanWalletCode()){
                // The scanned address replaces whatever the field held before.
                String address = data.getStringExtra("wallet_address");
                addressInput.setText(address);
            }else if(requestCode == RequestCodes.getSelectWalletCode()){
                // Only a non-null model swaps the wallet. The fee text is then recalculated from
                // the current amount.
                UserWalletModel model = data.getParcelableExtra(UserWalletModel.class.getSimpleName());
                if(model != null){
                    this.walletModel = model;
                    showWallet(walletModel);
                    // Setting the field to its own text fires the watcher added in initData, which
                    // then reads the new walletModel's fee rules and precision.
                    amountInput.setText(amountInput.getText());
                    // setText puts the cursor at the start, so this moves it back to the end of
                    // the amount.
                    amountInput.setSelection(amountInput.length());
                }
            }
        }
    }



    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

}
