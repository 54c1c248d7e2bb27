/*
 * Shows wallet bill entries in a RecyclerView, with one extra footer row after them for load-more
 * status. getItemCount adds the footer, getItemViewType marks the last position as type 1,
 * onCreateViewHolder inflates the bill or footer layout, and onBindViewHolder fills it. A bill row
 * gets a colour from the sign of its amount, a formatted timestamp, a path label from its payment
 * type and a type label from its order type, the labels coming from the two lookup methods at the
 * bottom. The caller controls the footer with setFooterState and appends pages with addBills.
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

import com.zalnonex.common.acts.wallet.SIEWalletBillActivity;
import com.zalnonex.common.model.SIEWalletBillModel;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * The constructor casts its Context to SIEWalletBillActivity, so any other Context throws
 * ClassCastException at construction.
 */
public class SIEWalletBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, so addBills appends to the caller's list object; a null list yields no
     * rows, footer included.
     */
    private List<SIEWalletBillModel> bills;
    private int footerState = 2;//默认不显示
    /**
     * Stored here, but row amounts are suffixed with each bill's own currency instead.
     */
    private String currencyCode;
    /**
     * Built once with the default date-time style and locale at construction, then reused for
     * every row.
     */
    private DateFormat dateFormat;
    private SIEWalletBillActivity activity;

    public SIEWalletBillAdapter(Context context, List<SIEWalletBillModel> bills, String currencyCode) {
        this.context = context;
        this.bills = bills;
        this.currencyCode = currencyCode;
        this.dateFormat = DateFormat.getDateTimeInstance();
        this.activity = (SIEWalletBillActivity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // 0 and 1 match what getItemViewType returns for records and the footer.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_wallet_bill_recycler, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(view);
        }

        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // position is a record index here, since the footer alone sits at bills.size().
            SIEWalletBillModel bill = bills.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Strictly positive amounts are green; zero and negatives are red, e.g. 12 is green
            // while 0 and -3 are red. Both branches set a colour so a recycled row never keeps the
            // previous one.
            if (bill.getAmount() > 0) {
                itemHolder.money.setTextColor(context.getResources().getColor(R.color.accent_green));
            } else {
                itemHolder.money.setTextColor(context.getResources().getColor(R.color.wallet_red));
            }
            // createAt is read as milliseconds since the epoch, which is what the Date constructor
            // takes.
            itemHolder.date.setText(dateFormat.format(new Date(bill.getCreateAt())));
            // Payment type 62 has no case in paymentTypeLabel and would get the generic other
            // label, so its text is built here from two concatenated strings.
            if (bill.getPaymentType() == 62) {
                itemHolder.path.setText(context.getResources().getString(R.string.personal_wallet_get_r_from)
                        + context.getResources().getString(R.string.personal_wallet_get_r_from_redbag));
            } else {
                itemHolder.path.setText(paymentTypeLabel(bill.getPaymentType()));
            }
            // Order types 1 to 12 get their own label; any other value gets the generic one.
            itemHolder.type.setText(orderTypeLabel(bill.getOrderType()));
            // Uses the bill's currency, not the adapter's currencyCode, and shows the amount in
            // its default string form with no rounding applied here.
            itemHolder.money.setText(bill.getAmount() + " " + bill.getCurrency());
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            // Any value other than 0, 1 or 2 leaves the recycled footer as it was.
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
        // Example: 5 bills give 6 rows with the footer at position 5; an empty list gives 1 row,
        // only the footer.
        return bills == null ? 0 : bills.size() + 1; // add footer view
    }

    @Override
    public int getItemViewType(int position) {
        // Only position getItemCount() - 1 is the footer.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return 0;
    }

    /**
     * Triggers a full redraw, so the footer picks up the new state on its next bind.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyDataSetChanged();
    }

    /**
     * Resets footerState to 2 so the footer hides once the new page arrives, then redraws
     * everything; a null data argument makes addAll throw NullPointerException.
     */
    public void addBills(List<SIEWalletBillModel> data) {
        bills.addAll(data);
        footerState = 2;
        notifyDataSetChanged();
    }

    /**
     * Caches the bill row's views found by id so each bind only sets text and colour.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TypefaceTextView type;
        TypefaceTextView date;
        TypefaceTextView money;
        TypefaceTextView path;
        View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            type = (TypefaceTextView) itemView.findViewById(R.id.wallet_change_type);
            date = (TypefaceTextView) itemView.findViewById(R.id.wallet_change_date);
            money = (TypefaceTextView) itemView.findViewById(R.id.wallet_change_money);
            path = (TypefaceTextView) itemView.findViewById(R.id.wallet_change_path);
            divider = itemView.findViewById(R.id.wallet_bill_divider);
        }
    }

    /**
     * Footer views; binding changes only loadLayout visibility and loadText.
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

    /**
     * Maps order types 1 through 12 to their own string resources and everything else, including 0
     * and negatives, to the other label. Every branch assigns label, so the empty initial value is
     * never returned. Resources are read through the adapter's context on each call.
     */
    public String orderTypeLabel(int type) {
        String label = "";
        switch (type) {
            case 1:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_1);
                break;
            case 2:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_2);
                break;
            case 3:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_3);
                break;
            case 4:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_4);
                break;
            case 5:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_5);
                break;
            case 6:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_6);
                break;
            case 7:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_7);
                break;
            case 8:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_8);
                break;
            case 9:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_9);
                break;
            case 10:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_10);
                break;
            case 11:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_11);
                break;
            case 12:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_12);
                break;
            // Reached for any order type outside 1 to 12.
            default:
                label = context.getResources().getString(R.string.personal_wallet_sie_order_other);
                break;
        }

        return label;
    }

    /**
     * Covered codes come in runs: 1-5, 31-37, 40-41, 50-56, 60-61, 63-76, 80-84, 90-91 and
     * 101-118. Every other code, 62 included, returns the other label, which is why
     * onBindViewHolder handles 62 before calling here. Example: 33 returns
     * personal_wallet_sie_payment_33, while 20 returns personal_wallet_sie_payment_other.
     */
    public String paymentTypeLabel(int type) {
        String label = "";
        switch (type) {
            case 1:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_1);
                break;
            case 2:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_2);
                break;
            case 3:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_3);
                break;
            case 4:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_4);
                break;
            case 5:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_5);
                break;
            // Codes 6 through 30 have no case and fall to the default label.
            case 31:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_31);
                break;
            case 32:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_32);
                break;
            case 33:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_33);
                break;
            case 34:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_34);
                break;
            case 35:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_35);
                break;
            case 36:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_36);
                break;
            case 37:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_37);
                break;
            // 38 and 39 are skipped and return the default label.
            case 40:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_40);
                break;
            case 41:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_41);
                break;
            // 42 through 49 are not listed and map to the other label.
            case 50:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_50);
                break;
            case 51:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_51);
                break;
            case 52:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_52);
                break;
            case 53:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_53);
                break;
            case 54:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_54);
                break;
            case 55:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_55);
                break;
            case 56:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_56);
                break;
            // 57 through 59 are absent and get the default label.
            case 60:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_60);
                break;
            case 61:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_61);
                break;

            // No case for 62, because the bill binding supplies its text directly.
            case 63:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_63);
                break;
            case 64:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_64);
                break;
            case 65:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_65);
                break;
            case 66:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_66);
                break;
            case 67:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_67);
                break;
            case 68:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_68);
                break;
            case 69:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_69);
                break;
            case 70:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_70);
                break;
            case 71:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_71);
                break;
            case 72:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_72);
                break;
            case 73:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_73);
                break;
            case 74:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_74);
                break;
            case 75:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_75);
                break;
            case 76:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_76);
                break;
            // 77 through 79 fall through to the default.
            case 80:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_80);
                break;
            case 81:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_81);
                break;
            case 82:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_82);
                break;
            case 83:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_83);
                break;
            case 84:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_84);
                break;
            // 85 through 89 are not covered and get the other label.
            case 90:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_90);
                break;
            case 91:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_91);
                break;
            // 92 through 100 have no case and return the other label.
            case 101:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_101);
                break;
            case 102:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_102);
                break;
            case 103:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_103);
                break;
            case 104:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_104);
                break;
            case 105:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_105);
                break;
            case 106:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_106);
                break;
            case 107:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_107);
                break;
            case 108:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_108);
                break;
            case 109:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_109);
                break;
            case 110:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_110);
                break;
            case 111:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_111);
                break;
            case 112:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_112);
                break;
            case 113:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_113);
                break;
            case 114:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_114);
                break;
            case 115:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_115);
                break;
            case 116:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_116);
                break;
            case 117:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_117);
                break;
            case 118:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_118);
                break;
            // Anything above 118, below 1 or in the gaps listed above lands here.
            default:
                label = context.getResources().getString(R.string.personal_wallet_sie_payment_other);
                break;
        }

        return label;
    }
}
