/*
 * Lets the user pay an amount of a chosen coin to one recipient, who comes from start() or from
 * saved state. Tapping confirm checks the amount against the coin's minimum. It then fetches the
 * user's wallets from /wallet/wallets to find the wallet for the selected coin and its balance,
 * and opens a TransferPopup. The popup's pay button checks the authenticator status, and
 * submitTransfer then fetches a transfer code and posts the transfer through postTransfer.
 * finishTransfer opens the result screen and closes this one. The fields supportCoin, amount and
 * walletId are set by the earlier steps and read by the later ones, so that order must hold.
 */
package com.zalnonex.common.acts.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnonex.common.acts.SendConnectRequestActivity;
import com.zalnonex.common.acts.transfer.TransferFinishActivity;
import com.zalnonex.common.dialog.TransferPopup;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.HttpClient;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.RedEnvelopeInfoBean;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.TransferBean;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.VerifyCodeModel;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.db.TransferJsonModel;
import com.zalnonex.common.utils.DecimalInputFilter;
import com.zalnonex.common.views.CircleTransformation;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.ui.utils.VerifyCodeFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the coin row and the request link, and as the code listener of
 * VerifyEditDialog, whose onBtnClick receives the typed code.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener, VerifyEditDialog.OnCodeCompleteListener {
    private ImageView headView;
    private ImageView transferTypeIcon;
    private EditText amountInput;
    private TextView confirmButton;
    /**
     * Created once in initViews and reused on every confirm tap; its pay button listener is set
     * again each time the wallet lookup finds a match.
     */
    private TransferPopup paymentDialog;

    /**
     * Balance and id of the wallet whose type matched supportCoin in the last /wallet/wallets
     * reply; walletId becomes from_wallet_id in the transfer body.
     */
    private double walletBalance;
    /**
     * Coin being paid; null until the cached or fetched list yields one, and confirm refuses to go
     * on while it is null.
     */
    private SupportCoinModel supportCoin;
    private int walletId;
    /**
     * Rounded amount set on each confirm tap; later shown in the popup, sent to the server and
     * passed to the result screen.
     */
    private String amount;

    private UserIdName userIdName;
    private String picture;
    /**
     * Wallet list handed back by SelectWalletActivity and passed to it on the next launch; null
     * before the first selection.
     */
    private ArrayList<UserWalletModel> userWallets;
    private VerifyEditDialog verifyDialog;

    private Toolbar toolbar;

    private TextView transferTypeName;
    private RelativeLayout transferTypeLayout;
    private TextView accountTypeNote;
    private TypefaceTextView addRequestView;
    /**
     * Request code for SelectWalletActivity; onActivityResult ignores results carrying any other
     * code.
     */
    private final int requestCode = 100;

    /**
     * Stores the recipient under the UserIdName simple class name and the avatar under "picture",
     * the same keys onCreate and onSaveInstanceState use.
     */
    public static void start(Context context, UserIdName data, String picture) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(UserIdName.class.getSimpleName(), data);
        intent.putExtra("picture", picture);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // A fresh launch reads the recipient from the intent and a recreated one reads it from the
        // saved bundle, so both paths must keep the same keys.
        if (savedInstanceState == null) {
            userIdName = getIntent().getParcelableExtra(UserIdName.class.getSimpleName());
            picture = getIntent().getStringExtra("picture");
        } else {
            userIdName = savedInstanceState.getParcelable(UserIdName.class.getSimpleName());
            picture = savedInstanceState.getString("picture");
        }
        initViews();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(UserIdName.class.getSimpleName(), userIdName);
        outState.putString("picture", picture);
    }

    private void initViews() {
        headView = findViewById(R.id.cvHeadView);
        transferTypeIcon = findViewById(R.id.iv_transfer_type);
        amountInput = (EditText) findViewById(R.id.et_transfer_amount);
        confirmButton = (TextView) findViewById(R.id.bt_transfer_confirm);
        paymentDialog = new TransferPopup(this, this);
        toolbar = findViewById(R.id.t__send_red_wallet__toolbar);
        transferTypeName = findViewById(R.id.tv_transfer_type_name);
        transferTypeLayout = findViewById(R.id.rl_transfer_type);
        accountTypeNote = findViewById(R.id.account_type_name_note);
        addRequestView = findViewById(R.id.add_request);

        // With no recipient, the avatar and name stay at their layout defaults.
        if (userIdName != null) {
            String avatarUrl = CircleConstant.appendAvatarUrl(picture, this);
            Glide.with(this)
                    .load(avatarUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.circle_noname).error(R.drawable.circle_noname).transform(new CircleTransformation()))
                    .into(headView);
            accountTypeNote.setText(userIdName.getUserName());
        }

        transferTypeLayout.setOnClickListener(this);
        addRequestView.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Swaps the confirm button background: the bg1 drawable when the field is empty or
            // parses to zero, the other drawable otherwise. This changes only the look; the click
            // handler makes its own checks.
            @Override
            public void afterTextChanged(Editable editable) {
                if (amountInput.getText().length() == 0 || NumberUtils.parseDouble(amountInput.getText().toString(), 0) == 0) {
                    confirmButton.setBackground(getDrawable(R.drawable.activity_red_envelope_button_bg1));
                } else {
                    confirmButton.setBackground(getDrawable(R.drawable.activity_red_envelope_button_bg));
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: coin chosen, text present, value not zero. An input
                // like "0.00" parses to 0.0, whose string form "0.0" matches, so it is rejected
                // here.
                if (supportCoin == null) {
                    showToast(R.string.conversation_please_choose_currency_type);
                } else if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    showToast(R.string.conversation_please_enter_transfer_amount);
                } else if (String.valueOf(NumberUtils.parseDouble(amountInput.getText().toString(), 0)).equals("0.0")) {
                    showToast(R.string.conversation_amount_cannot_be_zreo);
                } else {
                    // The typed text goes through WalletApi.roundToScale with the coin's
                    // amount_precision. That result is what gets compared, displayed and sent.
                    amount = WalletApi.roundToScale(amountInput.getText().toString(), Integer.parseInt(supportCoin.getAmount_precision()));

                    // With no minimum from the coin, the floor is "0". BigDecimal compares
                    // exactly: with a minimum of "0.5", an amount of "0.3" gives compareTo -1,
                    // shows the formatted minimum tip and stops before any request.
                    String minCoin = "0";
                    if (supportCoin.getMin_inner_amount() != null) {
                        minCoin = supportCoin.getMin_inner_amount();
                    }
                    BigDecimal min = new BigDecimal(minCoin);
                    BigDecimal inputAmount = new BigDecimal(amount);
                    if (inputAmount.compareTo(min) < 0) {
                        Toast.makeText(PaymentActivity.this, String.format(getResources().getString(R.string.personal_wallet_trans_tip_min), minCoin), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showProgressDialog(false);
                    // Fetches the user's wallets with an empty body, so the balance checked below
                    // is read fresh on every tap.
                    HttpClient.getInstance().request("/wallet/wallets", new JSONObject(), requestTag, new HttpCallback2<RedEnvelopeInfoBean>() {
                        @Override
                        public void onFailure(int code, String msg) {
                            dismissProgressDialog();
                            String message = WalletApi.getErrorMessage(code, PaymentActivity.this);
                            showToast(message);
                        }

                        @Override
                        public void onSuccessList(List<RedEnvelopeInfoBean> redEnvelopeInfoBeans, String msg) {
                            dismissProgressDialog();
                            RedEnvelopeInfoBean submit = null;
                            // Takes the first wallet whose type equals the selected coin id; if
                            // none matches, submit stays null and the no-wallet toast is shown.
                            if (supportCoin != null) {
                                for (RedEnvelopeInfoBean bean : redEnvelopeInfoBeans) {
                                    if (supportCoin != null) {
                                        if (supportCoin.getId().equals(bean.getType())) {
                                            submit = bean;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (submit != null) {
                                walletId = submit.getWallet_id();
                                walletBalance = submit.getWallet_balance();
                                // The raw input text, not the rounded amount, is compared with the
                                // balance. Above the balance, the popup shows the lack-of-balance
                                // text and hides the fee; otherwise it shows the fee for the coin
                                // and rounded amount. The popup opens in both cases.
                                if (Double.parseDouble(amountInput.getText().toString()) > walletBalance) {
                                    paymentDialog.lackOfBalanceText.setVisibility(View.VISIBLE);
                                    paymentDialog.hideChargeFee();

                                } else {
                                    paymentDialog.lackOfBalanceText.setVisibility(View.GONE);
                                    paymentDialog.showChargeFee(supportCoin,amount);
                                }
                                paymentDialog.showWithAnimation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                KeyboardUtils.hideKeyboard(PaymentActivity.this);
                                paymentDialog.orderTypeText.setText(transferTypeName.getText().toString() + getResources().getString(R.string.personal_wallet_sie_payment_1));
                                paymentDialog.redEnvelopeText.setText(transferTypeName.getText().toString());
                                paymentDialog.amountText.setText(amount);
                                paymentDialog.immediatePaymentButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showProgressDialog(false);
                                        // Asks the authenticator status before paying: 1 opens the
                                        // code dialog, 3 submits with passcode 0, and any other
                                        // value or a null model asks the user to bind the
                                        // authenticator.
                                        GoogleCodeVerifier.getInstance().checkStatus(requestTag, new HttpCallback2<CheckStatusModel>() {
                                            @Override
                                            public void onFailure(int code, String msg) {
                                                dismissProgressDialog();
                                                showToast(R.string.verify_status_fail);
                                            }

                                            @Override
                                            public void onSuccess(CheckStatusModel checkStatusModel, String msg) {
                                                dismissProgressDialog();
                                                if (checkStatusModel != null && checkStatusModel.getStatus() == 1) {
                                                    showVerifyDialog();
                                                } else if (checkStatusModel != null && checkStatusModel.getStatus() == 3) {
                                                    submitTransferDefault();
                                                } else {
                                                    showToast(R.string.please_bind_google_verify);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                showToast(R.string.conversation_you_donnot_have_wallet_in_that_currency);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
                }
            }
        });

        // The SIE coin is taken from WalletApi's stored list when present; otherwise
        // loadSupportCoins fetches it. Either path sets the coin name, the logo and a
        // DecimalInputFilter built from its amount_precision.
        WalletApi.getInstance();
        SupportCoinModel celCoin = WalletApi.getSupportCoin(this, "SIE");
        if (celCoin == null) {
            loadSupportCoins();
        } else {
            supportCoin = celCoin;
            transferTypeName.setText(supportCoin.getId());
            Glide.with(this).load(supportCoin.getLogo()).into(transferTypeIcon);
            amountInput.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(celCoin.getAmount_precision()))});
        }
    }

    /**
     * Creates the dialog once and reuses it; each show clears the earlier input and registers this
     * activity again, so onBtnClick gets the new code.
     */
    private void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new VerifyEditDialog(this);
        }

        verifyDialog.show();
        verifyDialog.resetInput();
        verifyDialog.setCodeListener(this);
    }

    private void hideVerifyDialog() {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

    /**
     * The progress dialog opened here stays up across both requests and closes only on a failure
     * or in finishTransfer. A transfer code is fetched first and formatted by VerifyCodeFormatter;
     * an empty result is reported with the message for code 500 and nothing is posted. Otherwise a
     * type 3 transfer goes from walletId to the recipient's user id, with an empty target wallet
     * and address.
     */
    public void submitTransfer(final int passcode) {
        showProgressDialog(false);
        WalletApi.getInstance().getTransferCode(requestTag, new HttpCallback<VerifyCodeModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                String message = WalletApi.getErrorMessage(code, PaymentActivity.this);
                showToast(message);
            }

            @Override
            public void onSuccess(VerifyCodeModel verifyCodeModel, String msg) {
                String transferCode = VerifyCodeFormatter.format(verifyCodeModel);
                if (!TextUtils.isEmpty(transferCode)) {
                    postTransfer(amount, 3, String.valueOf(walletId), "", "",
                            userIdName.getUserId(), passcode, transferCode, new HttpCallback2<TransferBean>() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    // Code 201 counts as accepted but pending: instead of an error
                                    // toast, the result screen opens with no order and the waiting
                                    // flag set.
                                    if (code == 201) {
                                        // 转账正在等待中
                                        finishTransfer(null, true);
                                    } else {
                                        dismissProgressDialog();
                                        String message = WalletApi.getErrorMessage(code, PaymentActivity.this);
                                        showToast(message);
                                    }
                                }

                                @Override
                                public void onSuccess(TransferBean transferBean, String msg) {
                                    finishTransfer(transferBean, false);
                                }
                            });
                } else {
                    dismissProgressDialog();
                    String message = WalletApi.getErrorMessage(500, PaymentActivity.this);
                    showToast(message);
                }
            }

            @Override
            public void onSuccessList(List<VerifyCodeModel> verifyCodeModels, String msg) {

            }
        });
    }

    /**
     * The order number is empty when transferBean is null, as in the pending case. finish() closes
     * the form so going back from the result screen does not return to it.
     */
    private void finishTransfer(TransferBean transferBean, boolean waitingForConfirmation) {
        dismissProgressDialog();
        // 跳转到交易完成页面 传递消息
        TransferJsonModel transferJsonModel = TransferJsonModel.newInstance(null, userIdName.getUserId(), userIdName.getUserName(),
                supportCoin.getId(), amount, transferBean == null ? "" : transferBean.getOrder_no(), null, null, null,null, null);
        transferJsonModel.waitingForConfirmation = waitingForConfirmation;
        TransferFinishActivity.start(this, transferJsonModel, TransferFinishActivity.TRANSFER_FROM_TYPE.TYPE_PAYMENT_SCAN);
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the popup so its window is not left attached once the activity is gone.
        paymentDialog.dismiss();
    }

    @Override
    public boolean shouldApplyTheme() {
        return true;
    }

    /**
     * The coin row opens SelectWalletActivity for a result under requestCode; the request link
     * opens SendConnectRequestActivity for the recipient.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_transfer_type) {
            SelectWalletActivity.launch(this, requestCode, userWallets, null);
        } else if (id == R.id.add_request) {
            SendConnectRequestActivity.start(userIdName.getUserId(), this, true, null);
        }
    }

    /**
     * Used when no cached SIE coin exists. The whole list is saved through WalletApi, then SIE is
     * picked, or the first coin if SIE is absent. An empty list leaves supportCoin null, so
     * confirm keeps asking for a currency.
     */
    public void loadSupportCoins() {
        showProgressDialog(false);
        WalletApi.getInstance().getSupportCoins(requestTag, new HttpCallback2<SupportCoinModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                String message = WalletApi.getErrorMessage(code, PaymentActivity.this);
                showToast(message);
            }

            @Override
            public void onSuccessList(List<SupportCoinModel> supportCoinModels, String msg) {
                dismissProgressDialog();
                WalletApi.getInstance().saveSupportCoins(supportCoinModels, PaymentActivity.this);
                if (supportCoinModels.size() != 0) {
                    for (SupportCoinModel coin : supportCoinModels) {
                        if (coin.getId().equals("SIE")) {
                            supportCoin = coin;
                            break;
                        }
                    }

                    if (supportCoin == null) {
                        supportCoin = supportCoinModels.get(0);
                    }

                    transferTypeName.setText(supportCoin.getId());
                    Glide.with(PaymentActivity.this).load(supportCoin.getLogo()).into(transferTypeIcon);
                    amountInput.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(supportCoin.getAmount_precision()))});
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    /**
     * Builds the trans2other body. from_wallet_id is sent as a Long, so fromWalletId must hold
     * digits, and coin comes from the supportCoin field rather than from a parameter. On a
     * JSONException the stack trace is printed and neither the request nor the callback runs.
     */
    public void postTransfer(String amount, int type, String fromWalletId, String toWalletId,
                             String toAddress, String uuid, int passcode, String transferCode, HttpCallback<TransferBean> callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("amount", amount);
            jsonObj.put("type", type);
            jsonObj.put("from_wallet_id", Long.valueOf(fromWalletId));
            jsonObj.put("to_wallet_id", toWalletId);
            jsonObj.put("to_address", toAddress);
            jsonObj.put("to_uuid", uuid);
            jsonObj.put("passcode", passcode);
            jsonObj.put("coin", supportCoin.getId());
            // The "c" key carries the formatted transfer code fetched in submitTransfer.
            jsonObj.put("c", transferCode);
            HttpClient.getInstance().request("/wallet/v2/trans2other", jsonObj, requestTag, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for requestCode is handled. The coin is looked up by the chosen
        // wallet's type; if the cache has no such coin, the previous coin and input stay.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            UserWalletModel value = data.getParcelableExtra(UserWalletModel.class.getSimpleName());
            userWallets = (ArrayList<UserWalletModel>) data.getSerializableExtra("userWallets");
            if (value != null) {
                WalletApi.getInstance();
                SupportCoinModel coin = WalletApi.getSupportCoin(this, value.getType());
                if (coin != null) {
                    supportCoin = coin;
                    transferTypeName.setText(supportCoin.getId());
                    Glide.with(this).load(supportCoin.getLogo()).into(transferTypeIcon);
                    // The old amount is cleared before the new precision filter goes in, since
                    // InputFilters act only on later edits and would not trim text already typed.
                    amountInput.setText("");
                    amountInput.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(supportCoin.getAmount_precision()))});
                }
            }
        }
    }

    @Override
    public void onBtnClick(String code) {
        // An invalid code keeps the dialog open and shows a tip. A valid code is sent as an int,
        // so leading zeros are dropped: "012345" becomes 12345.
        if (!GoogleCodeVerifier.getInstance().isValidCode(code)) {
            showToast(R.string.google_code_tip_error);
        } else {
            hideVerifyDialog();
            submitTransfer(Integer.parseInt(code));
        }
    }

    /**
     * Used when status 3 allows paying without a typed code; passcode 0 is sent.
     */
    public void submitTransferDefault() {
        submitTransfer(0);
    }

}
