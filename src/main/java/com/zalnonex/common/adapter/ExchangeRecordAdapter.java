/*
 * Lists coin exchange records, each row showing the user's avatar and name, the time, the total
 * amount with its payment type, and the count. onBindViewHolder fills the row from models, and the
 * name is filled later by bindUserName, which subscribes to the user's data through
 * ConversationSharer. The uuid stored as a view tag lets late callbacks skip a row that has since
 * been recycled for another record.
 */
package com.zalnonex.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.UserDataCallback;
import com.zalnonex.common.fragment.coin_exchange.ExchangeCoinStatusFragment;
import com.zalnonex.common.model.CoinExchangeDataListModel;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.ui.text.TypefaceTextView;

import java.math.BigDecimal;
import java.util.List;

public class ExchangeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CoinExchangeDataListModel> models;
    private ExchangeCoinStatusFragment fragment;

    public ExchangeRecordAdapter(Context context, List<CoinExchangeDataListModel> models, ExchangeCoinStatusFragment fragment) {
        this.context = context;
        this.models = models;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exchange_record, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final CoinExchangeDataListModel model = models.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The avatar is reset before the new user id is set, so a recycled row does not keep
            // showing the previous user's picture.
            itemViewHolder.avatarView.reset();
            itemViewHolder.avatarView.setUserId(new UserId(model.getUuid()));
            bindUserName(model.getUuid(), itemViewHolder.nameView);
            itemViewHolder.timeView.setText(model.getCdate());
            // The total is exchangeNumber times ex_num in BigDecimal, keeping decimal digits
            // exact; for example 0.5 and 3 give 1.5, shown as "1.5" followed directly by the
            // payment type. toPlainString keeps large or small values out of exponent form.
            BigDecimal multiply = new BigDecimal(model.getExchangeNumber()).multiply(new BigDecimal(model.getEx_num()));
            itemViewHolder.numberView.setText(multiply.toPlainString() + model.getPaymentType());
            itemViewHolder.partView.setText(String.valueOf(model.getEx_num()));
        }
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ChatHeadViewNew avatarView;

        TypefaceTextView nameView;

        TypefaceTextView timeView;

        TypefaceTextView numberView;

        View dividerView;

        TypefaceTextView partView;


        public ItemViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.exchange_chathead);
            nameView = itemView.findViewById(R.id.exchange_user_name);
            timeView = itemView.findViewById(R.id.exchange_time);
            numberView = itemView.findViewById(R.id.exchange_number);
            dividerView = itemView.findViewById(R.id.exchange_divider);
            partView = itemView.findViewById(R.id.tv_exchange_part);
        }
    }

    public void bindUserName(final String uuid, final TextView nameView) {
        // The tag is set before subscribing so that each callback can tell whether this view still
        // belongs to the same record.
        nameView.setTag(R.id.exchange_user_name, uuid);
        ConversationSharer.instance.subscribeToUser(new UserId(uuid), new UserDataCallback() {

            @Override
            public void onUserMissing() {
                // The comparison is by reference, so the callback writes only when the tag is the
                // very String object given to this call; after a rebind with another uuid it
                // returns without touching the view.
                if (nameView.getTag(R.id.exchange_user_name) != uuid) {
                    return;
                }
                // A missing user leaves the name empty instead of keeping a name from an earlier
                // row.
                nameView.setText("");
            }

            @Override
            public void onUserLoaded(UserData userData) {
                if (nameView.getTag(R.id.exchange_user_name) != uuid) {
                    return;
                }
                // The name comes from UserData's display name and is written only while the tag
                // still matches.
                nameView.setText(userData.getDisplayNameForJava());
            }
        });
    }
}
