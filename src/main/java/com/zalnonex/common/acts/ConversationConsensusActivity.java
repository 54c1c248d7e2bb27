/*
 * Lets this user start a consensus with the other member of a conversation and pay their own
 * share. start packs the conversation id, the other user's id and the wallet into the intent;
 * onCreate unpacks them, labels the inputs with the wallet's coin and balance, and gives the
 * confirm button a listener holding this activity. The status reply (ConsensusCheckStatusCallback)
 * opens showConsensusConfirm with a ConsensusCallback. submitConsensus pays this user's share,
 * then builds, stores and shares the consensus record and finishes the screen.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.dialog.TransferPopup;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.AppletsTransResponseModel;
import com.zalnonex.common.model.StartConsensusResponseModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.db.ConsensusJsonModel;
import com.zalnonex.common.utils.JsonUtils2;
import com.zalnonex.common.utils.KeyboardUtils;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a consensus with the other user of a conversation: the total and this user's share are
 * typed in, the consensus is started and checked against the authenticator (ConsensusSubmitClick,
 * StartConsensusCallback, ConsensusCheckStatusCallback), the share is paid and the consensus sent
 * into the conversation.
 */
public class ConversationConsensusActivity extends BaseActivity {
    public static final String EXTRA_CONVERSATION_ID = "conversation_id";
    public static final String EXTRA_USER_ID = "user_id";

    /** The code entered in the confirm dialog: confirmed (pay with it) or wrong. */
    public interface ConsensusCallback {
        void onConfirm(String code);

        void onCodeError();
    }

    /**
     * Set once in onCreate from the intent; the shared consensus is sent into this conversation.
     */
    private String conversationId;
    private String userId;
    /**
     * Required: onCreate and showConsensusConfirm read its type and balance without null checks.
     */
    private UserWalletModel wallet;
    private EditText amountInput;
    private EditText maxAmountInput;
    private TransferPopup payPopup;

    /** Opens the screen for the conversation with the user, paying from the wallet. */
    public static void start(Context context, String conversationId, String userId, UserWalletModel wallet) {
        Intent intent = new Intent(context, ConversationConsensusActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        intent.putExtra(EXTRA_USER_ID, userId);
        // The wallet travels in its own bundle under "wallet", so onCreate must read
        // "wallet_bundle" first and then "wallet".
        Bundle bundle = new Bundle();
        bundle.putParcelable("wallet", wallet);
        intent.putExtra("wallet_bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_consensus);
        conversationId = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        // Without the bundle written by start, getBundleExtra returns null and this line throws
        // NullPointerException.
        wallet = getIntent().getBundleExtra("wallet_bundle").getParcelable("wallet");

        setToolbarNavigation((Toolbar) ViewFinder.findView(this, R.id.wallet_account_toolbar), this);
        amountInput = ViewFinder.findView(this, R.id.edt_consensus_me);
        maxAmountInput = ViewFinder.findView(this, R.id.edt_consensus_friend);
        ((TextView) ViewFinder.findView(this, R.id.tv_consensus_pay_count)).setText(getString(R.string.personal_wallet_consensus_amount, wallet.getType()));
        ((TextView) ViewFinder.findView(this, R.id.tv_consensus_pay_by_me)).setText(getString(R.string.personal_wallet_consensus_amount_me, wallet.getType()));
        ((TextView) ViewFinder.findView(this, R.id.tv_consensus_wallet_balance)).setText(getString(R.string.personal_wallet_consensus_amount_me_tip2, wallet.getWallet_balance()));
        // The submit listener is given this activity, which exposes its inputs and ids through the
        // getters below.
        ViewFinder.findView(this, R.id.btn_confirm).setOnClickListener(new ConsensusSubmitClick(this));
        // Only the popup's background root and its close icon dismiss it; other clicks are ignored
        // here.
        payPopup = new TransferPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.llPopTransferRoot || id == R.id.iv_close_popup_window) {
                    payPopup.dismiss();
                }
            }
        });
    }

    public EditText getAmountInput() {
        return amountInput;
    }

    /**
     * Returns the total-amount input, typed as a TextView.
     */
    public TextView getMaxAmountView() {
        return maxAmountInput;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The other user of the conversation (Context already has a getUserId). */
    public String getConsensusUserId() {
        return userId;
    }

    /**
     * The pay popup for this user's share; mode 1 asks for the authenticator code, mode 3 goes on
     * at once (ConsensusButtonListener). The balance warning shows when the wallet holds less.
     */
    public void showConsensusConfirm(String amount, String maxAmount, int mode, ConsensusCallback callback) {
        // Double.valueOf throws NumberFormatException on a non-numeric amount or balance; for
        // amount "5" and balance "3.2" the warning is shown, for amount "3" it stays hidden.
        payPopup.lackOfBalanceText.setVisibility(Double.valueOf(amount) > Double.valueOf(wallet.getWallet_balance()) ? View.VISIBLE : View.GONE);
        payPopup.showWithAnimation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        KeyboardUtils.hideKeyboard(this);
        payPopup.orderTypeText.setText(wallet.getType() + getResources().getString(R.string.personal_wallet_sie_payment_1));
        payPopup.redEnvelopeText.setText(wallet.getType());
        payPopup.amountText.setText(amount);
        // A new listener is set on each call, so the button always uses the latest mode and
        // callback.
        payPopup.immediatePaymentButton.setOnClickListener(new ConsensusButtonListener(this, mode, callback));
    }

    /**
     * Pays this user's share against trade_no1, then stores the consensus (trade_no2 for the other
     * party) and sends it into the conversation.
     */
    public void submitConsensus(final StartConsensusResponseModel model, final String amount, String code, final String maxAmount, final String amountValue) {
        JSONObject params = new JSONObject();
        try {
            // Same transaction type 20 and remark as ConsensusPayActivity.pay, but charged against
            // trade_no1.
            params.put("type", 20);
            params.put("coin", wallet.getType());
            params.put("trade_no", model.getTrade_no1());
            params.put("remark", "共识支付");
            params.put("amount", amount);
            // The code must parse as an int, otherwise NumberFormatException is thrown before the
            // request starts.
            params.put("passcode", Integer.valueOf(code));
            params.put("merchant_id", model.getMerchant_id());
            params.put("merchant_uuid", model.getMerchant_uuid());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        showProgressDialog();
        AppletsApi.getInstance().postWalletAppTrans(params, requestTag, new HttpCallback<AppletsTransResponseModel>() {
            @Override
            public void onSuccess(AppletsTransResponseModel result, String msg) {
                dismissProgressDialog();
                // The record keeps the three amounts apart: amount is stored as paidAmount,
                // amountValue as payAmount and maxAmount as totalAmount.
                ConsensusJsonModel consensus = new ConsensusJsonModel();
                consensus.totalAmount = maxAmount;
                consensus.payAmount = amountValue;
                consensus.paidAmount = amount;
                consensus.moneyType = wallet.getType();
                // trade_no2 goes into the shared record, and it is this field that
                // ConsensusPayActivity.pay later charges for the other party.
                consensus.trade_no = model.getTrade_no2();
                consensus.merchant_id = model.getMerchant_id();
                consensus.merchant_uuid = model.getMerchant_uuid();
                consensus.orderNo = model.getOrder_id();
                consensus.conversation = conversationId;
                // Marked as already converted for the current user, who has just paid their share.
                consensus.hasBeenConverted = true;
                consensus.currentUserId = UserUtils.getUserId(ConversationConsensusActivity.this);
                // Stored locally first, then sent as JSON into the conversation; the screen closes
                // after the toast.
                ZApplication.getInstance().getDbHelper().createOrUpdateConsensusJsonModel(consensus);
                ConversationSharer.instance.shareJsonToConversation(conversationId, JsonUtils2.toJson(consensus).toString(),
                        ConversationConsensusActivity.this);
                showToast(R.string.personal_wallet_consensus_start_success);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                showToast(WalletApi.getErrorMessage(code, ConversationConsensusActivity.this));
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
        // Dismissed so the popup does not outlive the activity's window.
        payPopup.dismiss();
    }
}
