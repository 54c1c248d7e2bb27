/*
 * Builds a full-width payment confirmation popup with a slide-in animation and exposes its views
 * as public fields for the caller to fill. The caller supplies the pay-now click listener and may
 * attach the request parameters with setParams. Taps on the close icon or the backdrop dismiss it.
 * setPayInfo and showBalanceNotEnough choose between the fee line and the insufficient-balance
 * warning. showChargeFee formats the fee according to the coin model's fee type.
 */
package com.zalnonex.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnonex.common.model.BaseJavascriptParamsModel;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.secret.sub.swipbackact.log.AmountFormatter;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.StringUtils;

public class TransferPopup extends PopupWindow {

  public final ImageView closeButton;//关闭窗口
    /** 立即支付 */
    public final TextView immediatePaymentButton;

    /** 转账金额 */
    public final TextView amountText;

    /** 标题：红包/转账 */
    public final TextView titleText;

    /** 红包/转账 */
    public final TextView redEnvelopeText;

    /** 订单类型 */
    public final TextView orderTypeText;

    /** 余额不足提示 */
    public final TextView lackOfBalanceText;

    /**
     * Fee line, shown or hidden by showChargeFee and hideChargeFee.
     */
    public final TextView chargeFeeText;

    private Context context;
    public final LinearLayout rootView;
    public final LinearLayout animView;

    /**
     * Kept only for the caller to read back; nothing in the popup reads it.
     */
    private BaseJavascriptParamsModel params;


    public BaseJavascriptParamsModel getParams() {
        return params;
    }

    public void setParams(BaseJavascriptParamsModel params) {
        this.params = params;
    }

    /**
     * Defaults the height to MATCH_PARENT.
     */
    public TransferPopup(Activity ctx, View.OnClickListener singleListener) {
        this(ctx, singleListener, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public TransferPopup(Activity ctx, View.OnClickListener singleListener, int height) {
        super(ctx);
        this.context = ctx;
        LayoutInflater mLayoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (LinearLayout) mLayoutInflater.inflate(R.layout.popup_window_transfer, null);
        animView = rootView.findViewById(R.id.llAnimView);
        titleText = rootView.findViewById(R.id.mTvTitle);
        closeButton =  rootView.findViewById(R.id.iv_close_popup_window);
        immediatePaymentButton = rootView.findViewById(R.id.bt_immediate_payment);
        amountText = rootView.findViewById(R.id.tv_transfer_amount);
        redEnvelopeText = rootView.findViewById(R.id.tv_red_envelope_tp);
        orderTypeText = rootView.findViewById(R.id.tv_order_type);
        lackOfBalanceText = rootView.findViewById(R.id.tv_lack_of_balance);
        chargeFeeText = rootView.findViewById(R.id.tv_charge_fee);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps on the root that no inner view handles close the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        immediatePaymentButton.setOnClickListener(singleListener);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Sets the header text and the pay button label.
     */
    public void setTitles(String top, String button){
        titleText.setText(top);
        immediatePaymentButton.setText(button);
    }



    public void showWithAnimation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        playEnterAnimation();
    }

    public void playEnterAnimation() {
        animView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_bottom_enter_short_duration));
    }

    /**
     * The balance covers the payment: shows the fee the coin charges on this amount.
     */
    public void setPayInfo(SupportCoinModel coin, String amount) {
        // Only shows the fee; a balance warning made visible earlier is not hidden here.
        showChargeFee(coin, amount);
    }

    /**
     * The balance does not cover the payment: shows the warning in place of the fee.
     */
    public void showBalanceNotEnough() {
        // Hides the fee line first so only the warning is visible.
        hideChargeFee();
        lackOfBalanceText.setVisibility(View.VISIBLE);
    }

    public void hideChargeFee() {
        chargeFeeText.setVisibility(View.GONE);
    }

    /**
     * 显示手续费
     * @param coinMarket
     */
    public void showChargeFee(SupportCoinModel coinMarket,String amount) {
        // Made visible before parsing; any throwable below, such as a non-numeric precision, hides
        // it again in the catch.
        chargeFeeText.setVisibility(View.VISIBLE);
        try {
            String fee_type = coinMarket.getEx_fee_type();
            String fee = coinMarket.getEx_fee_value();
            // If the type or the value is empty, or the type is neither "0" nor "1", the line
            // stays visible with whatever text it had.
            if(StringUtils.isNotEmpty(fee_type)&&StringUtils.isNotEmpty(fee)) {
                // Type "0": the fee is computed from the amount and the fee value by
                // AmountFormatter, with the coin's amount precision parsed to an int.
                if ("0".equalsIgnoreCase(fee_type)) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric precision,
                    // which the catch turns into a hidden fee line.
                    String fee_amount = AmountFormatter.calculateFee(amount,fee,Integer.valueOf(coinMarket.getAmount_precision()));
                    String chargeDescription = String.format(context.getResources().getString(R.string.personal_wallet_popupwindow_charge_fee), fee_amount, coinMarket.getEx_fee_coin());
                    chargeFeeText.setText(chargeDescription);
                } else if ("1".equalsIgnoreCase(fee_type)) {
                    String chargeDescription = String.format(context.getResources().getString(R.string.personal_wallet_popupwindow_charge_fee), fee, coinMarket.getEx_fee_coin());
                    chargeFeeText.setText(chargeDescription);
                }
            }
        }catch (Throwable e){
            chargeFeeText.setVisibility(View.GONE);
        }
    }

}
