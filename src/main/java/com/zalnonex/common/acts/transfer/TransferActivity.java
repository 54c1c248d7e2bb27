/*
 * Runs the screen for sending a coin transfer inside a conversation to the user passed in at
 * launch. On creation it restores the recipient and conversation, picks a default coin (the cached
 * one with id "SIE", or one chosen from a freshly fetched coin list), then loads that wallet's
 * balance. The confirm button checks the amount, rounds it to the coin's precision, checks the
 * coin's minimum, fetches the wallets again to get the wallet id and balance, and opens a
 * TransferPopup. Paying from the popup checks the GoogleCodeVerifier status, then sends the
 * transfer with either a code typed into VerifyEditDialog or 0. A success or a 201 reply leads to
 * doTransfer, which saves a record, posts a chat message on RxBus, opens TransferFinishActivity
 * and closes this screen. The fields selectedCoin, transferAmount and walletId are written by the
 * confirm path and read later by postTransfer and doTransfer, so the confirm step must run before
 * any payment.
 */
package com.zalnonex.common.acts.transfer;

import android.app.Activity;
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
import com.zalnonex.common.acts.wallet.SelectWalletActivity;
import com.zalnonex.common.dialog.TransferPopup;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.HttpClient;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.RedEnvelopeInfoBean;
import com.zalnonex.common.model.SendTextJsonMessageEntity;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.TransferBean;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.VerifyCodeModel;
import com.zalnonex.common.model.db.TransferJsonModel;
import com.zalnonex.common.utils.DecimalInputFilter;
import com.zalnonex.common.utils.JsonUtils2;
import com.zalnonex.common.utils.TaskRunner;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserId;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.ui.utils.VerifyCodeFormatter;
import com.cydelor.zclient.utils.UserUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the coin-type row through View.OnClickListener and receives the typed
 * verification code through OnCodeCompleteListener.
 */
public class TransferActivity extends BaseActivity implements View.OnClickListener, VerifyEditDialog.OnCodeCompleteListener {

    /**
     * Stores the recipient and conversation id under their class simple names, which are the same
     * keys onCreate and onSaveInstanceState use to read them back.
     */
    public static void start(Context activity, UserIdName model, RConvId convId) {
        Intent intent = new Intent(activity, TransferActivity.class);
        intent.putExtra(UserIdName.class.getSimpleName(), model);
        intent.putExtra(RConvId.class.getSimpleName(), convId);
        activity.startActivity(intent);
    }

    private ChatHeadViewNew headView;
    private UserIdName userInfo;
    private View confirmButton;
    private EditText amountInput;
    private TextView typeNameText, balanceText,accountNameText;
    private ImageView typeIconView;
    private RelativeLayout typeLayout;
    private TransferPopup confirmDialog;
    /**
     * The coin currently chosen. It stays null until the cached lookup, the fetched coin list or a
     * wallet selection fills it, and it supplies the precision, the minimum amount and the coin id
     * sent to the server.
     */
    private SupportCoinModel  selectedCoin;
    private Toolbar toolbar;
    /**
     * Request code 100 is used to launch SelectWalletActivity and is matched again in
     * onActivityResult.
     */
    private final int requestCode = 100;
    private VerifyEditDialog verifyDialog;
    private double walletBalance;
    /**
     * Stays null until SelectWalletActivity first returns a result, and is then handed back to it
     * on the next launch.
     */
    private ArrayList<UserWalletModel> userWallets;
    /**
     * The typed amount rounded to the coin's precision. It is set on confirm and reused by
     * postTransfer and doTransfer, so the request and the saved record carry the same string.
     */
    private String transferAmount;
    private RConvId convId;
    /**
     * Taken from the wallet entry whose type matches the selected coin, and sent as
     * from_wallet_id.
     */
    private int walletId;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        // A first launch reads from the intent, while a recreated activity reads the values saved
        // in onSaveInstanceState.
        if(savedInstanceState == null) {
            userInfo = getIntent().getParcelableExtra(UserIdName.class.getSimpleName());
            convId = (RConvId) getIntent().getSerializableExtra(RConvId.class.getSimpleName());
        } else {
            userInfo = savedInstanceState.getParcelable(UserIdName.class.getSimpleName());
            convId = (RConvId) savedInstanceState.getSerializable(RConvId.class.getSimpleName());
        }
        // Runs after the fields are restored, because initViews reads userInfo to fill the header.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(UserIdName.class.getSimpleName(), userInfo);
        outState.putSerializable(RConvId.class.getSimpleName(), convId);
    }

    /**
     * Binds the views, wires the listeners, and finally picks the starting coin, which may start a
     * network request.
     */
    private void initViews() {
        headView = findViewById(R.id.cvHeadView);
        typeIconView = findViewById(R.id.iv_transfer_type);
        amountInput = findViewById(R.id.et_transfer_amount);
        confirmButton = findViewById(R.id.bt_transfer_confirm);
        confirmDialog = new TransferPopup(this, this);
        toolbar = findViewById(R.id.t__send_red_wallet__toolbar);
        typeNameText = findViewById(R.id.tv_transfer_type_name);
        balanceText = findViewById(R.id.tv_transfer_balance);
        typeLayout = findViewById(R.id.rl_transfer_type);
        accountNameText = findViewById(R.id.account_type_name);
        // When no recipient was passed, the avatar and name are left unset.
        if (userInfo != null) {
            headView.setUserId(new UserId(userInfo.getUserId()));
            accountNameText.setText(userInfo.getUserName());
        }
        typeLayout.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // An unparseable or empty value falls back to 0. For example, "" or "0.00" gives 0
                // and the inactive background, while "1.5" gives the active one. Only the look
                // changes, so the click handler repeats the checks.
                String amountStr = amountInput.getText().toString();

                double amount = NumberUtils.parseDouble(amountStr, 0);
                if(amount == 0){
                    confirmButton.setBackground(getDrawable(R.drawable.activity_red_envelope_button_bg1));

                }else {
                    confirmButton.setBackground(getDrawable(R.drawable.activity_red_envelope_button_bg));
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String amountText = amountInput.getText().toString();

                final double amount = NumberUtils.parseDouble(amountText, 0);
                // Checks run in order: a coin must be chosen, the text must not be empty, and the
                // parsed value must not be 0. Only the first failing check shows a toast.
                if(selectedCoin == null){
                    showToast(R.string.conversation_please_choose_currency_type);
                }else if(TextUtils.isEmpty(amountInput.getText().toString())){
                    showToast(R.string.conversation_please_enter_transfer_amount);

                } else if (amount == 0) {

                    showToast(R.string.conversation_amount_cannot_be_zreo);
                } else {
                    // Integer.parseInt throws if the coin's amount_precision is not a whole-number
                    // string. The rounded string is kept for the popup, the request and the
                    // record.
                    transferAmount = WalletApi.roundToScale(amountInput.getText().toString(), Integer.parseInt(selectedCoin.getAmount_precision()));

                    // A null minimum is treated as "0", so any amount that passed the zero check
                    // is accepted.
                    String min_inner_amount = "0";
                    if(selectedCoin.getMin_inner_amount() == null){

                    }else {
                        min_inner_amount = selectedCoin.getMin_inner_amount();
                    }
                    BigDecimal minAmount = new BigDecimal(min_inner_amount);
                    BigDecimal amountd = new BigDecimal(transferAmount);
                    // BigDecimal comparison avoids double rounding. For example, a minimum of "10"
                    // and a rounded amount of "5.00" give compareTo -1, so the minimum-amount
                    // toast shows and nothing is sent.
                    if(amountd.compareTo(minAmount)< 0 ){
                        Toast.makeText(TransferActivity.this
                                , String.format(getResources().getString(R.string.personal_wallet_trans_tip_min), min_inner_amount)
                                , Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showProgressDialog(false);
                    // The wallet list is fetched again at confirm time, so walletId and
                    // walletBalance come from the server's current data and not from the earlier
                    // balance load.
                    HttpClient.getInstance().request("/wallet/wallets", new JSONObject(), requestTag, new HttpCallback<RedEnvelopeInfoBean>() {
                        @Override
                        public void onFailure(int code, String msg) {
                            dismissProgressDialog();
                            msg = WalletApi.getErrorMessage(code, TransferActivity.this);
                            showToast(msg);

                        }

                        @Override
                        public void onSuccessList(List<RedEnvelopeInfoBean> data, String msg) {
                            dismissProgressDialog();
                            // The first wallet whose type equals the selected coin id is used.
                            // With no match, the missing-wallet toast is shown and no popup opens.
                            RedEnvelopeInfoBean selectedBean = null;
                            if(selectedCoin != null){
                                for(int i= 0 ; i<data.size(); i++){
                                    RedEnvelopeInfoBean itemBean = data.get(i);
                                    if(selectedCoin != null) {
                                        if (selectedCoin.getId().equals(itemBean.getType())) {
                                            selectedBean = itemBean;
                                            break;
                                        }
                                    }

                                }
                            }

                            if(selectedBean != null){
                                walletId = selectedBean.getWallet_id();
                                walletBalance = selectedBean.getWallet_balance();
                                // The parsed double amount is compared with the wallet balance.
                                // When it is larger, the popup shows its lack-of-balance state
                                // instead of the payment details, and it is still opened.
                                if(amount > walletBalance){
                                    confirmDialog.lackOfBalanceText.setVisibility(View.VISIBLE);
                                    confirmDialog.showBalanceNotEnough();
                                }else {
                                    confirmDialog.lackOfBalanceText.setVisibility(View.GONE);
                                    confirmDialog.setPayInfo(selectedCoin, transferAmount);
                                }
                                // The popup opens in both balance cases, then the keyboard is
                                // hidden and the coin name and rounded amount are written into the
                                // popup.
                                confirmDialog.showWithAnimation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                KeyboardUtils.hideKeyboard(TransferActivity.this);
                                confirmDialog.orderTypeText.setText(typeNameText.getText().toString() + getResources().getString(R.string.personal_wallet_sie_payment_1));
                                confirmDialog.redEnvelopeText.setText(typeNameText.getText().toString());
                                confirmDialog.amountText.setText(transferAmount);
                                // Each confirm sets a new listener, which replaces the previous
                                // one on the same popup button, so only the latest amount and
                                // wallet are paid.
                                confirmDialog.immediatePaymentButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showProgressDialog(false);
                                        GoogleCodeVerifier.getInstance().checkStatus(requestTag, new HttpCallback2<CheckStatusModel>() {
                                            @Override
                                            public void onFailure(int errCode, String msg) {
                                                dismissProgressDialog();
                                                showToast(R.string.verify_status_fail);
                                            }

                                            @Override
                                            public void onSuccess(CheckStatusModel data, String msg) {
                                                dismissProgressDialog();
                                                // Status 1 opens the code dialog. Status 3 sends at
                                                // once with passcode 0. Any other status, or a null
                                                // body, asks the user to bind verification first.
                                                if(data != null && data.getStatus() == 1){
                                                    showVerifyDialog();
                                                }else if (data != null && data.getStatus() == 3) {
                                                    transferAfterGoogleCheck();
                                                }else {
                                                    showToast(R.string.please_bind_google_verify);
                                                }

                                            }
                                        });
                                    }
                                });
                            }else {
                                showToast(R.string.conversation_you_donnot_have_wallet_in_that_currency);
                            }
                        }

                        // The wallet list arrives through onSuccessList, so the single-object
                        // callback is left empty.
                        @Override
                        public void onSuccess(RedEnvelopeInfoBean data, String msg) {

                        }
                    });

                }
            }
        });

        WalletApi.getInstance();
         // Tries the locally cached coin list for id "SIE". If it is not cached, loadSupportCoins
         // fetches the list and picks a coin. Otherwise the name, logo and balance are filled in
         // right away.
         selectedCoin = WalletApi.getSupportCoin(TransferActivity.this,"SIE");
        if(selectedCoin == null){
            loadSupportCoins();
        }else {
            typeNameText.setText(selectedCoin.getId());
            Glide.with(TransferActivity.this).load(selectedCoin.getLogo()).into(typeIconView);
            loadBalance();
        }
    }

    /**
     * Creates the dialog only once and reuses it. The code listener is set on every show, so the
     * entered code always reaches onBtnClick.
     */
    private void showVerifyDialog(){
        if(verifyDialog == null){
            verifyDialog = new VerifyEditDialog(this);
        }

        verifyDialog.show();
        verifyDialog.showGoogleCodeMode();
        verifyDialog.setCodeListener(this);
    }

    private void dismissVerifyDialog(){
        // Dismisses only when the dialog has been created and is currently showing.
        if(verifyDialog != null && verifyDialog.isShowing()){
            verifyDialog.dismiss();
        }
    }


    /**
     * Limits how many decimals can be typed to the coin's precision, then fetches the wallet list
     * and shows the matching balance, or hides it when the user has no wallet of that coin.
     */
    public  void loadBalance(){
        showProgressDialog(false);
        // The input filter is installed before the request, so typing stays restricted even if the
        // balance request fails.
        if(selectedCoin != null){
            amountInput.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(selectedCoin.getAmount_precision()))});
        }
        HttpClient.getInstance().request("/wallet/wallets", new JSONObject(),requestTag, new HttpCallback<RedEnvelopeInfoBean>(){
            @Override
            public void onFailure(int errCode, String msg) {
                dismissProgressDialog();
                // This path shows the server's message as received, while the other failure paths
                // map the error code through WalletApi.getErrorMessage.
                showToast(msg);
            }

            @Override
            public void onSuccessList(List<RedEnvelopeInfoBean> data, String msg) {
                dismissProgressDialog();
                RedEnvelopeInfoBean selectedBean = null;
                if(selectedCoin != null){
                    for(int i= 0 ; i<data.size(); i++){
                        RedEnvelopeInfoBean itemBean = data.get(i);
                        if(selectedCoin != null) {
                            if (selectedCoin.getId().equals(itemBean.getType())) {
                                selectedBean = itemBean;
                                break;
                            }
                        }

                    }
                }

                if(selectedBean != null){
                    balanceText.setVisibility(View.VISIBLE);
                    // Builds the label text, then the balance formatted to the wallet's own
                    // precision, then the coin type as a suffix.
                    balanceText.setText(getResources().getString(R.string.personal_wallet_current_balance) + WalletApi.getInstance().formatDecimal(String.valueOf(selectedBean.getWallet_balance()), selectedBean.getAmount_precision()) + selectedBean.getType());
                }else {
                    balanceText.setVisibility(View.GONE);
                    showToast(R.string.conversation_you_donnot_have_wallet_in_that_currency);
                }
            }


            @Override
            public void onSuccess(RedEnvelopeInfoBean data, String msg) {

            }
        });
    }


    /**
     * 谷歌验证状态为3时转账, 验证码传0
     */
    private void transferAfterGoogleCheck() {
        sendVerifiedTransfer(0);
    }

    /**
     * 转账主流程(通过验证)
     *
     */
    public void sendVerifiedTransfer(final int google_code){
        showProgressDialog(true);
        // A transfer code is fetched first and formatted by VerifyCodeFormatter. An empty result
        // stops the flow with the message for code 500, and otherwise the code is sent as the "c"
        // field.
        WalletApi.getInstance().getTransferCode(requestTag, new HttpCallback<VerifyCodeModel>() {
            @Override
            public void onSuccessList(List<VerifyCodeModel> data, String msg) {
            }

            @Override
            public void onSuccess(VerifyCodeModel data, String msg) {
                String code = VerifyCodeFormatter.format(data);
                if (!TextUtils.isEmpty(code)) {
                    // Sends type 3 from walletId with an empty target wallet and address,
                    // addressed by the recipient's user id, with the verifier passcode passed in.
                    postTransfer(transferAmount, 3, String.valueOf(walletId), "", "", userInfo.getUserId(), google_code, code, new HttpCallback2<TransferBean>() {
                        @Override
                        public void onSuccess(TransferBean data, String msg) {
                            doTransfer(data, false);
                        }

                        @Override
                        public void onFailure(int errCode, String msg) {
                            // A 201 reply is handled as a pending transfer. The progress dialog is
                            // left open here because doTransfer dismisses it once the record is
                            // saved.
                            if (errCode == 201) {
                                sendWaitingTransfer();
                            } else {
                                dismissProgressDialog();
                                showToast(WalletApi.getErrorMessage(errCode, TransferActivity.this));
                            }
                        }
                    });
                } else {
                    dismissProgressDialog();
                    showToast(WalletApi.getErrorMessage(500, TransferActivity.this));
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                dismissProgressDialog();
                msg = WalletApi.getErrorMessage(errCode, TransferActivity.this);
                showToast(msg);
            }
        });
    }

    /**
     * 转账待确认时生成待确认的转账model
     */
    private void sendWaitingTransfer() {
        // Passes a null bean, so doTransfer builds its own order number and flags the record as
        // waiting for confirmation.
        doTransfer(null, true);
    }

    /**
     * 保存转账记录并发送转账消息
     */
    private void doTransfer(final TransferBean bean, final boolean isCreatWhenBalanceNotEnough) {
        // The record is built, stored and posted in doInBackground, and the model it returns is
        // cast back in onSuccess.
        TaskRunner.execute(new TaskRunner.AsyncCallback() {
            @Override
            public Object doInBackground() {
                // One generated id fills three fields of the model. Without a server bean, the
                // order number is that id followed by the current milliseconds, for example "abc"
                // and 12345 give "abc12345".
                String id = UserUtils.generateUuid(ZApplication.getContext());
                String amount = transferAmount;
                TransferJsonModel model = TransferJsonModel.newInstance(
                        convId
                        , userInfo.getUserId()
                        ,userInfo.getUserName()
                        , selectedCoin.getId()
                        , amount
                        , bean == null ? id + System.currentTimeMillis() : bean.getOrder_no()
                        ,null
                        , id
                        , id
                        ,null
                        ,null);

                // The flag is set before serializing, so both the stored json and the chat message
                // carry it.
                model.waitingForConfirmation =  isCreatWhenBalanceNotEnough;
                JSONObject jsonObject = JsonUtils2.toJson(model);
                // The serialized form is kept on the model itself before
                // createOrUpdateTransferJsonModel saves it.
                model.json = jsonObject.toString();
                ((ZApplication) TransferActivity.this.getApplication()).getDbHelper().createOrUpdateTransferJsonModel(model);

                // The message carries this activity's simple class name, the type "2" and the same
                // json that was stored, so chat and database hold matching data.
                SendTextJsonMessageEntity messageEntity = new SendTextJsonMessageEntity(TransferActivity.this.getClass().getSimpleName(),"2",jsonObject.toString());
                messageEntity.waitingForConfirmation = isCreatWhenBalanceNotEnough;
                RxBus.getInstance().post(messageEntity);
                return model;
            }

            @Override
            public void onSuccess(Object result) {
                // After the record is saved, the progress dialog is closed, the finish screen is
                // opened, and this activity ends, so going back does not return to the filled
                // form.
                TransferJsonModel model = (TransferJsonModel) result;
                dismissProgressDialog();
                TransferFinishActivity.start(TransferActivity.this, model, TransferFinishActivity.TRANSFER_FROM_TYPE.TYPE_CONVERSATION_TRANSFER);
                finish();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the confirmation popup together with the activity so it does not outlive its
        // window.
        confirmDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the coin-type row is handled here. userWallets is null until a selection has come
        // back once.
        if (id == R.id.rl_transfer_type) {
            SelectWalletActivity.launch(this, requestCode, userWallets, null);
        }
    }

    /**
     * Fetches the supported coins, caches them through saveSupportCoins, and prefers id "SIE",
     * falling back to the first entry. An empty list leaves selectedCoin null and the screen
     * unchanged.
     */
    public void loadSupportCoins() {
        showProgressDialog(false);
        WalletApi.getInstance().getSupportCoins(requestTag, new HttpCallback2<SupportCoinModel>() {

            @Override
            public void onFailure(int errCode, String msg) {
                dismissProgressDialog();
                msg = WalletApi.getErrorMessage(errCode, TransferActivity.this);
                showToast(msg);
            }

            @Override
            public void onSuccessList(List<SupportCoinModel> data, String msg) {
                dismissProgressDialog();
                // The list is cached before a coin is picked, so later getSupportCoin lookups,
                // such as the one in onActivityResult, can find it.
                WalletApi.getInstance().saveSupportCoins(data, TransferActivity.this);
                if(data.size() == 0){

                }else {
                    for (SupportCoinModel model : data) {
                        if (model.getId().equals("SIE")) {
                            selectedCoin = model;
                            break;
                        }
                    }
                    if (selectedCoin == null) {
                        selectedCoin = data.get(0);
                    }
                    typeNameText.setText(selectedCoin.getId());
                    Glide.with(TransferActivity.this).load(selectedCoin.getLogo()).into(typeIconView);
                    loadBalance();
                }
            }
        });
    }
    /**
     * Builds the trans2other request body from the arguments plus convId and selectedCoin, which
     * must both be set. Long.valueOf throws if the wallet id is not numeric. On a JSONException
     * the trace is printed and no request is sent, so the callback is never called.
     */
    public void postTransfer(String amount, int tranType,  String from_wallet_id, String to_wallet_id, String to_address, String to_uuid, int google_code, String sms_code, HttpCallback<TransferBean> callback) {
        JSONObject passwordJson = new JSONObject();
        try {
            passwordJson.put("amount",  amount);
            passwordJson.put("type", tranType);
            passwordJson.put("from_wallet_id", Long.valueOf(from_wallet_id));
            passwordJson.put("to_wallet_id", to_wallet_id);
            passwordJson.put("to_address", to_address);
            passwordJson.put("to_uuid", to_uuid);
            passwordJson.put("passcode", google_code);
            passwordJson.put("cid", convId.str());
            passwordJson.put("coin", selectedCoin.getId());
            passwordJson.put("c", sms_code);
            HttpClient.getInstance().request("/wallet/v2/trans2other", passwordJson, requestTag, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK for request 100. The returned wallet list is stored even when no
        // wallet item came back.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                UserWalletModel item = data.getParcelableExtra(UserWalletModel.class.getSimpleName());
                userWallets = (ArrayList<UserWalletModel>) data.getSerializableExtra("userWallets");
                if(item ==null)
                {
                    return;
                }
                WalletApi.getInstance();
                // The chosen wallet's type is looked up in the cached coin list. If it is not
                // found, the balance is hidden but the previous selectedCoin is kept.
                SupportCoinModel coinModel = WalletApi.getSupportCoin(TransferActivity.this,item.getType());
                if(coinModel != null){
                    selectedCoin = coinModel;
                    typeNameText.setText(selectedCoin.getId());
                    Glide.with(TransferActivity.this).load(selectedCoin.getLogo()).into(typeIconView);
                    // The old amount is cleared and the filter is rebuilt, so no text typed under
                    // the old precision stays in the field.
                    amountInput.setText("");
                    amountInput.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(selectedCoin.getAmount_precision()))});
                    balanceText.setVisibility(View.VISIBLE);
                    // The balance comes from the returned wallet item itself, so no network
                    // request is made here.
                    balanceText.setText(getResources().getString(R.string.personal_wallet_current_balance) + WalletApi.getInstance().formatDecimal(item.getWallet_balance(), item.getAmount_precision()) + item.getType());
                }else {
                    balanceText.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onBtnClick(String code) {
        // Only codes accepted by isValidCode go on. Integer.parseInt drops leading zeros, so
        // "012345" is sent as the passcode 12345. An invalid code shows a toast and leaves the
        // dialog open.
        if (GoogleCodeVerifier.getInstance().isValidCode(code)) {
            dismissVerifyDialog();
            int value = Integer.parseInt(code);
            sendVerifiedTransfer(value);
        } else {
            showToast(R.string.google_code_tip_error);
        }
    }
}
