/*
 * Shows wallet bill entries in a RecyclerView, with one load-more footer row after the last bill.
 * Each bill row takes its amount colour from the log type, and a switch on the same log type picks
 * the type and path labels; a few types hand the path line to the hosting activity along with the
 * counterparty id. The footer's look follows footerState, which setFooterState sets and addBills
 * resets to hidden, and both rebind every row. The bill list passed in is kept and appended to,
 * not copied.
 */
package com.zalnonex.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.acts.wallet.WalletBillActivity;
import com.zalnonex.common.model.WalletBIllModel;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;

import java.util.Arrays;
import java.util.List;

public class WalletBillDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The same object as context, cast once so that bill rows can call setUserDisplayName on it.
     */
    private WalletBillActivity activity;

    /**
     * View types returned by getItemViewType; only the last position gets ITEM_TYPE_FOOTER, every
     * other position gets ITEM_TYPE_DATA.
     */
    private static final int ITEM_TYPE_DATA = 0;
    private static final int ITEM_TYPE_FOOTER = 1;
    //加载状态
    private static final int PULLUP_LOAD_MORE = 0;
    private static final int LOADING_MORE = 1;
    private static final int NO_MORE_DATA = 2;
    /**
     * Starts as NO_MORE_DATA, so the footer stays hidden until setFooterState is called with
     * another state.
     */
    private int footerState = NO_MORE_DATA;

    /**
     * This is the caller's own list object, so bills added through addBills also show up in the
     * caller's list; addBills needs it to be non-null.
     */
    private List<WalletBIllModel> bills;
    /**
     * Appended after a space to every amount, so an amount of 12.5 with currency BTC shows as
     * "12.5 BTC".
     */
    private String currency;

    /**
     * Both colours are resolved once in the constructor rather than looked up again for each bound
     * row.
     */
    private int accentColor = 0;
    private int redColor = 0;

    /**
     * Log types whose amount is drawn in redColor; any other type, including a null one, gets
     * accentColor. For example "4" is drawn red while "3" is drawn green.
     */
    private List<String> redLogTypes = Arrays.asList("1", "4", "5", "7", "9", "11", "17", "20", "21", "30", "31");

    public WalletBillDetailAdapter(Context context, List<WalletBIllModel> bills, String currency) {
        this.context = context;
        this.bills = bills;
        this.currency = currency;
        // Throws ClassCastException unless the context is a WalletBillActivity, so the adapter has
        // to be built with that activity as its context.
        activity = (WalletBillActivity) context;

        // Both colours come from the context's resources and stay fixed for the adapter's whole
        // life.
        redColor = context.getResources().getColor(R.color.wallet_red);
        accentColor = context.getResources().getColor(R.color.accent_green);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the two types from getItemViewType reach here; any other viewType would leave
        // holder null.
        if (viewType == ITEM_TYPE_DATA) {
            View view = inflater.inflate(R.layout.item_wallet_bill_recycler, parent, false);
            holder = new WalletBillViewHolder(view);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
            holder = new LoadMoreViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class. Data positions run from 0 to size-1 because the footer
        // is always the last slot, so position can index bills directly.
        if (holder instanceof WalletBillViewHolder) {
            final WalletBIllModel bill = bills.get(position);
            final WalletBillViewHolder billHolder = (WalletBillViewHolder) holder;
            // Colour depends only on list membership: a bill with log type "9" is red, one with
            // "2" is green.
            if (redLogTypes.contains(bill.getWallet_logtype())) {
                billHolder.moneyText.setTextColor(redColor);
            } else {
                billHolder.moneyText.setTextColor(accentColor);
            }
            // The amount is joined as text with the currency, with no rounding or formatting of
            // the number.
            billHolder.moneyText.setText(bill.getAmount() + " " + this.currency);
            // Read again for the switch; the colour check above already handled a null value
            // through contains.
            String logType = bill.getWallet_logtype();
            billHolder.dateText.setText(bill.getCdate());
            // A null log type must skip the switch, since switching on a null String throws
            // NullPointerException. It gets the same fallback label as the default case.
            if (logType == null) {
                String type = context.getResources().getString(R.string.personal_wallet_sie_payment_other);
                billHolder.typeText.setText(type);
                billHolder.pathText.setText(type);
            } else {
                // Cases "3" and "4" show their type label on both lines.
                switch (logType) {
                    // Outgoing transfer: the path line is filled by the activity from the bill's
                    // to_uuid, the transfer-out-to string and an empty second string.
                    case "1":
                        //转出（交易）
                        billHolder.typeText.setText(context.getResources().getString(R.string.personal_wallet_trans_out));
                        activity.setUserDisplayName(bill.getTo_uuid(), billHolder.pathText, context.getResources().getString(R.string.personal_wallet_trans_out_to), "");
                        break;
                    // Opened red packet: the activity fills the path line from to_uuid using the
                    // get-from and red-bag strings.
                    case "6":
                        //拆开红包
                        billHolder.typeText.setText(context.getResources().getString(R.string.personal_wallet_get_r));
                        activity.setUserDisplayName(bill.getTo_uuid(), billHolder.pathText, context.getResources().getString(R.string.personal_wallet_get_r_from), context.getResources().getString(R.string.personal_wallet_get_r_from_redbag));
                        break;
                    // Received payment: the activity fills the path line from to_uuid using the
                    // receive-from and transfer strings.
                    case "2":
                        //收款
                        billHolder.typeText.setText(context.getResources().getString(R.string.personal_wallet_receive));
                        activity.setUserDisplayName(bill.getTo_uuid(), billHolder.pathText, context.getResources().getString(R.string.personal_wallet_receive_from), context.getResources().getString(R.string.personal_wallet_receive_from_trans));
                        break;
                    case "3":
                        billHolder.typeText.setText(context.getResources().getString(R.string.personal_wallet_transfer_self_block));
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_transfer_self_block));
                        break;
                    case "4":
                        billHolder.typeText.setText(context.getResources().getString(R.string.personal_wallet_transfer_self_secret));
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_transfer_self_secret));
                        break;
                    // From here on, most cases fetch one string once and set it on both the type
                    // and path lines.
                    case "5":
                        //发红包
                        String redPacket = context.getResources().getString(R.string.personal_wallet_send_red_packet);
                        billHolder.typeText.setText(redPacket);
                        billHolder.pathText.setText(redPacket);
                        break;
                    case "7":
                        //充值
                        billHolder.typeText.setText(context.getResources().getString(R.string.personal_wallet_charge));
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_trans_charge));
                        break;
                    case "9":
                        //提币
                        billHolder.typeText.setText(context.getResources().getString(R.string.personal_wallet_withdrawal));
                        // The withdraw-to-address label is followed directly by the bill's text,
                        // with no separator between them.
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_withdraw_toAddress) + bill.getText());
                        break;
                    case "8":
                        //返还
                        billHolder.typeText.setText(context.getResources().getString(R.string.personal_wallet_returned));
                        // Type 8 uses two different strings, one for the label and one for the
                        // path line.
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_returned_time));
                        break;
                    case "10":
                        billHolder.typeText.setText(context.getResources().getString(R.string.personal_wallet_recharge));
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_recharge_into));
                        break;
                    case "11":
                        //币币兑法转出
                        String transOut = context.getResources().getString(R.string.personal_wallet_coin_exchange_out);
                        billHolder.typeText.setText(transOut);
                        billHolder.pathText.setText(transOut);
                        break;
                    case "12":
                        //币币兑法转入
                        String transIn = context.getResources().getString(R.string.personal_wallet_coin_exchange_in);
                        billHolder.typeText.setText(transIn);
                        billHolder.pathText.setText(transIn);
                        break;
                    case "16":
                        //提币失败返还
                        String returnCoin = context.getResources().getString(R.string.personal_wallet_withdraw_fail_return);
                        billHolder.typeText.setText(returnCoin);
                        billHolder.pathText.setText(returnCoin);
                        break;
                    case "13":
                        //币币兑回弹
                        String coinReturn = context.getResources().getString(R.string.personal_wallet_coin_exchange_return);
                        billHolder.typeText.setText(coinReturn);
                        billHolder.pathText.setText(coinReturn);
                        break;
                    // Cases 17 to 23 and case 34 show the bill's own text as the type and a fixed
                    // label on the path line.
                    case "17":
                        //小程序支付支出
                        billHolder.typeText.setText(bill.getText());
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_mini_program_out));
                        break;
                    case "18":
                        //小程序支付收入
                        billHolder.typeText.setText(bill.getText());
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_mini_program_in));
                        break;
                    case "19":
                        //小程序支付支出失败返回
                        billHolder.typeText.setText(bill.getText());
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_mini_program_return));
                        break;

                    case "20":
                        //群应用支付
                        billHolder.typeText.setText(bill.getText());
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_group_app_pay));
                        break;
                    case "21":
                        //群应用提现
                        billHolder.typeText.setText(bill.getText());
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_group_app_withdraw));
                        break;
                    case "22":
                        //群应用收款
                        billHolder.typeText.setText(bill.getText());
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_group_app_reward));
                        break;
                    case "23":
                        billHolder.typeText.setText(bill.getText());
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_group_app_in));
                        break;
                    case "25":
                        //赠送糖果
                        String sendCandy = context.getResources().getString(R.string.personal_wallet_percent_candy);
                        billHolder.typeText.setText(sendCandy);
                        billHolder.pathText.setText(sendCandy);
                        break;
                    case "26":
                        //扣除
                        String deduction = context.getResources().getString(R.string.sys_noti_sie_deduction_title);
                        billHolder.typeText.setText(deduction);
                        billHolder.pathText.setText(deduction);
                        break;
                    case "27":
                        //持币奖励
                        String rewardSie = context.getResources().getString(R.string.sys_noti_sie_reward_hold_coin_title);
                        billHolder.typeText.setText(rewardSie);
                        billHolder.pathText.setText(rewardSie);
                        break;
                    case "28":
                        //推荐奖励
                        String refSie = context.getResources().getString(R.string.sys_noti_sie_reward_recommend_title);
                        billHolder.typeText.setText(refSie);
                        billHolder.pathText.setText(refSie);
                        break;
                    case "29":
                        //SIE兑换转入
                        String exchangeIn = context.getResources().getString(R.string.personal_wallet_sie_exchange_in);
                        billHolder.typeText.setText(exchangeIn);
                        billHolder.pathText.setText(exchangeIn);
                        break;
                    case "30":
                        //SIE兑换转出
                        String exchangeOut = context.getResources().getString(R.string.personal_wallet_sie_exchange_out);
                        billHolder.typeText.setText(exchangeOut);
                        billHolder.pathText.setText(exchangeOut);
                        break;
                    case "31":
                        //SIE冻结
                        String freezeSie = context.getResources().getString(R.string.personal_wallet_sie_freeze);
                        billHolder.typeText.setText(freezeSie);
                        billHolder.pathText.setText(freezeSie);
                        break;
                    case "32":
                        //SIE解冻
                        String unfreezeSie = context.getResources().getString(R.string.personal_wallet_sie_unfreeze);
                        billHolder.typeText.setText(unfreezeSie);
                        billHolder.pathText.setText(unfreezeSie);
                        break;
                    case "33":
                        //SIE解冻返还
                        String unfreezeRefundSie = context.getResources().getString(R.string.personal_wallet_sie_unfreeze_refund);
                        billHolder.typeText.setText(unfreezeRefundSie);
                        billHolder.pathText.setText(unfreezeRefundSie);
                        break;
                    case "34":
                        //其他SIE支出
                        billHolder.typeText.setText(bill.getText());
                        billHolder.pathText.setText(context.getResources().getString(R.string.personal_wallet_sie_payment_other));
                        break;
                    // Any log type not listed above falls back to the same "other" label that a
                    // null type gets.
                    default:
                        String type = context.getResources().getString(R.string.personal_wallet_sie_payment_other);
                        billHolder.typeText.setText(type);
                        billHolder.pathText.setText(type);
                        break;
                }
            }

        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) holder;
            // Each known state sets the footer's visibility and text. Any value other than the
            // three constants leaves the footer view as it was last bound.
            switch (footerState) {
                case PULLUP_LOAD_MORE:
                    // Pull-up-to-load and loading-more share the visible layout and differ only in
                    // their text.
                    loadMoreHolder.loadLayout.setVisibility(View.VISIBLE);
                    loadMoreHolder.loadText.setText(context.getResources().getString(R.string.personal_wallet_pullUp));
                    break;
                case LOADING_MORE:
                    loadMoreHolder.loadLayout.setVisibility(View.VISIBLE);
                    loadMoreHolder.loadText.setText(context.getResources().getString(R.string.personal_wallet_pullRefresh));
                    break;
                case NO_MORE_DATA:
                    // The footer row is still counted by getItemCount when hidden; only its layout
                    // is set to GONE.
                    loadMoreHolder.loadLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer. For example, 3 bills give 4 items with the footer at
        // position 3, an empty list gives 1 item (the footer alone), and a null list gives 0
        // items, so no footer either.
        return bills == null ? 0 : bills.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        /**
         * 最后一个item设置为footerView
         */
        if (position + 1 == getItemCount()) {
            return ITEM_TYPE_FOOTER;
        } else {
            return ITEM_TYPE_DATA;
        }
    }

    /**
     * Expects PULLUP_LOAD_MORE, LOADING_MORE or NO_MORE_DATA. notifyDataSetChanged rebinds every
     * row even though only the footer reads this state.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    public void addBills(List<WalletBIllModel> bills) {
        // Appends to the shared list and then hides the footer, so a caller that wants the pull-up
        // prompt back must call setFooterState after this.
        this.bills.addAll(bills);
        footerState = NO_MORE_DATA;
        notifyDataSetChanged();
    }

    /**
     * Holds a bill row's four text views and its divider, found once when the row view is
     * inflated.
     */
    private static class WalletBillViewHolder extends RecyclerView.ViewHolder {
        View divider;
        TypefaceTextView typeText;
        TypefaceTextView dateText;
        TypefaceTextView moneyText;
        TypefaceTextView pathText;

        public WalletBillViewHolder(View itemView) {
            super(itemView);

            typeText = (TypefaceTextView) itemView.findViewById(R.id.wallet_change_type);
            dateText = (TypefaceTextView) itemView.findViewById(R.id.wallet_change_date);
            moneyText = (TypefaceTextView) itemView.findViewById(R.id.wallet_change_money);
            pathText = (TypefaceTextView) itemView.findViewById(R.id.wallet_change_path);
            divider = itemView.findViewById(R.id.wallet_bill_divider);
        }
    }

    /**
     * Holds the footer's layout, text and progress bar, found once in load_more_footview_layout.
     */
    private static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadLayout;
        ProgressBar progressBar;
        TextView loadText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoad);
            loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
        }
    }
}
