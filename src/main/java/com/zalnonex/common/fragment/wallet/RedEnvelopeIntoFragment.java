/*
 * Lets the user enter an amount to move into the red-envelope wallet and submits it through
 * WalletApi.selfTransfer. The wallet from the arguments supplies the balance line, icon, type, fee
 * and precision, and while typing a fee preview is shown for wallets of type PIC once the amount
 * reaches 0.011. A confirm tap runs validateInput, which builds the request into the changeRequest
 * field. Only if validation passes does submitRequest send that field and show a progress dialog.
 * On reply the dialog is dismissed, and the code either toasts the error or toasts the order
 * number and closes the activity.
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

public class RedEnvelopeIntoFragment extends BaseFragment<Object> implements View.OnClickListener {

    public static final String TAG = RedEnvelopeIntoFragment.class.getSimpleName();

    private ImageView walletIcon;
    private TypefaceTextView accountMoneyText;
    private EditText moneyInput;
    private Button confirmButton;
    private UserWalletModel wallet;
    /**
     * Rebuilt by each validateInput call and read by submitRequest right after a passing
     * validation.
     */
    private RedEnvelopeChangeRequest changeRequest;
    private TypefaceTextView serviceChargeText;

    public static RedEnvelopeIntoFragment newInstance(UserWalletModel wallet) {
        RedEnvelopeIntoFragment f = new RedEnvelopeIntoFragment();
        final Bundle args = new Bundle();
        args.putParcelable("wallet", wallet);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_red_envelope_into, container, false);
        wallet = getArguments().getParcelable("wallet");
        findViews(contentView);
        setupViews();
        return contentView;

    }

    private void setupViews() {
        // Balance line: the localized available label, the balance formatted to the wallet's
        // precision, then the coin type, with no spaces inserted.
        accountMoneyText.setText(getContext().getResources().getString(R.string.personal_wallet_available) + WalletApi.getInstance().formatDecimal(wallet.getWallet_balance(), wallet.getPrecision()) + wallet.getType());
        confirmButton.setOnClickListener(this);
        Glide.with(this).load(wallet.getIcon_url()).into(walletIcon);

        moneyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 0.0 is passed as the fallback value, and any value of zero or less hides the fee
                // line.
                double input = NumberUtils.parseDouble(moneyInput.getText().toString(), 0.0);
                if (input > 0) {
                    // Only PIC wallets get a fee preview; for other types a positive amount leaves
                    // the fee line as it was.
                    if (wallet.getType().equalsIgnoreCase("PIC")) {
                        BigDecimal minReceive = new BigDecimal("0.011");
                        BigDecimal receiveNum = BigDecimal.valueOf(input);

                        // The fee is shown only at or above the 0.011 minimum that validateInput
                        // also enforces, so 0.01 hides it and 0.011 shows it. It comes from
                        // multiplyAndFormat on the amount and the wallet's charge fee, at the
                        // wallet's precision parsed as an int.
                        if (receiveNum.compareTo(minReceive) >= 0) {
                            serviceChargeText.setVisibility(View.VISIBLE);
                            serviceChargeText.setText(getContext().getResources().getString(R.string.personal_wallet_collect)
                                    + WalletApi.multiplyAndFormat(receiveNum, wallet.getCharge_fee(), Integer.parseInt(wallet.getPrecision()))
                                    + wallet.getType()
                                    + getContext().getResources().getString(R.string.personal_wallet_charge));
                        } else {
                            serviceChargeText.setVisibility(View.GONE);
                        }

                    }
                } else {
                    serviceChargeText.setVisibility(View.GONE);
                }
            }
        });
    }

    private void findViews(View contentView) {
        walletIcon = (ImageView) ViewFinder.findView(contentView, R.id.wallet_icon);
        accountMoneyText = (TypefaceTextView) ViewFinder.findView(contentView, R.id.wallet_account_money);
        moneyInput = (EditText) ViewFinder.findView(contentView, R.id.edit_money);
        confirmButton = (Button) ViewFinder.findView(contentView, R.id.btn_confirm);
        serviceChargeText = (TypefaceTextView) ViewFinder.findView(contentView, R.id.service_charge);
    }

    /**
     * Shows the progress dialog with the loading text; the flag is forwarded to showProgressDialog
     * as is.
     */
    public void showLoading(boolean isLoading) {
        showProgressDialog(getResources().getString(R.string.personal_wallet_loadData), isLoading);
    }

    /**
     * Only dismisses the progress dialog; both response paths call it before showing their toast.
     */
    public void reload() {
        dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // validateInput runs only for the confirm button and fills changeRequest, which
        // submitRequest then sends, so the check must come first.
        if (v.getId() == R.id.btn_confirm && validateInput()) {
            submitRequest(changeRequest);
        }
    }

    private void submitRequest(RedEnvelopeChangeRequest changeRequest) {
        showLoading(false);
        WalletApi.getInstance().selfTransfer(changeRequest, requestTag,
                new HttpCallback<WalletTransToOtherResponseModel>() {

                    @Override
                    public void onFailure(final int code, final String message) {
                        String msg = message;
                        // A message containing that substring is replaced by a localized tip; any
                        // other server message is shown as is after the failure prefix.
                        if (message.contains("not enouth")) {
                            msg = getContext().getResources().getString(R.string.personal_wallet_trans_tip_six);
                        }
                        reload();
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.personal_wallet_trans_tip_four) + msg, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onSuccessList(final List<WalletTransToOtherResponseModel> list, final String message) {
                    }

                    @Override
                    public void onSuccess(final WalletTransToOtherResponseModel model, final String message) {
                        reload();
                        // On success the order number is appended to the success text, and the
                        // hosting activity is closed.
                        Toast.makeText(getContext(), getResources().getString(R.string.personal_wallet_trans_tip_seven) + model.getOrder_no(), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                });
    }

    private boolean validateInput() {
        changeRequest = new RedEnvelopeChangeRequest();
        // The request is typed as the red-envelope bill type and tied to the wallet id before the
        // amount is checked.
        changeRequest.setType(APICode.BillType.REDENVELOPE.getType());
        changeRequest.setWallet_id(wallet.getWallet_id());
        //check the input money
        String moneyString = moneyInput.getText().toString();
        // Blank input is rejected with a toast for every wallet type.
        if (StringUtils.isBlank(moneyString)) {
            Toast.makeText(getContext(), getResources().getString(R.string.personal_wallet_trans_tip_two), Toast.LENGTH_SHORT).show();
            return false;
        }
        // PIC amounts must be at least 0.011, and text that BigDecimal cannot parse counts as zero
        // and is rejected the same way, so 0.0105 is refused and 0.011 passes. Other types skip
        // this check, so any non-blank text passes.
        if (wallet.getType().equalsIgnoreCase("PIC")) {
            BigDecimal minReceive = new BigDecimal("0.011");
            BigDecimal receiveNum;
            try {
                receiveNum = new BigDecimal(moneyString);
            } catch (NumberFormatException e) {
                receiveNum = BigDecimal.ZERO;
            }
            if (receiveNum.compareTo(minReceive) < 0) {
                Toast.makeText(getContext(), getResources().getString(R.string.personal_wallet_trans_tip_one), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // The amount is sent as the raw entered string, not the parsed number.
        changeRequest.setAmount(moneyString);

        return true;
    }

}
