/*
 * Shows one consensus order received in a chat and lets this user pay their share of it. start
 * packs the order model and the initiator's id into the intent, and onCreate unpacks them, fills
 * the amount views, keeps the pay layout hidden and asks the server for the order's state. That
 * reply, through ConsensusStatusCallback, later calls setWallet and one of the show...View
 * methods. Paying goes through showPayConfirmDialog, whose button listener is given the mode and
 * callback, and then pay, which posts the wallet transaction and on success updates the stored
 * order, the chat message and the initiator.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.dialog.TransferPopup;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpClient;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.AppletsTransResponseModel;
import com.zalnonex.common.model.SendTextJsonMessageEntity;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.db.ConsensusJsonModel;
import com.zalnonex.common.utils.JsonUtils2;
import com.zalnonex.common.utils.KeyboardUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A consensus sent in a chat, opened by its other party: the order's state decides whether it is
 * shown paid, rejected, cancelled, or with the pay and reject buttons (ConsensusStatusCallback and
 * its wallet lookups); paying goes through the authenticator check (PayClickListener), rejecting
 * through RejectClickListener.
 */
public class ConsensusPayActivity extends BaseActivity {
    /**
     * Intent key for the initiator's id; start writes it and onCreate reads it back.
     */
    public static final String EXTRA_INITIATOR_ID = "initiator_id";

    /** The code entered in the confirm dialog: matched (pay with it) or not. */
    public interface PayCodeCallback {
        void onCodeMatched(String result);

        void onCodeMismatched();
    }

    /**
     * Order carried by the intent; every request and display here reads its order, trade, merchant
     * and amount fields.
     */
    private ConsensusJsonModel consensusModel;
    private String initiatorOpenId;
    /**
     * Null until setWallet is called; showPayConfirmDialog treats null as too little balance.
     */
    private UserWalletModel wallet;
    private TransferPopup payPopup;

    private TextView payAmountView;
    private TextView totalAmountView;
    private TextView walletBalanceView;
    private View payLayout;
    private TextView resultView;

    /** Opens the consensus that the message of the initiator carries. */
    public static void start(Context context, ConsensusJsonModel model, String initiatorId) {
        Intent intent = new Intent(context, ConsensusPayActivity.class);
        // The model is keyed by its class's simple name, the same key onCreate reads, so both
        // sides must stay in step.
        intent.putExtra(ConsensusJsonModel.class.getSimpleName(), model);
        intent.putExtra(EXTRA_INITIATOR_ID, initiatorId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consensus_pay);
        // start must have supplied the model, since the lines below read its fields without a null
        // check.
        consensusModel = (ConsensusJsonModel) getIntent().getSerializableExtra(ConsensusJsonModel.class.getSimpleName());
        initiatorOpenId = getIntent().getStringExtra(EXTRA_INITIATOR_ID);

        setToolbarNavigation((Toolbar) ViewFinder.findView(this, R.id.wallet_account_toolbar), this);
        payAmountView = ViewFinder.findView(this, R.id.tv_consensus_pay_amount);
        totalAmountView = ViewFinder.findView(this, R.id.tv_consensus_amount);
        walletBalanceView = ViewFinder.findView(this, R.id.tv_consensus_wallet_balance);
        payLayout = ViewFinder.findView(this, R.id.ll_consensus_pay);
        resultView = ViewFinder.findView(this, R.id.tv_consensus_result);
        ((TextView) ViewFinder.findView(this, R.id.tv_consensus_money_type)).setText(consensusModel.moneyType);
        payAmountView.setText(consensusModel.payAmount);
        totalAmountView.setText(consensusModel.totalAmount);
        // Kept hidden until the status reply decides which view to show, so the pay and reject
        // buttons cannot be used before the order's state is known.
        payLayout.setVisibility(View.GONE);
        ViewFinder.findView(this, R.id.btn_consensus_pay).setOnClickListener(new PayClickListener(this));
        ViewFinder.findView(this, R.id.btn_consensus_reject).setOnClickListener(new RejectClickListener(this));
        // Only the popup's background root and its close icon dismiss it; clicks on any other view
        // are ignored here.
        payPopup = new TransferPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.llPopTransferRoot || id == R.id.iv_close_popup_window) {
                    payPopup.dismiss();
                }
            }
        });

        // The progress dialog stays up until the status callback ends it.
        showProgressDialog();
        try {
            // JSONObject.put only throws for a null key or a non-finite number, neither possible
            // here, so the checked exception is rethrown unchecked.
            HttpClient.getInstance().request("/wallet/consensus/info", new JSONObject().put("order_no", consensusModel.orderNo),
                    requestTag, new ConsensusStatusCallback(this));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public ConsensusJsonModel getConsensusModel() {
        return consensusModel;
    }

    /** The user who opened the message. */
    public String getOpenId() {
        return UserUtils.getUserId(this);
    }

    public String getInitiatorOpenId() {
        // Gives "" instead of null when the intent carried no initiator id.
        return initiatorOpenId == null ? "" : initiatorOpenId;
    }

    /** This user's copy of the order is stored as paid. */
    public boolean isPaid() {
        // Looks up the stored row for the current user and this order's trade number; a missing
        // row counts as unpaid.
        ConsensusJsonModel stored = ZApplication.getInstance().getDbHelper()
                .queryFirstConsensusJsonModelByTradeNo(getOpenId(), consensusModel.trade_no);
        return stored != null && stored.hasBeenConverted;
    }

    public String getConversationId() {
        return consensusModel.conversation;
    }

    /**
     * Returns the view showing the order's pay amount; getSecondInputView returns the one showing
     * the total.
     */
    public TextView getFirstInputView() {
        return payAmountView;
    }

    public TextView getSecondInputView() {
        return totalAmountView;
    }

    public void setWallet(UserWalletModel wallet) {
        this.wallet = wallet;
        // The balance is shown as the wallet model gives it; showPayConfirmDialog later parses the
        // same value as a number.
        walletBalanceView.setText(getString(R.string.personal_wallet_consensus_amount_me_tip2, wallet.getWallet_balance()));
    }

    public void showPayView() {
        // Hides the result text so the pay panel and the result are never visible together.
        resultView.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
    }

    public void showPaidView() {
        showResult(R.string.personal_wallet_consensus_state_done);
    }

    public void showRejectedView() {
        showResult(R.string.personal_wallet_consensus_refuse_success);
    }

    public void showCanceledView() {
        showResult(R.string.personal_wallet_consensus_cancel_success);
    }

    /**
     * Shared by the three result views: hides the pay layout and shows the given string resource
     * in its place.
     */
    private void showResult(int text) {
        payLayout.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        resultView.setText(text);
    }

    /**
     * The pay popup with the amount to pay; mode 1 asks for the authenticator code, mode 3 pays
     * at once (DialogClickListener). The balance warning shows when the wallet holds less.
     */
    public void showPayConfirmDialog(String amount, String totalAmount, int mode, PayCodeCallback callback) {
        // Both values go through Double.valueOf, so a non-numeric amount or balance throws
        // NumberFormatException; for amount "12.5" and balance "10" the warning is shown, for
        // amount "8" it stays hidden.
        boolean balanceShort = wallet == null || Double.valueOf(amount) > Double.valueOf(wallet.getWallet_balance());
        payPopup.lackOfBalanceText.setVisibility(balanceShort ? View.VISIBLE : View.GONE);
        // The popup opens at the bottom of the window, and the keyboard is hidden once it is up.
        payPopup.showWithAnimation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        KeyboardUtils.hideKeyboard(this);
        payPopup.orderTypeText.setText(consensusModel.moneyType + getResources().getString(R.string.personal_wallet_sie_payment_1));
        payPopup.redEnvelopeText.setText(consensusModel.moneyType);
        payPopup.amountText.setText(amount);
        // The listener is replaced on each call, so the pay button always uses the latest mode and
        // callback.
        payPopup.immediatePaymentButton.setOnClickListener(new DialogClickListener(this, mode, callback));
    }

    /**
     * Pays this user's share against the order's trade number; on success the stored order is
     * marked paid, the chat message refreshed and the initiator told (status "1").
     */
    public void pay(String amount, String code) {
        JSONObject params = new JSONObject();
        try {
            // Transaction type 20 and the same remark are also sent by
            // ConversationConsensusActivity.submitConsensus.
            params.put("type", 20);
            params.put("coin", consensusModel.moneyType);
            params.put("trade_no", consensusModel.trade_no);
            params.put("remark", "共识支付");
            params.put("amount", amount);
            // The code must be all digits within int range, otherwise Integer.valueOf throws
            // NumberFormatException before any request is sent; "012345" is sent as 12345.
            params.put("passcode", Integer.valueOf(code));
            params.put("merchant_id", consensusModel.merchant_id);
            params.put("merchant_uuid", consensusModel.merchant_uuid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        showProgressDialog();
        AppletsApi.getInstance().postWalletAppTrans(params, requestTag, new HttpCallback<AppletsTransResponseModel>() {
            @Override
            public void onSuccess(AppletsTransResponseModel result, String msg) {
                dismissProgressDialog();
                // Updates the stored copy of this order, keyed by its trade number.
                ZApplication.getInstance().getDbHelper().updateConsensusJsonModelByTradeNo(consensusModel);
                // Posts on the RxBus an entity tagged with this class's name, the value 1 and the
                // order's message id, for a subscriber to refresh that chat message.
                RxBus.getInstance().post(new SendTextJsonMessageEntity(ConsensusPayActivity.class.getSimpleName(), 1,
                        consensusModel.messageId));
                // Sends the status object "1" for this order number into the order's conversation,
                // as the initiator's notice.
                ConversationSharer.instance.shareJsonToConversation(getConversationId(),
                        JsonUtils2.buildStatusObject("1", consensusModel.orderNo).toString(), ConsensusPayActivity.this);
                showToast(R.string.personal_wallet_consensus_start_success);
                showPaidView();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                showToast(WalletApi.getErrorMessage(code, ConsensusPayActivity.this));
            }

            @Override
            public void onComplete() {
                // Closes the popup once the request finishes, if it is still open.
                if (payPopup.isShowing()) {
                    payPopup.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the popup does not outlive the activity's window.
        payPopup.dismiss();
    }
}
