/*
 * Lists the supported coins, each row with a logo, the coin id and a check mark that is visible
 * when the model's isSelect is true. onCreateViewHolder and onBindViewHolder forward to
 * createItemHolder and bindItemHolder. Tapping a row hands the row to the ViewActionListener; the
 * adapter never changes selection state itself, so the listener must update the models and refresh
 * for the check mark to move.
 */
package com.zalnonex.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnonex.common.listener.ViewActionListener;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.utils.ImageOptions;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;

import java.util.List;

public class AddWalletRecyclerAdapter extends RecyclerView.Adapter {

    private List<SupportCoinModel> coins;
    private Context context;
    private ViewActionListener listener;

    public AddWalletRecyclerAdapter(Context context, List<SupportCoinModel> coins, ViewActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.coins = coins;
    }


    public ViewHolder createItemHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_add_recycler, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The click listener is replaced on every bind and captures this bind's position, so after the
     * list changes rows must be rebound for clicks to report the current index.
     */
    public void bindItemHolder(final ViewHolder holder, final int position) {

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the check view, the id of the clicked root view and the bound position,
                // letting the listener toggle the mark without a rebind.
                listener.onPrimaryAction(holder.checkView, v.getId(), position);
            }
        });

        SupportCoinModel item = coins.get(position);
        // The row label is the coin's id, not a separate display name.
        holder.nameView.setText(item.getId());
        Glide.with(context).load(item.getLogo()).apply(ImageOptions.defaultOptions()).into(holder.iconView);
        // GONE rather than INVISIBLE, so an unselected row reserves no space for the mark.
        holder.checkView.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItemHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return coins == null ? 0 : coins.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        ImageView checkView;
        View dividerView;
        ImageView iconView;
        TypefaceTextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.content);
            checkView = itemView.findViewById(R.id.wallet_add_check);
            dividerView = itemView.findViewById(R.id.wallet_add_divider);
            iconView = itemView.findViewById(R.id.img_add_wallet_icon);
            nameView = itemView.findViewById(R.id.add_wallet_name);
        }
    }
}
