/*
 * Lets the user accept part of a coin-exchange offer: they pick how many exchange units to take,
 * see the pay and receive amounts with estimated values, and confirm in a bottom payment popup
 * that checks their wallet balance. The order data arrives through the argument bundle built by
 * newInstance and is written back under the same keys when state is saved. The wallet list is
 * loaded once when the activity is created and cached; a confirm click reuses the cache or loads
 * it again before opening the popup. Confirming in the popup starts the verification status check,
 * which may ask for a code, and then sends the accept request. On success, the order is saved to
 * the local database and messages are posted on the bus off the main thread, then the finish
 * screen opens and the host activity closes.
 */
package com.zalnonex.common.fragment.coin_exchange;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.j256.ormlite.dao.Dao;
import com.zalnonex.common.acts.coin_exchange.ExchangeCoinFinishActivity;
import com.zalnonex.common.dialog.TransferPopup;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.BBExchangeReceiptModel;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.CoinExchangeAcceptModel;
import com.zalnonex.common.model.CoinExchangeAcceptResponse;
import com.zalnonex.common.model.CoinExchangeDataListModel;
import com.zalnonex.common.model.CoinExchangeDataModel;
import com.zalnonex.common.model.CoinExchangeDataResponseModel;
import com.zalnonex.common.model.SendTextJsonMessageEntity;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.db.BBExchangeModel;
import com.zalnonex.common.utils.JsonUtils2;
import com.zalnonex.common.utils.TaskRunner;
import com.zalnonex.common.utils.ImageOptions;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.model.MessageId;
import com.cydelor.model.UserId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.utils.UserUtils;
import com.cydelor.zclient.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the code-complete listener so that onBtnClick receives the code typed into the
 * verification dialog.
 */
public class ExchangeCoinPaymentFragment extends BaseFragment implements VerifyEditDialog.OnCodeCompleteListener {
    public static final String LOG_TAG = "ExchangeCoinPaymentFragment";
    /**
     * Order being accepted: currencies, per-unit amounts, order number and memo. requestExchange
     * sends it, markConverted updates its converted flag, and it is written to the database.
     */
    private BBExchangeModel exchangeModel;
    /**
     * Full exchange record. Its accepts list feeds getSurplusNum, and its info is cached in
     * exchangeInfo.
     */
    private CoinExchangeDataModel exchangeData;
    private MessageId messageId;
    private UserIdName userIdName;
    /**
     * Wallets from the last successful load. This is null until a load succeeds, and it is null
     * again if the server returns no list, so the next confirm click loads again.
     */
    private List<UserWalletModel> walletList;
    /**
     * Derived from exchangeData in onCreate and never saved on its own. Methods that read it
     * assume exchangeData had info.
     */
    private CoinExchangeDataResponseModel exchangeInfo;
    private EditText amountInput;
    private TextView balanceText;
    private TransferPopup paymentDialog;
    private ConstraintLayout paymentInfoLayout;
    private VerifyEditDialog verifyDialog;

    /**
     * Each value is stored under its class's simple name. onCreate and onSaveInstanceState use the
     * same keys, so a fresh fragment and a restored one read the same bundle layout.
     */
    public static ExchangeCoinPaymentFragment newInstance(BBExchangeModel exchangeModel, UserIdName userIdName, CoinExchangeDataModel exchangeData, MessageId messageId) {
        ExchangeCoinPaymentFragment paymentFragment = new ExchangeCoinPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BBExchangeModel.class.getSimpleName(), exchangeModel);
        bundle.putSerializable(CoinExchangeDataModel.class.getSimpleName(), exchangeData);
        bundle.putParcelable(UserIdName.class.getSimpleName(), userIdName);
        bundle.putSerializable(MessageId.class.getSimpleName(), messageId);
        paymentFragment.setArguments(bundle);
        return paymentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Saved state comes before the arguments, so after recreation the values written by
        // onSaveInstanceState are used.
        Bundle arguments = bundle != null ? bundle : getArguments() != null ? getArguments() : null;
        if (arguments != null) {
            this.exchangeModel = (BBExchangeModel) arguments.getSerializable(BBExchangeModel.class.getSimpleName());
            this.exchangeData = (CoinExchangeDataModel) arguments.getSerializable(CoinExchangeDataModel.class.getSimpleName());
            this.messageId = (MessageId) arguments.getSerializable(MessageId.class.getSimpleName());
            this.userIdName = (UserIdName) arguments.getParcelable(UserIdName.class.getSimpleName());
            if (this.exchangeData != null) {
                // exchangeInfo is filled again here from exchangeData on every creation, since
                // only exchangeData is saved.
                this.exchangeInfo = this.exchangeData.getInfo();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable(BBExchangeModel.class.getSimpleName(), this.exchangeModel);
        bundle.putSerializable(CoinExchangeDataModel.class.getSimpleName(), this.exchangeData);
        bundle.putParcelable(UserIdName.class.getSimpleName(), this.userIdName);
        bundle.putSerializable(MessageId.class.getSimpleName(), this.messageId);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_exchange_coin_payment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.paymentInfoLayout = (ConstraintLayout) ViewFinder.findView(view, R.id.payment_info_layout);
        // The amount and estimate rows stay hidden until the first edit of the count field.
        this.paymentInfoLayout.setVisibility(View.GONE);
        this.balanceText = (TextView) ViewFinder.findView(view, R.id.tv_account_balance);
        this.balanceText.setText(getString(R.string.coin_exchange_wallet_balance_params, "0.00",
                this.exchangeModel.targetCurrency));
        final TextView amountText = (TextView) ViewFinder.findView(view, R.id.tv_payment_amount);
        final TextView paymentText = (TextView) ViewFinder.findView(view, R.id.tv_payment_estimate);
        final TextView getAmountText = (TextView) ViewFinder.findView(view, R.id.tv_get_amount);
        final TextView getPaymentText = (TextView) ViewFinder.findView(view, R.id.tv_get_estimate);
        String price = getString(R.string.coin_exchange_estimate, "0.00");
        paymentText.setText(price);
        getPaymentText.setText(price);
        // The pay side uses the target currency and the receive side uses the original currency.
        // Both rates are captured once when the view is created.
        SupportCoinModel paymentCoin = WalletApi.getSupportCoin(getContext(), this.exchangeModel.targetCurrency);
        SupportCoinModel getCoin = WalletApi.getSupportCoin(getContext(), this.exchangeModel.orgCurrency);
        // If the coin is missing or its rate text is not a number, the rate stays zero and every
        // estimate for that side shows 0.00.
        BigDecimal paymentRate = BigDecimal.ZERO;
        if (paymentCoin != null) {
            try {
                paymentRate = new BigDecimal(paymentCoin.getRate());
            } catch (NumberFormatException ignored) {
            }
        }
        BigDecimal getRate = BigDecimal.ZERO;
        if (getCoin != null) {
            try {
                getRate = new BigDecimal(getCoin.getRate());
            } catch (NumberFormatException ignored) {
            }
        }

        // Created once per view. Its confirm button leads to the verification status check.
        paymentDialog = new TransferPopup(getActivity(), this::onDialogConfirm);
        this.amountInput = (EditText) ViewFinder.findView(view, R.id.et_input_number);
        // Set before the watcher is attached, so this initial value fires no recalculation and the
        // info layout stays hidden.
        this.amountInput.setText("0");
        final BigDecimal finalPaymentRate = paymentRate;
        final BigDecimal finalGetRate = getRate;
        this.amountInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, including clearing the field, reveals the info rows. An empty field
                // counts as zero.
                ExchangeCoinPaymentFragment.this.paymentInfoLayout.setVisibility(View.VISIBLE);
                int paymentAmount = 0;
                if (!TextUtils.isEmpty(s)) {
                    paymentAmount = Integer.parseInt(s.toString());
                    int surplusNum = getSurplusNum();
                    // Clamp the typed amount to what is still available
                    if (paymentAmount > surplusNum) {
                        // The watcher detaches itself while it rewrites the text so that setText
                        // does not fire onTextChanged again inside this call. For example, with a
                        // surplus of 5, typing 12 becomes 5 and the cursor moves to the end.
                        amountInput.removeTextChangedListener(this);
                        amountInput.setText(String.valueOf(surplusNum));
                        amountInput.setSelection(amountInput.getText().length());
                        amountInput.addTextChangedListener(this);
                        paymentAmount = surplusNum;
                    }
                }
                BigDecimal changeNum = new BigDecimal(paymentAmount);
                // The amount field is to_amount times the count, for example "2.5" × 4 = 10.0. The
                // estimate is rate × that amount, floored to two decimals, for example 1.2345 × 3 =
                // 3.7035, which shows 3.70.
                BigDecimal paymentAmountVal = new BigDecimal(exchangeInfo.getTo_amount()).multiply(changeNum);
                amountText.setText(paymentAmountVal.toPlainString());
                paymentText.setText(getString(R.string.coin_exchange_estimate, finalPaymentRate.multiply(paymentAmountVal).setScale(2, RoundingMode.FLOOR).toPlainString()));
                // The receive side mirrors the pay side, but uses from_amount and the original
                // currency's rate.
                BigDecimal getAmountVal = new BigDecimal(exchangeInfo.getFrom_amount()).multiply(changeNum);
                getAmountText.setText(getAmountVal.toPlainString());
                getPaymentText.setText(getString(R.string.coin_exchange_estimate, finalGetRate.multiply(getAmountVal).setScale(2, RoundingMode.FLOOR).toPlainString()));
            }
        });
        // Confirm validates the count. The minus and plus buttons step it within the allowed
        // range.
        ViewFinder.findView(view, R.id.bt_exchange_confirm).setOnClickListener(this::onConfirmClick);
        ViewFinder.findView(view, R.id.tv_amount_reduce).setOnClickListener(this::onReduceClick);
        ViewFinder.findView(view, R.id.tv_amount_raise).setOnClickListener(this::onRaiseClick);
        setupViews(view);
    }

    private void onDialogConfirm(View v) {
        checkVerifyStatus();
    }

    /**
     * If no wallet list is cached, loadWalletBalance(true) opens the popup itself once the load
     * succeeds.
     */
    private void onConfirmClick(View view) {
        if (this.checkInput()) {
            if (this.walletList == null) {
                this.loadWalletBalance(true);
            } else {
                this.showPaymentDialog(this.walletList);
            }
        }
    }

    private void onReduceClick(View view) {
        this.changeAmount(false);
    }

    private void onRaiseClick(View view) {
        this.changeAmount(true);
    }

    /**
     * Text that is not a number counts as 0 before the step. The result is bounded below by 1 and
     * then above by the surplus. The upper bound is applied last, so a surplus of 0 yields 0. For
     * example, text "3" with raise and a surplus of 3 gives 4, then 3. That equals the current
     * text, so nothing is rewritten.
     */
    private void changeAmount(boolean isRaise) {
        int amount = 0;
        try {
            amount = Integer.parseInt(amountInput.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        if (isRaise) {
            amount++;
        } else {
            amount--;
        }
        amount = Math.max(1, amount);
        amount = Math.min(getSurplusNum(), amount);
        String amountText = String.valueOf(amount);
        if (!TextUtils.equals(amountInput.getText(), amountText)) {
            // Rewriting the text fires the watcher, which recalculates the amounts and estimates.
            amountInput.setText(amountText);
            amountInput.setSelection(amountInput.getText().length());
        }
    }

    /**
     * Runs when the popup's confirm button is pressed. It shows a blocking progress dialog until
     * the status request returns.
     */
    private void checkVerifyStatus() {
        showProgressDialog(getResources().getString(R.string.personal_wallet_loadData), false);
        GoogleCodeVerifier.getInstance().checkStatus(requestTag, new HttpCallback2<CheckStatusModel>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // The activity check skips UI work if the fragment has been detached before the
                // response arrives.
                if (getActivity() != null) {
                    dismissProgressDialog();
                    showToast(R.string.verify_status_fail);
                }
            }

            @Override
            public void onSuccess(@Nullable CheckStatusModel model, String message) {
                if (getActivity() != null) {
                    dismissProgressDialog();
                    // Status 1 asks for a verification code, status 3 goes straight to the request
                    if (model != null && model.getStatus() == 1) {
                        showVerifyDialog();
                    } else if (model != null && model.getStatus() == 3) {
                        // With status 3 the request is sent with passcode 0, since no code was
                        // entered.
                        requestExchange(0);
                    } else {
                        // A null model or any other status ends here, with no request sent.
                        showToast(R.string.please_bind_google_verify);
                    }
                }
            }
        });
    }

    private void setupViews(View view) {
        ((ChatHeadViewNew) ViewFinder.findView(view, R.id.cvHeadView)).setUserId(new UserId(this.userIdName.getUserId()));
        TextView infoView = (TextView) ViewFinder.findView(view, R.id.tv_transform_info);
        // The info line uses the total unit count from exchangeInfo, not the remaining count, and
        // is rendered as HTML.
        String infoText = getString(R.string.coin_exchange_transform_info_params, this.userIdName.getUserName(), this.exchangeInfo.getEx_num(),
                this.exchangeModel.orgCurrency, this.exchangeModel.targetCurrency);
        infoView.setText(Html.fromHtml(infoText));
        RequestOptions options = ImageOptions.defaultOptions();

        // Icon URLs are read from preferences under the currency code plus "wallet_icon". A
        // missing entry gives an empty string to Glide.
        String orgIcon = UserUtils.getString(getContext(), "SpUtils.SP_NAME_SUPPORT_COINS", this.exchangeModel.orgCurrency + "wallet_icon", "");
        RequestBuilder<Drawable> getIcon = Glide.with(this).load(orgIcon).apply(options);
        String targetIcon = UserUtils.getString(getContext(), "SpUtils.SP_NAME_SUPPORT_COINS", this.exchangeModel.targetCurrency + "wallet_icon", "");
        RequestBuilder<Drawable> paymentIcon = Glide.with(this).load(targetIcon).apply(options);
        ImageView fromIcon = (ImageView) ViewFinder.findView(view, R.id.iv_from_icon);
        ImageView fromIcon2 = (ImageView) ViewFinder.findView(view, R.id.iv_from_icon2);
        // Each request builder is reused for two image views. The first pair gets original then
        // target icons, and the second pair gets target then original, to match the pay and
        // receive rows.
        getIcon.into(fromIcon);
        paymentIcon.into(fromIcon2);
        ImageView toIcon = (ImageView) ViewFinder.findView(view, R.id.iv_to_icon);
        ImageView toIcon2 = (ImageView) ViewFinder.findView(view, R.id.iv_to_icon2);
        paymentIcon.into(toIcon);
        getIcon.into(toIcon2);

        ((TextView) ViewFinder.findView(view, R.id.tv_from_amount)).setText(this.exchangeModel.orgAmount + "  " + this.exchangeModel.orgCurrency);
        ((TextView) ViewFinder.findView(view, R.id.tv_to_amount)).setText(this.exchangeModel.targetAmount + "  " + this.exchangeModel.targetCurrency);
        ((TextView) ViewFinder.findView(view, R.id.tv_surplus_value)).setText(getString(R.string.coin_exchange_surplus_num_params, getSurplusNum()));
        ((TextView) ViewFinder.findView(view, R.id.tv_payment_coin)).setText(this.exchangeModel.targetCurrency);
        ((TextView) ViewFinder.findView(view, R.id.tv_get_coin)).setText(this.exchangeModel.orgCurrency);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A silent load: it fills the balance text, and on failure shows no toast because isShow
        // is false.
        loadWalletBalance(false);
    }

    // Total exchange count minus what has already been accepted
    private int getSurplusNum() {
        int usedNum = 0;
        if(this.exchangeData != null) {
            List<CoinExchangeDataListModel> accepts = this.exchangeData.getAccepts();
            if (accepts != null && !accepts.isEmpty()) {
                for (CoinExchangeDataListModel accept : accepts) {
                    usedNum += accept.getEx_num();
                }
            }
        }
        return this.exchangeInfo.getEx_num() - usedNum;
    }

    /**
     * An empty or non-positive count shows the input tip. A count above the remaining units shows
     * the shortage message. Only when both checks pass does confirm go on.
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(this.amountInput.getText().toString())
                || Integer.valueOf(amountInput.getText().toString()) <= 0) {
            showToast(R.string.coin_exchange_part_input_tip);
            return false;
        }
        if (Integer.valueOf(amountInput.getText().toString()) > getSurplusNum()) {
            showToast(R.string.coin_exchange_exchange_Insufficient_surplus);
            return false;
        }
        return true;
    }

    private void showVerifyDialog() {
        if (getActivity() != null) {
            // The dialog is built once and reused. Its mode and listener are set again each time
            // it is shown.
            if (this.verifyDialog == null) {
                this.verifyDialog = new VerifyEditDialog(getActivity());
            }
            this.verifyDialog.show();
            verifyDialog.showGoogleCodeMode();
            this.verifyDialog.setCodeListener(this);
        }
    }

    private void dismissVerifyDialog() {
        if (this.verifyDialog != null && this.verifyDialog.isShowing()) {
            this.verifyDialog.dismiss();
        }
    }

    /**
     * isShow tells an explicit confirm (toast on failure, then open the popup) apart from the
     * silent background load.
     */
    private void loadWalletBalance(final boolean isShow) {
        showProgressDialog(getResources().getString(R.string.personal_wallet_loadData), false);
        WalletApi.getInstance().getWallets(requestTag, new HttpCallback2<UserWalletModel>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (getActivity() != null) {
                    dismissProgressDialog();
                    if (isShow) {
                        showToast(R.string.personal_wallet_response_error_code_99999);
                    }
                }
            }

            @Override
            public void onSuccessList(@Nullable List<UserWalletModel> list, String message) {
                // The cache is set before the activity check, so it is updated even if the
                // fragment has detached.
                walletList = list;
                if (getActivity() != null) {
                    dismissProgressDialog();
                    String balance = "0.00";
                    if(list != null) {
                        for (UserWalletModel model : list) {
                            // The currency match ignores case and the loop does not stop early, so
                            // if several wallets match, the last one's balance is shown.
                            if (model.getType().equalsIgnoreCase(exchangeModel.targetCurrency)) {
                                balance = model.getWallet_balance();
                            }
                        }
                    }
                    balanceText.setText(getString(R.string.coin_exchange_wallet_balance_params, balance,
                            exchangeModel.targetCurrency));
                    if (isShow) {
                        showPaymentDialog(list);
                    }
                }
            }
        });
    }

    private void showPaymentDialog(@Nullable List<UserWalletModel> list) {
        // With no wallets, or none in the target currency, the same message appears and no popup
        // opens.
        if (list == null || list.isEmpty()) {
            showToast(R.string.coin_exchange_exchange_no_open);
            return;
        }
        String balance = "";
        boolean hasWallet = false;
        for (UserWalletModel model : list) {
            if (model.getType().equalsIgnoreCase(this.exchangeModel.targetCurrency)) {
                balance = model.getWallet_balance();
                hasWallet = true;
            }
        }
        if(hasWallet) {
            int amount = 0;
            try {
                amount = Integer.parseInt(amountInput.getText().toString());
            } catch (NumberFormatException ignored) {
            }
            // The total is the offer's target amount times the chosen count, compared with the
            // balance as doubles. For example, "2.5" × 4 = 10, and a balance of "8" shows the
            // shortage text, disables the pay button and hides the fee.
            BigDecimal totalPrice = new BigDecimal(exchangeModel.targetAmount).multiply(BigDecimal.valueOf(amount));
            if (totalPrice.doubleValue() > Double.parseDouble(balance)) {
                paymentDialog.lackOfBalanceText.setVisibility(View.VISIBLE);
                paymentDialog.immediatePaymentButton.setEnabled(false);
                paymentDialog.hideChargeFee();
            } else {
                paymentDialog.lackOfBalanceText.setVisibility(View.GONE);
                paymentDialog.immediatePaymentButton.setEnabled(true);
                SupportCoinModel supportCoin = WalletApi.getSupportCoin(getContext(), exchangeModel.targetCurrency);
                // The fee line is computed by the popup from the target coin and the total.
                paymentDialog.showChargeFee(supportCoin, totalPrice.toPlainString());
            }
            paymentDialog.setTitles(getResources().getString(R.string.coin_exchange_exchange_confirm),
                    getResources().getString(R.string.coin_exchange_exchange_now));
            // The popup is shown first, and its texts are filled right after.
            paymentDialog.showWithAnimation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            paymentDialog.orderTypeText.setText(exchangeModel.orgCurrency + "/" + exchangeModel.targetCurrency + getResources().
                    getString(R.string.coin_exchange_exchange));
            paymentDialog.redEnvelopeText.setText(exchangeModel.targetCurrency);
            paymentDialog.amountText.setText(totalPrice.toPlainString());
        } else {
            showToast(R.string.coin_exchange_exchange_no_open);
        }
    }

    @Override
    public void onBtnClick(String code) {
        // An invalid code keeps the dialog open with an error toast. A valid one closes the dialog
        // and sends the request with the code as an integer.
        if (!GoogleCodeVerifier.getInstance().isValidCode(code)) {
            showToast(R.string.google_code_tip_error);
        } else {
            dismissVerifyDialog();
            this.requestExchange(Integer.parseInt(code));
        }
    }

    /**
     * The order number must parse as an integer to become ctc_id. The unit count is read again
     * from the field at send time.
     */
    private void requestExchange(int code) {
        CoinExchangeAcceptModel exchangeAcceptModel = new CoinExchangeAcceptModel();
        exchangeAcceptModel.setCtc_id(Integer.parseInt(exchangeModel.orderNo));
        exchangeAcceptModel.setNum(Integer.parseInt(amountInput.getText().toString()));
        exchangeAcceptModel.setPasscode(code);
        exchangeAcceptModel.setMemo(exchangeModel.exchangeRemark);
        showProgressDialog(getResources().getString(R.string.personal_wallet_loadData), false);
        WalletApi.getInstance().acceptExchange(exchangeAcceptModel, requestTag, new HttpCallback2<CoinExchangeAcceptResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (getActivity() != null) {
                    dismissProgressDialog();
                    // The server's message is shown as is, and the user stays on the screen.
                    showToast(errorMessage);
                }
            }

            @Override
            public void onSuccess(@Nullable CoinExchangeAcceptResponse acceptResponse, String message) {
                if (getActivity() != null) {
                    // Runs before the database write, so the saved model carries the updated
                    // converted flag.
                    markConverted(acceptResponse);
                    TaskRunner.execute(new TaskRunner.AsyncCallback<Integer>() {

                        @Override
                        public Integer doInBackground() {
                            Logger2.error("CreateOrUpdateStatus", LOG_TAG + "#requestExchangeAccept onSuc start:" +
                                    System.currentTimeMillis());
                            // Creates or updates the local copy of the order on a background
                            // thread.
                            Dao.CreateOrUpdateStatus status = ((ZApplication) (getActivity().getApplication())).getDbHelper()
                                    .createOrUpdateBBExchangeModel(exchangeModel);
                            // If a source message is known, a notice with type 0 is posted for it
                            // on the bus.
                            if (messageId != null && !StringUtils.isEmpty(messageId.str())) {
                                RxBus.getInstance().post(new SendTextJsonMessageEntity(ExchangeCoinPaymentFragment.this.getClass().getSimpleName(),
                                        0, messageId.str()));
                            }
                            JSONObject json = JsonUtils2.toJsonObject(new BBExchangeReceiptModel(UserUtils.getUserId(getContext()), exchangeModel));
                            // A receipt built from the user id and the order is posted as a JSON
                            // message of type "6".
                            RxBus.getInstance().post(new SendTextJsonMessageEntity(ExchangeCoinPaymentFragment.this.getClass().getSimpleName(),
                                    "6", json.toString()));
                            Logger2.error("CreateOrUpdateStatus", LOG_TAG + "#requestExchangeAccept onSuc end:" +
                                    System.currentTimeMillis() + " status:{isCreated:" + status.isCreated() + " isUpdated" + status.isUpdated() + "}");

                            // The return value is unused. Completion alone moves the flow on.
                            return 0;
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            // If the fragment has detached by the time the task ends, the finish
                            // screen is not opened.
                            if (getActivity() == null) {
                                return;
                            }
                            dismissProgressDialog();
                            int amount = 0;
                            try {
                                amount = Integer.parseInt(amountInput.getText().toString());
                            } catch (NumberFormatException ignored) {
                            }
                            // The finish screen receives the count parsed from the field, or 0 if
                            // the text is not a number.
                            ExchangeCoinFinishActivity.openFinish(getContext(), exchangeModel, userIdName, amount);
                            getActivity().finish();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Logger2.error("CreateOrUpdateStatus", LOG_TAG + "#requestExchangeAccept onError:" + throwable);
                            // A background failure is logged and then handled like success, so the
                            // user still reaches the finish screen.
                            onSuccess(0);
                        }
                    });

                }
            }
        });
    }

    /**
     * Sums the accepted unit counts from the response, skipping any that are not numbers, and
     * marks the order converted when they equal the total. For example, a total of "10" with
     * accepts of "4" and "6" sets the flag to true. A null response leaves the flag unchanged.
     */
    private void markConverted(CoinExchangeAcceptResponse accepts) {
        if (accepts != null) {
            List<CoinExchangeAcceptResponse.Accpets> accpetsList = accepts.getAccepts();
            int takenNum = 0;
            if (accpetsList != null && !accpetsList.isEmpty()) {
                for (CoinExchangeAcceptResponse.Accpets accpets : accpetsList) {
                    try {
                        takenNum += Integer.parseInt(accpets.getEx_num());
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            int totalNum = Integer.parseInt(accepts.getInfo().getEx_num());
            exchangeModel.hasBeenConverted = totalNum == takenNum;
        }

    }
}
