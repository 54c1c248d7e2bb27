/*
 * RecyclerView adapter that shows one row per wallet, with a type name, an icon loaded by Glide,
 * and a check mark that is visible only for selected wallets. Tapping a row reports the row's
 * check view, the clicked view's id and the position to the ViewActionListener. The caller updates
 * selection in its list and is responsible for redrawing the rows.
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
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.utils.ImageOptions;
import com.cydelor.zclient.ui.text.TypefaceTextView;

import java.util.List;

public class SelectWalletRecyclerAdapter extends RecyclerView.Adapter
{
    /**
     * Used only as the Glide context for loading icons.
     */
    private Context context;
    private ViewActionListener listener;
    /**
     * The caller's list is held by reference, not copied, so changes made through it appear on the
     * next bind; a null list reads as zero items.
     */
    private List<UserWalletModel> walletList;

    public SelectWalletRecyclerAdapter(Context context, List<UserWalletModel> list, ViewActionListener listener)
    {
        this.context = context;
        this.listener = listener;
        walletList = list;
    }

    /**
     * Inflates the row without attaching it (false), because RecyclerView attaches item views
     * itself.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.cydelor.zclient.R.layout.item_wallet_add_recycler, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, final int position)
    {
        // A fresh listener is set on every bind and captures this bind's position, so a row reused
        // for another wallet reports its new position.
        holder.contentLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // Passes the check view so the listener can toggle its visibility directly, along
                // with the id of the clicked view, which is the content layout.
                listener.onPrimaryAction(holder.checkView, view.getId(), position);
            }

        });
        // position comes from RecyclerView and stays within 0 to getItemCount()-1, so the index is
        // in range for the current list.
        UserWalletModel wallet = walletList.get(position);
        holder.nameView.setText(wallet.getType());
        Glide.with(context).load(wallet.getIcon_url()).apply(ImageOptions.defaultOptions()).into(holder.iconView);
        // An unselected wallet's check mark is GONE, so it takes no space.
        byte checkVisibility;
        // View.VISIBLE and View.GONE are small int constants, so they fit in a byte and widen back
        // to int in setVisibility.
        if (wallet.isSelect())
        {
            checkVisibility = View.VISIBLE;
        } else
        {
            checkVisibility = View.GONE;
        }
        holder.checkView.setVisibility(checkVisibility);
    }

    @Override
    public int getItemCount()
    {
        int count;
        // Guards a list that is null at construction; otherwise the count follows the live list
        // size.
        if (walletList == null)
        {
            count = 0;
        } else
        {
            count = walletList.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindItem((ViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Caches the row's child views once per inflated row, so binding does not repeat findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        RelativeLayout contentLayout;
        ImageView checkView;
        View divider;
        ImageView iconView;
        TypefaceTextView nameView;

        public ViewHolder(View view)
        {
            super(view);
            contentLayout = (RelativeLayout)view.findViewById(com.cydelor.zclient.R.id.content);
            checkView = (ImageView)view.findViewById(com.cydelor.zclient.R.id.wallet_add_check);
            divider = view.findViewById(com.cydelor.zclient.R.id.wallet_add_divider);
            iconView = (ImageView)view.findViewById(com.cydelor.zclient.R.id.img_add_wallet_icon);
            nameView = (TypefaceTextView)view.findViewById(com.cydelor.zclient.R.id.add_wallet_name);
        }
    }

}
