/*
 * Lets the user move an amount out of one wallet's red-envelope balance, for a wallet handed in
 * through newInstance. onCreateView reads the wallet and binds the views, then shows the balance
 * and icon. It also installs a watcher that shows a service charge line for "PIC" wallets once the
 * typed amount reaches 0.011. On confirm, validateInput builds a fresh RedEnvelopeChangeRequest
 * into the request field, and only when it returns true does submitRequest send that field through
 * WalletApi.selfTransfer, so validation must run first. A failure toasts the server message, while
 * a success with a body toasts the order number and finishes the host activity.
 */
package com.zalnonex.common.fragment.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zalnonex.common.httpapi.APICode;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.RedEnvelopeChangeRequest;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WalletTransToOtherResponseModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class RedEnvelopeOutFragment extends BaseFragment<Object> implements View.OnClickListener {
    public final static String TAG = RedEnvelopeOutFragment.class.getSimpleName();
    private ImageView walletIcon;
    private TypefaceTextView walletBalance;
    private EditText moneyInput;
    private Button confirmButton;
    private UserWalletModel wallet;
    private TypefaceTextView serviceCharge;
    /**
     * Rebuilt by every validateInput call; onClick hands it to submitRequest only after validation
     * has returned true, when it carries the wallet id, type and amount.
     */
    private RedEnvelopeChangeRequest request;

    /**
     * The wallet is stored under the "wallet" key that onCreateView reads back, so the fragment
     * must be created through this factory for that read to find it.
     */
    public static RedEnvelopeOutFragment newInstance(UserWalletModel wallet) {
        RedEnvelopeOutFragment fragment = new RedEnvelopeOutFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("wallet", wallet);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_envelope_out, container, false);
        // Read before bindWallet, which dereferences wallet on its first line.
        wallet = this.getArguments().getParcelable("wallet");
        bindViews(view);
        bindWallet();
        return view;
    }

    private void bindWallet() {
        // Shows the label, then the red-envelope balance formatted to the wallet's precision, then
        // the wallet type as the unit.
        walletBalance.setText(getResources().getString(R.string.personal_wallet_available) + WalletApi.getInstance()
                .formatDecimal(wallet.getRedbag_balance(), wallet.getPrecision()) + wallet.getType());
        confirmButton.setOnClickListener(this);
        Glide.with(RedEnvelopeOutFragment.this).load(wallet.getIcon_url()).into(walletIcon);
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parses the whole field with 0.0 as the fallback value; any result of zero or
                // less hides the charge line.
                double moneyNumber = NumberUtils.parseDouble(moneyInput.getText().toString(), 0.0);
                if (moneyNumber > 0) {
                    // Only "PIC" wallets (case ignored) get a charge line; for other types a
                    // positive amount leaves its visibility as it was.
                    if (wallet.getType().equalsIgnoreCase("PIC")) {
                        BigDecimal minValue = new BigDecimal("0.011");
                        BigDecimal input = BigDecimal.valueOf(moneyNumber);
                        // Compared as BigDecimal against 0.011: typing 0.01 hides the line, while
                        // 0.011 or 0.02 shows it.
                        if (input.compareTo(minValue) >= 0) {
                            //show charge
                            serviceCharge.setVisibility(View.VISIBLE);
                            // The charge comes from WalletApi.multiplyAndFormat given the amount,
                            // the wallet's charge fee and its precision; Integer.parseInt throws
                            // NumberFormatException if the precision is not integer text.
                            serviceCharge.setText(getResources().getString(R.string.personal_wallet_collect) + WalletApi.multiplyAndFormat(input, wallet.getCharge_fee(), Integer.parseInt(wallet.getPrecision())) + wallet.getType() + getResources().getString(R.string.personal_wallet_charge));
                        } else {
                            serviceCharge.setVisibility(View.GONE);
                        }
                    }
                } else {
                    serviceCharge.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showProgress(final boolean showProgress) {
        showProgressDialog(getResources().getString(R.string.personal_wallet_turning_out), showProgress);
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    private void bindViews(View v) {
        walletIcon = (ImageView) ViewFinder.findView(v, R.id.wallet_icon);
        walletBalance = (TypefaceTextView) ViewFinder.findView(v, R.id.wallet_account_money);
        moneyInput = (EditText) ViewFinder.findView(v, R.id.edit_money);
        confirmButton = (Button) ViewFinder.findView(v, R.id.btn_confirm);
        serviceCharge = (TypefaceTextView) ViewFinder.findView(v, R.id.service_charge);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (validateInput()) {
                submitRequest(request);
            }
        }
    }

    /**
     * A failure shows the server message. Any success hides the progress dialog; only a non-null
     * success body shows the order number and closes the screen.
     */
    private void submitRequest(RedEnvelopeChangeRequest request) {
        // Opened before the call; showTransferError, showTransferSuccess or hideProgress close it
        // from the callbacks.
        showProgress(false);
        WalletApi.getInstance().selfTransfer(request, requestTag, new HttpCallback<WalletTransToOtherResponseModel>() {
            @Override
            public void onFailure(int code, String message) {
                showTransferError(message);
            }

            @Override
            public void onSuccess(WalletTransToOtherResponseModel responseModel, String message) {
                if (responseModel != null) {
                    showTransferSuccess(responseModel.getOrder_no());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onSuccessList(List list, String message) {
            }
        });
    }

    public void showTransferError(String message) {
        hideProgress();
        Toast.makeText(getContext(), getResources().getString(R.string.personal_wallet_trans_tip_four) + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the order number from submitRequest rather than a server message; finishing the
     * host activity closes this screen.
     */
    public void showTransferSuccess(String message) {
        hideProgress();
        Toast.makeText(getContext(), getResources().getString(R.string.personal_wallet_trans_tip_seven) + message, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * Returns true only when the amount text is non-empty and, for "PIC" wallets, parses as a
     * decimal of at least 0.011. Each rejection toasts a tip and returns false, leaving the amount
     * unset on the new request.
     */
    private boolean validateInput() {
        request = new RedEnvelopeChangeRequest();
        request.setType(APICode.BillType.WALLET.getType());
        request.setWallet_id(wallet.getWallet_id());
        String money = moneyInput.getText().toString();
        // Empty text is rejected before any type check, so this applies to every wallet type.
        if (StringUtils.isEmpty(money)) {
            Toast.makeText(getContext(), getResources().getString(R.string.personal_wallet_trans_tip_two), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (wallet.getType().equalsIgnoreCase("PIC")) {
            BigDecimal minValue = new BigDecimal("0.011");
            // The raw text is parsed exactly here, unlike the watcher's double. Text that is not a
            // decimal number is rejected.
            BigDecimal input;
            try {
                input = new BigDecimal(money);
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), getResources().getString(R.string.personal_wallet_trans_tip_two), Toast.LENGTH_SHORT).show();
                return false;
            }
            // Exact compare: "0.0105" is below 0.011 and rejected with tip one, while "0.011" is
            // equal and passes.
            if (input.compareTo(minValue) < 0) {
                Toast.makeText(getContext(), getResources().getString(R.string.personal_wallet_trans_tip_one),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The text is sent as typed, so for non-"PIC" wallets it is never parsed here.
        request.setAmount(money);
        return true;
    }
}
