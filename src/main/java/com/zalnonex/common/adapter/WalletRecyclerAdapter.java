/*
 * Lists the user's wallets in a RecyclerView, kept sorted with the largest sort value first. Each
 * row shows the coin type, the rate, the balance rounded to the wallet's precision, and a USD
 * value computed as rate times balance. Tapping a row opens AccountControlActivity with the
 * wallet. Long-pressing opens a menu whose pick stamps the wallet's sort with the current time,
 * re-sorts it to the top and saves that value to preferences. The swipe delete button asks
 * WalletApi to hide the wallet and tells the listener before and after the request.
 */
package com.zalnonex.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnonex.common.acts.wallet.AccountControlActivity;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener.ViewActionListener;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.popup.CoinMenuPopupWindow;
import com.zalnonex.common.utils.ImageOptions;
import com.zalnonex.secret.sub.swipbackact.utils.ThreadUtils2;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.UserUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WalletRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * A private copy: the constructor and setWallets clear it and copy the caller's items in, so
     * sorting and removal never reorder the caller's list.
     */
    private ArrayList<UserWalletModel> wallets = new ArrayList<>();
    private ViewActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns this class's ViewHolder.
        bindWalletViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createWalletViewHolder(viewGroup, viewType);
    }

    public WalletRecyclerAdapter(Context context, List<UserWalletModel> wallets, ViewActionListener listener) {
        this.context = context;
        this.wallets.clear();
        this.wallets.addAll(wallets);
        //按sort字段倒叙
        Collections.sort(this.wallets, (o1, o2) -> Long.compare(o2.sort, o1.sort));
        this.listener = listener;
    }

    public void setWallets(ArrayList<UserWalletModel> wallets) {
        this.wallets.clear();
        this.wallets.addAll(wallets);
        //按sort字段倒序
        Collections.sort(this.wallets, (o1, o2) -> Long.compare(o2.sort, o1.sort));
        // Rebinds every row after the list has been replaced and re-sorted.
        notifyDataSetChanged();
    }

    public ViewHolder createWalletViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_account_recycler, parent, false);
        return new ViewHolder(view);
    }

    public void bindWalletViewHolder(ViewHolder holder, int position) {
        final UserWalletModel wallet = wallets.get(position);

        TypefaceTextView nameText = holder.nameText;
        String nameStr = wallet.getType();
        nameText.setText(nameStr);

        //转换率
        holder.rateText.setText("≈" + wallet.getRate() + "\tUSD");

        // Precision must parse as an int, or binding throws NumberFormatException.
        holder.moneyText.setText(WalletApi.roundToScale(wallet.getWallet_balance(), Integer.parseInt(wallet.getPrecision())));
        Glide.with(context)
                .load(wallet.getIcon_url())
                .apply(ImageOptions.defaultOptions())
                .into(holder.iconView);

        //点击账户，可以直接进入该账户的明细
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // AccountControlActivity receives the "wallet" account type flag and the wallet
                // wrapped in a Bundle stored under wallet_bundle.
                intent.putExtra("account_type", "wallet");
                Bundle bundle = new Bundle();
                bundle.putParcelable("wallet", wallet);
                intent.putExtra("wallet_bundle", bundle);
                intent.setClass(context, AccountControlActivity.class);
                context.startActivity(intent);
            }
        });

        //长按已添加的币种，弹出置顶菜单
        holder.contentLayout.setOnLongClickListener(v -> {
            showCoinMenu(wallet, v);
            return true;
        });

        //点击删除
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the request starts; position is the wallet's current
                // index in the list.
                listener.onPrimaryAction(v, v.getId(), wallets.indexOf(wallet));
                WalletApi.getInstance().hideWallet(wallet.getWallet_id(), null, new HttpCallback2<String>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure the row stays in the list and its swipe menu is closed.
                        holder.swipeLayout.smoothClose();
                        listener.onSecondaryAction(v, v.getId(), wallets.indexOf(wallet));
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        // The index is looked up again because the list may have changed while the
                        // request ran. If the wallet is already gone, current stays -1 and the
                        // listener receives -1. This method makes no notify call after removing
                        // the wallet.
                        int current = wallets.indexOf(wallet);
                        if (current >= 0) {
                            wallets.remove(current);
                        }
                        listener.onSecondaryAction(v, v.getId(), current);
                    }
                });
            }
        });

        // 点击取消
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeLayout.smoothClose();
            }
        });

        holder.usdText.setText(formatUsdBalance(wallet));
    }

    //长按已添加的币种，弹出置顶菜单
    private boolean showCoinMenu(UserWalletModel model, View targetView) {
        CoinMenuPopupWindow coinMenuPopupWindow = new CoinMenuPopupWindow(targetView.getContext());
        coinMenuPopupWindow.setOnItemClickListener(pos -> moveToTop(model, pos));
        coinMenuPopupWindow.show(targetView);
        return true;
    }

    //置顶币种
    private void moveToTop(UserWalletModel model, int pos) {
        //1.排序字段sort用系统当前时间戳替换，并保存到SP中
        //2.根据sort字段倒叙排列
        model.sort = System.currentTimeMillis();
        Collections.sort(this.wallets, (o1, o2) -> Long.compare(o2.sort, o1.sort));
        notifyDataSetChanged();
        //存入SP
        saveSortToPrefs(model);
    }

    private void saveSortToPrefs(UserWalletModel model) {
        // The write is handed to ThreadUtils2.execute. The key joins the user id, coin type and
        // "_sort", so user 42 with type BTC gives 42BTC_sort, and nothing is saved when the user
        // id is empty.
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                String uidKey = UserUtils.getUserId(ZApplication.getInstance(), "");
                //uidKey为空则不保存
                if (!TextUtils.isEmpty(uidKey)) {
                    UserUtils.putLong(ZApplication.getInstance(),
                            "SpUtils.SP_NAME_SUPPORT_COINS",
                            uidKey + model.getType() + "_sort", model.sort);
                }
            }
        });
    }

    private String formatUsdBalance(UserWalletModel wallet) {
        Double valueUsd = multiplyRateAndBalance(wallet.getRate(), wallet.getWallet_balance());
        // new BigDecimal(double) keeps the double's exact binary value, and setScale then cuts it
        // to five places. For example, balance 2 and rate 0.5 give 1.00000 followed by the usd
        // string.
        BigDecimal bigDecimal = new BigDecimal(valueUsd);
        String usdStr = bigDecimal.setScale(5, BigDecimal.ROUND_HALF_DOWN) + context.getResources().getString(R.string.usd);
        return usdStr;
    }

    private Double multiplyRateAndBalance(String rate, String balance) {
        // If either string fails to parse, including when it is null, the result stays 0 and the
        // row shows 0.00000.
        Double result = 0D;
        try {
            result = Double.valueOf(balance) * Double.valueOf(rate);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return wallets == null ? 0 : wallets.size();
    }

    /**
     * Views of one swipeable wallet row: the content area, the delete and cancel buttons in the
     * swipe menu, and the text and icon views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SwipeMenuLayout swipeLayout;
        Button deleteButton;
        Button cancelButton;
        RelativeLayout contentLayout;
        TypefaceTextView nameText;
        ImageView iconView;
        TypefaceTextView moneyText;
        TypefaceTextView rateText;
        TypefaceTextView usdText;

        public ViewHolder(View view) {
            super(view);
            contentLayout = (RelativeLayout) view.findViewById(R.id.content);
            deleteButton = (Button) view.findViewById(R.id.btn_delete);
            cancelButton = (Button) view.findViewById(R.id.btn_cancle);
            swipeLayout = (SwipeMenuLayout) view.findViewById(R.id.item_swipe);
            nameText = (TypefaceTextView) view.findViewById(R.id.wallet_name);
            iconView = (ImageView) view.findViewById(R.id.wallet_icon);
            moneyText = (TypefaceTextView) view.findViewById(R.id.wallet_money);
            rateText = (TypefaceTextView) view.findViewById(R.id.rate);
            usdText = (TypefaceTextView) view.findViewById(R.id.usd_money);
        }
    }
}
