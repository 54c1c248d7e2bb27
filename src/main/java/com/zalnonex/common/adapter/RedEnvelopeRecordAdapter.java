/*
 * Binds a list of red-envelope wallet records into a RecyclerView, with one extra footer row after
 * the records that shows load-more status. getItemCount and getItemViewType make the last position
 * the footer (view type 1) and every earlier position a record (view type 0). onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. Each record row shows the
 * counterpart's avatar and name, the amount cut to the coin's precision with the currency code,
 * the date, and a type label and colour chosen from the record's log type. The caller drives
 * paging through setFooterState and addBills, and both redraw the whole list.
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

import com.zalnonex.common.acts.wallet.RedEnvelopeBillActivity;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.WalletBIllModel;
import com.zalnonex.common.model.WalletConst;
import com.cydelor.model.UserId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.StringUtils;

import java.util.List;

/**
 * Binding a record casts the Context to RedEnvelopeBillActivity to call convert, so the adapter
 * must be built with that activity as its context.
 */
public class RedEnvelopeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, so addBills appends to the same list object the caller passed in; a null
     * list yields zero rows, not even the footer.
     */
    private List<WalletBIllModel> bills;
    /**
     * Used both to look up the coin's precision and as the suffix on every amount.
     */
    private String currencyCode;
    /**
     * 0 shows the pull-up text, 1 shows the pull-refresh text and 2 hides the footer layout.
     */
    private int footerState = 2;

    public RedEnvelopeRecordAdapter(Context context, List<WalletBIllModel> bills, String currencyCode) {
        this.context = context;
        this.bills = bills;
        this.currencyCode = currencyCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // View types come from getItemViewType: 0 for a record, 1 for the footer.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_red_envelope_record, parent, false);
            return new RedEnvelopeRecordAdapter.ItemViewHolder(view);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new RedEnvelopeRecordAdapter.FooterViewHolder(view);
        }

        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // position is always below bills.size() here, because only the last position is the
            // footer.
            WalletBIllModel bill = bills.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Reset before assigning a user because the holder may be recycled from another row.
            itemHolder.avatar.reset();
            // An empty to_uuid means the row shows the uuid's user, otherwise the to_uuid user;
            // the nickname below uses the same test, so avatar and name always refer to the same
            // id.
            if (StringUtils.isEmpty(bill.getTo_uuid())) {
                itemHolder.avatar.setUserId(new UserId(bill.getUuid()));
            } else {
                itemHolder.avatar.setUserId(new UserId(bill.getTo_uuid()));
            }
            if (StringUtils.isEmpty(bill.getTo_uuid())) {
                itemHolder.nickName.setText(((RedEnvelopeBillActivity) context).convert(bill.getUuid()));
            } else {
                itemHolder.nickName.setText(((RedEnvelopeBillActivity) context).convert(bill.getTo_uuid()));
            }
            // Falls back to DEFAULT_PRECISION when the currency has no support-coin entry;
            // otherwise amount_precision is parsed as an int, e.g. "4" gives decimalNum 4, and a
            // non-numeric value throws NumberFormatException during binding.
            int decimalNum = WalletConst.DEFAULT_PRECISION;
            SupportCoinModel supportCoinModel = WalletApi.getInstance().getSupportCoin(context, currencyCode);
            if (supportCoinModel != null) {
                decimalNum = Integer.parseInt(supportCoinModel.getAmount_precision());
            }
            // The text is truncateDecimal's result for that precision, then a space, then
            // currencyCode.
            itemHolder.money.setText(WalletApi.truncateDecimal(bill.getAmount(), decimalNum) + " " + currencyCode);
            itemHolder.date.setText(bill.getCdate());
            // Null becomes the empty string because a switch on a null String throws
            // NullPointerException.
            String redbag_logtype = bill.getRedbag_logtype() == null ? "" : bill.getRedbag_logtype();
            // A null redbag_logtype is bound as an unknown type. Types
            // 1, 4, 5, 7 and 8 colour the amount red; 2, 3, 6 and unknown types colour it green.
            // The colour is set on every bind so a recycled row doesn't keep the old one.
            switch (redbag_logtype) {
                case "1":
                    itemHolder.type.setText(context.getResources().getString(R.string.personal_wallet_trans_out));
                    itemHolder.money.setTextColor(context.getResources().getColor(R.color.wallet_red));
                    break;
                case "2":
                    itemHolder.type.setText(context.getResources().getString(R.string.personal_wallet_receive));
                    itemHolder.money.setTextColor(context.getResources().getColor(R.color.accent_green));
                    break;
                case "3":
                    itemHolder.type.setText(context.getResources().getString(R.string.personal_wallet_transfer_from_wallet));
                    itemHolder.money.setTextColor(context.getResources().getColor(R.color.accent_green));
                    break;
                case "4":
                    itemHolder.type.setText(context.getResources().getString(R.string.personal_wallet_r_w));
                    itemHolder.money.setTextColor(context.getResources().getColor(R.color.wallet_red));
                    break;
                case "5":
                    itemHolder.type.setText(context.getResources().getString(R.string.personal_wallet_send_red_packet));
                    itemHolder.money.setTextColor(context.getResources().getColor(R.color.wallet_red));
                    break;
                case "6":
                    itemHolder.type.setText(context.getResources().getString(R.string.personal_wallet_get_r));
                    itemHolder.money.setTextColor(context.getResources().getColor(R.color.accent_green));
                    break;
                case "7":
                    itemHolder.type.setText(context.getResources().getString(R.string.personal_wallet_charge));
                    itemHolder.money.setTextColor(context.getResources().getColor(R.color.wallet_red));
                    break;
               case "8":
                   itemHolder.type.setText(context.getResources().getString(R.string.personal_wallet_returned));
                   itemHolder.money.setTextColor(context.getResources().getColor(R.color.wallet_red));
                    break;
                default:
                    itemHolder.type.setText(context.getResources().getString(R.string.personal_wallet_unknown));
                    itemHolder.money.setTextColor(context.getResources().getColor(R.color.accent_green));
                    break;
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            // A footerState outside 0 to 2 changes nothing, so a recycled footer keeps the
            // visibility and text it last had.
            switch (footerState) {
                case 0:
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText(context.getResources().getString(R.string.personal_wallet_pullUp));
                    break;
                case 1:
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText(context.getResources().getString(R.string.personal_wallet_pullRefresh));
                    break;
                case 2:
                    footerViewHolder.loadLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With n records this is n + 1, the extra row being the footer. Example: 3 records give 4
        // rows, positions 0 to 2 are records and 3 is the footer; an empty list gives 1 row, just
        // the footer.
        return bills == null ? 0 : bills.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer; with a null list the count is 0, so no position
        // is ever asked for.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return 0;
    }

    /**
     * Redraws every row through notifyDataSetChanged, not just the footer.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyDataSetChanged();
    }

    /**
     * Appends to the shared list, hides the footer again with state 2 and redraws everything; the
     * footer moves to the new last position because getItemCount grows with the list.
     */
    public void addBills(List<WalletBIllModel> data) {
        bills.addAll(data);
        footerState = 2;
        notifyDataSetChanged();
    }

    /**
     * Looks up the record row's views once per inflated item so binding only sets text, colour and
     * avatar.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ChatHeadViewNew avatar;
        TypefaceTextView nickName;
        TypefaceTextView date;
        TypefaceTextView type;
        TypefaceTextView money;
        View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatar = (ChatHeadViewNew) itemView.findViewById(R.id.red_envelope_record_img);
            nickName = (TypefaceTextView) itemView.findViewById(R.id.red_envelope_record_nickName);
            date = (TypefaceTextView) itemView.findViewById(R.id.red_envelope_record_date);
            type = (TypefaceTextView) itemView.findViewById(R.id.red_envelope_record_type);
            money = (TypefaceTextView) itemView.findViewById(R.id.red_envelope_record_money);
            divider = itemView.findViewById(R.id.revelope_bill_divider);
        }
    }

    /**
     * Footer views; onBindViewHolder changes only loadLayout visibility and loadText.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadText;
        LinearLayout loadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoad);
            loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
        }
    }
}
