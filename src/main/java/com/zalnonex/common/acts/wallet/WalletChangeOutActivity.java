/*
 * Runs the withdrawal screen for one wallet from the launching intent. The user types or scans a
 * destination address, enters an amount and a memo, picks a chain, sees the fee and confirms.
 * onCreate loads the wallet, makes the wallet's own chain the selection and starts an asynchronous
 * bridge lookup; each bridge found adds a chain name with its own fee and id. The fee line is
 * recomputed whenever the amount or the chain label changes. checkParams validates the input and
 * fills the request field, and confirm hands that field to TransferVerifyControl.startTransfer,
 * whose result and error callbacks close the progress dialog and toast the outcome.
 */
package com.zalnonex.common.acts.wallet;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.legacy.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.zalnonex.common.control.TransferVerifyControl;
import com.zalnonex.common.httpapi.APICode;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.listener2.WalletTransferCallback;
import com.zalnonex.common.model.CoinBridgeInfoModel;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WalletTransToOtherRequestModel;
import com.zalnonex.common.popup.SelectPopup;
import com.zalnonex.common.utils.ImageOptions;
import com.zalnonex.res.theme.ThemeUtils;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.RequestCodes;
import com.cydelor.zclient.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 转出
 */

public class WalletChangeOutActivity extends BaseActivity implements View.OnClickListener, WalletTransferCallback {
    private Toolbar toolbar;
    private ImageView walletIcon;
    private TypefaceTextView balanceView;
    private EditText addressInput;
    private EditText amountInput;
    private TypefaceTextView serviceChargeView;
    private LinearLayout transTipContent;
    private EditText memoInput;

    private UserWalletModel wallet;
    /**
     * Replaced by a new object on each checkParams call. If a check fails it keeps only the fields
     * set before that check.
     */
    private WalletTransToOtherRequestModel request;
    private TransferVerifyControl transferController;
    private LinearLayout changeWayLayout;
    private TextView chainChoseView;
    private ImageView triangleImage;
    /**
     * The wallet's own chain comes first, then one name for each bridge once getBridgeInfo
     * answers.
     */
    private final List<String> chainNames = new ArrayList<>();
    /**
     * 当前选中链
     */
    private String selectedChain = null;
    /**
     * 跨域转账所需参数
     */
    private final List<CoinBridgeInfoModel> bridges = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_out);

        Bundle bundle = getIntent().getBundleExtra("wallet_bundle");
        // The launcher must put the wallet Parcelable under "wallet" inside a "wallet_bundle"
        // Bundle extra. Without it, bundle is null and this line throws.
        wallet = bundle.getParcelable("wallet");
        chainNames.add(wallet.getCat_name());
        // After the single add the list holds exactly one entry, so the wallet's own chain becomes
        // the default selection.
        if (chainNames.size() == 1) {
            selectedChain = chainNames.get(0);
        }
        transferController = new TransferVerifyControl(this);
        transferController.showLoading();
        transferController.hideLoading();
        // The answer arrives asynchronously. Until then the picker lists only the wallet's chain,
        // and fees come from the wallet's own fee settings.
        WalletApi.getInstance().getBridgeInfo(requestTag, wallet.getType(), new HttpCallback2<CoinBridgeInfoModel>() {
            @Override
            public void onSuccessList(List<CoinBridgeInfoModel> list, String errorData) {
                // Both lists are cleared before refilling, so a repeated response adds no
                // duplicates. The wallet's chain is added back first so it keeps the first slot,
                // and selectedChain is left unchanged.
                bridges.clear();
                bridges.addAll(list);
                chainNames.clear();
                chainNames.add(wallet.getCat_name());
                for (CoinBridgeInfoModel model : list) {
                    chainNames.add(model.bridgeName);
                }
            }
        });
    }

    @Override
    public void initViews() {
        toolbar = ViewFinder.findView(this, R.id.wallet_account_toolbar);
        walletIcon = ViewFinder.findView(this, R.id.wallet_icon);
        balanceView = ViewFinder.findView(this, R.id.wallet_account_money);
        addressInput = ViewFinder.findView(this, R.id.wallet_address);
        ViewFinder.findView(this, R.id.wallet_scan).setOnClickListener(this);
        amountInput = ViewFinder.findView(this, R.id.edit_money);
        ViewFinder.findView(this, R.id.btn_confirm).setOnClickListener(this);
        serviceChargeView = ViewFinder.findView(this, R.id.service_charge);
        transTipContent = findViewById(R.id.trans_tip_content);
        changeWayLayout = findViewById(R.id.wallet_change_way);
        memoInput = ViewFinder.findView(this, R.id.etInfomation);
        chainChoseView = findViewById(R.id.chain_chose_textView);
        // The chain label's watcher also recomputes the fee, because selecting a bridge switches
        // where the fee comes from.
        chainChoseView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (triangleImage.getVisibility() == View.VISIBLE) {
                    int attr = TextUtils.isEmpty(s) ? R.attr.SecretSubTextColor : R.attr.SecretPrimaryTextColor;
                    // 设置图片颜色
                    triangleImage.setColorFilter(ThemeUtils.getAttrColor(WalletChangeOutActivity.this, attr));
                }
                // Runs on every label change, even when the arrow is hidden, using the amount
                // currently in the field.
                updateServiceCharge(amountInput.getText().toString());
            }
        });
        triangleImage = findViewById(R.id.triangle_imageView);
        triangleImage.setVisibility(View.VISIBLE);
        triangleImage.setColorFilter(ThemeUtils.getAttrColor(this, R.attr.SecretSubTextColor));
        findViewById(R.id.chose_view).setOnClickListener(this);
    }

    @Override
    public void initData() {
        final String coin = wallet.getType();
        setToolbarNavigation(toolbar, this);
        setToolbarTitle(coin + " "
                + getResources().getString(R.string.personal_wallet_withdrawal), this);
        // The chain choice row appears only for USDT wallets.
        changeWayLayout.setVisibility(SupportCoinModel.isUSDT(coin) ? View.VISIBLE : View.GONE);
        // Hidden until a positive amount is entered. INVISIBLE keeps the view's layout space,
        // unlike GONE.
        serviceChargeView.setVisibility(View.INVISIBLE);
        Glide.with(this).load(wallet.getIcon_url()).apply(ImageOptions.defaultOptions()).into(walletIcon);
        String waCat = wallet.getWa_cat();
        // The memo tip shows only for the EOS and XRP20 wallet categories, compared
        // case-insensitively.
        if ("EOS".equalsIgnoreCase(waCat) || "XRP20".equalsIgnoreCase(waCat)) {
            transTipContent.setVisibility(View.VISIBLE);
        } else {
            transTipContent.setVisibility(View.GONE);
        }

        balanceView.setText(getResources().getString(R.string.personal_wallet_available) + " "
                + WalletApi.getInstance().formatDecimal(wallet.getWallet_balance(), wallet.getPrecision())
                + coin);
        amountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String getText = amountInput.getText().toString();
                updateServiceCharge(getText);
            }
        });
        // Setting the label fires the chain watcher, which tints the arrow and computes the fee
        // for the current amount.
        chainChoseView.setText(selectedChain);
    }

    private void updateServiceCharge(final String amountStr) {
        final double amount = NumberUtils.parseDouble(amountStr, 0.0);
        // Zero, a negative amount and the 0.0 fallback passed to parseDouble all hide the fee
        // line.
        if (amount > 0) {
            serviceChargeView.setVisibility(View.VISIBLE);
            final String coin = wallet.getType();
            String serviceCharge;

            // A selected bridge's bridgeFee wins. Otherwise the wallet's fixed fee is used, or
            // else its rate times the amount, formatted to the wallet precision. For example,
            // amount 10 at rate 0.002 gives 0.02.
            CoinBridgeInfoModel selectedBridge = findSelectedBridge();
            if (selectedBridge != null) {
                serviceCharge = selectedBridge.bridgeFee;
            } else {
                if (wallet.isCharge_fee_fix()) {
                    serviceCharge = wallet.getCharge_fee();
                } else {
                    // Integer.parseInt throws if the wallet precision is not an integer string.
                    serviceCharge = WalletApi.multiplyAndFormat(new BigDecimal(amount), wallet.getCharge_fee(), Integer.parseInt(wallet.getPrecision()));
                }
            }

            // The prefix, fee, coin symbol and suffix are joined with no spaces between them.
            serviceChargeView.setText(getResources().getString(R.string.personal_wallet_collect)
                    + serviceCharge + coin + getResources().getString(R.string.personal_wallet_charge));
        } else {
            serviceChargeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 寻找最新选中的跨域信息，不存在返回 null
     */
    @Nullable
    private CoinBridgeInfoModel findSelectedBridge() {
        // Returns the bridge whose name equals selectedChain. The wallet's own chain yields null
        // unless a bridge shares its name, and a null selectedChain also yields null because
        // equals(null) is false.
        if (bridges.isEmpty()) {
            return null;
        }
        for (CoinBridgeInfoModel model : bridges) {
            if (model.bridgeName.equals(selectedChain)) {
                return model;
            }
        }
        return null;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean checkParams() {
        request = new WalletTransToOtherRequestModel();
        request.setCoin(wallet.getType());
        // The chain is checked first. An empty or null selection shows the chain hint and stops.
        if (TextUtils.isEmpty(selectedChain)) {
            showToast(getResources().getString(R.string.personal_wallet_chain_chose_hint));
            return false;
        }
        CoinBridgeInfoModel selectedBridge = findSelectedBridge();
        // A null bridge id marks a transfer on the wallet's own chain.
        request.setChainBridgeId(selectedBridge == null ? null : selectedBridge.bridgeId);
        String amount = amountInput.getText().toString();
        if (StringUtils.isBlank(amount)) {
            showToast(getResources().getString(R.string.personal_wallet_trans_tip_two));
            return false;
        }
        // Blank input is rejected above. Any other text that is not a valid decimal is rejected the
        // same way.
        BigDecimal amountDecimal;
        try {
            amountDecimal = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            showToast(getResources().getString(R.string.personal_wallet_trans_tip_two));
            return false;
        }
        // A missing minimum counts as "0". Example: with min "0.5", amount "0.3" gives compareTo
        // -1, so the toast shows "0.5"; an amount equal to the minimum passes.
        String minStr = wallet.getMin_exchange_amount() == null ? "0" : wallet.getMin_exchange_amount();
        BigDecimal min = new BigDecimal(minStr);
        if (amountDecimal.compareTo(min) < 0) {
            showToast(String.format(getResources().getString(R.string.personal_wallet_trans_tip_min), minStr));
            return false;
        }
        // Stores the text as typed, so "1.50" stays "1.50" rather than a normalized decimal.
        request.setAmount(amount);
        request.setFrom_wallet_id(wallet.getWallet_id());
        request.setType(APICode.BillType.WALLET_OUT.getType());
        String address = addressInput.getText().toString();
        if (StringUtils.isBlank(address)) {
            showToast(getResources().getString(R.string.personal_wallet_trans_tip_three));
            return false;
        }

        // ERC20 wallets need an address that starts with "0x" and has at least 20 characters, so
        // "0x12ab" is rejected. Other categories only need a non-blank address.
        if (("ERC20".equalsIgnoreCase(wallet.getWa_cat())) && (!address.startsWith("0x") || address.length() < 20)) {
            showToast(getResources().getString(R.string.person_wallet_error_address));
            return false;
        }
        // The memo is stored even when empty.
        request.setMemo(memoInput.getText().toString());
        request.setTo_address(address);
        return true;
    }

    @Override
    public void onTransferError(int errorCode) {
        dismissProgressDialog();
        // Error code 201 shows the waiting message instead of the failure text.
        if (errorCode == 201) {
            showToast(getResources().getString(R.string.conversation_safety_waiting));
        } else {
            String msg = ":" + WalletApi.getErrorMessage(errorCode, WalletChangeOutActivity.this);
            showToast(getResources().getString(R.string.personal_wallet_trans_tip_four) + msg);
        }
    }

    @Override
    public void onTransferResult(String errorCode) {
        dismissProgressDialog();
        // Result codes arrive as strings: "1" means in progress, "2" means failure, and "0" and
        // "201" have their own messages. Any other code shows the failure text with the code
        // appended.
        switch (errorCode) {
            case "1":
                showToast(getResources().getString(R.string.personal_wallet_being_trans));
                break;
            case "2":
                showToast(getResources().getString(R.string.personal_wallet_trans_tip_four));
                break;
            case "0":
                showToast(getResources().getString(R.string.personal_wallet_trans_tip_five));
                break;
            case "201":
                showToast(getResources().getString(R.string.personal_wallet_trans_tip_success_waiting));
                break;
            default:
                showToast(getResources().getString(R.string.personal_wallet_trans_tip_four) + ":" + errorCode);
                break;
        }
    }

    @Override
    public void onGoogleVerifyUnbound() {
        dismissProgressDialog();
        showToast(getResources().getString(R.string.please_bind_google_verify)); // 请绑定谷歌安全码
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
        dismissProgressDialog();
        showToast(getResources().getString(R.string.google_code_tip_error));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wallet_scan) {
            openScanner();
        } else if (id == R.id.btn_confirm) {
            // Nothing happens unless the controller reports ready. Otherwise the progress dialog
            // opens before the transfer starts, and the result and error callbacks dismiss it.
            if (transferController.isReady()) {
                showProgressDialog(getResources().getString(R.string.personal_wallet_being_trans), false);
                transferController.startTransfer(request);
            }
        } else if (id == R.id.chose_view) {
            // The keyboard is hidden before the popup opens. The popup is rebuilt from chainNames
            // on each tap, so bridge names that arrived later are listed.
            KeyboardUtils.hideKeyboard(this);
            SelectPopup selectPopup = new SelectPopup(this, chainNames, selectedChain);
            selectPopup.setOnDismissListener(this::resetArrow);
            selectPopup.setOnSelectListener(this::setSelectedChain);
            selectPopup.showPopup(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Opening passes false, which turns the arrow from 0 to 180 degrees. resetArrow passes
            // true on dismiss to turn it back.
            rotateArrow(false);
        }
    }

    private void resetArrow() {
        rotateArrow(true);
    }

    private void setSelectedChain(String s) {
        selectedChain = s;
        chainChoseView.setText(selectedChain);
    }

    /**
     * isOpen true animates from 180 to 0 degrees, and false animates from 0 to 180. Both run for
     * 250 ms from fixed end points.
     */
    private void rotateArrow(boolean isOpen) {
        float start = 0;
        float end = 180;
        if (isOpen) {
            start = 180;
            end = 0;
        }
        // 箭头旋转动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(triangleImage, "rotation", start, end);
        animator.setDuration(250);
        animator.start();
    }

    private void openScanner() {
        //检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请相机权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            // The scanner is started only when camera permission is already held. Its result comes
            // back to onActivityResult under the scan request code.
            Intent intent = new Intent();
            intent.setClass(this, ScanWalletActivity.class);
            this.startActivityForResult(intent, RequestCodes.getScanRequestCode());
        }
    }

    //处理请求权限的响应
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        // Request code 1 must match the code passed to requestPermissions in openScanner.
        if (requestCode == 1) {
            // An empty result array, as when the permission request is interrupted, does nothing.
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setClass(this, ScanWalletActivity.class);
                this.startActivityForResult(intent, RequestCodes.getScanRequestCode());
            } else {
                // On denial a dialog that cannot be cancelled offers two choices. Refuse only
                // closes it; open sends the user to this package's app details settings, where the
                // camera permission can be granted.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.personal_wallet_open_permission)).setMessage(getResources().getString(R.string.personal_wallet_open_tip));
                builder.setCancelable(false);
                builder.setNegativeButton(getResources().getString(R.string.personal_wallet_refuse), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getResources().getString(R.string.personal_wallet_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                builder.create().show();
            }
        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //回调结果的逻辑
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful scan result is used. Its address replaces the field text and the
            // cursor moves to the end.
            if (requestCode == RequestCodes.getScanRequestCode()) {
                String result = data.getStringExtra("wallet_address");
                addressInput.setText(result);
                addressInput.setSelection(addressInput.getText().length());
            }
        } else if (resultCode == RESULT_CANCELED) {
            showToast(getResources().getString(R.string.personal_wallet_trans_tip_ten));
        }
    }
}
