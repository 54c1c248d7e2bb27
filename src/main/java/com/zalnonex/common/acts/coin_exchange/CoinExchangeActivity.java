/*
 * Lets the user set up a coin-for-coin exchange in a conversation: pick a wallet to pay from and
 * one to receive into, type the amounts and a part count, then submit. Wallet choices come back
 * from SelectWalletActivity through onActivityResult and set both the selected* and the plain
 * wallet fields. The text watchers read those fields to show USD estimates, a suggested receive
 * amount and a deduct tip. The send button runs validateInput first, because it fills fromAmount,
 * toAmount and totalAmount; only then does the confirm popup open, and its pay button checks the
 * verification status. Status 1 leads to the code dialog and onBtnClick, and status 3 leads to
 * submitWithoutPasscode; both send payExchange, store a BBExchangeModel, post it on RxBus and
 * finish.
 */
package com.zalnonex.common.acts.coin_exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zalnonex.common.acts.wallet.SelectWalletActivity;
import com.zalnonex.common.dialog.TransferPopup;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.CoinExchangePayModel;
import com.zalnonex.common.model.CoinExchangePayResponse;
import com.zalnonex.common.model.SendTextJsonMessageEntity;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.db.BBExchangeModel;
import com.zalnonex.common.utils.DecimalInputFilter;
import com.zalnonex.common.utils.ImageOptions;
import com.zalnonex.common.utils.JsonUtils2;
import com.zalnonex.common.utils.KeyboardUtils;
import com.zalnonex.common.utils.TaskRunner;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.cydelor.api.IConversation;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.cydelor.zclient.utils.RequestCodes;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for the views registered in bindListeners and as the code-complete
 * listener for VerifyEditDialog, so onClick and onBtnClick receive the user's actions.
 */
public class CoinExchangeActivity extends BaseActivity implements View.OnClickListener, VerifyEditDialog.OnCodeCompleteListener {
    private Toolbar toolbar;

    private LinearLayout paymentTypeLayout;
    private TextView tvPaymentSelect;
    private TextView tvPaymentType;
    private ImageView ivPaymentType;
    private EditText etPaymentAmount;
    private TextView tvPaymentUsd;

    private LinearLayout exchangeTypeLayout;
    private TextView tvExchangeSelect;
    private TextView tvExchangeType;
    private ImageView ivExchangeType;
    private EditText etExchangeAmount;
    private TextView tvExchangeUsd;
    private TextView tvSuggestExchange;

    private EditText etInputNumber;
    private TextView tvPaymentTip;
    private View btnSendExchange;
    private RelativeLayout exchangeNumberLayout;

    private FrameLayout flExchangeRemark;
    private LinearLayout exchangeRemarkTip;
    private TextView tvRemarkTip;
    private EditText etExchangeRemark;
    /**
     * Only used to fill the remark hint text in initViews.
     */
    private final int maxRemarkLength = 10;
    /**
     * Set in onActivityResult to the same model as paymentWallet. This field decides the rounding
     * precision and is the null check validateInput uses, while paymentWallet supplies the rate
     * and type.
     */
    private UserWalletModel selectedPaymentWallet = null;
    /**
     * Set in onActivityResult to the same model as exchangeWallet. refreshUsdFromExchange and
     * validateInput gate on this field rather than on exchangeWallet.
     */
    private UserWalletModel selectedExchangeWallet = null;
    private VerifyEditDialog verifyDialog;

    private TextView exchangeTip;
    /**
     * Filled by showWalletPicker after coin info is bound. The exchange picker reuses this list,
     * so it stays null until the payment picker has loaded at least once.
     */
    private List<UserWalletModel> wallets;
    private UserWalletModel paymentWallet;
    private UserWalletModel exchangeWallet;
    /**
     * Created fresh each time the send button passes validation. onBtnClick and
     * submitWithoutPasscode fill and send it, so both depend on that click having happened first.
     */
    private CoinExchangePayModel payModel;
    /**
     * USD value of the payment amount at the payment wallet's precision. It is kept between calls
     * so updateExchangeWalletUi can suggest a receive amount when the receive wallet changes, and
     * it is not reset when the payment field is emptied.
     */
    private BigDecimal usdValue;

    /**
     * Raw payment text copied by validateInput. It is sent as the per-part amount and stored in
     * the local record.
     */
    private String fromAmount;
    private String toAmount;
    /**
     * Comes from the intent, or from saved state after recreation. Null, or any type other than
     * the group types and ONE_TO_ONE, leaves the remark and tip views as the layout set them.
     */
    private IConversation.Type conversationType;
    /**
     * Built once in initViews and reused for every send; its pay button listener is replaced on
     * each send.
     */
    private TransferPopup confirmDialog;
    /**
     * Per-part payment amount times the count, as a plain string. It is compared with the balance
     * and shown in the popup, but it is not put in the pay model.
     */
    private String totalAmount;

    /**
     * The conversation type travels as a Serializable extra keyed by its simple class name, the
     * same key that onCreate and onSaveInstanceState use.
     */
    public static void start(Context context, IConversation.Type conversationType) {
        Intent starter = new Intent(context, CoinExchangeActivity.class);
        starter.putExtra(IConversation.Type.class.getSimpleName(), conversationType);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_exchange);
        // Saved state takes priority over the intent, so the type written by onSaveInstanceState
        // survives recreation.
        if (savedInstanceState != null) {
            conversationType = (IConversation.Type) savedInstanceState.getSerializable(IConversation.Type.class.getSimpleName());
        } else {
            conversationType = (IConversation.Type) getIntent().getSerializableExtra(IConversation.Type.class.getSimpleName());
        }
        // conversationType must be set before initViews, which picks the remark and tip layout
        // from it. initViews must run before bindListeners, which attaches listeners to the views
        // it found.
        initViews();
        bindListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(IConversation.Type.class.getSimpleName(), conversationType);
    }

    private void initViews() {
        toolbar = (Toolbar) ViewFinder.findView(this, R.id.coin_exchange_tool);
        paymentTypeLayout = (LinearLayout) ViewFinder.findView(this, R.id.payment_type);
        tvPaymentSelect = (TextView) ViewFinder.findView(this, R.id.tv_payment_select);
        tvPaymentType = (TextView) ViewFinder.findView(this, R.id.tv_payment_type);
        ivPaymentType = (ImageView) ViewFinder.findView(this, R.id.iv_payment_type);
        etPaymentAmount = (EditText) ViewFinder.findView(this, R.id.et_payment_amount);
        tvPaymentUsd = (TextView) ViewFinder.findView(this, R.id.tv_payment_usd);

        exchangeTypeLayout = (LinearLayout) ViewFinder.findView(this, R.id.exchange_type);
        tvExchangeSelect = (TextView) ViewFinder.findView(this, R.id.tv_exchange_select);
        tvExchangeType = (TextView) ViewFinder.findView(this, R.id.tv_exchange_type);
        ivExchangeType = (ImageView) ViewFinder.findView(this, R.id.iv_exchange_type);
        etExchangeAmount = (EditText) ViewFinder.findView(this, R.id.et_exchange_amout);
        tvExchangeUsd = (TextView) ViewFinder.findView(this, R.id.tv_exchange_usd);
        tvSuggestExchange = (TextView) ViewFinder.findView(this, R.id.tv_suggest_exchange);
        etInputNumber = (EditText) ViewFinder.findView(this, R.id.et_input_number);
        tvPaymentTip = (TextView) ViewFinder.findView(this, R.id.tv_payment_tip);
        btnSendExchange = ViewFinder.findView(this, R.id.btn_send_exchange);
        exchangeNumberLayout = (RelativeLayout) ViewFinder.findView(this, R.id.exchange_number);
        flExchangeRemark = (FrameLayout) ViewFinder.findView(this, R.id.fl_exchange_remark);
        exchangeRemarkTip = (LinearLayout) ViewFinder.findView(this, R.id.exchange_remark_tip);
        tvRemarkTip = (TextView) ViewFinder.findView(this, R.id.tvRemarkTip);
        etExchangeRemark = (EditText) ViewFinder.findView(this, R.id.et_exchange_remark);
        exchangeTip = (TextView) ViewFinder.findView(this, R.id.exchange_tip);
        // The popup gets this activity as its second argument; onDestroy dismisses it.
        confirmDialog = new TransferPopup(this, this);
        tvRemarkTip.setText(getString(R.string.coin_exchange_add_remark, maxRemarkLength));
        // Group chats hide the remark field and show the group tip; one-to-one chats show the
        // remark field and their own tip.
        if (isGroupConversation(conversationType)) {
            flExchangeRemark.setVisibility(View.GONE);
            exchangeTip.setText(getResources().getString(R.string.coin_exchange_group_tip));
        } else if (conversationType == IConversation.Type.ONE_TO_ONE) {
            flExchangeRemark.setVisibility(View.VISIBLE);
            exchangeTip.setText(getResources().getString(R.string.coin_exchange_one_to_one_tip));
        }
        setToolbarNavigation(toolbar, this);
    }

    /**
     * True only for THROUSANDS_GROUP and GROUP; a null type gives false.
     */
    public static boolean isGroupConversation(IConversation.Type conversationType) {
        return conversationType != null && (conversationType == IConversation.Type.THROUSANDS_GROUP || conversationType == IConversation.Type.GROUP);
    }

    private void bindListeners() {
        paymentTypeLayout.setOnClickListener(this);
        exchangeTypeLayout.setOnClickListener(this);
        etPaymentAmount.setOnClickListener(this);
        etExchangeAmount.setOnClickListener(this);
        btnSendExchange.setOnClickListener(this);
        etInputNumber.setOnClickListener(this);
        exchangeRemarkTip.setOnClickListener(this);
        // Each amount field refreshes its own USD line on every edit, while the count field only
        // refreshes the group deduct tip. In a group chat, editing either amount clears that tip
        // until the count changes again.
        etPaymentAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshUsdFromPayment();
            }
        });
        etExchangeAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshUsdFromExchange();
            }
        });
        etInputNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateDeductText();
            }
        });
    }

    /**
     * Builds the group-only tip showing the total deducted and the total received. In a one-to-one
     * chat, or with any of the three fields empty, the tip is cleared.
     */
    private void updateDeductText() {
        String number = etInputNumber.getText().toString();
        String paymentAmout = etPaymentAmount.getText().toString();
        String exchangeAmout = etExchangeAmount.getText().toString();
        if (!StringUtils.isEmpty(number) && !StringUtils.isEmpty(paymentAmout) && !StringUtils.isEmpty(exchangeAmout) && isGroupConversation(conversationType)) {
            // Precision falls back to 8 digits when no wallet is chosen. getPrecision must hold an
            // integer string, because parseInt runs outside the try block.
            int paymentP = selectedPaymentWallet == null ? 8 : Integer.parseInt(selectedPaymentWallet.getPrecision());
            int exchangeP = selectedExchangeWallet != null ? Integer.parseInt(selectedExchangeWallet.getPrecision()) : 8;
            // Group totals are the per-part amount × the count, each rounded to its own wallet's
            // precision. ROUND_HALF_DOWN sends ties toward zero, so 0.125 at scale 2 becomes 0.12.
            // Example: 0.5 × 3 at precision 8 gives 1.50000000.
            // A field that is not a number, such as a lone ".", clears the tip.
            try {
                BigDecimal paymentM = new BigDecimal(paymentAmout).multiply(new BigDecimal(number)).setScale(paymentP, BigDecimal.ROUND_HALF_DOWN);
                BigDecimal exchangeM = new BigDecimal(exchangeAmout).multiply(new BigDecimal(number)).setScale(exchangeP, BigDecimal.ROUND_HALF_DOWN);
                // The totals are printed with BigDecimal.toString, so the coin type follows the
                // number directly, for example 1.50000000 followed by the payment type.
                tvPaymentTip.setText(getResources().getString(R.string.coin_exchange_deduct, paymentM + paymentWallet.getType() + "," + getResources().getString(R.string.coin_exchange_get) + exchangeM + exchangeWallet.getType()));
            } catch (NumberFormatException e) {
                tvPaymentTip.setText("");
            }
        } else {
            tvPaymentTip.setText("");
        }
    }


    /**
     * USD价值 = 数量*汇率
     */
    private void refreshUsdFromPayment() {
        String paymentAmountString = etPaymentAmount.getText().toString().trim();
        // Needs both typed text and a payment wallet. Otherwise the tip is cleared and the USD
        // line and suggestion are hidden, but usdValue keeps its last value.
        if (!StringUtils.isEmpty(paymentAmountString) && paymentWallet != null) {
            // Rate times amount, computed as doubles. Input that does not parse, such as ".",
            // gives 0.0 from multiplyParsed instead of throwing. Example: rate "2" and amount
            // "1.5" give 3.0.
            Double amount = multiplyParsed(paymentWallet.getRate(), paymentAmountString);
            // new BigDecimal(double) takes the exact binary value, and setScale then trims the
            // noise. Example: 0.1 × 3 is 0.30000000000000004 as a double and becomes 0.30000000 at
            // scale 8.
            usdValue = new BigDecimal(amount).setScale(selectedPaymentWallet == null ? 8 : Integer.parseInt(selectedPaymentWallet.getPrecision()), BigDecimal.ROUND_HALF_DOWN);
            tvPaymentUsd.setVisibility(View.VISIBLE);
            tvPaymentUsd.setText("≈" + usdValue.toPlainString() + "$");

            // Suggested receive amount = USD value ÷ the receive coin's rate, rounded to the
            // payment wallet's precision, not the receive wallet's. Example: 3.00000000 ÷ 1.5 at
            // scale 8 gives 2.00000000.
            if (exchangeWallet != null) {
                try {
                    BigDecimal rateBigDecimal = new BigDecimal(exchangeWallet.getRate());
                    BigDecimal exchangeBigDecimal = usdValue.divide(rateBigDecimal, selectedPaymentWallet == null ? 8 : Integer.parseInt(selectedPaymentWallet.getPrecision()), BigDecimal.ROUND_HALF_DOWN);
                    tvSuggestExchange.setVisibility(View.VISIBLE);
                    tvSuggestExchange.setText(getResources().getString(R.string.coin_exchange_exchange_suggest, exchangeBigDecimal.toPlainString() + exchangeWallet.getType()));
                } catch (Exception e) {
                    tvSuggestExchange.setVisibility(View.VISIBLE);
                    tvSuggestExchange.setText(getResources().getString(R.string.coin_exchange_exchange_suggest, usdValue.toPlainString() + exchangeWallet.getType()));
                }
            }
            // Group chats clear the tip here, and updateDeductText refills it from the count.
            // One-to-one chats show the typed amounts unrounded, and they keep the previous tip
            // when the receive field is empty.
            if (isGroupConversation(conversationType)) {
                tvPaymentTip.setText("");
            } else if (conversationType == IConversation.Type.ONE_TO_ONE) {
                String payment = etPaymentAmount.getText().toString();
                String exchange = etExchangeAmount.getText().toString();
                if (!StringUtils.isEmpty(payment) && !StringUtils.isEmpty(exchange)) {
                    tvPaymentTip.setText(getResources().getString(R.string.coin_exchange_deduct, payment + paymentWallet.getType() + "," + getResources().getString(R.string.coin_exchange_get) + exchange + exchangeWallet.getType()));
                }
            }
        } else {
            tvPaymentTip.setText("");
            tvPaymentUsd.setVisibility(View.GONE);
            tvSuggestExchange.setVisibility(View.GONE);
        }

    }


    /**
     * Receive-side counterpart of refreshUsdFromPayment. It neither computes a suggestion nor
     * updates usdValue, and it gates on selectedExchangeWallet rather than on exchangeWallet.
     */
    private void refreshUsdFromExchange() {
        String exchangeAmountString = etExchangeAmount.getText().toString().trim();
        if (!StringUtils.isEmpty(exchangeAmountString) && selectedExchangeWallet != null) {
            // selectedExchangeWallet is non-null inside this branch, so the fallback of 8 is never
            // taken.
            int secale = selectedExchangeWallet != null ? Integer.parseInt(selectedExchangeWallet.getPrecision()) : 8;
            Double amount = multiplyParsed(exchangeWallet.getRate(), exchangeAmountString);
            // Example: amount "2" at rate "0.5" with precision 6 gives 1.000000, shown as
            // ≈1.000000$.
            BigDecimal usdBigDecimal = new BigDecimal(amount).setScale(secale, BigDecimal.ROUND_HALF_DOWN);
            tvExchangeUsd.setVisibility(View.VISIBLE);
            tvExchangeUsd.setText("≈" + usdBigDecimal.toPlainString() + "$");

            if (isGroupConversation(conversationType)) {
                tvPaymentTip.setText("");
            } else if (conversationType == IConversation.Type.ONE_TO_ONE) {
                String payment = etPaymentAmount.getText().toString();
                String exchange = etExchangeAmount.getText().toString();
                if (!StringUtils.isEmpty(payment) && !StringUtils.isEmpty(exchange)) {
                    tvPaymentTip.setText(getResources().getString(R.string.coin_exchange_deduct, payment + paymentWallet.getType() + "," + getResources().getString(R.string.coin_exchange_get) + exchange + exchangeWallet.getType()));
                }
            }
        } else {
            // An empty receive field clears the tip even in a one-to-one chat; the tip is filled
            // again on the next edit that has both amounts.
            tvPaymentTip.setText("");
            tvExchangeUsd.setVisibility(View.GONE);
        }
    }

    /**
     * 相乘（币币和usd之间的转换）
     */
    private Double multiplyParsed(String multipliedValue, String multiplierValue) {
        // A parse failure of either argument, including null, yields 0.0 instead of propagating,
        // so callers show a zero USD value rather than crashing. Swapping the arguments does not
        // change the product.
        Double results;
        try {
            Double multiplierDouble = Double.valueOf(multiplierValue);
            Double multipliedDouble = Double.valueOf(multipliedValue);
            results = multiplierDouble * multipliedDouble;
        } catch (Exception e) {
            results = 0.0;
        }
        return results;
    }

    /**
     * 展示验证码
     */
    private void showVerifyDialog() {
        // The dialog is created on first use and then reused. resetInput after show clears a code
        // left from an earlier attempt, and the listener is set again each time.
        if (verifyDialog == null) {
            verifyDialog = new VerifyEditDialog(this);
        }
        verifyDialog.show();
        verifyDialog.resetInput();
        verifyDialog.setCodeListener((VerifyEditDialog.OnCodeCompleteListener) this);
    }

    /**
     * 隐藏谷歌验证码dialog
     */
    private void dismissVerifyDialog() {
        // Checks isShowing so that a success path can call this even when the dialog was never
        // opened.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The two amount fields and the count field are registered but do nothing on click.
        switch (v.getId()) {
            case R.id.payment_type: {
                // The payment picker loads wallets from the server before opening, while the
                // exchange picker opens right away with the cached list. Each picker gets the
                // wallet chosen on the other side.
                showWalletPicker();
            }
            break;
            case R.id.exchange_type: {
                // Reuses the wallets list loaded by the payment picker, so until that picker has
                // loaded once this passes null.
                SelectWalletActivity.launch(this, RequestCodes.exchangeWalletRequestCode(), (ArrayList<UserWalletModel>) wallets, paymentWallet);
                break;
            }
            case R.id.et_payment_amount:
            case R.id.et_exchange_amout:
                break;
            case R.id.btn_send_exchange:
                //隐藏键盘
                KeyboardUtils.hideKeyboard(this, etExchangeRemark);
                // Nothing below runs unless validateInput succeeded, because the popup reads
                // totalAmount and the submit paths read fromAmount and toAmount.
                if (validateInput()) {
                    // A new model for each attempt, filled only when the user submits.
                    payModel = new CoinExchangePayModel();
                    // Compares the total with the wallet balance as doubles. Example: 0.5 per part
                    // × 3 parts gives 1.50000000, which exceeds a balance of 1.2, so the pay
                    // button is disabled and the fee hidden. Otherwise the fee for the payment
                    // coin is shown for that total.
                    if (Double.parseDouble(totalAmount) > Double.parseDouble(paymentWallet.getWallet_balance())) {
                        confirmDialog.lackOfBalanceText.setVisibility(View.VISIBLE);
                        confirmDialog.immediatePaymentButton.setEnabled(false);
                        confirmDialog.hideChargeFee();
                    } else {
                        confirmDialog.lackOfBalanceText.setVisibility(View.GONE);
                        confirmDialog.immediatePaymentButton.setEnabled(true);
                        SupportCoinModel coinModel = WalletApi.getInstance().getSupportCoin(this, paymentWallet.getType());
                        confirmDialog.showChargeFee(coinModel, totalAmount);
                    }
                    confirmDialog.setTitles(getResources().getString(R.string.coin_exchange_exchange_confirm), getResources().getString(R.string.coin_exchange_exchange_now));
                    confirmDialog.showWithAnimation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    confirmDialog.orderTypeText.setText(paymentWallet.getType() + "/" + exchangeWallet.getType() + getResources().getString(R.string.coin_exchange_exchange));
                    confirmDialog.redEnvelopeText.setText(paymentWallet.getType());
                    confirmDialog.amountText.setText(totalAmount);
                    // The listener is replaced on every send and captures no amounts, so
                    // submitting uses the fields set by the latest validateInput.
                    confirmDialog.immediatePaymentButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog(CoinExchangeActivity.this.getResources().getString(R.string.personal_wallet_loadData), false);
                            // The progress dialog is dismissed on every outcome before anything
                            // else happens. A failed status request only shows a toast, and the
                            // popup is not dismissed here.
                            GoogleCodeVerifier.getInstance().checkStatus(requestTag, new HttpCallback<CheckStatusModel>() {
                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    dismissProgressDialog();
                                    showToast(R.string.verify_status_fail);
                                }

                                @Override
                                public void onSuccess(CheckStatusModel obj, String msg) {
                                    dismissProgressDialog();
                                    if (obj != null && obj.getStatus() == 1) { //验证码
                                        showVerifyDialog();
                                    } else if (obj != null && obj.getStatus() == 3) { //无需验证码
                                        submitWithoutPasscode();
                                    } else { // 没有认证
                                        showToast(R.string.please_bind_google_verify);
                                    }
                                }

                                @Override
                                public void onSuccessList(List<CheckStatusModel> arraylist, String msg) {
                                }
                            });
                        }
                    });

                }
                break;
            case R.id.et_input_number:
                break;
            // Tapping the hint swaps it for the remark field and focuses that field; nothing here
            // shows the hint again.
            case R.id.exchange_remark_tip:
                exchangeRemarkTip.setVisibility(View.GONE);
                etExchangeRemark.setVisibility(View.VISIBLE);
                etExchangeRemark.requestFocus();
                break;
            default:
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // confirmDialog is always built in initViews during onCreate, so it is non-null here.
        confirmDialog.dismiss();
    }

    /**
     * Checks run in a fixed order, and only the first failure shows its error before returning
     * false. An amount or count equal to zero, or text that is not a number such as a lone ".", is
     * rejected the same way as empty text. On success this sets fromAmount, toAmount and
     * totalAmount, which the confirm popup and both submit paths read.
     */
    public boolean validateInput() {

        String paymentAmount = etPaymentAmount.getText().toString();
        String exchangeAmount = etExchangeAmount.getText().toString();
        String partCountText = etInputNumber.getText().toString();

        if (selectedPaymentWallet == null) {
            showToast(getResources().getString(R.string.coin_exchange_payment_select));
        } else if (selectedExchangeWallet == null) {
            showToast(getResources().getString(R.string.coin_exchange_exchange_select));
        } else if (TextUtils.isEmpty(paymentAmount) || NumberUtils.parseDouble(paymentAmount, 0) == 0) {
            showToast(getResources().getString(R.string.coin_exchange_payment_input));
        } else if (TextUtils.isEmpty(exchangeAmount) || NumberUtils.parseDouble(exchangeAmount, 0) == 0) {
            showToast(getResources().getString(R.string.coin_exchange_exchange_input));
        } else if (TextUtils.isEmpty(partCountText) || NumberUtils.parseDouble(partCountText, 0) == 0) {
            showToast(getResources().getString(R.string.coin_exchange_part_input_tip));
        } else {
            this.fromAmount = paymentAmount;
            this.toAmount = exchangeAmount;

            // selectedPaymentWallet is non-null once the first check has passed, so the fallback
            // of 8 is never used here.
            int paymentP = selectedPaymentWallet == null ? 8 : Integer.parseInt(selectedPaymentWallet.getPrecision());
            // The count is parsed as a BigDecimal, so a count with a fraction, if one is typed, is
            // multiplied as it stands.
            BigDecimal partCount = new BigDecimal(partCountText);
            // The per-part amount is rounded to the wallet's precision before multiplying.
            // Example: "0.5" at precision 8 becomes 0.50000000, and times 3 gives "1.50000000".
            totalAmount = new BigDecimal(fromAmount).setScale(paymentP, BigDecimal.ROUND_HALF_DOWN).multiply(partCount).toPlainString();
            return true;
        }

        return false;
    }

    /**
     * Fetches the wallets on every tap. If stored info for the coin "SIE" is found, the list is
     * bound at once; otherwise all supported coins are fetched and saved first, and then the list
     * is bound.
     */
    private void showWalletPicker() {
        showProgressDialog(getResources().getString(R.string.personal_wallet_loadData), false);
        WalletApi.getInstance().getWallets(requestTag, new HttpCallback<UserWalletModel>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                dismissProgressDialog();
                // Errors that handleErrorCode does not take over are shown as the server's
                // message.
                if (!handleErrorCode(errorCode))
                    showToast(msg);
            }

            @Override
            public void onSuccessList(final List<UserWalletModel> arraylist, String msg) {
                // Only this single coin lookup decides whether the stored support list is used or
                // fetched again.
                if(WalletApi.getSupportCoin(CoinExchangeActivity.this,"SIE")!= null) {
                    dismissProgressDialog();
                    // The bound list is kept in wallets, which the exchange picker uses too, and
                    // the payment picker is opened with the current exchange wallet.
                    wallets = WalletApi.getInstance().bindSupportCoinInfo(arraylist, CoinExchangeActivity.this);
                    SelectWalletActivity.launch(CoinExchangeActivity.this, RequestCodes.paymentWalletRequestCode(), (ArrayList<UserWalletModel>) wallets, exchangeWallet);
                }else{
                    WalletApi.getInstance().getSupportCoins(requestTag, new HttpCallback2<SupportCoinModel>() {
                        @Override
                        public void onFailure(int errorCode, String msg) {
                            dismissProgressDialog();
                            if (!handleErrorCode(errorCode))
                                showToast(msg);
                        }

                        @Override
                        public void onSuccessList(List<SupportCoinModel> coinList, String msg) {
                            dismissProgressDialog();
                            // Saving comes before binding, the same order the stored branch relies
                            // on, where the coins were saved on an earlier load.
                            WalletApi.getInstance().saveSupportCoins(coinList,CoinExchangeActivity.this);
                            wallets = WalletApi.getInstance().bindSupportCoinInfo(arraylist, CoinExchangeActivity.this);
                            SelectWalletActivity.launch(CoinExchangeActivity.this, RequestCodes.paymentWalletRequestCode(), (ArrayList<UserWalletModel>) wallets, exchangeWallet);
                        }
                    });
                }

            }

            @Override
            public void onSuccess(UserWalletModel obj, String msg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with a non-null wallet extra change state; a cancelled picker
        // leaves every field as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCodes.paymentWalletRequestCode()) {
                UserWalletModel walletModel = (UserWalletModel) data.getParcelableExtra(UserWalletModel.class.getSimpleName());
                if (walletModel != null) {
                    // Picking a different coin type, compared without regard to case, clears the
                    // amount because the old rate and precision no longer apply; picking the same
                    // type keeps it. setText fires the watcher while paymentWallet still holds the
                    // old model.
                    if (paymentWallet != null && !paymentWallet.getType().equalsIgnoreCase(walletModel.getType())) {
                        etPaymentAmount.setText("");
                    }
                    selectedPaymentWallet = walletModel;
                    // Makes the amount field focusable and shows its cursor.
                    etPaymentAmount.setCursorVisible(true);
                    etPaymentAmount.setFocusable(true);
                    etPaymentAmount.setFocusableInTouchMode(true);
                    paymentWallet = walletModel;
                    // Limits typed decimals to the wallet's precision. setFilters replaces the
                    // whole filter array, so any earlier filter is dropped.
                    etPaymentAmount.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(paymentWallet.getPrecision()))});
                    // The labels and icon are updated before refreshUsdFromPayment recomputes
                    // usdValue and the tips for the new wallet.
                    updatePaymentWalletUi(paymentWallet);
                    refreshUsdFromPayment();
                }
            } else if (requestCode == RequestCodes.exchangeWalletRequestCode()) {
                UserWalletModel walletModel = (UserWalletModel) data.getParcelableExtra(UserWalletModel.class.getSimpleName());
                if (walletModel != null) {
                    if (exchangeWallet != null && !exchangeWallet.getType().equalsIgnoreCase(walletModel.getType())) {
                        etExchangeAmount.setText("");
                    }
                    selectedExchangeWallet = walletModel;
                    etExchangeAmount.setCursorVisible(true);
                    etExchangeAmount.setFocusable(true);
                    etExchangeAmount.setFocusableInTouchMode(true);
                    exchangeWallet = walletModel;
                    // Same precision limit as the payment side, taken from the receive wallet.
                    etExchangeAmount.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(exchangeWallet.getPrecision()))});
                    // The suggestion is refreshed from the stored usdValue, then
                    // refreshUsdFromExchange prices the receive amount.
                    updateExchangeWalletUi(exchangeWallet);
                    refreshUsdFromExchange();
                }
            }
        }
    }


    /**
     * Divides at a fixed scale of 5, whereas the payment-side refresh uses the payment precision.
     * Example: usdValue 3.00000000 with a rate of 1.5 shows 2.00000.
     */
    private void updateExchangeWalletUi(UserWalletModel walletModel) {
        // usdValue stays null until a payment amount has been priced, so no suggestion appears
        // before then.
        if (usdValue != null) {
            try {
                BigDecimal rateBigDecimal = new BigDecimal(walletModel.getRate());
                BigDecimal exchangeBigDecimal = usdValue.divide(rateBigDecimal, 5, BigDecimal.ROUND_HALF_DOWN);
                tvSuggestExchange.setVisibility(View.VISIBLE);
                tvSuggestExchange.setText(getResources().getString(R.string.coin_exchange_exchange_suggest, exchangeBigDecimal.toPlainString() + walletModel.getType()));
            } catch (Exception e) {
                tvSuggestExchange.setVisibility(View.VISIBLE);
                tvSuggestExchange.setText(getResources().getString(R.string.coin_exchange_exchange_suggest, usdValue.toPlainString() + walletModel.getType()));
            }
        }

        tvExchangeSelect.setVisibility(View.GONE);
        tvExchangeType.setVisibility(View.VISIBLE);
        tvExchangeType.setText(walletModel.getType());
        // Glide loads the coin icon with the app's default options.
        Glide.with(this).load(walletModel.getIcon_url()).apply(ImageOptions.defaultOptions()).into(ivExchangeType);
    }

    /**
     * Recomputes usdValue and the suggestion from the given model's rate but from
     * selectedPaymentWallet's precision; onActivityResult sets both to the same model first.
     */
    private void updatePaymentWalletUi(UserWalletModel walletModel) {
        if (!StringUtils.isEmpty(etPaymentAmount.getText().toString())) {
            String paymentAmountString = etPaymentAmount.getText().toString();
            Double amount = multiplyParsed(walletModel.getRate(), paymentAmountString);
            usdValue = new BigDecimal(amount).setScale(selectedPaymentWallet == null ? 8 : Integer.parseInt(selectedPaymentWallet.getPrecision()), BigDecimal.ROUND_HALF_DOWN);
            tvPaymentUsd.setVisibility(View.VISIBLE);
            String newUsdText = "≈" + usdValue.toPlainString() + "$";
            tvPaymentUsd.setText(newUsdText);

            if (exchangeWallet != null) {
                try {
                    BigDecimal rateBigDecimal = new BigDecimal(exchangeWallet.getRate());
                    BigDecimal exchangeBigDecimal = usdValue.divide(rateBigDecimal, selectedPaymentWallet == null ? 8 : Integer.parseInt(selectedPaymentWallet.getPrecision()), BigDecimal.ROUND_HALF_DOWN);
                    tvSuggestExchange.setVisibility(View.VISIBLE);
                    tvSuggestExchange.setText(getResources().getString(R.string.coin_exchange_exchange_suggest, exchangeBigDecimal.toPlainString() + exchangeWallet.getType()));
                } catch (Exception e) {
                    tvSuggestExchange.setVisibility(View.VISIBLE);
                    tvSuggestExchange.setText(getResources().getString(R.string.coin_exchange_exchange_suggest, usdValue.toPlainString() + exchangeWallet.getType()));
                }
            }
        }
        tvPaymentSelect.setVisibility(View.GONE);
        tvPaymentType.setVisibility(View.VISIBLE);
        tvPaymentType.setText(walletModel.getType());
        Glide.with(this).load(walletModel.getIcon_url()).apply(ImageOptions.defaultOptions()).into(ivPaymentType);
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public void onBtnClick(String code) {
        boolean result = GoogleCodeVerifier.getInstance().isValidCode(code);
        if (!result) {
            showToast(R.string.google_code_tip_error);
        } else {
            dismissVerifyDialog();
            // The server gets the per-part amounts and the raw count text, not totalAmount.
            payModel.setFrom_amount(this.fromAmount);
            payModel.setTo_amount(this.toAmount);
            payModel.setFrom_coin(paymentWallet.getType());
            payModel.setTo_coin(exchangeWallet.getType());
            payModel.setNum(etInputNumber.getText().toString());
            // The code is sent as an integer, so leading zeros are lost: "012345" goes out as
            // 12345.
            payModel.setPasscode(Integer.valueOf(code));
            payModel.setMemo(etExchangeRemark.getText().toString());
            showProgressDialog(getResources().getString(R.string.personal_wallet_loadData), false);
            WalletApi.getInstance().payExchange(payModel, requestTag, new HttpCallback<CoinExchangePayResponse>() {
                @Override
                public void onFailure(int errorCode, String msg) {
                    dismissProgressDialog();
                    if (!handleErrorCode(errorCode))
                        showToast(msg);
                }

                @Override
                public void onSuccess(final CoinExchangePayResponse object, String msg) {
                    // A null response only drops the progress dialog, and the screen stays open.
                    if (object == null) {
                        dismissProgressDialog();
                        return;
                    }
                    // Storing the record and posting the message run in TaskRunner's
                    // doInBackground. Only when that returns does onSuccess close the screen,
                    // while onError just drops the progress dialog.
                    TaskRunner.execute(new TaskRunner.AsyncCallback<Integer>() {
                        @Override
                        public Integer doInBackground() {
                            BBExchangeModel bbExchangeModel = new BBExchangeModel();
                            // The server's ctc id becomes the local order number used by
                            // createOrUpdateBBExchangeModel.
                            bbExchangeModel.orderNo = String.valueOf(object.getCtc_id());
                            bbExchangeModel.orgCurrency = paymentWallet.getType();
                            bbExchangeModel.targetCurrency = exchangeWallet.getType();
                            bbExchangeModel.orgAmount = fromAmount;
                            bbExchangeModel.targetAmount = toAmount;
                            bbExchangeModel.exchangeRemark = etExchangeRemark.getText().toString();
                            // Both user ids are set to the current user's id.
                            bbExchangeModel.fromUserId = UserUtils.getUserId((Context) CoinExchangeActivity.this);
                            bbExchangeModel.currentUserId = UserUtils.getUserId((Context) CoinExchangeActivity.this);
                            ((ZApplication) CoinExchangeActivity.this.getApplication()).getDbHelper().createOrUpdateBBExchangeModel(bbExchangeModel);

                            JSONObject jsonObject = JsonUtils2.toJson(bbExchangeModel);

                            // The stored record goes out as JSON text on RxBus, tagged with this
                            // class's simple name and the type "5".
                            RxBus.getInstance().post(new SendTextJsonMessageEntity(CoinExchangeActivity.this.getClass().getSimpleName(), "5", jsonObject.toString()));


                            return 0;
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            dismissProgressDialog();
                            finish();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissProgressDialog();
                        }
                    });
                }

                @Override
                public void onSuccessList(List<CoinExchangePayResponse> arraylist, String msg) {
                }
            });
        }
    }

    /**
     * Same request and local record as onBtnClick, but with passcode 0. It is called when the
     * status check reports that no code is needed, and it relies on payModel having been created
     * by the send click.
     */
    public void submitWithoutPasscode() {
        payModel.setFrom_amount(this.fromAmount);
        payModel.setTo_amount(this.toAmount);
        payModel.setFrom_coin(paymentWallet.getType());
        payModel.setTo_coin(exchangeWallet.getType());
        payModel.setNum(etInputNumber.getText().toString());
        payModel.setPasscode(0);
        payModel.setMemo(etExchangeRemark.getText().toString());
        showProgressDialog(getResources().getString(R.string.personal_wallet_loadData), false);
        // A failure keeps the screen open, and errors that handleErrorCode does not take over show
        // the server's message.
        WalletApi.getInstance().payExchange(payModel, requestTag, new HttpCallback<CoinExchangePayResponse>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                dismissProgressDialog();
                if (!handleErrorCode(errorCode))
                    showToast(msg);

            }

            @Override
            public void onSuccess(final CoinExchangePayResponse object, String msg) {
                if (object == null) {
                    dismissProgressDialog();
                    return;
                }
                // As in onBtnClick, the screen closes only after the record is stored and posted.
                TaskRunner.execute(new TaskRunner.AsyncCallback<Integer>() {
                    @Override
                    public Integer doInBackground() {
                        BBExchangeModel bbExchangeModel = new BBExchangeModel();
                        bbExchangeModel.orderNo = String.valueOf(object.getCtc_id());
                        bbExchangeModel.orgCurrency = paymentWallet.getType();
                        bbExchangeModel.targetCurrency = exchangeWallet.getType();
                        bbExchangeModel.orgAmount = fromAmount;
                        bbExchangeModel.targetAmount = toAmount;
                        bbExchangeModel.exchangeRemark = etExchangeRemark.getText().toString();
                        bbExchangeModel.fromUserId = UserUtils.getUserId((Context) CoinExchangeActivity.this);
                        bbExchangeModel.currentUserId = UserUtils.getUserId((Context) CoinExchangeActivity.this);
                        ((ZApplication) CoinExchangeActivity.this.getApplication()).getDbHelper().createOrUpdateBBExchangeModel(bbExchangeModel);

                        JSONObject jsonObject = JsonUtils2.toJson(bbExchangeModel);

                        RxBus.getInstance().post(new SendTextJsonMessageEntity(CoinExchangeActivity.this.getClass().getSimpleName(), "5", jsonObject.toString()));


                        // The returned value is ignored; onSuccess only uses the fact that the
                        // work completed.
                        return 0;
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                    }
                });

            }

            @Override
            public void onSuccessList(List<CoinExchangePayResponse> arraylist, String msg) {
            }
        });
    }

}
