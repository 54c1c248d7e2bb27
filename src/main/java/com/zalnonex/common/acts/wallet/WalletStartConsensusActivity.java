/*
 * Lets the user start a consensus payment with one chosen friend, using the wallet passed in the
 * launching intent's "wallet_bundle" extra. The friend is picked on a separate screen started for
 * result. Typing a total splits it in half at the wallet's amount precision, and that half is
 * shown as both the friend's share and the user's share. Confirm checks the fields, asks the
 * consensus service to start a deal and then queries the verification status: status 1 asks for a
 * code after the bottom payment popup, status 3 pays with passcode 0, and any other status asks
 * the user to bind verification. After the transaction is paid, submitConsensus stores a
 * ConsensusJsonModel locally, shares its JSON into the friend's conversation and closes the
 * screen.
 */
package com.zalnonex.common.acts.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.acts.SelectConsensusFriendActivity;
import com.zalnonex.common.dialog.TransferPopup;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.ConsensusApi;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.AppletsTransResponseModel;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.StartConsensusResponseModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.db.ConsensusJsonModel;
import com.zalnonex.common.utils.JsonUtils2;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.AmountFormatter;
import com.cydelor.model.UserId;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wallet consensus initiation screen.
 */
public class WalletStartConsensusActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RelativeLayout friendLayout;
    private ChatHeadViewNew friendAvatar;
    private TextView friendName;
    private EditText friendAmountInput;
    private TextView myAmountText;
    private TextView friendPayText;
    private TextView walletBalanceText;
    private TextView confirmButton;
    private TextView payCountText;
    private TextView payByMeText;
    /**
     * Bottom payment popup, built once in onCreate and reused by every showPaymentDialog call; it
     * is dismissed when a transaction request completes and in onDestroy.
     */
    private TransferPopup paymentDialog;

    /**
     * Id of the friend picked on the selection screen; it stays empty until onActivityResult fills
     * it, and while it is empty confirm opens the picker instead of submitting.
     */
    private String selectedUserId = "";
    /**
     * Signed-in user's id, read in onCreate; it is sent as the initiator of the deal and stored on
     * the local record.
     */
    private String currentUserId = "";

    /**
     * Wallet from the launching intent; its type, balance and amount precision drive every label,
     * the split and the balance warning.
     */
    private UserWalletModel wallet;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_start_consensus);
        // The intent must carry a "wallet_bundle" bundle holding a "wallet" parcelable; if the
        // bundle is null, the next line throws before any view is set up.
        Bundle bundle = getIntent().getBundleExtra("wallet_bundle");
        wallet = bundle.getParcelable("wallet");

        toolbar = (Toolbar) ViewFinder.findView(this, R.id.wallet_account_toolbar);
        setToolbarNavigation(toolbar, this);
        friendLayout = ViewFinder.findView(this, R.id.ll_wallet_consensus_friend);
        friendAvatar = ViewFinder.findView(this, R.id.img_consensus_friend);
        friendName = ViewFinder.findView(this, R.id.tv_consensus_friend);
        friendAmountInput = ViewFinder.findView(this, R.id.edt_consensus_friend);
        myAmountText = ViewFinder.findView(this, R.id.edt_consensus_me);
        friendPayText = ViewFinder.findView(this, R.id.tv_consensus_friend_pay);
        walletBalanceText = ViewFinder.findView(this, R.id.tv_consensus_wallet_balance);
        confirmButton = ViewFinder.findView(this, R.id.btn_confirm);
        payCountText = ViewFinder.findView(this, R.id.tv_consensus_pay_count);
        payByMeText = ViewFinder.findView(this, R.id.tv_consensus_pay_by_me);

        payCountText.setText(getString(R.string.personal_wallet_consensus_amount, wallet.getType()));
        payByMeText.setText(getString(R.string.personal_wallet_consensus_amount_me, wallet.getType()));
        walletBalanceText.setText(getString(R.string.personal_wallet_consensus_amount_me_tip2, wallet.getWallet_balance()));
        // The friend's share reads "0" until a total is typed.
        friendPayText.setText(getString(R.string.personal_wallet_consensus_amount_tip2, "0"));
        paymentDialog = new TransferPopup(this, this);
        currentUserId = UserUtils.getUserId(this);
        bindListeners();
    }

    public void bindListeners() {

        friendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WalletStartConsensusActivity.this, SelectConsensusFriendActivity.class);
                // Request code 10014 is the one onActivityResult matches to accept the picked
                // friend.
                startActivityForResult(intent, 10014);
            }
        });

        friendAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recomputes both shares from the total by dividing it by 2 at the
                // wallet's amount precision, so a total of 10 gives two shares of 5 at that
                // precision.
                String pay = friendAmountInput.getText().toString();
                if (StringUtils.isNotEmpty(pay)) {
                    try {
                        // Integer.valueOf also throws NumberFormatException if the precision
                        // string is not an integer, so that case lands in the catch below as well.
                        friendPayText.setText(getString(R.string.personal_wallet_consensus_amount_tip2, AmountFormatter.divide(pay, "2", Integer.valueOf(wallet.getAmount_precision()))));
                        myAmountText.setText(AmountFormatter.divide(pay, "2", Integer.valueOf(wallet.getAmount_precision())));
                    } catch (NumberFormatException e) {
                        // A total that is not a number, such as a lone ".", leaves no share, so
                        // confirm asks for the total.
                        friendPayText.setText(getString(R.string.personal_wallet_consensus_amount_tip2, "0"));
                        myAmountText.setText("");
                    }
                } else {
                    // An empty total resets both shares to "0"; because myAmountText then holds
                    // "0" and not "", confirm passes the share check and stops at the total check
                    // with its own message.
                    friendPayText.setText(getString(R.string.personal_wallet_consensus_amount_tip2, "0"));
                    myAmountText.setText("0");
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is read from the computed label and the total from the input; the
                // checks run in this order, so the first missing piece decides which message or
                // action follows.
                String pay = myAmountText.getText().toString();
                String finalMoney = friendAmountInput.getText().toString();

                if (StringUtils.isEmpty(pay)) {
                    showToast(getString(R.string.personal_wallet_consensus_amount_tip3));
                    return;
                }

                if (StringUtils.isEmpty(finalMoney)) {
                    showToast(getString(R.string.personal_wallet_consensus_amount_tip1));
                    return;
                }

                // Without a chosen friend, confirm opens the picker through the friend row's own
                // click listener instead of submitting.
                if (StringUtils.isEmpty(selectedUserId)) {
                    friendLayout.performClick();
                    return;
                }

                // Rejects a share larger than the total; with the half split, a total of 10 gives
                // a share of 5, which passes.
                if (Double.valueOf(pay) > Double.valueOf(finalMoney)) {
                    showToast(getString(R.string.personal_wallet_consensus_amount_me_tip3));
                    return;
                }

                // The progress dialog stays up across both requests; each failure callback and the
                // status result dismiss it.
                showProgressDialog();
                // The computed share is passed for both amount arguments of startConsensus.
                ConsensusApi.getInstance().startConsensus(currentUserId, selectedUserId, pay, pay, requestTag, new HttpCallback<StartConsensusResponseModel>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        String errorMsg = WalletApi.getErrorMessage(code, WalletStartConsensusActivity.this);
                        showToast(errorMsg);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(StartConsensusResponseModel model, String msg) {

                        // The verification status is checked only after the deal exists, so the
                        // returned model, with its trade numbers and merchant ids, can reach
                        // submitConsensus.
                        GoogleCodeVerifier.getInstance().checkStatus(requestTag, new HttpCallback<CheckStatusModel>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                String errorMsg = WalletApi.getErrorMessage(code, WalletStartConsensusActivity.this);
                                showToast(errorMsg);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onSuccess(CheckStatusModel checkStatusModel, String msg) {
                                dismissProgressDialog();
                                if (checkStatusModel != null && checkStatusModel.getStatus() == 1) {
                                    showPaymentDialog(pay, finalMoney, 1, new PayVerifyCallback() {
                                        @Override
                                        public void onVerified(String inputPass) {
                                            // The code typed into the verify dialog becomes the
                                            // numeric passcode of the transaction.
                                            submitConsensus(model, pay, inputPass, finalMoney, pay);
                                        }

                                        @Override
                                        public void onVerifyFailed() {
                                            showToast(R.string.incorrect_code_header);
                                        }
                                    });
                                } else if (checkStatusModel != null && checkStatusModel.getStatus() == 3) {
                                    showPaymentDialog(pay, finalMoney, 3, new PayVerifyCallback() {
                                        @Override
                                        public void onVerified(String inputPass) {
                                            // Status 3 needs no code, so the passcode is sent as
                                            // "0".
                                            submitConsensus(model, pay, "0", finalMoney, pay);

                                        }

                                        @Override
                                        public void onVerifyFailed() {
                                            showToast(R.string.incorrect_code_header);
                                        }
                                    });
                                } else {
                                    // A null model or any status other than 1 or 3 ends the flow
                                    // here with a prompt to bind verification.
                                    showToast(R.string.please_bind_google_verify);
                                }
                            }

                            @Override
                            public void onSuccessList(List<CheckStatusModel> list, String msg) {

                            }
                        });


                    }

                    @Override
                    public void onSuccessList(List<StartConsensusResponseModel> list, String msg) {

                    }
                });
            }
        });
    }

    /**
     * Posts the wallet transaction that pays the user's share, using the first trade number of the
     * started deal; on success it records the deal, shares it to the friend's chat and finishes.
     * inputPass must be an integer string, because Integer.valueOf parses it.
     */
    public void submitConsensus(StartConsensusResponseModel model, String pay, String inputPass, String finalMoney, String showPay) {
        try {
            JSONObject myCons = new JSONObject();
            // The transaction type 20 and the fixed remark are sent as they stand, and the amount
            // is the share, not the total.
            myCons.put("type", 20);
            myCons.put("coin", wallet.getType());
            myCons.put("trade_no", model.getTrade_no1());
            myCons.put("remark", "共识支付");
            myCons.put("amount", pay);
            myCons.put("passcode", Integer.valueOf(inputPass));
            myCons.put("merchant_id", model.getMerchant_id());
            myCons.put("merchant_uuid", model.getMerchant_uuid());
            // A new progress dialog is shown here because the status callback already dismissed
            // the earlier one.
            showProgressDialog();
            AppletsApi.getInstance().postWalletAppTrans(myCons, requestTag, new HttpCallback<AppletsTransResponseModel>() {
                @Override
                public void onFailure(int code, String msg) {
                    String errorMsg = WalletApi.getErrorMessage(code, WalletStartConsensusActivity.this);
                    showToast(errorMsg);
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(AppletsTransResponseModel model2, String msg) {
                    dismissProgressDialog();
                    // The stored and shared record uses the second trade number and the order id,
                    // while the payment above used the first trade number.
                    ConsensusJsonModel consensusJsonModel = new ConsensusJsonModel();
                    consensusJsonModel.totalAmount = finalMoney;
                    consensusJsonModel.payAmount = showPay;
                    consensusJsonModel.paidAmount = pay;
                    consensusJsonModel.moneyType = wallet.getType();
                    consensusJsonModel.trade_no = model.getTrade_no2();
                    consensusJsonModel.merchant_id = model.getMerchant_id();
                    consensusJsonModel.merchant_uuid = model.getMerchant_uuid();
                    consensusJsonModel.orderNo = model.getOrder_id();
                    consensusJsonModel.hasBeenConverted = true;
                    // The record is tied to the current user before it is created or updated in
                    // the local database.
                    consensusJsonModel.currentUserId = currentUserId;
                    ((ZApplication) getApplication()).getDbHelper().createOrUpdateConsensusJsonModel(consensusJsonModel);
                    // The same record, turned into JSON, is posted into the conversation with the
                    // selected friend, so the friend receives the deal details.
                    JSONObject appletsObj = JsonUtils2.toJson(consensusJsonModel);
                    ConversationSharer.instance.shareJsonToConversation(selectedUserId, appletsObj.toString(), WalletStartConsensusActivity.this);
                    showToast(R.string.personal_wallet_consensus_start_success);
                    finish();
                }

                @Override
                public void onSuccessList(List<AppletsTransResponseModel> list, String msg) {

                }

                // When the request completes, the payment popup is closed if it is still showing.
                @Override
                public void onComplete() {
                    super.onComplete();
                    if (paymentDialog != null && paymentDialog.isShowing()) {
                        paymentDialog.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
        }

    }

    /**
     * Result of the popup's verification step: onVerified carries the passcode to send, and
     * onVerifyFailed fires when a typed code fails isValidCode.
     */
    public interface PayVerifyCallback {
        void onVerified(String inputPass);
        void onVerifyFailed();
    }

    /**
     * Required because this activity is passed as the listener to setToolbarNavigation and
     * TransferPopup; every action on this screen uses its own listener instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Only a successful result for request 10014 with a non-null intent is accepted; any other
     * result leaves the current pick unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (resultCode == RESULT_OK && requestCode == 10014) {
            // The id is kept for confirm and for sharing, while the avatar and name only show the
            // pick.
            selectedUserId = data.getStringExtra("userId");
            friendAvatar.setUserId(UserId.apply(data.getStringExtra("userId")));
            friendName.setText(data.getStringExtra("userName"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paymentDialog.dismiss();
    }

    /**
     * Fills in and shows the bottom popup for the share, then waits for its pay button; status
     * decides whether a code is asked for (1) or skipped (3).
     */
    private void showPaymentDialog(String amount, String finalAmount, int status, PayVerifyCallback callback) {

        // Compares the share with the wallet balance.
        if (Double.valueOf(amount) > Double.valueOf(wallet.getWallet_balance())) {
            // The low-balance note is only a warning; the popup still opens and payment can still
            // be tried.
            paymentDialog.lackOfBalanceText.setVisibility(View.VISIBLE);
        } else {
            paymentDialog.lackOfBalanceText.setVisibility(View.GONE);
        }

        paymentDialog.showWithAnimation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The keyboard is hidden so it does not cover the popup that slides up from the bottom.
        KeyboardUtils.hideKeyboard(this);
        paymentDialog.orderTypeText.setText(wallet.getType() + getResources().getString(R.string.personal_wallet_sie_payment_1));
        paymentDialog.redEnvelopeText.setText(wallet.getType());
        paymentDialog.amountText.setText(amount);
        paymentDialog.rootView.setOnClickListener(dismissClickListener);
        paymentDialog.immediatePaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 opens a code dialog that closes on submit and checks the code locally
                // with isValidCode before calling back, so a bad code never reaches the server.
                if (status == 1) {
                    VerifyEditDialog dialog = new VerifyEditDialog(WalletStartConsensusActivity.this);
                    dialog.show();
                    dialog.showGoogleCodeMode();
                    dialog.setCodeListener(new VerifyEditDialog.OnCodeCompleteListener() {
                        @Override
                        public void onBtnClick(String inputPass) {
                            dialog.dismiss();
                            if (GoogleCodeVerifier.getInstance().isValidCode(inputPass)) {
                                callback.onVerified(inputPass);
                            } else {
                                callback.onVerifyFailed();
                            }
                        }
                    });
                } else if (status == 3) {
                    // Status 3 calls back at once with "0" and no dialog.
                    callback.onVerified("0");
                }
            }
        });
    }

    /**
     * Dismisses the payment dialog when the background or close button is tapped.
     */
    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This listener is set on the popup's root view; only the root id and the close-button
            // id dismiss the popup, and other ids are ignored.
            int id = v.getId();
            if (id == R.id.llPopTransferRoot || id == R.id.iv_close_popup_window) {
                paymentDialog.dismiss();
            }
        }
    };

}
