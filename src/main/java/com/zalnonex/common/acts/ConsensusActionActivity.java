package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.adapter.EstablishedConsensusAdapter;
import com.zalnonex.common.httpapi.HttpClient;
import com.zalnonex.common.model.ConsensusListModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One established consensus and the closing requests its state allows: ask to close it (apply),
 * take one's own request back (cancel), or agree to / turn down the other party's request. Each
 * request shares the result to the conversation with the other party (the Apply, Cancel and
 * Refuse listeners and callbacks).
 */
public class ConsensusActionActivity extends BaseActivity {
    public static final String EXTRA_CONSENSUS_ID = "consensus_id";
    public static final String EXTRA_CONVERSATION_ID = "conversation_id";
    public static final String EXTRA_WALLET_TYPE = "wallet_type";

    private String consensusId;
    private String conversationId;
    private String walletType;

    private View contentView;
    private TextView amountText;
    private TextView payAmountText;
    private TextView stateText;
    private TextView walletBalanceText;
    private EditText remarkInput;
    private TextView applyButton;
    private TextView cancelButton;
    private TextView refuseButton;

    /** Opens the consensus; the conversation is the one with its other party, the coin its wallet type. */
    public static void start(Context context, ConsensusListModel model, String conversationId) {
        Intent intent = new Intent(context, ConsensusActionActivity.class);
        intent.putExtra(EXTRA_CONSENSUS_ID, String.valueOf(model.getId()));
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        intent.putExtra(EXTRA_WALLET_TYPE, model.getName());
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consensus_action);
        consensusId = getIntent().getStringExtra(EXTRA_CONSENSUS_ID);
        conversationId = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
        walletType = getIntent().getStringExtra(EXTRA_WALLET_TYPE);

        setToolbarNavigation((Toolbar) ViewFinder.findView(this, R.id.wallet_account_toolbar), this);
        contentView = ViewFinder.findView(this, R.id.ll_consensus_action_content);
        amountText = ViewFinder.findView(this, R.id.tv_consensus_amount);
        payAmountText = ViewFinder.findView(this, R.id.tv_consensus_pay_amount);
        stateText = ViewFinder.findView(this, R.id.tv_consensus_state);
        walletBalanceText = ViewFinder.findView(this, R.id.tv_consensus_wallet_balance);
        remarkInput = ViewFinder.findView(this, R.id.edt_consensus_remark);
        applyButton = ViewFinder.findView(this, R.id.btn_consensus_apply);
        cancelButton = ViewFinder.findView(this, R.id.btn_consensus_cancel);
        refuseButton = ViewFinder.findView(this, R.id.btn_consensus_refuse);
        contentView.setVisibility(View.INVISIBLE);

        // The loading view stays up through the detail and the wallet requests; the wallet
        // callbacks hide it.
        showProgressDialog();
        try {
            HttpClient.getInstance().request("/wallet/consensus/info", new JSONObject().put("id", consensusId), requestTag,
                    new ConsensusInfoCallback(this));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getConsensusId() {
        return consensusId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getWalletType() {
        return walletType;
    }

    public String getRemark() {
        return remarkInput.getText().toString();
    }

    /** The amounts are the total and this user's share; the coin is taken from the detail. */
    public void fillDetail(ConsensusListModel model) {
        if (model.getName() != null && !model.getName().isEmpty()) {
            walletType = model.getName();
        }
        amountText.setText(model.getValue());
        payAmountText.setText(model.getIdentity() == 1 ? model.getValue1() : model.getValue2());
        stateText.setText(EstablishedConsensusAdapter.stateText(model.getItemType()));
    }

    /**
     * Shows the requests the state allows: none once closed (or without a detail), cancelling
     * one's own closing request, answering the other party's, or asking to close.
     */
    public void fillActions(ConsensusListModel model) {
        applyButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        refuseButton.setVisibility(View.GONE);
        if (model == null) {
            return;
        }
        int type = model.getItemType();
        if (type == EstablishedConsensusAdapter.getClosingBySelfType()) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new CancelApplyListener(this));
        } else if (type == EstablishedConsensusAdapter.getClosingByOtherType()) {
            applyButton.setVisibility(View.VISIBLE);
            applyButton.setOnClickListener(new ApplyReplyListener(this));
            refuseButton.setVisibility(View.VISIBLE);
            refuseButton.setOnClickListener(new RefuseApplyListener(this));
        } else if (type != EstablishedConsensusAdapter.getClosedType()) {
            applyButton.setVisibility(View.VISIBLE);
            applyButton.setOnClickListener(new ApplyClickListener(this));
        }
    }

    /** The detail could not be loaded: nothing of an earlier one stays on screen. */
    public void resetState() {
        amountText.setText("");
        payAmountText.setText("");
        stateText.setText("");
        fillActions(null);
    }

    public void setSelectedWallet(UserWalletModel wallet) {
        walletBalanceText.setText(getString(R.string.personal_wallet_consensus_amount_me_tip2, wallet.getWallet_balance()));
    }

    public void finishWalletLoad() {
        contentView.setVisibility(View.VISIBLE);
    }
}
