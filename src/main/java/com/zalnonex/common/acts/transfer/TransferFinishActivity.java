/*
 * Shows the result screen after a wallet transfer or a scan payment. start puts the transfer model
 * and the source type into intent extras, each keyed by its class's simple name. onCreate reads
 * them back from the saved bundle when the activity is being restored, and from the intent
 * otherwise; onSaveInstanceState writes them under the same keys. bindViews then gets the coin's
 * precision, formats the amount, and picks the labels, status text and icon from the source type,
 * messageId, waitingForConfirmation and whether the payee is the signed-in user. A null model
 * closes the screen before any text is set.
 */
package com.zalnonex.common.acts.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.db.TransferJsonModel;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.utils.ActivityUtils;
import com.cydelor.zclient.utils.UserUtils;

public class TransferFinishActivity extends BaseActivity {

    private TextView finishText,stateText;
    private TransferJsonModel transferModel;
    private TRANSFER_FROM_TYPE fromType;
    private ImageView stateImage;
    /**
     * The two extra keys written here must match the keys read in onCreate and written in
     * onSaveInstanceState.
     */
    public static void start(Context context, TransferJsonModel transferModel, TRANSFER_FROM_TYPE type){
        Intent intent = new Intent(context,TransferFinishActivity.class);
        intent.putExtra(TransferJsonModel.class.getSimpleName(),transferModel);
        intent.putExtra(TRANSFER_FROM_TYPE.class.getSimpleName(),type);
        context.startActivity(intent);
    }
    /**
     * Records which screen opened this page; bindViews uses it to choose the payment or the
     * conversation-transfer wording.
     */
    public enum TRANSFER_FROM_TYPE{
        TYPE_PAYMENT_SCAN("钱包-扫码-PaymentActivity"),
        TYPE_CONVERSATION_TRANSFER("聊天窗口转账-TransferActivity");

        private String from;

        TRANSFER_FROM_TYPE(String from) {
            this.from = from;
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_finish);
        // A non-null bundle means the activity is being recreated, so the values saved in
        // onSaveInstanceState take priority over the launching intent.
        if(savedInstanceState != null){
            transferModel = (TransferJsonModel) savedInstanceState.getSerializable(TransferJsonModel.class.getSimpleName());
            fromType = (TRANSFER_FROM_TYPE)savedInstanceState.getSerializable(TRANSFER_FROM_TYPE.class.getSimpleName());
        }else{
            transferModel = (TransferJsonModel) getIntent().getSerializableExtra(TransferJsonModel.class.getSimpleName());
            fromType = (TRANSFER_FROM_TYPE)getIntent().getSerializableExtra(TRANSFER_FROM_TYPE.class.getSimpleName());
        }
        bindViews();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(TransferJsonModel.class.getSimpleName(), transferModel);
        outState.putSerializable(TRANSFER_FROM_TYPE.class.getSimpleName(), fromType);
    }

    private void bindViews(){
        finishText = (TextView)findViewById(R.id.tv_transfer_finish);

        TextView amountText = (TextView) findViewById(R.id.tv_transfer_amount);
        TextView coinText = (TextView) findViewById(R.id.tv_transfer_type);
        TextView typeText = (TextView) findViewById(R.id.tv_transfer_type_one);
        TextView idText = (TextView) findViewById(R.id.tv_payee);

        stateText = (TextView)findViewById(R.id.transfer_state);
        stateImage = findViewById(R.id.state_imageView);

        WalletApi.getInstance();
        // A null model passes an empty coin type so the lookup still runs before the null check
        // further down.
        SupportCoinModel supportCoinModel = WalletApi.getSupportCoin(TransferFinishActivity.this,transferModel == null ? "" : transferModel .moneyType);

        // Defaults to 8 digits when no coin info is found; otherwise the precision string is
        // parsed, so "4" gives 4, and a non-numeric precision throws NumberFormatException here.
        int scale = 8;
        if (supportCoinModel != null)
            scale = Integer.parseInt(supportCoinModel.getAmount_precision());

        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returning here means no branch below ever reads fields of a null model.
        if(transferModel == null){
            ActivityUtils.finishActivity(TransferFinishActivity.this);
            return;
        }


        // The amount is formatted once with the scale chosen above, and every branch shows this
        // same string.
        String value = WalletApi.roundToScale(transferModel.amount, scale);
        // If fromType is null or matches neither branch, only the finish listener is set and the
        // texts keep their layout defaults.
        if(fromType == TRANSFER_FROM_TYPE.TYPE_CONVERSATION_TRANSFER){
            // An empty messageId shows a waiting or a success icon. A transfer tied to a message
            // sets no icon, and its status depends only on who received the money.
            if(TextUtils.isEmpty(transferModel.messageId)){
                amountText.setText(value);
                coinText.setText(transferModel.moneyType);
                typeText.setText(transferModel.moneyType+getResources().getString(R.string.conversation_transfer));
                idText.setText(transferModel.userName);
                if(transferModel.waitingForConfirmation){//等待确认
                    stateText.setText(getResources().getString(R.string.conversation_safety_waiting));
                    stateImage.setImageResource(R.drawable.transfer_waiting);
                }else{
                    stateText.setText(getResources().getString(R.string.conversation_transfer_success));
                    stateImage.setImageResource(R.drawable.transfer_finish);
                }
            }else{
                String selfId = UserUtils.getUserId(ZApplication.getInstance());
                amountText.setText(value);
                coinText.setText(transferModel.moneyType);
                idText.setText(transferModel.userName);
                typeText.setText(transferModel.moneyType+getResources().getString(R.string.conversation_transfer));
                // userId must be non-null here because equals is called on it. A match with the
                // signed-in user shows the received text; any other id shows the sent-success
                // text.
                if(transferModel.userId.equals(selfId)){//收款方
                    stateText.setText(getResources().getString(R.string.conversation_received_the_transfer));
                }else{//付款方
                    stateText.setText(getResources().getString(R.string.conversation_transfer_success));
                }
            }
        }else if(fromType == TRANSFER_FROM_TYPE.TYPE_PAYMENT_SCAN){
            amountText.setText(value);
            coinText.setText(transferModel.moneyType);
            typeText.setText(transferModel.moneyType+getResources().getString(R.string.personal_wallet_payment));
            if(transferModel.waitingForConfirmation){//等待确认
                stateText.setText(getResources().getString(R.string.conversation_safety_waiting));
                stateImage.setImageResource(R.drawable.transfer_waiting);
            }else{
                stateText.setText(getResources().getString(R.string.personal_wallet_payment_success));
                stateImage.setImageResource(R.drawable.transfer_finish);
            }
            idText.setText(transferModel.userName);
            finishText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });
        }
    }
}
