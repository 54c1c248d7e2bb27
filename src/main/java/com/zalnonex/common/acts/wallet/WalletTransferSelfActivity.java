/*
 * Moves funds between a wallet's block balance and its wallet balance, in a direction the user can
 * toggle. The wallet comes from the launching intent's "wallet_bundle" extra. Typing an amount
 * shows a fee of 0.1 percent with a 0.001 floor, and a button fills in the whole balance of the
 * current source. Confirm validates the amount against that source, then checks verification
 * status: status 1 opens a code dialog whose onBtnClick submits with the code, and status 3
 * submits with passcode 0. submitTransfer sends the direction as type "1" or "2" and finishes on a
 * returned status of "0" or "1".
 */
package com.zalnonex.common.acts.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.RedEnvelopeChangeRequest;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WalletTransToOtherResponseModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class WalletTransferSelfActivity extends BaseActivity implements View.OnClickListener, VerifyEditDialog.OnCodeCompleteListener {

    private Toolbar toolbar;

    private UserWalletModel wallet;

    private TextView fromText;
    private TextView toText;
    private LinearLayout transferChangeLayout;
    private TextView secretAccountText;
    private TextView blockChainAccountText;
    private EditText transferNumberInput;
    private TextView transferAllButton;
    private TextView confirmButton;
    private TypefaceTextView serviceChargeText;
    /**
     * True means block balance to wallet balance; the transfer_change toggle flips it, and it
     * chooses the labels, the fill-all balance, the validation limit and the request type.
     */
    private boolean fromBlockChain = true;
    /**
     * Created on first use and reused for every later code request.
     */
    private VerifyEditDialog verifyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transfer_self);
        Bundle bundle = getIntent().getBundleExtra("wallet_bundle");
        // A null "wallet_bundle" extra makes this line throw before any view is found.
        wallet = bundle.getParcelable("wallet");
        initViews();
        initListeners();
    }

    public void initViews() {
        toolbar = ViewFinder.findView(this, R.id.wallet_account_toolbar);
        fromText = ViewFinder.findView(this, R.id.transfer_from);
        toText = ViewFinder.findView(this, R.id.transfer_to);
        transferChangeLayout = ViewFinder.findView(this, R.id.transfer_change);
        secretAccountText = ViewFinder.findView(this, R.id.secret_account);
        blockChainAccountText = ViewFinder.findView(this, R.id.block_chain_account);
        transferNumberInput = ViewFinder.findView(this, R.id.transfer_number);
        transferAllButton = ViewFinder.findView(this, R.id.transfer_number_all);
        confirmButton = ViewFinder.findView(this, R.id.btn_confirm);
        serviceChargeText = ViewFinder.findView(this, R.id.service_charge);
    }

    public void initListeners() {
        setToolbarNavigation(toolbar, this);
        setToolbarTitle(wallet.getType() + " " + getResources().getString(R.string.personal_wallet_transfer_self), this);
        transferChangeLayout.setOnClickListener(this);
        transferAllButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        secretAccountText.setText(wallet.getWallet_balance());
        blockChainAccountText.setText(wallet.getBlock_balance());
        // The fee line stays hidden until a positive amount is typed.
        serviceChargeText.setVisibility(View.GONE);
        updateDirectionLabels(fromBlockChain);
        transferNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or unparseable input counts as 0, which hides the fee line.
                double transferNumber = NumberUtils.parseDouble(transferNumberInput.getText().toString(), 0d);
                if (transferNumber > 0) {
                    // Building a BigDecimal from a double keeps the double's exact binary value,
                    // which can differ slightly from the typed text before formatting.
                    BigDecimal transferNumberBigDecimal = new BigDecimal(transferNumber);
                    serviceChargeText.setVisibility(View.VISIBLE);
                    String gee = WalletApi.multiplyAndFormat(transferNumberBigDecimal, "0.001", Integer.parseInt(wallet.getAmount_precision()));
                    // The fee is the amount times 0.001 at wallet precision, floored at 0.001. An
                    // amount of 5 gives 0.005, shown if the precision keeps it. An amount of 0.5
                    // gives 0.0005, below the floor, so 0.001 is shown.
                    if (NumberUtils.parseDouble(gee, 0d) > 0.001) {
                        serviceChargeText.setText(String.format(getResources().getString(R.string.personal_wallet_transfer_self_charge_gee), gee, wallet.getType()));
                    } else {
                        serviceChargeText.setText(String.format(getResources().getString(R.string.personal_wallet_transfer_self_charge_gee), "0.001", wallet.getType()));
                    }
                } else {
                    serviceChargeText.setVisibility(View.GONE);
                }
            }
        });
    }

    public void updateDirectionLabels(boolean fromBlockChain) {
        if (fromBlockChain) {
            fromText.setText(getResources().getString(R.string.personal_wallet_transfer_self_from_block));
            toText.setText(getResources().getString(R.string.personal_wallet_transfer_self_to_secret));
        } else {
            fromText.setText(getResources().getString(R.string.personal_wallet_transfer_self_from_secret));
            toText.setText(getResources().getString(R.string.personal_wallet_transfer_self_to_block));
        }
    }

    /**
     * Copies the current source's balance into the input, which also triggers the fee watcher.
     */
    public void fillTransferAmount(boolean fromBlockChain) {
        if (fromBlockChain) {
            transferNumberInput.setText(wallet.getBlock_balance());
        } else {
            transferNumberInput.setText(wallet.getWallet_balance());
        }
    }

    /**
     * Checks in order for empty text, the literal "0", text that is not a number, and an amount
     * above the source balance, showing a toast and returning false at the first that fails. Only
     * the exact text "0" gets the zero message; forms such as "0.00" go on to the balance check.
     */
    public boolean validateAmount() {
        String amount = transferNumberInput.getText().toString();
        if (StringUtils.isEmpty(amount)) {
            showToast(R.string.conversation_please_enter_transfer_amount);
            return false;
        }

        if ("0".equalsIgnoreCase(amount)) {
            showToast(R.string.conversation_amount_cannot_be_zreo);
            return false;
        }

        BigDecimal transferNumberBigDecimal;
        try {
            transferNumberBigDecimal = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            showToast(R.string.conversation_please_enter_transfer_amount);
            return false;
        }
        try {
            if (fromBlockChain) {
                if (transferNumberBigDecimal.compareTo(new BigDecimal(wallet.getBlock_balance())) > 0) {
                    showToast(R.string.personal_wallet_transfer_self_confirm_error);
                    return false;
                }
            } else {
                if (transferNumberBigDecimal.compareTo(new BigDecimal(wallet.getWallet_balance())) > 0) {
                    showToast(R.string.personal_wallet_transfer_self_confirm_error);
                    return false;
                }
            }
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * code must be an integer string for Integer.parseInt; "0" is passed when verification needs
     * no code.
     */
    private void submitTransfer(String code) {
        RedEnvelopeChangeRequest request = new RedEnvelopeChangeRequest();
        request.setAmount(transferNumberInput.getText().toString());
        request.setPasscode(Integer.parseInt(code));
        // Type "1" means the block balance is the source, and type "2" means the wallet balance
        // is.
        if (fromBlockChain) {
            request.setType("1");
        } else {
            request.setType("2");
        }
        request.setWallet_id(wallet.getWallet_id());

        showProgressDialog(false);
        WalletApi.getInstance().selfTransfer(request, requestTag, new HttpCallback<WalletTransToOtherResponseModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                // Every failure shows the same fixed message, whatever code the server returned.
                showToast(R.string.personal_wallet_response_error_code_10035);
            }

            @Override
            public void onSuccess(WalletTransToOtherResponseModel walletTransToOtherResponseModel, String msg) {
                dismissProgressDialog();
                // Statuses "0" and "1" count as success and close the screen; any other status
                // shows the error and keeps the screen open.
                if ("0".equalsIgnoreCase(walletTransToOtherResponseModel.getStatus()) || "1".equalsIgnoreCase(walletTransToOtherResponseModel.getStatus())) {
                    showToast(R.string.conversation_transfer_success);
                    finish();
                } else {
                    showToast(R.string.personal_wallet_response_error_code_10035);
                }
            }

            @Override
            public void onSuccessList(List<WalletTransToOtherResponseModel> list, String msg) {

            }
        });
    }

    /**
     * This activity is set as the code listener, so the typed code arrives in onBtnClick.
     */
    private void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new VerifyEditDialog(this);
        }
        verifyDialog.show();
        verifyDialog.showGoogleCodeMode();
        verifyDialog.setCodeListener(this);
    }

    private void dismissVerifyDialog() {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }


    /**
     * One handler serves the direction toggle, the fill-all button and confirm, told apart by view
     * id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.transfer_change) {
            // Toggling keeps the typed amount; validation checks it against the new source only
            // when confirm is pressed.
            fromBlockChain = !fromBlockChain;
            updateDirectionLabels(fromBlockChain);
        } else if (id == R.id.transfer_number_all) {
            fillTransferAmount(fromBlockChain);
        } else if (id == R.id.btn_confirm) {
            if (validateAmount()) {
                showProgressDialog(false);
                GoogleCodeVerifier.getInstance().checkStatus(requestTag, new HttpCallback<CheckStatusModel>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        showToast(R.string.verify_status_fail);
                    }

                    @Override
                    public void onSuccess(CheckStatusModel model, String msg) {
                        dismissProgressDialog();
                        // Status 1 asks for a code first, status 3 transfers at once with "0", and
                        // anything else, including a null model, prompts the user to bind
                        // verification.
                        if (model != null && model.getStatus() == 1) {
                            showVerifyDialog();
                        } else if (model != null && model.getStatus() == 3) {
                            submitTransfer("0");
                        } else {
                            showToast(R.string.please_bind_google_verify);
                        }
                    }

                    @Override
                    public void onSuccessList(List<CheckStatusModel> list, String msg) {

                    }
                });
            }
        }
    }

    /**
     * An invalid code leaves the dialog open so the user can try again; a valid code closes it and
     * submits the transfer.
     */
    @Override
    public void onBtnClick(String code) {
        if (!GoogleCodeVerifier.getInstance().isValidCode(code)) {
            showToast(R.string.google_code_tip_error);
        } else {
            dismissVerifyDialog();
            submitTransfer(code);
        }
    }
}
